/*
 * Single-method callback that receives one int index.
 */
package com.lantavik.user.interactivechart;

public interface OnGraphBarClickedListener {
    void onGraphBarClicked(int idx);
}
