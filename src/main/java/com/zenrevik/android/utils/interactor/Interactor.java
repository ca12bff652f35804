/*
 * Callback pair with no arguments, one for an error and one for a response.
 */
package com.zenrevik.android.utils.interactor;

public interface Interactor {
     void onError();
     void onResponse();
}
