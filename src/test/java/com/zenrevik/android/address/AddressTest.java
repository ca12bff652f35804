/*
 * Robolectric tests of the address screens and the order page's address picker. Each test starts
 * from a fresh server with PHONE logged in, then either gives a GPS fix plus a Geocoder answer
 * (giveFix) or turns the location providers off (noFix). The user's addresses are seeded and read
 * directly in StubServer's State under its lock. The tests drive the screens and poll with
 * waitUntil until the list, the toasts or the stored address maps match, checking the UI and the
 * server side both. tearDown clears the Geocoder handed to AMapLocationClient, so one test's
 * answer is not used by the next.
 */
package com.zenrevik.android.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.google.gson.JsonParser;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.zenrevik.android.R;
import com.zenrevik.android.module.splash.SplashActivity;
import com.zenrevik.android.module.userCenter.address.AddAddressRevealActivity;
import com.zenrevik.android.module.userCenter.address.AddressActivity;
import com.zenrevik.android.module.userCenter.address.myAddressFragment;
import com.zenrevik.android.module.userCenter.order.orderDetailsFragment;
import com.zenrevik.android.module.userCenter.userCenterActivity;
import com.zenrevik.android.testing.AppDriver;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.OkHttpUtils.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.server.State;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 23, addresses: the user centre's address screen (map, list, swipe to delete, the add and
 * edit screen) and the order page's address picker, against the server stand-in and a location
 * fix given to Robolectric's LocationManager and Geocoder.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * The user every test logs in as, whose addresses seed and addresses() write and read.
     */
    private static final String PHONE = "13800000023";

    private Context mApp;

    @Before
    public void setUp() {
        AppDriver.freshServer();
        // The login leaves a token in CacheHelper, which newOrder sends as its Authorization
        // header.
        AppDriver.loginAs(PHONE);
        mApp = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // useGeocoder is static on AMapLocationClient, so it outlives the test unless it is reset
        // here.
        AMapLocationClient.useGeocoder(null);
    }

    @Test
    public void addTakesTheFormFromTheLocationFixAndTheSavedListComesBack() {
        giveFix(39.9087, 116.3975);
        AddressActivity list = openAddresses();
        // A fresh user has no addresses, so the list starts empty.
        assertEquals(0, rows(list).getAdapter().getItemCount());

        list.findViewById(R.id.fab_address).performClick();
        Activity add = AppDriver.follow(list);
        assertTrue(add instanceof AddAddressRevealActivity);
        // The form fills from the fix asynchronously, so the province field is awaited before the
        // others are read.
        waitUntil(() -> text(add, R.id.add_address_province_text).length() > 0);
        // City, district, street and code come from giveFix's Address: locality, sub-locality,
        // thoroughfare joined with sub-thoroughfare, and postal code.
        assertEquals("北京市", text(add, R.id.add_address_city_text));
        assertEquals("东城区", text(add, R.id.add_address_district_text));
        assertEquals("东长安街1号", text(add, R.id.add_address_street_text));
        assertEquals("100010", text(add, R.id.add_address_adcode_text));

        type(add, R.id.add_address_name_text, "张三");
        type(add, R.id.add_address_phone_text, "13900000000");
        type(add, R.id.add_address_address_text, "3楼");
        add.findViewById(R.id.add_address_save_btn).performClick();

        waitUntil(() -> rows(list).getAdapter().getItemCount() == 1);
        assertTrue(ShadowToast.showedToast("收货地址保存成功"));
        // The row joins province, city, district, street and the typed detail, so the city name
        // appears twice, because giveFix uses it for both province and city.
        assertTrue(AppDriver.visibleTexts(list).contains("收货地址:北京市北京市东城区东长安街1号3楼"));
        Map<String, Object> saved = addresses().get(0);
        assertEquals("张三", saved.get("name"));
        // The code is the "citycode" extra from giveFix rather than a typed field; status "1" is
        // the value the edit test treats as default.
        assertEquals("010", saved.get("code"));
        assertEquals("1", saved.get("status"));
        // The add screen closes once the save has gone through.
        waitUntil(add::isFinishing);
    }

    @Test
    public void editMakesTheAddressTheOnlyDefault() {
        // 901 starts as the default and 902 does not, so the edit below moves the default.
        seed("901", "张三", "1");
        seed("902", "李四", "0");
        AddressActivity list = openAddresses();
        RecyclerView rv = rows(list);
        // isMarkedDefault reads the default mark as the row label's right-hand compound drawable.
        assertTrue(isMarkedDefault(rv, 0));
        assertFalse(isMarkedDefault(rv, 1));

        rv.getChildAt(1).findViewById(R.id.top_layout).performClick();
        Activity edit = AppDriver.follow(list);
        assertEquals("李四", text(edit, R.id.add_address_name_text));
        assertFalse(((CheckBox) edit.findViewById(R.id.add_address_is_default_check)).isChecked());
        type(edit, R.id.add_address_name_text, "李四娘");
        ((CheckBox) edit.findViewById(R.id.add_address_is_default_check)).setChecked(true);
        edit.findViewById(R.id.add_address_save_btn).performClick();

        waitUntil(() -> AppDriver.visibleTexts(list).contains("李四娘"));
        // Making 902 the default cleared the status of 901 on the server, leaving a single
        // default.
        assertEquals("0", addresses().get(0).get("status"));
        assertEquals("1", addresses().get(1).get("status"));
        assertEquals("李四娘", addresses().get(1).get("name"));
        // The same RecyclerView, after its refresh, moves the mark to row 1.
        assertFalse(isMarkedDefault(rv, 0));
        assertTrue(isMarkedDefault(rv, 1));
    }

    @Test
    public void swipeRevealsDeleteAndDeletingEmptiesTheList() {
        seed("901", "张三", "1");
        seed("902", "李四", "0");
        AddressActivity list = openAddresses();
        RecyclerView rv = rows(list);

        View row = rv.getChildAt(0);
        swipeLeft(rv, row);
        View delete = row.findViewById(R.id.iv_delete);
        // After the swipe the top layer is shifted left by exactly the delete icon's width, within
        // 0.5 px, uncovering the icon.
        assertEquals(-delete.getWidth(), row.findViewById(R.id.top_layout).getTranslationX(), 0.5f);
        delete.performClick();
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(1, addresses().size());
        // The first row was 901, so 902 is what remains.
        assertEquals("902", addresses().get(0).get("id"));
        assertFalse(AppDriver.visibleTexts(list).contains("张三"));

        // The last one: the server then answers "AR record num is zero." for the list.
        rv.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        waitUntil(() -> rv.getAdapter().getItemCount() == 0);
        assertTrue(addresses().isEmpty());
    }

    @Test
    public void eachEmptyFieldStopsTheSaveWithItsHint() {
        // With no fix the form is not filled, so every field starts empty and the first hint is
        // the name's.
        noFix();
        AddressActivity list = openAddresses();
        list.findViewById(R.id.fab_address).performClick();
        Activity add = AppDriver.follow(list);
        int[] fields = {R.id.add_address_name_text, R.id.add_address_phone_text,
                R.id.add_address_province_text, R.id.add_address_city_text,
                R.id.add_address_district_text, R.id.add_address_street_text,
                R.id.add_address_address_text, R.id.add_address_adcode_text};
        String[] hints = {"请填写收货人姓名", "请填写收货人手机号码", "请选择省份", "请选择城市",
                "请选择区县", "请填写街道", "请填写详细地址", "请填写邮政编码"};
        // Each save shows the hint of the first empty field, in this order; typing "x" into that
        // field moves the next save on to the next hint. Resetting the toasts first makes
        // showedToast see only this click.
        for (int i = 0; i < fields.length; i++) {
            ShadowToast.reset();
            add.findViewById(R.id.add_address_save_btn).performClick();
            AppDriver.settle(100);
            assertTrue(hints[i], ShadowToast.showedToast(hints[i]));
            type(add, fields[i], "x");
        }
        // Eight refused saves sent nothing to the server, and the screen stayed open.
        assertTrue(addresses().isEmpty());
        assertFalse(add.isFinishing());
    }

    @Test
    public void theMapCentresOnTheLocationTheSplashSaved() {
        giveFix(30.5928, 114.3055);
        AppDriver.launch(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // The splash stores the location under key_address_lat_lang; the cache is read as an
        // observable, blocking, with null as the default while it is absent.
        waitUntil(() -> CacheHelper.getInstance(mApp).getCache("key_address_lat_lang")
                .toBlocking().firstOrDefault(null) != null);
        // No fix now, so only the saved location can place the map.
        noFix();
        AddressActivity list = openAddresses();
        AppDriver.settle(300);
        // The camera target must be within 1e-4 degrees of the fix the splash saw.
        LatLng centre = ((MapView) list.findViewById(R.id.mv_default)).getMap().getCameraPosition().target;
        assertEquals(30.5928, centre.latitude, 1e-4);
        assertEquals(114.3055, centre.longitude, 1e-4);
    }

    @Test
    public void theOrderPageAddsAnAddressAndPicksIt() throws Exception {
        giveFix(39.9087, 116.3975);
        // The order is posted directly over HTTP, with no mall screens involved.
        int orderId = newOrder();
        Bundle args = new Bundle();
        args.putInt(orderDetailsFragment.ORDER_DETAIL_FLAG, orderId);
        // Opens the user centre straight on the order detail fragment, with the order id in a
        // nested Bundle.
        Intent intent = new Intent(mApp, userCenterActivity.class)
                .putExtra(userCenterActivity.INDEX_FRAGMENT_TAG, userCenterActivity.EXTRA_INIT_FRAMGMENT_ORDERDETAIL)
                .putExtra(userCenterActivity.ORDER_DETAIL_BUNDLE, args);
        FragmentActivity page = (FragmentActivity) AppDriver.launch(userCenterActivity.class, intent);
        // The product name showing means the order detail has loaded.
        waitUntil(() -> AppDriver.visibleTexts(page).contains("节目同款保温杯"));

        // No address yet: the picker sends the user to the add form, filled from the fix.
        page.findViewById(R.id.order_detail_address).performClick();
        AppDriver.settle(100);
        assertTrue(ShadowToast.showedToast("您还没有收货地址，请先添加"));
        Fragment form = page.getSupportFragmentManager().findFragmentByTag(myAddressFragment.ADD_ADDRESS_FRAGMENT_TAG);
        assertNotNull(form);
        // The add form is a fragment in the same activity, so its fields are reached through
        // form.getView().
        waitUntil(() -> text(form.getView(), R.id.add_address_district_text).equals("东城区"));
        type(form.getView(), R.id.add_address_name_text, "张三");
        type(form.getView(), R.id.add_address_phone_text, "13900000000");
        type(form.getView(), R.id.add_address_address_text, "3楼");
        form.getView().findViewById(R.id.add_address_save_btn).performClick();
        // An empty back stack means the form has been popped after the save.
        waitUntil(() -> page.getSupportFragmentManager().getBackStackEntryCount() == 0);
        assertEquals(1, addresses().size());
        String id = (String) addresses().get(0).get("id");
        // The picker is clicked only after CacheHelper holds the address list.
        waitUntil(() -> CacheHelper.getInstance(mApp).getUserAddressCache() != null);

        // Now the picker lists it; picking it sets the order's address.
        page.findViewById(R.id.order_detail_address).performClick();
        // The picker opens as a dialog holding a ListView.
        ListView picker = ShadowDialog.getLatestDialog().findViewById(R.id.dialong_select_list_view);
        assertEquals(1, picker.getAdapter().getCount());
        // Builds row 0 straight from the adapter, without depending on the dialog's layout pass.
        View pickerRow = picker.getAdapter().getView(0, null, picker);
        assertEquals("张三", text(pickerRow, R.id.address_items_name));
        picker.performItemClick(pickerRow, 0, 0);
        waitUntil(() -> text(page, R.id.order_detail_address_phone).equals("13900000000"));
        // The server's order now points at the new address through customerId.
        assertEquals(id, StubServer.state().orders(PHONE).get(0).customerId);
    }

    // ------------------------------------------------------------------ helpers

    /** The user centre, then its address entry, once the centre has cached the address list. */
    private AddressActivity openAddresses() {
        Activity centre = AppDriver.launch(userCenterActivity.class, new Intent(mApp, userCenterActivity.class));
        // Computed once before the wait: with no addresses there is nothing for the centre to
        // cache, so the wait ends at once.
        boolean any = !addresses().isEmpty();
        waitUntil(() -> !any || CacheHelper.getInstance(mApp).getUserAddressCache() != null);
        centre.findViewById(R.id.user_center_my_address).performClick();
        AddressActivity list = (AddressActivity) AppDriver.follow(centre);
        AppDriver.settle(200);
        return list;
    }

    /** A GPS fix here, and the address the Geocoder gives for it. */
    private void giveFix(double lat, double lng) {
        LocationManager lm = (LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE);
        // Enables GPS and sets it as the last known location, so a location lookup finds this fix.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // The fix is timestamped now, not left at 0.
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address a = new Address(Locale.CHINA);
        a.setAdminArea("北京市");
        a.setLocality("北京市");
        a.setSubLocality("东城区");
        a.setThoroughfare("东长安街");
        a.setSubThoroughfare("1号");
        a.setPostalCode("100010");
        Bundle extras = new Bundle();
        extras.putString("citycode", "010");
        a.setExtras(extras);
        Geocoder geocoder = new Geocoder(mApp, Locale.CHINA);
        // The shadow Geocoder answers every fromLocation with this single Address, and useGeocoder
        // routes AMapLocationClient to it.
        shadowOf(geocoder).setFromLocation(Collections.singletonList(a));
        AMapLocationClient.useGeocoder(geocoder);
    }

    private void noFix() {
        LocationManager lm = (LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE);
        // Both GPS and network are turned off, so neither provider can give a fix.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
    }

    /** An address of the user in the stand-in's state. */
    private static void seed(String id, String name, String status) {
        State s = StubServer.state();
        // Locks the State object, as addresses() does, while the user's address list changes.
        synchronized (s) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("id", id);
            // user_id is stored as a string, like every other value in the map.
            a.put("user_id", "" + s.user(PHONE).id);
            a.put("name", name);
            a.put("phone", "13900000000");
            a.put("province", "湖北省");
            a.put("city", "武汉市");
            a.put("district", "江汉区");
            a.put("street", "解放大道1号");
            a.put("address", "2楼");
            a.put("adcode", "430000");
            a.put("code", "027");
            a.put("status", status);
            s.user(PHONE).addresses.add(a);
        }
    }

    private static List<Map<String, Object>> addresses() {
        State s = StubServer.state();
        synchronized (s) {
            // A copy, so callers iterate without holding the lock and later server changes do not
            // alter what they read.
            return new ArrayList<>(s.user(PHONE).addresses);
        }
    }

    /** A new order of the user (POST order), as the mall leaves it; returns its id. */
    private static int newOrder() throws Exception {
        Request post = new Request.Builder().url("https://api.shop.example/order")
                .addHeader("Authorization", CacheHelper.getInstance(RuntimeEnvironment.getApplication()).getUserToken())
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"pid\":\"2001\",\"amount\":\"1\"}"))
                .build();
        String body = OkHttpUtils.getInstance().getOkHttpClient().newCall(post).execute().body().string();
        // Reads the "id" field of the JSON answer as the order id.
        return new JsonParser().parse(body).getAsJsonObject().get("id").getAsInt();
    }

    private static RecyclerView rows(Activity list) {
        return (RecyclerView) list.findViewById(R.id.rv_address);
    }

    private static boolean isMarkedDefault(RecyclerView rv, int row) {
        TextView label = (TextView) rv.getChildAt(row).findViewById(R.id.address_items_default_address);
        // getCompoundDrawables returns left, top, right and bottom, so index 2 is the right-hand
        // drawable.
        return label.getCompoundDrawables()[2] != null;
    }

    /** Drags the row left by twice its delete icon's width, lets it settle and draws the list. */
    private static void swipeLeft(RecyclerView rv, View row) {
        // Touches the row at mid-height, 10 px from the list's right edge.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = rv.getWidth() - 10;
        // Six moves of a third of the icon width each, 30 ms apart, end two icon widths to the
        // left; for a 90 px icon the step is 30 and the finger ends 180 px left, lifting at 210
        // ms.
        float step = row.findViewById(R.id.iv_delete).getWidth() / 3f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 6; i++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 30 * i, MotionEvent.ACTION_MOVE, x - step * i, y, 0));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 210, MotionEvent.ACTION_UP, x - step * 6, y, 0));
        // Advances 400 ms so the row can settle, then draws the list into a throwaway bitmap of
        // its size.
        AppDriver.advance(400);
        rv.draw(new Canvas(Bitmap.createBitmap(rv.getWidth(), rv.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static String text(Activity a, int id) {
        // Goes through the decor view, so the same lookup serves activities and, through the View
        // overload, fragment and dialog rows.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        type(a.getWindow().getDecorView(), id, text);
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Runs the looper until the condition holds; fails after 10 s. */
    private static void waitUntil(BooleanSupplier condition) {
        // Bounded to 10 s of wall-clock time. The condition is checked before any settle, so a
        // condition that already holds returns at once; otherwise the looper is settled 50 ms
        // between checks.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            AppDriver.settle(50);
        }
    }
}
