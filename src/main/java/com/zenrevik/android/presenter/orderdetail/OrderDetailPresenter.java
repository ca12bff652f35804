package com.zenrevik.android.presenter.orderdetail;

/**
 * Drives the order detail screen: loads the order list and deletes one order by its list position.
 */
public interface OrderDetailPresenter {
    /**
     * @param id    id of the order to delete
     * @param token key
     */
    void requestDeleteOrder(String id,String token, int position);

    /**
     * @param token key
     */
    void requestOrder(String token);

    void onDestroy();
}
