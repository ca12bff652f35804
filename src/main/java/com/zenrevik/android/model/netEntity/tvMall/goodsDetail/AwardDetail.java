package com.zenrevik.android.model.netEntity.tvMall.goodsDetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenrevik.android.model.netEntity.tvMall.Convertable;

import java.util.List;

/**
 * The detail of one award of the points store; point is its price in points. It shows in the
 * goods detail page as a goodDetail.
 */
public class AwardDetail implements Parcelable, Convertable<goodDetail> {
    private String id;
    private String title;
    private String body;
    private String point;
    private String stock;
    private List<String> topimg;
    private List<String> showimg;

    public AwardDetail() {
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getPoint() {
        return point;
    }

    /**
     * The urls of the top images; the first is the award's picture.
     */
    public List<String> getTopimg() {
        return topimg;
    }

    /**
     * The detail page's goods: the award id as pid and the points as price.
     */
    @Override
    public goodDetail convert() {
        goodDetail good = new goodDetail();
        good.pid = id;
        good.title = title;
        good.body = body;
        good.price = point;
        good.stock = stock;
        good.topimg = topimg;
        good.showimg = showimg;
        return good;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.body);
        dest.writeString(this.point);
        dest.writeString(this.stock);
        dest.writeStringList(this.topimg);
        dest.writeStringList(this.showimg);
    }

    /**
     * Mirrors writeToParcel.
     */
    protected AwardDetail(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.body = in.readString();
        this.point = in.readString();
        this.stock = in.readString();
        this.topimg = in.createStringArrayList();
        this.showimg = in.createStringArrayList();
    }

    public static final Parcelable.Creator<AwardDetail> CREATOR = new Parcelable.Creator<AwardDetail>() {
        @Override
        public AwardDetail createFromParcel(Parcel source) {
            return new AwardDetail(source);
        }

        @Override
        public AwardDetail[] newArray(int size) {
            return new AwardDetail[size];
        }
    };
}
