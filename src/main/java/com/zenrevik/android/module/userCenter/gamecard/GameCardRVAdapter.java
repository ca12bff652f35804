/*
 * Binds game-card records to timeline rows in a RecyclerView. The list is held by reference and
 * replaced wholesale by updateData, which rechecks it with TimelineableChecker and redraws every
 * row. Each bound row reports taps to the listener set through setAdapterItemClickListener.
 */
package com.zenrevik.android.module.userCenter.gamecard;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.userCenter.GameCard;
import com.zenrevik.android.utils.adapter.AdapterItemClickListener;
import com.zenrevik.android.utils.timeline.TimelineableChecker;
import com.zenrevik.android.utils.timeline.viewholder.TimelineVH;

import java.util.List;

public class GameCardRVAdapter extends RecyclerView.Adapter<GameCardRVAdapter.VH> {

    private static final String TAG = "GameCardRVAdapter";
    private Context mContext;
    private List<GameCard> mGameCards;
    private AdapterItemClickListener<GameCard> mAdapterItemClickListener;

    public GameCardRVAdapter(Context context, List<GameCard> data) {
        mContext = context;
        mGameCards = data;
        TimelineableChecker.check(mGameCards);
    }

    @Override
    public GameCardRVAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.items_game_card_list, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(GameCardRVAdapter.VH holder, int position) {
        holder.bindView(mGameCards.get(position));
    }

    public void updateData(List<GameCard> data) {
        // Keeps the caller's list itself, so later changes to it show on the next redraw.
        mGameCards = data;
        TimelineableChecker.check(mGameCards);
        notifyDataSetChanged();
    }

    public List<GameCard> getGameCards() {
        return mGameCards;
    }

    public void setAdapterItemClickListener(AdapterItemClickListener<GameCard> adapterItemClickListener) {
        mAdapterItemClickListener = adapterItemClickListener;
    }

    @Override
    public int getItemCount() {
        // The list must not be null; a null list passed to updateData makes this throw.
        return mGameCards.size();
    }

    class VH extends RecyclerView.ViewHolder {
        TextView mTvGameCardFrom;
        TextView mTvGameCardDate;
        TextView mTvGameCardNum;
        private TimelineVH mTimelineVH;
        private ColorStateList mDefaultNumColors;

        VH(View convertView) {
            super(convertView);
            mTvGameCardFrom = (TextView) convertView.findViewById(R.id.game_card_from);
            mTvGameCardDate = (TextView) convertView.findViewById(R.id.game_card_date);
            mTvGameCardNum = (TextView) convertView.findViewById(R.id.game_card_number);
            // Remembers the layout's default colors so a recycled row can drop the black used for
            // negative amounts.
            mDefaultNumColors = mTvGameCardNum.getTextColors();
            mTimelineVH = new TimelineVH(convertView);
            mTimelineVH.setColor(mContext.getResources().getColor(R.color.colorPrimaryGameCard));
        }

        void bindView(GameCard gameCard) {
            mTvGameCardFrom.setText(gameCard.getRelateob());
            // The amount is shown with the 张 unit, so "5" becomes 5张.
            mTvGameCardNum.setText(gameCard.getAmount() + "张");
            mTvGameCardDate.setText(gameCard.getCtime());
            // A leading minus marks a negative amount, so "-2" shows in black; every other value
            // restores the default colors.
            if (gameCard.getAmount().startsWith("-")){
                mTvGameCardNum.setTextColor(Color.parseColor("#000000"));
            } else {
                mTvGameCardNum.setTextColor(mDefaultNumColors);
            }
            mTimelineVH.bindViews(gameCard);

            // The listener is set again on each bind to capture this row's card; it must be set
            // before any tap, since a null listener throws.
            itemView.setOnClickListener(v ->
                    mAdapterItemClickListener.onItemClicked(gameCard));
        }
    }
}
