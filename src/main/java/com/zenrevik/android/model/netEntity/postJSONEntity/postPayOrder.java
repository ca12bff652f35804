/*
 * Holds an id and a payment channel; the constructor maps ids to id and paymentWay to channel,
 * skipping null arguments.
 */
package com.zenrevik.android.model.netEntity.postJSONEntity;

public class postPayOrder {

    public String channel;
    public String id;

    public postPayOrder() {
    }

    public postPayOrder(String ids, String paymentWay) {
        if (ids != null) {
            id = ids;
        }
        if (paymentWay != null) {
            channel = paymentWay;
        }
    }
}
