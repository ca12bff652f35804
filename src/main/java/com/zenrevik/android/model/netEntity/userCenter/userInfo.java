/*
 * Public-field holder for a user profile, with every value kept as unparsed text, including values
 * that look numeric such as the balance and points.
 */
package com.zenrevik.android.model.netEntity.userCenter;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so adding or removing fields changes the id derived at
 * runtime and can stop instances written earlier from being read.
 */
public class userInfo implements Serializable {
    public String id;
    public String user_nick;
    public String user_phone;
    public String user_email;
    public String user_cards;
    public String user_sex;
    public String user_birth;
    public String user_host;
    public String user_icon;
    public String user_local;
    public String user_gps;
    public String user_job;
    public String user_extra;
    public String user_shop;
    public String user_acc;
    public String user_status;
    public String user_balance;
    public String user_points;
    public String user_create;
    public String user_ltime;
    public String user_roles;
    public String user_device;
    public String sms_vid;

}
