/*
 * Shows the user's saved addresses in a swipeable list beneath a map that cannot be moved by touch
 * and is centred on the user's position. The list starts from a cached JSON string parsed in
 * findViews. It is replaced whenever an EventBus message with key 10000 carries a non-empty JSON
 * list. The map is first centred on a cached coordinate, then re-centred through
 * updateLocationInfo when a new fix is far enough away. Tapping the floating button opens
 * AddAddressRevealActivity in add mode and tapping a row opens it in edit mode; both pass the
 * button centre.
 */
package com.zenrevik.android.module.userCenter.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.latlng.LatLong;
import com.zenrevik.android.model.netEntity.userCenter.AddressList;
import com.zenrevik.android.module.framework.BaseActivityV1;
import com.zenrevik.android.module.framework.toolbar.ToolBarOn;
import com.zenrevik.android.module.userCenter.coupon.DividerItemDecoration;
import com.zenrevik.android.presenter.usercenter.location.LocationPresenter;
import com.zenrevik.android.presenter.usercenter.location.LocationPresenterImpl;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.CacheHelper.GsonTools;
import com.zenrevik.android.utils.adapter.AdapterItemClickListener;
import com.zenrevik.android.utils.itemtouchhelperextension.ItemTouchHelperExtension;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class AddressActivity extends BaseActivityV1 implements View.OnClickListener
                , LocationView {
    private static final String TAG = "AddressActivity";
    /**
     * The empty list is replaced in findViews by the parsed cache, and that same list reference is
     * what the adapter receives in initViews.
     */
    private    List<AddressList> mAddresses = new ArrayList<>();

    private RecyclerView mRecycler;
    private MapView mMapView;
    private AppBarLayout mAppBarLayout;
    private FloatingActionButton mFAB;
    private AMap mAMap;
    private LocationPresenter mLocationPresenter;

    public ItemTouchHelperExtension.Callback mCallback;
    public ItemTouchHelperExtension mItemTouchHelper;

    private AddressRvAdapter mAdapter;


    @Override
    protected int setContentLayout() {
        return R.layout.activity_address;
    }

    @Override
    protected void findViews() {
        mRecycler = (RecyclerView) findViewById(R.id.rv_address);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.activity_main_appbar);
        mFAB = (FloatingActionButton) findViewById(R.id.fab_address);
        setToolbarManager(new ToolBarOn(this));
        mMapView = (MapView) findViewById(R.id.mv_default);
        // Parsed here rather than in initViews, so the list already holds cached addresses when
        // the adapter is built from mAddresses.
        mAddresses = getAddressLists();
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // The MapView must get onCreate with the saved state before getMap is used; the resume,
        // pause and destroy callbacks below forward to it in the same way.
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();
        UiSettings mAMapUiSettings = mAMap.getUiSettings();
        mAMapUiSettings.setZoomControlsEnabled(false);
        // With zoom controls and every gesture off, the map cannot be zoomed or panned by the
        // user.
        mAMapUiSettings.setAllGesturesEnabled(false);

        // The last cached coordinate centres the map at once, before any new fix arrives; a cache
        // error is only printed.
        CacheHelper.
                getInstance(this).
                getCache(LatLong.class, "key_address_lat_lang").
                subscribe(latLong -> {
                            moveCamera(latLong.lat, latLong.lng);
                        },
                        throwable -> throwable.printStackTrace()
                );
        mLocationPresenter = new LocationPresenterImpl(this);
        // New fixes come back through updateLocationInfo.
        mLocationPresenter.requestLocation();

        mFAB.setOnClickListener(this);


        // layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setHasFixedSize(true);
        // divider (vertical list)
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this,
                1);
        itemDecoration.setDividerHeight(1f);
        mRecycler.addItemDecoration(itemDecoration);
        // adapter
        mAdapter = new AddressRvAdapter(this, mAddresses);

        mAdapter.setItemClickListener(createClickListener());
        mRecycler.setAdapter(mAdapter);

        // set up item swipe handling
        mCallback = new ItemTouchHelperCallback();
        mItemTouchHelper = new ItemTouchHelperExtension(mCallback);
        mItemTouchHelper.attachToRecyclerView(mRecycler);
        mAdapter.setItemTouchHelperExtension(mItemTouchHelper);

    }

    public static void start(Context context) {
        Intent starter = new Intent(context, AddressActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_address:
                startAddAddressActivity();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so onMessageEvent only receives messages
        // posted while the activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        // The presenter is paused and destroyed before the superclass call, while the map view is
        // handled after it.
        mLocationPresenter.onPause();
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mLocationPresenter.onDestroy();
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void updateLocationInfo(AMapLocation amapLocation) {
        LatLng latLng = mAMap.getCameraPosition().target;
        LatLng newLatlng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
        // The camera and marker change only when the new fix is more than 99 metres from the
        // current camera target: a fix 50 m away leaves the map as is, one 150 m away re-centres
        // it.
        if (AMapUtils.calculateLineDistance(latLng, newLatlng) > 99f) {
            moveCamera(amapLocation.getLatitude(), amapLocation.getLongitude());
        }
    }

    private void moveCamera(double lat, double lng) {
        LatLng latLng = new LatLng(lat, lng);
        // Zoom level 16, with no tilt and no bearing.
        CameraPosition mCameraPosition = new CameraPosition(latLng, 16, 0, 0);
        mAMap.moveCamera(CameraUpdateFactory.newCameraPosition(mCameraPosition));
        MarkerOptions markerOptions = new MarkerOptions();// add marker
        markerOptions.position(latLng);
        markerOptions.draggable(false);
        // Clearing the map first means only the marker for the newest position is shown.
        mAMap.clear();
        mAMap.addMarker(markerOptions);
    }

    /**
     * update the address list from a posted result
     *
     * @param msg (key, result)
     */
    @Subscribe
    public void onMessageEvent(Pair<Integer, String> msg) {
        // Only messages keyed 10000 pass; their JSON is parsed on the posting thread, and just
        // setData runs on the main thread. A result of "[]" is filtered out, so the rows already
        // shown stay; a parse error reaches the error handler and the list is left unchanged.
        Observable.just(msg)
                .filter(pair -> pair.first == 10000)
                .map(pair -> pair.second)
                .map(s -> GsonTools.fromJsonList(s, AddressList.class))
                .filter(addresses -> addresses.size() > 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(addresses -> {
                            mAdapter.setData(addresses);
                        },
                        throwable -> {
                            throwable.printStackTrace();
                        }
                );
    }

    // helper methods
    private void startAddAddressActivity() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_ACTIVITY_TYPE", new ActivityTypeAdd());
        putPosition(bundle);
        AddAddressRevealActivity.start(this, bundle);
    }

    private void putPosition(Bundle bundle){
        // The centre of the button in its parent: with x = 900 and width = 168, 900 + 84 gives
        // 984.
        bundle.putInt("KEY_X_TOUCH", (int) (mFAB.getX() + mFAB.getWidth() / 2));
        bundle.putInt("KEY_Y_TOUCH", (int) (mFAB.getY() + mFAB.getHeight() / 2));
    }

    private List<AddressList> getAddressLists() {
        // Called before the static parse; its return value is not used.
        GsonTools.getInstance(this);
        return GsonTools.fromJsonList(CacheHelper.getInstance(this).getUserAddressCache(), AddressList.class);
    }

    private AdapterItemClickListener<AddressList> createClickListener() {
        return addressList -> {
            Bundle addressBundle = new Bundle();
            // Same keys as add mode plus the tapped address, so the opened activity tells the two
            // modes apart by KEY_ACTIVITY_TYPE.
            addressBundle.putSerializable("KEY_ADDRESS_OBJECT", addressList);
            addressBundle.putParcelable("KEY_ACTIVITY_TYPE", new ActivityTypeEdit());
            putPosition(addressBundle);
            AddAddressRevealActivity.start(this, addressBundle);
        };
    }


}
