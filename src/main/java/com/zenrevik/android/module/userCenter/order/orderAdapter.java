/*
 * Binds a list of order records into list rows and sends row actions either to order screens or to
 * a delete request. getView inflates each row once and keeps its views, plus a chain of five
 * order-state handlers, in a ViewHolder. Every bind then fills the text and image and hands the
 * order's status to the first handler, along with three click listeners. Deleting goes through a
 * confirm dialog, then a progress dialog, then the presenter, which reports back through
 * deleteItem and updateOrder, implemented here as its view. All of these share mList, and the
 * positions passed to callbacks index into it.
 */
package com.zenrevik.android.module.userCenter.order;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.userCenter.orderDetail;
import com.zenrevik.android.module.framework.BaseActivity;
import com.zenrevik.android.module.userCenter.order.adapterorderstate.AdapterOrderStateAfterConfirm;
import com.zenrevik.android.module.userCenter.order.adapterorderstate.AdapterOrderStateConfirm;
import com.zenrevik.android.module.userCenter.order.adapterorderstate.AdapterOrderStateRoute;
import com.zenrevik.android.module.userCenter.order.adapterorderstate.AdapterOrderStateSend;
import com.zenrevik.android.module.userCenter.order.adapterorderstate.AdapterOrderStateSubmit;
import com.zenrevik.android.module.userCenter.order.stateresult.StateResultData;
import com.zenrevik.android.presenter.orderdetail.OrderDetailPresenter;
import com.zenrevik.android.presenter.orderdetail.OrderDetailPresenterImpl;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.ImageLoader.FrescoImage;
import com.zenrevik.android.utils.Utils;
import com.zenrevik.android.widget.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表Adapter
 */
public class orderAdapter extends BaseAdapter implements OrderDetailView{
    private BaseActivity mActivity;
    /**
     * Replaced by the caller's list in the constructor and in setChangeData. The list object is
     * held, not copied, so removals here also change the caller's list.
     */
    private List<orderDetail> mList = new ArrayList<>();
    private Context mContext;
    private myOrderFragment mFragment;
    public final String TAG = getClass().getSimpleName();
    private OrderDetailPresenter mPresenter;
    private ProgressDialog mProDialog;

    /**
     * The fragment must be attached, because its context and activity are read here and the
     * activity is cast to BaseActivity. The presenter gets this adapter as its view for callbacks.
     */
    public orderAdapter(myOrderFragment fragment, List<orderDetail> list) {
        mFragment = fragment;
        mContext = fragment.getContext();
        mActivity = (BaseActivity) fragment.getActivity();
        mList = list;
        mPresenter = new OrderDetailPresenterImpl(this);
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
        // Ids are just positions, so they shift when an item is removed and do not identify an
        // order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a fresh row: views are looked up and the state chain is built
        // only here, then kept on the view's tag for later binds.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.items_oeder_list, null);
            holder = new ViewHolder();
            //订单Item
            holder.mRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.relayout_order_item);
            //商品图片
            holder.mOrderImg = (SimpleDraweeView) convertView.findViewById(R.id.order_item_img);
            //商品名称
            holder.mOrderName = (TextView) convertView.findViewById(R.id.order_item_name);
            //订单id
            holder.mOrderID = (TextView) convertView.findViewById(R.id.order_item_id);
            //订单金额
            holder.mOrderPrice = (TextView) convertView.findViewById(R.id.order_item_prince);
            //下单时间
            holder.mOrderDate = (TextView) convertView.findViewById(R.id.order_item_time);
            //下单数量
            holder.mOrderCount = (TextView) convertView.findViewById(R.id.order_item_count);

            //订单状态处理链:提交 -> 发货 -> 配送 -> 确认 -> 确认后
            StateResultData.Builder builder = new StateResultData.Builder().setView(convertView);
            // All five handlers share one builder that holds this row's view, and each gets the
            // same holder.
            holder.mStateSubmit = new AdapterOrderStateSubmit(builder, holder);
            holder.mStateSend = new AdapterOrderStateSend(builder, holder);
            holder.mStateRoute = new AdapterOrderStateRoute(builder, holder);
            holder.mStateConfirm = new AdapterOrderStateConfirm(builder, holder);
            holder.mStateAfterConfirm = new AdapterOrderStateAfterConfirm(builder, holder);

            // Wires successors in the order submit, send, route, confirm, after-confirm; at bind
            // time only mStateSubmit, the head of the chain, is called.
            holder.mStateSubmit.setSuccessor(holder.mStateSend);
            holder.mStateSend.setSuccessor(holder.mStateRoute);
            holder.mStateRoute.setSuccessor(holder.mStateConfirm);
            holder.mStateConfirm.setSuccessor(holder.mStateAfterConfirm);

            convertView.setTag(holder);
        } else {
            // A recycled row reuses its holder and chain, so nothing is inflated or built again.
            holder = (ViewHolder) convertView.getTag();
        }
        if (mList != null) {
            FrescoImage.getInstance().getNetImage(mList.get(position).prd_pic, holder.mOrderImg);
            holder.mOrderName.setText(mList.get(position).prd_title);
            holder.mOrderID.setText(mList.get(position).setOrderId());
            holder.mOrderPrice.setText(Utils.OrderPriceFormat(OrderUtils.getTotalPrice(mList.get(position))));
            holder.mOrderDate.setText(Utils.orderDateFormat(mList.get(position).order_stime));
            holder.mOrderCount.setText(Utils.formatCount(mList.get(position).prd_amt));

            // Listeners are set on every bind, not once at inflation, because a recycled row now
            // shows a different position and setOnClickListener replaces the listener that
            // captured the old one.
            holder.mRelativeLayout.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putSerializable(myOrderFragment.ORDER_OBJ, mList.get(position));
                // Passes the whole order, serialized in a Bundle under ORDER_OBJ, to the
                // paid-details screen in the user center container.
                mActivity.popBackStack(R.id.user_center_container, bundle, mFragment, OrderDetailsPaidFragment
                        .newInstance(), myOrderFragment.ORDER_DETAIL_PAID_FRAGMENT);
            });

            //点击删除按钮的View
            holder.mTvOrderDelete.setOnClickListener(v -> OrderUtils.showDeleteDialog(mContext, (dialog, which) -> {
                        showProgressDialog();
                        // The position is sent with the id so deleteItem can remove the same row
                        // when the presenter answers; the token is read from the cache on each
                        // call.
                        mPresenter.requestDeleteOrder(mList.get(position).id,getToken(),position);
                    }
            ));

            // The status string picks the row's state, and the three listeners carry this position
            // for the confirm, customer service and reorder actions.
            holder.mStateSubmit.processState(mList.get(position).order_status,
                    getConfirmListener(position),
                    getCustomServiceListener(position),
                    getReorderListener(position));

        }
        return convertView;
    }

    @Override
    public void showProgressDialog() {
        // Created on first use and reused for later requests; 10 * 1000 is passed as the dialog's
        // second argument.
        if (mProDialog == null){
            mProDialog = new ProgressDialog(mActivity,10 * 1000);
        }
        mProDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        // Dismissing before any show does nothing, since the dialog may not exist yet.
        if (mProDialog != null){
            mProDialog.dismiss();
        }
    }

    @Override
    public void deleteItem(String response ,int position) {
        // The position comes back from the delete request, and the list may have changed since, so
        // it is checked first. With 3 orders, position 3 fails and nothing is removed, but the
        // dialog still closes and the list still redraws.
        if (isDeletable(position)){
            mList.remove(position);
        }
        dismissProgressDialog();
        // Redraws the rows so the positions captured by listeners match the shortened list.
        notifyDataSetChanged();
        //更新缓存
        mPresenter.requestOrder(getToken());
    }

    @Override
    public void updateOrder(String response) {
        // Stores the raw response string as the user's order cache.
        CacheHelper.getInstance(mActivity).saveUserOrderCache(response);
    }

    public void setChangeData(List<orderDetail> itemListChanger) {
        // Swaps in the new list reference as is, with no copy, and redraws.
        mList = itemListChanger;
        notifyDataSetChanged();
    }

    //获取Token
    private String getToken(){
        return CacheHelper.getInstance(mContext).getUserToken();
    }

    /**
     * 判断订单是否能够删除
     * 第一个判断:订单数据不能为空
     * 第二个判断:删除选项下标不能小于0
     * 第三个判断:订单实体列表大小必须大于指定的Item选项下标
     *
     * @param position 指定的Item选项
     */
    private boolean isDeletable(int position){
        // With size 2, position 1 passes, while position -1 or 2 fails; an empty or null list
        // always fails.
        return mList != null && !mList.isEmpty() && position > -1 && mList.size() > position;
    }

    private View.OnClickListener getConfirmListener(final int position) {
        // Opens the order details screen with the order at this position.
        return v -> mActivity.popBackStack(R.id.user_center_container, getBundle(position), mFragment, orderDetailsFragment
                .newInstance(), myOrderFragment.ORDER_DETAIL_FRAGMENT);
    }

    private View.OnClickListener getCustomServiceListener(final int position) {
        // Like the confirm listener, but opens the customer service screen under its own tag.
        return v -> mActivity.popBackStack(R.id.user_center_container, getBundle(position), mFragment, OrderDetailsServiceFragment
                .newInstance(), myOrderFragment.ORDER_CUSTOM_SERVICE_FRAGMENT);
    }

    private View.OnClickListener getReorderListener(final int position) {
        return v -> {
            Bundle bundle = new Bundle();
            orderDetail detail = mList.get(position);
            // Writes "03" into the list's own item rather than a copy, so that status is also what
            // this row shows the next time it is bound.
            detail.setOrder_status("03");
            bundle.putSerializable(myOrderFragment.ORDER_OBJ, detail);
            mActivity.popBackStack(R.id.user_center_container, bundle, mFragment, orderDetailsFragment
                    .newInstance(), myOrderFragment.ORDER_DETAIL_FRAGMENT);
        };
    }

    /**
     * Builds a fresh Bundle on each click, holding the order at this position.
     */
    private Bundle getBundle(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(myOrderFragment.ORDER_OBJ, mList.get(position));
        return bundle;
    }

    /**
     * Held on each row's tag, and the state handlers receive this holder in their constructors.
     */
    public class ViewHolder {
        RelativeLayout mRelativeLayout;
        SimpleDraweeView mOrderImg;
        TextView mOrderName;
        TextView mOrderID;
        TextView mOrderPrice;
        TextView mOrderDate;
        TextView mOrderCount;
        /**
         * The five chain handlers are built once per inflated row and linked head to tail in
         * getView.
         */
        private AdapterOrderStateSubmit mStateSubmit;
        private AdapterOrderStateSend mStateSend;
        private AdapterOrderStateRoute mStateRoute;
        private AdapterOrderStateConfirm mStateConfirm;
        private AdapterOrderStateAfterConfirm mStateAfterConfirm;
        public TextView mTvOrderDelete;
        public TextView mTvCurrentState;
        public TextView mTvOrderCancel;
        public TextView mTvOrderConfirm;
        public TextView mTvOrderExchange;
    }

}
