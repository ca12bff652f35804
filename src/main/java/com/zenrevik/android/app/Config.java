/*
 * Collects the app's shared string constants in one class that has no behaviour: server base
 * addresses, keys for stored preference and cache entries, a database name, a list of entity
 * classes and relative request paths. Every member is static and final, so callers use them
 * without an instance, and each string constant is inlined at the place where it is used. Paths
 * that end in a query parameter such as ?pid= or ?tid= expect an identifier to be appended. Host
 * values end with a slash, so a path without a leading slash joins them directly.
 */
package com.zenrevik.android.app;

import java.util.ArrayList;
import java.util.List;

public class Config {

    /**
     * All four base addresses end in a slash, so a relative path such as order is appended with no
     * separator added. The image prefix uses plain HTTP, while the other three use HTTPS.
     */
    public static final String HOST="https://www.site-one.example/";
    public static final String HOST_BACK_END="https://backend.service.example/";
    public static final String HOST_APP="https://app.service.example/";
    public static final String IMGPREFIX="http://cdn.service.example/";
    public static final String OSSPREFIX="";
    /**
     * This holds only a slash, not a port number.
     */
    public static final String PORT="/";



    //系统启动时间
    public static final String KEY_APP_START_UP_TIME="key_app_start_up_time";
    /**
     * The keys in this class name stored entries. Two constants holding the same string would read
     * and write one shared entry, so each value must stay distinct when a key is added or edited.
     */
    public static final String KEY_CURRENT_CITY = "current_city";

    //地址经纬度
    public static final String KEY_ADDRESS_LAT_LANG="key_address_lat_lang";

    //游戏卡片
    public static final String KEY_GAME_CARD_CACHE="key_game_card_cache";

    //用户volley相关信息
    public static final String NAME_SHAREDPREFERENCE_DOWNLOADID ="downloadid";
    public static final String NAME_SHAREDPREFERENCE_TS ="timestamp";
    /**
     * The trailing space separates the Basic scheme from the encoded credentials in an HTTP
     * Authorization header. Keep it when concatenating, so the header reads Basic, then a space,
     * then the credentials.
     */
    public static final String POST_HEADER_BASIC="Basic ";

    //用户登录和基本信息
    public static final String KEY_USER_TOKEN="user_token";
    public static final String KEY_USER_PROVINCE="user_province";
    public static final String KEY_TV_REMINDER_CACHE="key_tv_reminder_cache";
    public static final String KEY_USERE_SHOP_INFO_CACHE="user_shop_info_cache";
    public static final String KEY_USERE_SHOP_GOODS_CACHE="user_shop_goods_cache";

    /**
     * This key stores the first-guide flag, so changing its string makes previously saved values
     * unreachable.
     */
    public static final String KEY_IS_FIRSTGUIDE="is_first_guide";


    //用户信息
    public static final String KEY_USER_COUPON_CACHE="key_user_coupon_cache";
    /**
     * Renaming any of these key strings orphans data already stored under the old names on
     * installed devices.
     */
    public static final String KEY_USERINFO_ID="user_info_id";
    public static final String KEY_USER_BALANCE="key_user_balance";
    public static final String KEY_USER_PRICE="key_user_price";
    public static final String KEY_USERINFO_CACHE="user_info_cache";
    public static final String KEY_PRIZE_CACHE="user_prize_cache";
    public static final String KEY_USEREMCHATINFO_CACHE ="user_emchat_info_cache";
    public static final String KEY_COUPON_CACHE="user_coupon_cache";
    public static final String KEY_ORDER_CACHE="user_order_cache";
    public static final String KEY_REDBAG_CACHE="user_redbag_cache";
    public static final String KEY_POINT_CACHE="user_point_cache";
    public static final String KEY_ACTION_CACHE="user_action_cache";
    public static final String KEY_ADDRESS_CACHE="user_address_cache";
    public static final String KEY_VOTE_EVENT_CACHE ="key_vote_event_cache";
    public static final String KEY_XIU_EVENT_CACHE ="key_xiu_event_cache";


    //摇钱树
    public static final String KEY_EXCHANGE_RESULT="key_exchange_result";
    /**
     * The prize level and prize nid are stored under separate keys, so they are written and read
     * independently.
     */
    public static final String KEY_PRIZE_LEVEL="user_prize_level";
    public static final String KEY_PRIZE_NID="user_prize_nid";

    //问卷调查
    public static final String KEY_USER_ANSWER="user_answer";


    //数据库名称
    public static final String DB_NAME="zenrevik.db";

    //数据库ENITYS
    public static final List<Class<?>> DB_ENTITIES=new ArrayList<Class<?>>();

    /**
     * Province data is cached under two distinct keys, province_json and key_province_common_json,
     * which must not be merged.
     */
    public static final String KEY_PROVINCE_JSON="province_json";

    public static final String KEY_PROVINCE_COMMON_JSON="key_province_common_json";

    /**
     * The name starts with a lowercase k, and references must spell it exactly that way.
     */
    public static final  String kEY_SPLASH_SWITCH="key_splash_switch_activity";
    public static final String KEY_TVINFO_CACHE="tvinfo_cache";
    public static final String KEY_TVINFOSID_CACHE="tvinfo_sid_cache";
    public static final String KEY_LAST_CLEAR_TIME="key_last_clear_time";
    public static final String KEY_DIALONG_SHOWING_FLAG="dialong_flag";

    //获取缓存图片
    public static final String KEY_SPLASH_ICON_CACHE="key_splash_icon_cache";

    //tvmall
    public static final String KEY_TV_MALL_CLASS_CACHE="tv_mall)class_cache";


    //获取用户生活号TvLOGOTime
    public static final  String KEY_TVLOGO_TIME="";

    //获取额度使用说明
    public static final String PATH_AMOUNT_EXPLAIN="provision/";

    //绑定JPush userID
    public static final String PATH_PUT_REGISTRATION_ID="jpushregid";

    //获取环信chatroom
    public static final String PATH_GET_CHATROOM_INFO="chatroom/";

    //获取多挑活动免责
    public static final String PATH_GET_TV_ACTION_INFO="programe/?nid=";

    //获取环信用户头像和昵称
    public static final String PATH_GET_CHATROOM_USER_INFO="easefriends/";

    //获取默认免责
    public static final String PATH_GET_TV_DEFAULT="124";
    //tv商城信息
    public static final String PATH_GET_TV_MALL="mallcatalog";

    //活动地址链接
    public static final String PATH_H5_DETAIL="record/?phone=";

    //获取支付信息
    public static final String PATH_GET_ORDER_PAY="charge";

    //获取用户暗语
    public static final String PATH_GET_EASE_INFO="ease/";

    //获取个人商铺获取商品分类信息
    public static final String PATH_GET_CLASSIFY_GOODS="productlist/?tid=";
    //获取商品详情
    public static final String PATH_GET_GOODS_DETAIL="productinfo/?pid=";
    //获取个人商铺获取商品信息
    public static final String PATH_GET_USER_SHOP_INFO="myshop";
    //注册接口
    public static final String PATH_REGISTER_GET_SMS="register";

    //修改密码
    public static final  String PATH_REGISTER_GET_SMS_RESET="reset";

    //验证码接口
    public static final String PATH_REGISTER_CONFIRM="sms/";

    //获取城市电视台信息
    public static final String PATH_GET_PROVINCE_TV="v3/?province=";

    //获取用户地址列表
    public static final String PATH_USER_GET_ADDRESS="customer";

    //获取用户活动
    public static final String PATH_USER_GET_ACTION="party";

    //获取用户积分信息
    public static final String PATH_USER_GET_POINT="point";

    //提交联网精选
    public static final String PATH_GET_NET_ICON="topic";

    //获取用户红包信息
    public static final String PATH_USER_GET_REDBAG="red";

    //获取用户订单信息
    public static final String PATH_USER_GET_ORDER="order";

    //获取用户优惠券信息
    public static final String PATH_USER_GET_COUPON="coupon";

    //获取用户奖品信息
    public static final String PATH_USER_GET_PRIZE="prize";

    //获取用户信息
    public static final String PATH_USER_GET_USERINFO="user";

    //获取用户余额消息
    public static final String PATH_USER_GET_BANLANCE="balance";

    //分享用户店铺
    public static final String PATH_SHARE_USER_SHOP_INFO="/index.html?uid=";

    //分享用户产品
    public static final String PATH_SHARE_USER_GOODS_INFO="prds.html?pid=";
    /**
     * This is appended after PATH_SHARE_USER_GOODS_INFO and a product id. For product 7 and user 3
     * the pieces give prds.html?pid=7&uid=3, with the ampersand starting the second query
     * parameter.
     */
    public static final String PATH_SHARE_USER_GOODS_INFO_UID="&uid=";

    //购买退款和换货接口
    public static final String PATH_ORDER_RETURN_OR_EXCHANGE="orderre";
    //意见反馈
    public static final String PATH_FEED_BACK="feedback";

}
