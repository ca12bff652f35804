/*
 * Shows the user's saved addresses as swipeable rows with name, phone, address and a red mark on
 * the default one. Tapping a row's content passes its address to the item click listener. A touch
 * on the row starts a drag through the touch helper extension, and the delete icon sends a delete
 * request for that row's id. A response holding "200" makes the presenter reload addresses for
 * that position. updateAdapter then caches the reply and removes the row. Both setters must be
 * called before rows are touched, because the listeners use their values directly.
 */
package com.zenrevik.android.module.userCenter.address;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.MotionEventCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrevik.android.R;
import com.zenrevik.android.interactor.usercenter.address.AddAddressInteractor;
import com.zenrevik.android.interactor.usercenter.address.AddAddressInteractorImpl;
import com.zenrevik.android.model.netEntity.userCenter.AddressList;
import com.zenrevik.android.module.userCenter.coordinator.CoordinatorAdapter;
import com.zenrevik.android.module.userCenter.coordinator.CoordinatorHolder;
import com.zenrevik.android.presenter.address.AddressPresenter;
import com.zenrevik.android.presenter.address.AddressPresenterImpl;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.Utils;
import com.zenrevik.android.utils.adapter.AdapterItemClickListener;
import com.zenrevik.android.utils.itemtouchhelperextension.Extension;
import com.zenrevik.android.utils.itemtouchhelperextension.ItemTouchHelperExtension;
import com.zenrevik.android.widget.ProgressDialog;

import java.util.List;

public class AddressRvAdapter extends CoordinatorAdapter<AddressList>
        implements AddressAdapterView {
    private static final String TAG = "AddressRvAdapter";
    private AdapterItemClickListener<AddressList> mItemClickListener;
    private ItemTouchHelperExtension mItemTouchHelperExtension;
    /**
     * Created with this adapter as its view; startDeleteAddress hands it the token and the row
     * position.
     */
    AddressPresenter mPresenter = new AddressPresenterImpl(this);
    /**
     * One dialog shared by every row's delete; startDeleteAddress shows it and hideProgress
     * dismisses it.
     */
    ProgressDialog mProgressDialog = new ProgressDialog(mContext);

    /**
     * Row holder. Listeners are set again on each bind, and they read getAdapterPosition when they
     * fire rather than the position at bind time.
     */
    public class VH extends CoordinatorHolder<AddressList> implements Extension  {
        private TextView mAddressName;
        private TextView mAddressPhone;
        private TextView mAddressAddress;
        private TextView mTVDefaultAddress;
        private TextView mTVAddressItemEdit;
        LinearLayout mViewContent;
        ImageView mIvActionDelete;
        public VH(View itemView) {
            super(itemView);
            mAddressName = (TextView) itemView.findViewById(R.id.address_items_name);
            mAddressPhone = (TextView) itemView.findViewById(R.id.address_items_phone);
            mAddressAddress = (TextView) itemView.findViewById(R.id.address_items_address);
            mTVDefaultAddress = (TextView) itemView.findViewById(R.id.address_items_default_address);
            mTVAddressItemEdit = (TextView) itemView.findViewById(R.id.address_item_edit);
            mViewContent = (LinearLayout) itemView.findViewById(R.id.top_layout);
            mIvActionDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }

        @Override
        public void bindViews(final AddressList address) {
            super.bindViews(address);
            mAddressName.setText(address.getName());
            mAddressPhone.setText(address.getPhone());
            mAddressAddress.setText(address.getAddress());
            // Only status "1" marks the default; any other value, null included, takes the else
            // branch.
            if (TextUtils.equals("1", address.status)) {
                Drawable image =
                        mContext.getResources().getDrawable(R.mipmap.radio_red);
                // setCompoundDrawables draws with the drawable's own bounds, so without these the
                // icon would have zero size and not appear.
                image.setBounds(
                        0,
                        0,
                        image.getIntrinsicWidth(),
                        image.getIntrinsicHeight());
                mTVDefaultAddress.setCompoundDrawables(null, null, image, null);
            } else {
                // A rebound row that was the default loses its icon.
                mTVDefaultAddress.setCompoundDrawables(null, null, null, null);
            }
            // Returning true consumes every touch on the row; only ACTION_DOWN starts a drag.
            itemView.setOnTouchListener((v, event) -> {
                if (MotionEventCompat.getActionMasked(event) ==
                        MotionEvent.ACTION_DOWN) {
                    mItemTouchHelperExtension.startDrag(this);
                }
                return true;
            });
            mViewContent.setOnClickListener((v) -> {
                // getAdapterPosition returns -1 while a row is being removed, so checkData keeps
                // that value from indexing mData.
                if (checkData(getAdapterPosition())) {
                    mItemClickListener.onItemClicked(mData.get(getAdapterPosition()));
                }
            });

            mIvActionDelete.setOnClickListener((v) -> {
                    if (checkData(getAdapterPosition())) {
                        startDeleteAddress(getAdapterPosition());
                    }
            });
        }

        @Override
        public float getActionWidth() {
            return mIvActionDelete.getWidth();
        }

        /**
         * Example: with 3 items, positions 0 to 2 pass, while -1 and 3 fail; an empty list always
         * fails.
         */
        private boolean checkData(int position) {
            return mData.size() > 0 &&
                    position >= 0 &&
                    position < mData.size();
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.items_address_list;
    }

    public AddressRvAdapter(Context context, List<AddressList> data) {
        super(context, data);
    }

    @Override
    public CoordinatorHolder<AddressList> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(getItemView(parent));
    }

    public void setItemTouchHelperExtension(
            ItemTouchHelperExtension itemTouchHelperExtension) {
        mItemTouchHelperExtension = itemTouchHelperExtension;
    }

    @Override
    public void setItemClickListener(
            AdapterItemClickListener<AddressList> itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public void hideProgress() {
        mProgressDialog.dismiss();
    }

    @Override
    public void updateAdapter(String response, int position) {
        // Dismisses the dialog, stores the reply as the address cache, then drops the row at the
        // position captured when delete was tapped and animates its removal.
        hideProgress();
        CacheHelper.getInstance(mContext)
                .saveUserAddressCache(response);
        mData.remove(position);
        notifyItemRemoved(position);
    }

    private void startDeleteAddress(final int position) {
        // The position is captured now and passed through the presenter, so the later update
        // removes this row.
        mProgressDialog.show();
        final String token = CacheHelper.getInstance(mContext).getUserToken();
        AddAddressInteractor interactor = new AddAddressInteractorImpl(Utils.getToken(mContext));
        // Only a non-empty response containing "200" triggers the address list refresh
        interactor.get(mData.get(position).id)
                .filter(s -> !TextUtils.isEmpty(s))
                .filter(s -> s.indexOf("200") != -1)
                .subscribe((s) -> {
                            mPresenter.requestAddress(token, position);
                        },
                        (throwable) -> {
                            // On failure the dialog closes here. When the filters drop a response,
                            // nothing is emitted and only the completion handler closes it.
                            throwable.printStackTrace();
                            hideProgress();
                        },
                        () -> this.hideProgress()
                );
    }
}
