/*
 * Order record with public text fields, plus helpers that map the two-digit order_status code to a
 * drawable resource id and to a status label, and that prefix the id for display. Both mapping
 * methods compare order_status with the nine constants below, so the code must match exactly,
 * leading zero included.
 */
package com.zenrevik.android.model.netEntity.userCenter;

import com.zenrevik.android.R;

import java.io.Serializable;

public class orderDetail implements Serializable{

    /**
     * Codes are compared as strings, so a status of "4" matches none of them and falls through to
     * the defaults.
     */
    public static final String ORDER_STATUS_CREATED = "01";
    public static final String ORDER_STATUS_WATTING = "02";
    public static final String ORDER_STATUS_PAYING = "03";
    public static final String ORDER_STATUS_PAYED = "04";
    public static final String ORDER_STATUS_SEND = "05";
    public static final String ORDER_STATUS_SIGN = "06";
    public static final String ORDER_STATUS_RETURN = "07";
    public static final String ORDER_STATUS_EXCHANGE = "08";
    public static final String ORDER_STATUS_CLOSE = "09";
    /**
     * Private and static but not final; only setOrderId reads it.
     */
    private static String ORDER_ID="订单号:";
    public String id;
    public String order_no;
    public String cstmr_id;
    public String order_prc;
    public String order_ship;
    public String ship_id;
    public String balance_id;
    public String balance_a;
    public String balance_s;
    public String points_id;
    public String charge_cl;
    public String charge_id;
    public String coupon_id;
    public String live;
    public String order_stime;
    public String order_etime;
    public String order_status;
    public String prd_id;
    public String prd_title;
    public String prd_pic;
    public String prd_prc;
    public String prd_amt;
    public String user_id;
    public String prd_uid;
    public String user_ip;

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    /**
     * Returns a drawable resource id, not a name; codes 01 and 02 and any unmatched code all give
     * order_status_pendin, and a null order_status throws NullPointerException from equals.
     */
    public int getOrderStatusName(){
        int drawable = R.drawable.order_status_pendin;
        if (order_status.equals(ORDER_STATUS_CREATED)) {
            drawable = R.drawable.order_status_pendin;//新建
        }else if(order_status.equals(ORDER_STATUS_WATTING)){
            drawable = R.drawable.order_status_pendin;//未支付
        }else if (order_status.equals(ORDER_STATUS_PAYING)){
            // Paying gets its own drawable here, while getOrderStatus groups it with the waiting
            // text.
            drawable = R.drawable.order_status_unpayment;//支付中
        }else if (order_status.equals(ORDER_STATUS_PAYED)){
            drawable = R.drawable.order_status_unsend;//支付完成
        }else if (order_status.equals(ORDER_STATUS_SEND)){
            drawable = R.drawable.order_status_sended;//发货完成
        }else if (order_status.equals(ORDER_STATUS_SIGN)){
            drawable = R.drawable.order_status_signed;//签收
        }else if (order_status.equals(ORDER_STATUS_RETURN)){
            drawable = R.drawable.order_status_returning;//退货
        }else if (order_status.equals(ORDER_STATUS_EXCHANGE)){
            drawable = R.drawable.order_status_exchanging;//换货
        }else if (order_status.equals(ORDER_STATUS_CLOSE)){
            drawable = R.drawable.order_status_closed;//订单关闭
        }

        return drawable;
    }
    /**
     * A String switch throws NullPointerException on a null order_status, and any unknown code
     * keeps the starting value, so "10" returns the waiting label.
     */
    public String getOrderStatus(){
           String srt="等待支付";
        switch (order_status) {
            //新建
            case ORDER_STATUS_CREATED:
            // Codes 01, 02 and 03 fall through to one shared label.
            case ORDER_STATUS_WATTING:
            case ORDER_STATUS_PAYING: {//未支付
                srt = "等待支付";
                break;
            }
            //支付完成
            case ORDER_STATUS_PAYED: {
                srt = "等待发货";
                break;
            }
            //发货完成
            case ORDER_STATUS_SEND: {
                srt = "等待收货";
                break;
            }

            //收货，交易完成
            case ORDER_STATUS_SIGN: {
                srt = "交易成功";

                break;
            }
            //退货
            case ORDER_STATUS_RETURN: {
                srt = "退货中";
                break;
            }
            //换货
            case ORDER_STATUS_EXCHANGE: {
                srt = "换货中";
                break;
            }
            case ORDER_STATUS_CLOSE: {
                srt = "已关闭";
                break;
            }
        }
        return srt;
    }
    /**
     * Returns rather than sets: id 42 gives 订单号:42, and a null id appends the text null.
     */
    public String setOrderId(){
        return ORDER_ID+id;
    }
}
