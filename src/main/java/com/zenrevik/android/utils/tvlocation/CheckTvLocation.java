/*
 * Compares the city cached as the current location with the province the user saved, and offers to
 * switch when they differ. check skips straight to the launch counter in several cases: when the
 * entranceActivity flag is set, when the cached city or province JSON is empty, or when the names
 * match. Otherwise it shows a confirm dialog, and that path does not run the counter. startUpCount
 * keeps a launch count in the cache and shows a RatingDialog each time the count passes 42.
 */
package com.zenrevik.android.utils.tvlocation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.tvInfo.TvProvince;
import com.zenrevik.android.module.entrance.entranceActivity;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.CacheHelper.GsonTools;
import com.zenrevik.android.utils.Utils;
import com.zenrevik.android.widget.RatingDialog;
import com.zenrevik.android.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class CheckTvLocation {
    /**
     * Set only on the dialog path of check and read by the confirm handler, so it holds the
     * callBack from the most recent dialog.
     */
    private CheckLocationCallBack mCallBack;
    private static final String TAG = "CheckTvLocation";

    public void check(Context context, CheckLocationCallBack callBack) {
        // Once this flag is set, for example by the dialog's cancel button, every later check
        // skips the comparison and only counts.
        if (entranceActivity.isUserSetCurrentProvince) {
                startUpCount(context);

        } else {
            mCallBack = callBack;
            String savedProvinceName = "";
            int currentProvinceCid = 0;
            List<TvProvince> mProvinceList = new ArrayList<>();
            // The cached current city and the province list JSON must both be non-empty; otherwise
            // there is nothing to compare, and only the counter runs.
            if (!TextUtils.isEmpty(CacheHelper.getInstance(context).getCurrentCity())
                    && !TextUtils.isEmpty(CacheHelper.getInstance(context).getProvinceJson())) {
                mProvinceList = GsonTools.getInstance(context).fromJsonList(CacheHelper.getInstance(context).getProvinceJson(), TvProvince.class);
                //依据SharePerfence中的Provence去获得当前，由用户选定的省份名字（因为这儿存的是int类型的CId）
                if (CacheHelper.getInstance(context).getUserProvince() != 0) {

                    // Maps the saved int cid back to a province name. If several entries share the
                    // cid, the last one wins; if none matches, the name stays empty.
                    // Integer.parseInt throws NumberFormatException on a non-numeric cid.
                    for (int i = 0; i < mProvinceList.size(); i++) {
                        if (CacheHelper.getInstance(context).getUserProvince() == Integer.parseInt(mProvinceList.get(i).cid)) {
                            savedProvinceName = mProvinceList.get(i).province;
                            Log.e(TAG, "savedProvinceName = " + savedProvinceName);
                        }
                    }
                }
                // A differing name, including the empty name when nothing was saved or matched,
                // leads to the switch dialog.
                if (!(CacheHelper.getInstance(context).getCurrentCity()).equals(savedProvinceName)) {

                    // Finds the cid of the province whose name equals the current city; with no
                    // match, provinceCId stays 0.
                    for (int i = 0; i < mProvinceList.size(); i++) {
                        if (CacheHelper.getInstance(context).getCurrentCity().equals(mProvinceList.get(i).province)) {
                            currentProvinceCid = Integer.parseInt(mProvinceList.get(i).cid);
                        }
                    }
                    // Copied into a final local so the button lambda can capture it.
                    final int provinceCId = currentProvinceCid;
                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("切换省份提示");
                    builder.setMessage("检测到您当前在" + CacheHelper.getInstance(context).getCurrentCity() + "是否切换?");
                    builder.setPositiveButton(context.getResources().getText(R.string.confirm).toString(), (dialog, which) -> {
                        // Without a network only a toast appears; the province is not saved and
                        // the callback is not called.
                        if (Utils.checkNetWork(context)) {
                            CacheHelper.getInstance(context).saveUserProvince(provinceCId);
                            mCallBack.onLocationConfirm(provinceCId);
                            Log.e(TAG, "provinceCId = " + provinceCId);
                        } else {
                            ToastHelper.showToast(context, "网络连接异常");
                        }
                    });
                    builder.setNegativeButton(context.getResources().getText(R.string.cancel).toString(), (dialog, which) -> {
                        // Cancelling sets the flag so that later checks go straight to the launch
                        // counter.
                        entranceActivity.isUserSetCurrentProvince = true;
                        CacheHelper.getInstance(context).saveIsDialog(1);
                    });
                    // isDialog is saved as 0 before the dialog shows and becomes 1 only on cancel;
                    // confirming leaves it at 0.
                    CacheHelper.getInstance(context).saveIsDialog(0);
                    builder.show();
                } else {
                    startUpCount(context);
                }
            } else {
                startUpCount(context);
            }
        }
    }

    /**
     * 累计X次，弹出五星好评
     **/
    private void startUpCount(Context context) {
        // Reads the stored count as a string with default "0" and parses it. showRatingDialog may
        // reset it, and the result plus one is saved. For example, a stored 5 is saved as 6, while
        // a stored 43 shows the dialog and is saved as 0.
        CacheHelper.getInstance(context).getCache("key_app_start_up_time", "0")
                .map(s -> Integer.valueOf((String) s))
                .subscribe(integer -> {
                    integer = showRatingDialog(context, integer);
                    CacheHelper.getInstance(context).saveCache(String.valueOf(integer + 1), "key_app_start_up_time", true);
                });
    }

    @NonNull
    private int showRatingDialog(Context context, int integer) {
        // The dialog first appears when the value read is 43, on the 44th counted call. Returning
        // -1 makes the saved value 0, so the cycle restarts.
        if (integer > 42) {
            new RatingDialog(context).show();
            integer = -1;
        }
        return integer;
    }

    /**
     * Implemented by the caller of check. onLocationConfirm receives the province cid that was
     * just saved after the network check passed.
     */
    public interface CheckLocationCallBack {
        void onLocationConfirm(int cid);
    }
}
