/*
 * Declares a single query returning a float action width.
 */
package com.zenrevik.android.utils.itemtouchhelperextension;

public interface Extension {

    float getActionWidth();
}
