/*
 * Binds ActionList items to rows of items_action_list for the action list screen.
 * CoordinatorAdapter supplies row inflation through getItemView and the click listener. VH looks
 * up its views once and fills them for each item in bindViews.
 */
package com.zenrevik.android.module.userCenter.action;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.userCenter.ActionList;
import com.zenrevik.android.module.userCenter.coordinator.CoordinatorAdapter;
import com.zenrevik.android.module.userCenter.coordinator.CoordinatorHolder;

import java.util.List;

public class ActionRvAdapter extends CoordinatorAdapter<ActionList> {

    public ActionRvAdapter(Context context, List<ActionList> data) {
        super(context, data);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.items_action_list;
    }

    @Override
    public CoordinatorHolder<ActionList> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(getItemView(parent));
    }

    public class VH extends CoordinatorHolder<ActionList> {

        TextView mActionIsJoin;
        TextView mActionDate;
        TextView mTvTitle;
        SimpleDraweeView mIvHead;
        public VH(View itemView) {
            super(itemView);
            mActionIsJoin = (TextView) itemView.findViewById(R.id.tv_action_confirm);
            mActionDate = (TextView) itemView.findViewById(R.id.tv_action_date);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_action_title);
            mIvHead = (SimpleDraweeView) itemView.findViewById(R.id.iv_action);
        }

        @Override
        public void bindViews(ActionList actionList) {
            // The join text is shown as is, and the label is enabled only when it exactly equals
            // the confirmed-status string; any other status, or null, renders it disabled.
            mActionIsJoin.setText(actionList.getJoin());
            if(TextUtils.equals(actionList.getJoin(),"已确认")){
                mActionIsJoin.setEnabled(true);
            } else {
                mActionIsJoin.setEnabled(false);
            }
            mIvHead.setImageURI(actionList.image);
            mActionDate.setText(actionList.getDate());
            mTvTitle.setText(actionList.title);

            // The listener is set on every bind so a recycled row reports its current item;
            // mItemClickListener must be set before rows bind, as ActionActivity does before
            // setAdapter.
            itemView.setOnClickListener(v -> mItemClickListener.onItemClicked(actionList));
        }
    }

}
