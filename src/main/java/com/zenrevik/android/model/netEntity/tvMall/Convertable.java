/*
 * Lets a type turn itself into a T through a single call, convert().
 */
package com.zenrevik.android.model.netEntity.tvMall;

public interface Convertable<T> {
    T convert();
}
