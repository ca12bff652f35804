package com.zenrevik.android.model.wrapper;

/**
 * A mutable holder, so a value provided once by injection can be changed by its users.
 */
public class DataWrapper<T> {
    private T data;

    public DataWrapper(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
