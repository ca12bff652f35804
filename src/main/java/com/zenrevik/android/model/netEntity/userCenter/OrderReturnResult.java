/*
 * Holds one order record with product, price, customer and charge details; each private field has
 * a matching getter and setter with no checks. Numeric values are stored as int, while order_etime
 * is typed Object, so its getter returns whatever was stored and callers must check its type.
 */
package com.zenrevik.android.model.netEntity.userCenter;

import java.io.Serializable;

public class OrderReturnResult implements Serializable {

    /**
     * The int fields default to 0 and the reference fields to null until set, so an unset number
     * cannot be told apart from a stored zero.
     */
    private int id;
    private int order_prc;
    private int order_stime;
    private String order_status;
    private int prd_uid;
    private int prd_amt;
    private int cstmr_id;
    private int prd_prc;
    private String prd_pic;
    private String charge_id;
    /**
     * Typed Object rather than a number, so it can hold any value, including null.
     */
    private Object order_etime;
    private String order_no;
    private int prd_id;
    private String prd_title;
    private int order_ship;
    private int user_id;
    private String charge_cl;
    private int live;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public int getOrder_prc() {
        return order_prc;
    }

    public void setOrder_prc(int order_prc) {
        this.order_prc = order_prc;
    }

    public int getOrder_stime() {
        return order_stime;
    }

    public void setOrder_stime(int order_stime) {
        this.order_stime = order_stime;
    }

    /**
     * Returns the stored Object unchanged; callers cast it themselves.
     */
    public Object getOrder_etime() {
        return order_etime;
    }

    public void setOrder_etime(Object order_etime) {
        this.order_etime = order_etime;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public int getOrder_ship() {
        return order_ship;
    }

    public void setOrder_ship(int order_ship) {
        this.order_ship = order_ship;
    }

    public String getCharge_id() {
        return charge_id;
    }

    public void setCharge_id(String charge_id) {
        this.charge_id = charge_id;
    }

    public String getCharge_cl() {
        return charge_cl;
    }

    public void setCharge_cl(String charge_cl) {
        this.charge_cl = charge_cl;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getPrd_id() {
        return prd_id;
    }

    public void setPrd_id(int prd_id) {
        this.prd_id = prd_id;
    }

    public String getPrd_title() {
        return prd_title;
    }

    public void setPrd_title(String prd_title) {
        this.prd_title = prd_title;
    }

    public int getPrd_prc() {
        return prd_prc;
    }

    public void setPrd_prc(int prd_prc) {
        this.prd_prc = prd_prc;
    }

    public int getPrd_amt() {
        return prd_amt;
    }

    public void setPrd_amt(int prd_amt) {
        this.prd_amt = prd_amt;
    }

    public String getPrd_pic() {
        return prd_pic;
    }

    public void setPrd_pic(String prd_pic) {
        this.prd_pic = prd_pic;
    }

    public int getPrd_uid() {
        return prd_uid;
    }

    public void setPrd_uid(int prd_uid) {
        this.prd_uid = prd_uid;
    }

    public int getCstmr_id() {
        return cstmr_id;
    }

    public void setCstmr_id(int cstmr_id) {
        this.cstmr_id = cstmr_id;
    }

    public int getLive() {
        return live;
    }

    public void setLive(int live) {
        this.live = live;
    }
}
