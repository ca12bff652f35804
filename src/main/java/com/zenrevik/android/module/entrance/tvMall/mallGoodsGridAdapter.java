/*
 * Binds a list of products into grid cells, each holding a square image, a title and a price with
 * a configurable prefix. getView reuses recycled cells through a ViewHolder stored in the view tag
 * and sizes the image from the cached screen width on every bind.
 */
package com.zenrevik.android.module.entrance.tvMall;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.tvMall.MallGoods;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.ImageLoader.FrescoImage;

import java.util.List;

/**
 * 功能描述：商品列表Adapter
 */
public class mallGoodsGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<MallGoods> mList;

    /**
     * Prefix placed before each price; the three-argument constructor replaces it.
     */
    private String GOODS_PRINCE = "促销价：";

    public mallGoodsGridAdapter(Context context, List<MallGoods> list) {
        this.mContext = context;
        this.mList = list;
    }


    /**
     *  设置商品价格前缀
     */
    public mallGoodsGridAdapter(Context context, List<MallGoods> list,String prince) {
        this.mContext = context;
        this.mList = list;
        this.GOODS_PRINCE = prince;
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

    /**
     * Inflates and tags a cell only when no recycled view is offered; later binds read the holder
     * back from the tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.items_goods_grid, null);
            holder = new ViewHolder();
            holder.mGoodsImg = (SimpleDraweeView)convertView.findViewById(R.id.mall_goods_img);
            holder.mGoodsName = (TextView)convertView.findViewById(R.id.mall_goods_name);
            holder.mGoodsPrince = (TextView)convertView.findViewById(R.id.mall_goods_prince);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        if(mList != null){

            int ScreenWidth = CacheHelper.getInstance(mContext).getScreenWidth();
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(ScreenWidth/5*2, ScreenWidth/5*2);
            // -1 is RelativeLayout.TRUE, so the image is centred horizontally in its cell.
            params.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
            holder.mGoodsImg.setLayoutParams(params);

            FrescoImage.getInstance().getNetImage(mList.get(position).topimg,holder.mGoodsImg);
            holder.mGoodsName.setText(mList.get(position).title);
            holder.mGoodsPrince.setText(GOODS_PRINCE + mList.get(position).price);
        }

        return convertView;
    }

    /**
     * Caches the three child views of a cell so binding skips repeated findViewById calls.
     */
    private class ViewHolder {
        SimpleDraweeView mGoodsImg;
        TextView mGoodsName;
        TextView mGoodsPrince;
    }
}
