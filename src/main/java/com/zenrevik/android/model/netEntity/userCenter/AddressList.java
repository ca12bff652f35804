/*
 * Holds one delivery address as public strings and builds display lines by prefixing fixed labels.
 * equals and hashCode both cover the same thirteen data fields and skip the three label fields.
 * Two addresses are therefore equal exactly when every data field matches, with nulls matching
 * only nulls.
 */
package com.zenrevik.android.model.netEntity.userCenter;

import java.io.Serializable;
import java.util.Arrays;

public class AddressList implements Serializable{
    /**
     * These are the label prefixes. The name and phone prefixes are empty, so getName and getPhone
     * return the raw value.
     */
    private String ADDRESS_NAME = "";
    private String ADDRESS_ADDRESS = "收货地址:";
    private String ADDRESS_PHONE = "";

    public String phone;
    public String user_id;
    public String city;
    public String street;
    public String code;
    public String time;
    public String address;
    public String adcode;
    public String name;
    public String id;
    public String province;
    public String district;
    public String status;

    public String getName() {
        return ADDRESS_NAME + name;
    }

    /**
     * Joins province, city, district, street and address after the label with no separators. A
     * null part appears as the text "null", so province "A" with a null city gives "...Anull...".
     */
    public String getAddress() {
        return ADDRESS_ADDRESS + province + city + district + street + address;
    }

    public String getPhone() {
        return ADDRESS_PHONE + phone;
    }

    public AddressList() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AddressList that = (AddressList) o;

        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (user_id != null ? !user_id.equals(that.user_id) : that.user_id != null) return false;
        if (phone != null ? !phone.equals(that.phone) : that.phone != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (province != null ? !province.equals(that.province) : that.province != null)
            return false;
        if (city != null ? !city.equals(that.city) : that.city != null) return false;
        if (district != null ? !district.equals(that.district) : that.district != null)
            return false;
        if (street != null ? !street.equals(that.street) : that.street != null) return false;
        if (address != null ? !address.equals(that.address) : that.address != null) return false;
        if (adcode != null ? !adcode.equals(that.adcode) : that.adcode != null) return false;
        if (code != null ? !code.equals(that.code) : that.code != null) return false;
        if (status != null ? !status.equals(that.status) : that.status != null) return false;
        return time != null ? time.equals(that.time) : that.time == null;

    }

    /**
     * Arrays.hashCode over the same fields that equals compares keeps equal objects on equal
     * hashes; null elements hash as 0.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{id, user_id, phone, name, province, city, district,
                street, address, adcode, code, status, time});
    }
}
