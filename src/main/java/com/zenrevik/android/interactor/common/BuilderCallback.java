/*
 * Hook that HttpRequester runs after the request builder is initialised and before build.
 */
package com.zenrevik.android.interactor.common;

public interface BuilderCallback {
    void call();
}
