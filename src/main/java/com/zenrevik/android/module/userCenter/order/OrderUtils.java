/*
 * Static helpers for the order screens: a total price string, a delete confirmation dialog and a
 * sticky event that refreshes the order list.
 */
package com.zenrevik.android.module.userCenter.order;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.zenrevik.android.model.eventBusEntity.refreshFragment;
import com.zenrevik.android.model.netEntity.userCenter.orderDetail;

import org.greenrobot.eventbus.EventBus;

public class OrderUtils {
    /**
     * 获取总价，不足10000时加1000
     */
    public static String getTotalPrice(orderDetail orderDetail){
        // Quantity times unit price, both parsed from strings, so a string that doesn't parse
        // throws. Example: 2 × 3500.5 = 7001.0, which is below 10000, becomes 8001.0 and returns
        // "8001"; 3 × 4000 = 12000 stays "12000". The cast drops any fraction.
        double total = Integer.valueOf(orderDetail.prd_amt) * Double.parseDouble(orderDetail.prd_prc);
        if (total < 10000){
            total += 1000;
        }
        return  "" +(int)total ;
    }
    public static void showDeleteDialog(Context context , DialogInterface.OnClickListener positiveClick ){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("删除订单"); //设置对话框标题
        builder.setMessage("确定删除当前订单？");  //设置显示的内容
        builder.setPositiveButton("确定" , positiveClick);
        // Cancel only closes the dialog; with setCancelable(false), back and outside touches don't
        // dismiss it, so a button is the only way out.
        builder.setNegativeButton("取消" , (dialog, which) -> {

        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 发送刷新MyOrderFragment消息
     */
    public static void refreshList(){
        // Posted as sticky, so a subscriber that registers after the post still receives it;
        // myOrderFragment handles it with doRefresh.
        EventBus.getDefault().postSticky(new refreshFragment(refreshFragment.REFRESH_ORDER_LIST));
    }
}
