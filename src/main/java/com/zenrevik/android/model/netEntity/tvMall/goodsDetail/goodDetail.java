/*
 * Holds one product's details as strings, plus two string lists, topimg and showimg, and is
 * Parcelable so it can be passed between Android components. writeToParcel and the Parcel
 * constructor must handle the fields in the same order: pid, title, body, price, topimg, showimg,
 * stock, isDelete. CREATOR is what Android uses to rebuild an instance.
 */
package com.zenrevik.android.model.netEntity.tvMall.goodsDetail;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class goodDetail implements Parcelable {

    public String pid;
    public String stock;
    public String price;
    public String title;
    public String body;
    public String isDelete;
    public List<String> topimg;
    public List<String> showimg;

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public goodDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the parcel layout. Any new field must be written and read at the same
     * position, or every later field is read into the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pid);
        dest.writeString(this.title);
        dest.writeString(this.body);
        dest.writeString(this.price);
        dest.writeStringList(this.topimg);
        dest.writeStringList(this.showimg);
        dest.writeString(this.stock);
        dest.writeString(this.isDelete);
    }

    /**
     * Reads the fields back in exactly the write order. createStringArrayList returns null for a
     * list that was written as null.
     */
    protected goodDetail(Parcel in) {
        this.pid = in.readString();
        this.title = in.readString();
        this.body = in.readString();
        this.price = in.readString();
        this.topimg = in.createStringArrayList();
        this.showimg = in.createStringArrayList();
        this.stock = in.readString();
        this.isDelete = in.readString();
    }

    /**
     * Android finds this static field by name to recreate instances; newArray only allocates an
     * array filled with nulls.
     */
    public static final Parcelable.Creator<goodDetail> CREATOR = new Parcelable.Creator<goodDetail>() {
        @Override
        public goodDetail createFromParcel(Parcel source) {
            return new goodDetail(source);
        }

        @Override
        public goodDetail[] newArray(int size) {
            return new goodDetail[size];
        }
    };
}
