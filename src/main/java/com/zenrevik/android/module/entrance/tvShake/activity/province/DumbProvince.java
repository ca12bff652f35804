/*
 * Builds a fixed list of province-level names for the main province list, where each single-letter
 * entry comes just before the names filed under that letter.
 */
package com.zenrevik.android.module.entrance.tvShake.activity.province;

import java.util.ArrayList;
import java.util.List;

public class DumbProvince {
    /**
     * A new list is built on each call, so a caller can change the returned list without affecting
     * later calls.
     */
    public static List<String> getProvinces() {
        List<String> provinces = new ArrayList<>();

        // Letters and names share one flat list of 50 entries: 15 letters and 35 names. For
        // example, "H" sits at index 14, after the A, B, C, F and G groups.
        provinces.add("A");
        provinces.add("安徽省");
        provinces.add("澳门特别行政区");

        provinces.add("B");
        provinces.add("北京市");

        provinces.add("C");
        provinces.add("重庆市");

        provinces.add("F");
        provinces.add("福建省");

        provinces.add("G");
        provinces.add("广东省");
        provinces.add("广西壮族自治区");
        provinces.add("贵州省");
        provinces.add("甘肃省");

        provinces.add("H");
        provinces.add("海南省");
        provinces.add("河北省");
        provinces.add("河南省");
        provinces.add("黑龙江省");
        provinces.add("湖北省");
        provinces.add("湖南省");

        provinces.add("J");
        provinces.add("吉林省");
        provinces.add("江苏省");
        provinces.add("江西省");

        provinces.add("L");
        provinces.add("辽宁省");

        provinces.add("N");
        provinces.add("内蒙古自治区");
        provinces.add("宁夏回族自治区");

        provinces.add("Q");
        provinces.add("青海省");

        provinces.add("S");
        provinces.add("陕西省");
        provinces.add("山西省");
        provinces.add("山东省");
        provinces.add("四川省");
        provinces.add("上海市");
        provinces.add("深圳市");

        provinces.add("T");
        provinces.add("台湾省");
        provinces.add("天津市");

        provinces.add("X");
        provinces.add("西藏自治区");
        provinces.add("新疆维吾尔自治区");
        provinces.add("香港特别行政区");

        provinces.add("Y");
        provinces.add("云南省");

        provinces.add("Z");
        provinces.add("浙江省");

        return provinces;
    }
}
