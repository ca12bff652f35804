/*
 * Binds a list of addresses to ListView rows that show name, phone, address and, for status "1", a
 * red radio icon. One row, given by swipePos, is drawn slid 60dp to the left, and its delete icon
 * is active only while it is slid. A delete goes through the interactor; if the reply passes the
 * checks, the presenter requests the list again and calls back updateAdapter. updateAdapter stores
 * the reply as the address cache, removes the row and closes the swipe. The progress dialog covers
 * the whole delete.
 */
package com.zenrevik.android.module.userCenter.address;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrevik.android.R;
import com.zenrevik.android.interactor.usercenter.address.AddAddressInteractor;
import com.zenrevik.android.interactor.usercenter.address.AddAddressInteractorImpl;
import com.zenrevik.android.model.netEntity.userCenter.AddressList;
import com.zenrevik.android.presenter.address.AddressPresenter;
import com.zenrevik.android.presenter.address.AddressPresenterImpl;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.Utils;
import com.zenrevik.android.widget.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址管理适配器
 */
public class addressAdapter extends BaseAdapter implements AddressAdapterView {
    public final String TAG = getClass().getSimpleName();

    /**
     * The constructor and setChangeData keep the caller's list object itself, so removals in
     * updateAdapter also change the caller's list.
     */
    private List<AddressList> mList = new ArrayList<>();

    private Context mContext;
    AddressPresenter mPresenter;
    ProgressDialog mProgressDialog;
    /**
     * -1 means no row is slid open; setSwipePos changes it without redrawing, so the change shows
     * on the next refresh.
     */
    private int swipePos = -1;

    //构造方法 将context(上下文) 得到的地址数据作为参数
    public addressAdapter(Context context, List<AddressList> list) {
        mContext = context;
        mList = list;
        // The presenter reports back to this adapter through hideProgress and updateAdapter.
        mPresenter = new AddressPresenterImpl(this);
        mProgressDialog = new ProgressDialog(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: the holder found on first inflate is kept as the view's tag and
        // reused.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.items_address_list, null);
            holder = new ViewHolder();
            holder.mAddressName = (TextView) convertView.findViewById(R.id.address_items_name);
            holder.mAddressPhone = (TextView) convertView.findViewById(R.id.address_items_phone);
            holder.mAddressAddress = (TextView) convertView.findViewById(R.id.address_items_address);
            holder.mTVDefaultAddress = (TextView) convertView.findViewById(R.id.address_items_default_address);
            holder.mTVAddressItemEdit = (TextView) convertView.findViewById(R.id.address_item_edit);
            holder.mTopLayout = (LinearLayout) convertView.findViewById(R.id.top_layout);
            holder.mIvDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (mList != null) {
            holder.mAddressName.setText(mList.get(position).getName());
            holder.mAddressPhone.setText(mList.get(position).getPhone());
            holder.mAddressAddress.setText(mList.get(position).getAddress());
            // TextUtils.equals treats a null status as not default. The bounds must be set, or
            // setCompoundDrawables draws nothing.
            if (TextUtils.equals("1", mList.get(position).status)) {
                Drawable image = mContext.getResources().getDrawable(R.mipmap.radio_red);
                image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight()); //必须设置图片大小，否则不显示
                holder.mTVDefaultAddress.setCompoundDrawables(null, null, image, null);
            } else {
                holder.mTVDefaultAddress.setCompoundDrawables(null, null, null, null);
            }


            // Recycled rows must be reset to X 0, or a slid offset from another position would
            // carry over.
            if (swipePos != position) {
                holder.mTopLayout.setX(0);
            } else {
                holder.mTopLayout.setX(Utils.dp2px(mContext, -60));
            }

            // 仅在条目已滑开时才响应删除
            holder.mIvDelete.setOnClickListener(v -> {
                // A row at rest sits at X 0 and fails the check, so taps on a closed row's delete
                // icon are ignored.
                if (holder.mTopLayout.getX() < -10) {
                    // Uses the position bound when the row was last drawn; notifyDataSetChanged
                    // rebinds it after the list changes.
                    startDeleteAddress(position);
                }
            });
        }

        return convertView;
    }

    @Override
    public void hideProgress() {
        mProgressDialog.dismiss();
    }

    @Override
    public void updateAdapter(String response, int position) {
        hideProgress();
        CacheHelper.getInstance(mContext).saveUserAddressCache(response);
        mList.remove(position);
        swipePos = -1;
        notifyDataSetChanged();
    }

    /**
     * 显示点击的item位置
     * @return 当前记录的item位置
     */
    public int getSwipePos() {
        return swipePos;
    }

    /**
     * 记录点击的position
     * @param swipePos  记录当前item位置
     */
    public void setSwipePos(int swipePos) {
        this.swipePos = swipePos;
    }

    /**
     * 调用内部管理notifyDataSetChanged()方法
     * @param itemListChanger 传值进来刷新数据
     */
    public void setChangeData(List<AddressList> itemListChanger) {
        this.mList = itemListChanger;
        notifyDataSetChanged();
    }

    /**
     * 删除地址
     * @param position 删除的地址次序
     */
    private void startDeleteAddress(int position) {
        // Stays visible until updateAdapter or one of the failure paths below hides it.
        mProgressDialog.show();
        String token = CacheHelper.getInstance(mContext).getUserToken();

        // The presenter gets the token from CacheHelper and the interactor gets one from
        // Utils.getToken.
        AddAddressInteractor interactor = new AddAddressInteractorImpl(Utils.getToken(mContext));
        // The list is requested again only when the delete response is non-empty and contains
        // "200". On an error, or when nothing passes the checks, the dialog is hidden.
        final boolean[] passed = {false};
        // A one-element array lets the lambdas share a flag, since they can only capture
        // effectively final locals. onNext sets it, and onComplete hides the dialog only when
        // nothing got through.
        interactor.get(mList.get(position).id)
                .filter(s -> !TextUtils.isEmpty(s))
                .filter(s -> s.indexOf("200") != -1)
                .subscribe(json -> {
                    passed[0] = true;
                    // The dialog stays open here because the presenter's reply ends in
                    // updateAdapter or hideProgress.
                    mPresenter.requestAddress(token, position);
                }, t -> {
                    hideProgress();
                    t.printStackTrace();
                }, () -> {
                    if (!passed[0]) {
                        hideProgress();
                    }
                });

    }

    /**
     * Caches a row's views so getView avoids findViewById on recycled rows.
     */
    class ViewHolder {
        TextView mAddressName;
        TextView mAddressPhone;
        TextView mAddressAddress;
        TextView mTVDefaultAddress;
        TextView mTVAddressItemEdit;
        LinearLayout mTopLayout; // 地址items布局

        ImageView mIvDelete; //删除图片按钮
    }
}
