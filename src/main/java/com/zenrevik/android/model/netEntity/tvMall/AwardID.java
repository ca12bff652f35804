/*
 * Holds one award_id string behind a getter and setter, with no checks.
 */
package com.zenrevik.android.model.netEntity.tvMall;

public class AwardID {
    private String award_id;

    public String getAward_id() {
        return award_id;
    }

    public void setAward_id(String award_id) {
        this.award_id = award_id;
    }
}
