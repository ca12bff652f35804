package com.zenrevik.android.interactor.usercenter.address;

import com.zenrevik.android.interactor.common.interactor.Interactable;
import com.zenrevik.android.interactor.location.LocationInteractor;
import com.zenrevik.android.model.netEntity.postJSONEntity.postAddress;

import rx.Observable;

/**
 * 添加和修改地址相关
 */
public interface AddAddressInteractor extends Interactable, LocationInteractor{

    /**
     * 删除地址
     */
    Observable<String> get(String id );

    /**
     * 编辑地址
     */
    Observable<String> editAddress(String addressID,postAddress address);

    /**
     * 添加地址
     */
    Observable<String> addAddress(postAddress address);


    /**
     * 获取地址列表
     */
    Observable<String> saveAddressCache();

}
