/*
 * Coupon record with public text fields, plus helpers that turn those fields into display strings
 * for a coupon list.
 */
package com.zenrevik.android.model.netEntity.userCenter;

import com.zenrevik.android.utils.Utils;

import java.io.Serializable;

public class couponList implements Serializable {


    public static final String COUPON_NAME_ALL="全场无限制使用";
    public static final String COUPON_DATE="有效期至:";
    public static final String COUPON_STATUS_UNUSED="未使用";
    public static final String COUPON_STATUS_USED="已使用";
    public String coupon_amount;

    public String coupon_class;
    public String coupon_status;
    public String coupon_exp;
    public String id;
    public String coupon_from;
    public String limit_amount;
    public String limit_party;
    public String limit_store;
    public String coupon_ctime;
    public String coupon_no;
    public String user_id;
    public String coupon_utime;

    public static final String SELECTED_COUPON="已选择";
    /**
     * Picks one label by precedence: limit_amount wins, then limit_store, then limit_party, and
     * only when all three are null is the unrestricted label used; limit_amount 100 with
     * limit_store also set still gives 满100元可用.
     */
    public String getCouponName(){
        String answer="";
        if (limit_amount==null&&limit_store==null&&limit_party==null){
            answer=COUPON_NAME_ALL;
        }else {
            if (limit_amount!=null){
                answer="满"+limit_amount+"元可用";
            }else if(limit_store!=null){
                answer="仅"+limit_store+"可用";
            }else if (limit_party!=null){
                answer="仅参加"+limit_party+"可用";
            }
        }
        return answer;
    }


    public String getDate(){
        return COUPON_DATE+ Utils.formatDate(coupon_exp);
    }

    public String getStatus(){
        // Only a status that parses to 1 gives the unused label; any other integer gives the used
        // label, and null or non-numeric text throws NumberFormatException.
        return Integer.parseInt(coupon_status) == 1? COUPON_STATUS_UNUSED :COUPON_STATUS_USED;
    }
    public String setSelectCouName(){
        // It sets nothing and only builds text: with coupon_amount 10 and limit_amount 100 it
        // returns 已选择10元满100元可用.
        String answer = SELECTED_COUPON +coupon_amount+"元"+getCouponName();
        return answer;
    }
}
