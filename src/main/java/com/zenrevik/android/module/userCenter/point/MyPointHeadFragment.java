/*
 * Header fragment that shows the points total. It exposes its TextView through a PublishSubject
 * rather than a getter, so the activity can wait until the view exists before setting text.
 */
package com.zenrevik.android.module.userCenter.point;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrevik.android.R;

import rx.subjects.PublishSubject;

public class MyPointHeadFragment extends Fragment {

    private static final String TAG = "MyPointHeadFragment";
    private TextView mTvTotalPoint;

    private PublishSubject<TextView> mPublishSubject = PublishSubject.create();

    public static MyPointHeadFragment newInstance(){

        MyPointHeadFragment fragment = new MyPointHeadFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_point_head, container, false);
        mTvTotalPoint= (TextView) view.findViewById(R.id.tv_point_total_amount);

        // A PublishSubject delivers only to observers that are already subscribed, so the activity
        // must subscribe before onCreateView runs. Once onCompleted has been called, later
        // subscribers and any second onNext receive nothing.
        mPublishSubject.onNext(mTvTotalPoint);
        mPublishSubject.onCompleted();

        return view;
    }

    public PublishSubject<TextView> getSubject() {
        return mPublishSubject;
    }
}
