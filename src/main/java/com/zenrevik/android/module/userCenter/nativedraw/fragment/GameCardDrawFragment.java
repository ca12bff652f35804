/*
 * Shows one game card record: its source, date and amount, with the amount recoloured when
 * negative. The overridden hooks supply the layout, look up its three text views and bind a record
 * to them; updateFrag rebinds the same views with a new record. newInstance passes the record
 * through the arguments under "key_draw_frag_raw_data".
 */
package com.zenrevik.android.module.userCenter.nativedraw.fragment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.userCenter.GameCard;

import java.io.Serializable;

/**
 * Title: GameCardDrawFragment
 */
public class GameCardDrawFragment extends AbsDrawFragment<GameCard> {
    TextView mTvGameCardFrom;
    TextView mTvGameCardDate;
    TextView mTvGameCardNum;
    private ColorStateList mDefaultNumColors;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_draw_game_card;
    }

    @Override
    protected void findViews(View itemView) {
        mTvGameCardFrom = (TextView) itemView.findViewById(R.id.game_card_from);
        mTvGameCardDate = (TextView) itemView.findViewById(R.id.game_card_date);
        mTvGameCardNum = (TextView) itemView.findViewById(R.id.game_card_number);
        // Captured before any colour change so initViews can restore the layout's own colours for
        // non-negative amounts.
        mDefaultNumColors = mTvGameCardNum.getTextColors();
    }

    @Override
    protected void initViews(Bundle savedInstanceState, GameCard gameCard) {
        mTvGameCardFrom.setText(gameCard.getRelateob());
        // The amount string is shown unchanged with the "张" suffix, so "-2" becomes "-2张".
        mTvGameCardNum.setText(gameCard.getAmount() + "张");
        mTvGameCardDate.setText(gameCard.getCtime());
        // Only negative amounts change the colour; other amounts get the layout's original colour,
        // including after updateFrag.
        if (gameCard.getAmount().startsWith("-")) {
            mTvGameCardNum.setTextColor(Color.parseColor("#000000"));
        } else {
            mTvGameCardNum.setTextColor(mDefaultNumColors);
        }
    }

    @Override
    public void updateFrag(GameCard gameCard) {
        // Passes a null Bundle, so initViews must not depend on saved state.
        initViews(null, gameCard);
    }

    public static GameCardDrawFragment newInstance(Serializable rawData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_draw_frag_raw_data", rawData);
        GameCardDrawFragment instance = new GameCardDrawFragment();
        instance.setArguments(bundle);
        return instance;
    }
}
