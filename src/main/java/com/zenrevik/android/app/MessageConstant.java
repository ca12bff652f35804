package com.zenrevik.android.app;

/**
 * 常量类
 */

public class MessageConstant {

    /**
     * 添加地址
     */

    public static final int KEY_ADDRESS = 10000;
}
