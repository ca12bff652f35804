package com.zenrevik.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.zenrevik.android.model.eventBusEntity.refreshFragment;
import com.zenrevik.android.utils.WXShareHelper.WXShareHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat starts this with its answer to a share. A share that went through is posted as
 * REFRESH_WXSHARE_SUCCEED, which the shop page counts; the screen closes either way.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXShareHelper.getInstance(this).regiestWXShareCallback(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WXShareHelper.getInstance(this).regiestWXShareCallback(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new refreshFragment(refreshFragment.REFRESH_WXSHARE_SUCCEED));
        }
        finish();
    }
}
