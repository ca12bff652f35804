/*
 * Holds amount, customer, coupon and balance strings. The four-argument constructor maps amo, cus,
 * cou and isUse to them in that order. Any null argument leaves its field null.
 */
package com.zenrevik.android.model.netEntity.postJSONEntity;

public class putOrder {
    public String amount;
    public String customer;
    public String coupon;
    public String balance;

    public putOrder() {}

    public putOrder(String amo, String cus, String cou, String isUse) {
        if (amo != null) {
            amount = amo;
        }
        if (cus != null) {
            customer = cus;
        }
        if (cou != null) {
            coupon = cou;
        }
        if (isUse != null) {
            balance = isUse;
        }
    }
}
