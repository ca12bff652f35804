/*
 * Binds a list of goodDetail entries to RecyclerView rows, each showing an image loaded through
 * FrescoImage, a title, a formatted price, a delete toggle button and two share buttons. The owner
 * supplies the list and a manager-mode flag at construction or through setDataChanged. In manager
 * mode each row's delete button is shown, and its icon follows whether the item's getIsDelete
 * value equals shopManagerFragment.DELETE_TAG. Row and button taps go to the listeners registered
 * through the two setters, along with the holder's current layout position. A listener set after a
 * row is bound reaches that row only at its next bind.
 */
package com.zenrevik.android.module.userCenter.shop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.tvMall.goodsDetail.goodDetail;
import com.zenrevik.android.utils.ImageLoader.FrescoImage;
import com.zenrevik.android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class shopGoodsAdapter extends RecyclerView.Adapter {
    public final String TAG = this.getClass().getSimpleName();

    /**
     * Replaced in the constructor by the caller's list itself, not a copy, so delete flags the
     * fragment sets on its goodDetail items show up at the next bind.
     */
    private List<goodDetail> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Decides, on every bind, whether the delete toggle is shown at all.
     */
    private boolean mIsManagerMode ;

    private OnItemClickListener onItemClickListener;
    private OnItemBtnClickListener onItemBtnClickListener;

    private Drawable deleteIcon, noDeleteIcon;

    public shopGoodsAdapter(Context context, List<goodDetail> list, boolean isManagerMode) {
        mContext = context;
        mList = list;
        mIsManagerMode = isManagerMode;

        // setCompoundDrawables draws a drawable only within bounds already set on it, so each icon
        // gets its bounds here once and is then shared by every row.
        deleteIcon = mContext.getResources().getDrawable(R.drawable.myshop_del_on);
        deleteIcon.setBounds(0, 0, deleteIcon.getMinimumWidth(), deleteIcon.getIntrinsicHeight());
        noDeleteIcon = mContext.getResources().getDrawable(R.drawable.myshop_del_off);
        noDeleteIcon.setBounds(0, 0, noDeleteIcon.getMinimumWidth(), noDeleteIcon.getIntrinsicHeight());
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GoodsViewHolder holder = new GoodsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.items_shop_goods, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Only the first topimg entry is shown; an item whose topimg list is empty throws
        // IndexOutOfBoundsException here.
        FrescoImage.getInstance().getNetImage(mList.get(position).topimg.get(0), ((GoodsViewHolder) holder).mGoodsImg);//  Load the Image
        ((GoodsViewHolder) holder).mGoodsImg.setDrawingCacheEnabled(true);//  Cache the GoodsImg for share
        ((GoodsViewHolder) holder).mGoodsName.setText(mList.get(position).title);//  Set GoodsName
        ((GoodsViewHolder) holder).mGoodsPrince.setText(Utils.formatPrince(mList.get(position).price));//  Set and Format Prince

        if (mIsManagerMode){    //  If set the Manager Mode
            ((GoodsViewHolder) holder).mDeleteGood.setVisibility(View.VISIBLE);//  Set View Visible
            // Both branches set the icon because holders are recycled; otherwise a row would keep
            // the icon of the item it showed before.
            if (mList.get(position).getIsDelete().equals(shopManagerFragment.DELETE_TAG)){     //  If this item has been set delete
                ((GoodsViewHolder) holder).mDeleteGood.setCompoundDrawables(deleteIcon, null, null, null);//  Set the button icon is Delete
            } else {
                ((GoodsViewHolder) holder).mDeleteGood.setCompoundDrawables(noDeleteIcon, null, null, null);//  Set the button icon is No Delete
            }
        } else {
            ((GoodsViewHolder) holder).mDeleteGood.setVisibility(View.GONE);//  Set View GONE
        }

        // Each bind installs fresh handlers that read getLayoutPosition at tap time rather than
        // the bound position, so taps report the row's current place even after items move without
        // a rebind.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onClick(holder.itemView, pos);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onLongClick(holder.itemView, pos);
                    // Returning false leaves the long press unconsumed, so the view's ordinary
                    // click handling can still follow on release.
                    return false;
                }
            });
        }

        // All three buttons call the same callback, and exactly one of its three Button arguments
        // is non-null, which tells the listener which button was pressed; each also passes the
        // image's drawing cache as the bitmap to share.
        if (onItemBtnClickListener != null) {
            //  Btn for Delete the Goods
            ((GoodsViewHolder) holder).mDeleteGood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    onItemBtnClickListener.onClick(((GoodsViewHolder) holder).mGoodsImg.getDrawingCache(),
                            ((GoodsViewHolder) holder).mDeleteGood, null, null, pos);
                }
            });
            //  Btn for Share to Friend
            ((GoodsViewHolder) holder).mShare2Friend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    onItemBtnClickListener.onClick(((GoodsViewHolder) holder).mGoodsImg.getDrawingCache(),
                            null, ((GoodsViewHolder) holder).mShare2Friend, null, pos);
                }
            });
            //  Btn for Share to TimeLine
            ((GoodsViewHolder) holder).mShare2Timeline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    onItemBtnClickListener.onClick(((GoodsViewHolder) holder).mGoodsImg.getDrawingCache(),
                            null, null, ((GoodsViewHolder) holder).mShare2Timeline, pos);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a crash.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Swaps the list and mode together and redraws every row, which a mode change needs because
     * every row's delete button visibility changes.
     */
    public void setDataChanged(List<goodDetail> list, boolean isManagerMode) {
        mList = list;
        mIsManagerMode = isManagerMode;
        notifyDataSetChanged();
    }

    /**
     * Swaps the list but redraws only one row and keeps the current mode; suited to one item's
     * delete flag changing.
     */
    public void setDataChanged(int position, List<goodDetail> list) {
        mList = list;
        notifyItemChanged(position);
    }

    /**
     * Exactly one of the three Button arguments is non-null per call, identifying which button in
     * the row was tapped.
     */
    public interface OnItemBtnClickListener {
        void onClick(Bitmap shareImg, Button btnDel, Button btnShare2Friend, Button btnShare2Timeline, int position);
    }

    public void setOnItemBtnClickListener(OnItemBtnClickListener listener) {
        this.onItemBtnClickListener = listener;
    }


    /**
     * Looks up the row's child views once per inflated layout so binding does no findViewById
     * calls.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView mGoodsImg;
        TextView mGoodsName ,mGoodsPrince;
        Button mDeleteGood ,mShare2Timeline ,mShare2Friend;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            mGoodsImg = (SimpleDraweeView) itemView.findViewById(R.id.shop_goods_item_img);
            mGoodsName = (TextView) itemView.findViewById(R.id.shop_goods_item_name);
            mGoodsPrince = (TextView) itemView.findViewById(R.id.shop_goods_item_prince);
            mDeleteGood = (Button) itemView.findViewById(R.id.shop_goods_item_delete_this);
            mShare2Timeline = (Button) itemView.findViewById(R.id.shop_goods_item_share_2_timeline);
            mShare2Friend = (Button) itemView.findViewById(R.id.shop_goods_item_share_2_friend);
        }
    }

    /**
     * Receives the tapped row view and its layout position for both plain and long presses.
     */
    public interface OnItemClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


}
