/*
 * Holds one prize record as public strings. getDate prefixes a fixed label to the formatted
 * prize_ctime, and getTitle maps prize_class to a rank label. equals and hashCode cover the same
 * eleven fields, so two records are equal only when every field matches, with nulls matching only
 * nulls.
 */
package com.zenrevik.android.model.netEntity.userCenter;

import com.zenrevik.android.utils.Utils;

import java.io.Serializable;

public class PriceList implements Serializable {
    public String prize_from;
    public String prize_name;
    public String prize_ctime;
    public String prize_title;
    public String id;
    public String prize_img;
    public String prize_class;
    public String prize_status;
    public String prize_amount;
    public String user_id;
    public String prize_pid;

    public String getDate() {
        return "获得日期:" + Utils.formatDate(prize_ctime);
    }

    public String getTitle() {
        String title = "";
        // Only "1", "2" and "3" map to the first, second and third prize labels. Other values give
        // an empty title, and a null prize_class throws NullPointerException.
        if (prize_class.equals("1")) {
            title = "一等奖";
        } else if (prize_class.equals("2")) {
            title = "二等奖";
        } else if (prize_class.equals("3")) {
            title = "三等奖";
        }
        return title;
    }

    public PriceList() {
    }

    /**
     * id is checked first; the order only changes how early a mismatch returns, not the result.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PriceList priceList = (PriceList) o;

        if (id != null ? !id.equals(priceList.id) : priceList.id != null) return false;
        if (user_id != null ? !user_id.equals(priceList.user_id) : priceList.user_id != null)
            return false;
        if (prize_pid != null ? !prize_pid.equals(priceList.prize_pid) : priceList.prize_pid != null)
            return false;
        if (prize_amount != null ? !prize_amount.equals(priceList.prize_amount) : priceList.prize_amount != null)
            return false;
        if (prize_ctime != null ? !prize_ctime.equals(priceList.prize_ctime) : priceList.prize_ctime != null)
            return false;
        if (prize_class != null ? !prize_class.equals(priceList.prize_class) : priceList.prize_class != null)
            return false;
        if (prize_from != null ? !prize_from.equals(priceList.prize_from) : priceList.prize_from != null)
            return false;
        if (prize_status != null ? !prize_status.equals(priceList.prize_status) : priceList.prize_status != null)
            return false;
        if (prize_name != null ? !prize_name.equals(priceList.prize_name) : priceList.prize_name != null)
            return false;
        if (prize_title != null ? !prize_title.equals(priceList.prize_title) : priceList.prize_title != null)
            return false;
        return prize_img != null ? prize_img.equals(priceList.prize_img) : priceList.prize_img == null;

    }

    /**
     * Folds the fields in the same order as equals with the multiply-by-31 scheme, counting nulls
     * as 0. For example, with only id set to "a", the result is 97 times 31 to the tenth power,
     * wrapped by int overflow.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (user_id != null ? user_id.hashCode() : 0);
        result = 31 * result + (prize_pid != null ? prize_pid.hashCode() : 0);
        result = 31 * result + (prize_amount != null ? prize_amount.hashCode() : 0);
        result = 31 * result + (prize_ctime != null ? prize_ctime.hashCode() : 0);
        result = 31 * result + (prize_class != null ? prize_class.hashCode() : 0);
        result = 31 * result + (prize_from != null ? prize_from.hashCode() : 0);
        result = 31 * result + (prize_status != null ? prize_status.hashCode() : 0);
        result = 31 * result + (prize_name != null ? prize_name.hashCode() : 0);
        result = 31 * result + (prize_title != null ? prize_title.hashCode() : 0);
        result = 31 * result + (prize_img != null ? prize_img.hashCode() : 0);
        return result;
    }

}
