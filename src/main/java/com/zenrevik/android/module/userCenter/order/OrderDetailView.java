/*
 * Callbacks through which an order-detail screen shows progress and reacts to deletion or updates.
 */
package com.zenrevik.android.module.userCenter.order;

/**
 * Title: OrderDetailView
 */
public interface OrderDetailView {
    void showProgressDialog();

    void dismissProgressDialog();

    void deleteItem(String response, int position);

    void updateOrder(String response);
}
