package com.zenrevik.android.model.netEntity.postJSONEntity;

/**
 * Body of adding or editing an address; the field names are the keys that are sent, the same as
 * in AddressList. code is the city code ("0" when unknown); status "1" marks the default address.
 */
public class postAddress {
    public String name;
    public String phone;
    public String code;
    public String province;
    public String city;
    public String district;
    public String street;
    public String address;
    public String adcode;
    public String status;

    public postAddress() {
    }

    /**
     * A copy of every field of other.
     */
    public postAddress(postAddress other) {
        name = other.name;
        phone = other.phone;
        code = other.code;
        province = other.province;
        city = other.city;
        district = other.district;
        street = other.street;
        address = other.address;
        adcode = other.adcode;
        status = other.status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
