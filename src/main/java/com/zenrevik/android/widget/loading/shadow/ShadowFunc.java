/*
 * Values a host view supplies to shadow shapes when they are built.
 */
package com.zenrevik.android.widget.loading.shadow;

public interface ShadowFunc {

    int getFillShadowColor();

    int getShadowRadius();

    int getCornerRadius();
}
