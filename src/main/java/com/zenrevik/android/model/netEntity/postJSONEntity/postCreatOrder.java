/*
 * Holds pid and amount privately; the two-argument constructor copies only non-null arguments, so
 * a null leaves its field null.
 */
package com.zenrevik.android.model.netEntity.postJSONEntity;

public class postCreatOrder {
    private String pid;
    private String amount;

    public postCreatOrder() {
    }

    public postCreatOrder(String id, String amo) {
        if (id != null) {
            pid = id;
        }
        if (amo != null) {
            amount = amo;
        }
    }
}
