/*
 * Shows a caller-supplied view and an optional title in a full-screen dialog whose toolbar back
 * control saves a value and closes it. onCreate inflates the layout, then findView looks up the
 * views and sizes the window, then initView fills them in, so initView depends on findView having
 * run first.
 */
package com.zenrevik.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.zenrevik.android.R;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;

public class OrderSelectDialong extends Dialog{

	private TextView mTitle;
	
	private TextView mToolBarLeft;	
	
	private RelativeLayout dialongContainer;
	
	
	private Context mContext;
	
	private View mView;
	
	private String mTitleStr;
	
	public OrderSelectDialong(Context context, View view, String title) {
		super(context,R.style.select_dialog);
		mContext = context;
		mView = view;
		mTitleStr = title;
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialong_select_cotainer);
		findView();
		initView();
	}
	
	private void findView(){
		mTitle = (TextView)findViewById(R.id.select_dialong_toolbar_title);
		mToolBarLeft = (TextView)findViewById(R.id.select_dialong_toolbar_left_back);
		dialongContainer = (RelativeLayout)findViewById(R.id.dialong_select_cotainer_layout);
		mToolBarLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Stores 1 through the shared CacheHelper before dismissing; closing the dialog
				// any other way skips this write.
				CacheHelper.getInstance(mContext).saveIsDialog(1);
				OrderSelectDialong.this.dismiss();
			}
		});
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
	
	private void initView(){
		// A null title keeps the layout's own text, and a null view leaves the container empty.
		if(mTitleStr != null)
		mTitle.setText(mTitleStr);
		if(mView != null)
		dialongContainer.addView(mView);
		
	}
}
