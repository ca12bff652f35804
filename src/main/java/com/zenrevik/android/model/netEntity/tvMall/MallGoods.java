package com.zenrevik.android.model.netEntity.tvMall;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One goods item of a mall grid: its id, title, price and image url. Parcelable so lists of it
 * travel in fragment arguments.
 */
public class MallGoods implements Parcelable {
    public String pid;
    public String title;
    public String price;
    public String topimg;

    public MallGoods() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pid);
        dest.writeString(this.title);
        dest.writeString(this.price);
        dest.writeString(this.topimg);
    }

    /**
     * Mirrors writeToParcel.
     */
    protected MallGoods(Parcel in) {
        this.pid = in.readString();
        this.title = in.readString();
        this.price = in.readString();
        this.topimg = in.readString();
    }

    public static final Parcelable.Creator<MallGoods> CREATOR = new Parcelable.Creator<MallGoods>() {
        @Override
        public MallGoods createFromParcel(Parcel source) {
            return new MallGoods(source);
        }

        @Override
        public MallGoods[] newArray(int size) {
            return new MallGoods[size];
        }
    };
}
