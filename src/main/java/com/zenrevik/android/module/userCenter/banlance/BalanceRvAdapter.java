/*
 * Binds filtered balance records to rows, each showing the amount, a source label and the creation
 * time. The label comes from the page index given at construction, not from the row position, so
 * all rows of one adapter share the same label.
 */
package com.zenrevik.android.module.userCenter.banlance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.userCenter.BalanceList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * TuanTuan Project
 * <p/>
 * <p/>
 * Description: 余额记录Adapter
 */
public class BalanceRvAdapter extends RecyclerView.Adapter<BalanceRvAdapter.VH> {

    private Context mContext;

    private List<BalanceList> mBalances;

    /**
     * Page index from BalancePageFragment; VH uses it to index mFroms, so it must be 0, 1 or 2.
     */
    private int mPosition = 0;

    /**
     * Instantiates a new Balance rv adapter.
     *
     * @param context  the context
     * @param balances the balances
     * @param position the position
     */
    public BalanceRvAdapter(Context context, List<BalanceList> balances, int position) {
        mContext = context;
        mBalances = balances;
        mPosition = position;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.items_banlance_list, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bindData(mBalances.get(position), mPosition);
    }

    @Override
    public int getItemCount() {
        return mBalances.size();
    }

    public class VH extends RecyclerView.ViewHolder {

        //交易类型名称
        private final String[] mFroms = {"摇一摇红包", "订单", "其他"};

        private TextView mBalanceNum;
        private TextView mBalanceDate;
        private TextView mBalanceFrom;

        // 金额的原始颜色,复用时恢复
        private final ColorStateList mDefaultNumColors;

        /**
         * Instantiates a new Vh.
         *
         * @param convertView the convert view
         */
        public VH(View convertView) {
            super(convertView);
            //初始化视图
            mBalanceNum = (TextView) convertView.findViewById(R.id.banlance_number);
            mBalanceFrom = (TextView) convertView.findViewById(R.id.banlance_from);
            mBalanceDate = (TextView) convertView.findViewById(R.id.banlance_date);
            // Saved once per holder so that a recycled row whose previous amount was negative can
            // be set back to the layout's own colors.
            mDefaultNumColors = mBalanceNum.getTextColors();
        }

        /**
         * Bind data.
         *
         * @param balance  the balance
         * @param position the position
         */
        public void bindData(BalanceList balance, int position) {
            mBalanceNum.setText(balance.getAmount());
            // An amount containing "-" is treated as negative and drawn in the red-bag color; the
            // else branch must restore the default, or a reused holder would keep the color from
            // its earlier row.
            if (balance.getAmount().contains("-")) {
                mBalanceNum.setTextColor(mContext.getResources().getColor(R.color.text_redbag_from));
            } else {
                mBalanceNum.setTextColor(mDefaultNumColors);
            }
            mBalanceFrom.setText(mFroms[position]);
            // ctime is seconds since the epoch held as a string; multiplying by 1000L gives the
            // milliseconds Date expects, so "60" becomes 60000. The result is formatted in the
            // device's default time zone.
            String date =
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(balance.ctime) * 1000L));
            mBalanceDate.setText(date);
        }

    }

}
