package com.zenrevik.android.module.userCenter.nativedraw.fragment;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

/**
 * Title: AbsDrawFragment
 * <p>
 * Detail of one draw item. Subclasses give the layout, find their views and bind an item; the
 * first item comes from the arguments under KEY_DRAW_FRAG_RAW_DATA, later ones through updateFrag.
 */
public abstract class AbsDrawFragment<T extends Serializable> extends Fragment {

    public static final String KEY_DRAW_FRAG_RAW_DATA = "key_draw_frag_raw_data";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        findViews(view);
        return view;
    }

    /**
     * Binds the item from the arguments once the views exist; without arguments nothing is bound.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        T rawData = args == null ? null : (T) args.getSerializable(KEY_DRAW_FRAG_RAW_DATA);
        if (rawData != null) {
            initViews(savedInstanceState, rawData);
        }
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void findViews(View itemView);

    protected abstract void initViews(Bundle savedInstanceState, T t);

    /**
     * Shows another item in the same views; call it only after the view is created.
     */
    public abstract void updateFrag(T t);
}
