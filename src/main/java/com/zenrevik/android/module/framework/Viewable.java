/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.zenrevik.android.module.framework;

public interface Viewable {



}
