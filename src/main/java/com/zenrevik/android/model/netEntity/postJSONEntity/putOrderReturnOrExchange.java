/*
 * Carries one change string taken from the constructor's type argument; a null argument leaves it
 * null.
 */
package com.zenrevik.android.model.netEntity.postJSONEntity;

public class putOrderReturnOrExchange {
    public String change;

    public putOrderReturnOrExchange() {
    }

    public putOrderReturnOrExchange(String type) {
        if (type != null) {
            change = type;
        }
    }
}
