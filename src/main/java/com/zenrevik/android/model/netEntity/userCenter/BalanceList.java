/*
 * Holds one balance entry and makes it Parcelable, while the getters turn its raw strings into
 * display text. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.zenrevik.android.model.netEntity.userCenter;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenrevik.android.utils.Utils;

public class BalanceList implements Parcelable {
    public String id;
    public String ctime;
    public String relateob;
    public String amount;
    public String user_id;
    public String relateid;
    public String status;

    public String getDate() {
        return Utils.formatDate(ctime);
    }

    /**
     * Signs the formatted amount. For "-12.5" the minus is stripped, "12.5" goes through
     * Utils.formatPrince, and "-" is put back; "12.5" instead gets a "+" prefix. A null amount
     * throws NullPointerException.
     */
    public String getAmount() {
        String amountStr;
        if (amount.startsWith("-")) {
            amountStr = "-" + Utils.formatPrince(amount.substring(1, amount.length()));
        } else {
            amountStr = "+" + Utils.formatPrince(amount);
        }
        return amountStr;
    }

    public String getFrom() {
        String from = "";
        // Maps relateob values "7" and "6" to two fixed source labels; any other value gives an
        // empty string, and null throws.
        if (relateob.equals("7")) {
            from = "摇一摇红包";
        } else if (relateob.equals("6")) {
            from = "订单";
        }
        return from;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.user_id);
        dest.writeString(this.amount);
        dest.writeString(this.ctime);
        dest.writeString(this.relateob);
        dest.writeString(this.relateid);
        dest.writeString(this.status);
    }

    /**
     * Reads in write order: id, user_id, amount, ctime, relateob, relateid, status.
     */
    protected BalanceList(Parcel in) {
        this.id = in.readString();
        this.user_id = in.readString();
        this.amount = in.readString();
        this.ctime = in.readString();
        this.relateob = in.readString();
        this.relateid = in.readString();
        this.status = in.readString();
    }

    public static final Parcelable.Creator<BalanceList> CREATOR = new Parcelable.Creator<BalanceList>() {
        @Override
        public BalanceList createFromParcel(Parcel source) {
            return new BalanceList(source);
        }

        @Override
        public BalanceList[] newArray(int size) {
            return new BalanceList[size];
        }
    };
}
