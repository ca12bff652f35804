/*
 * Wraps a caller-supplied view in a full-screen dialog. The constructor stores the view and
 * applies the dialog style, and onCreate inflates the container layout, stretches the window to
 * match its parent, and then attaches the view.
 */
package com.zenrevik.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.zenrevik.android.R;

public class MessageDialong extends Dialog{

	private Context mContext;
	
	private View mView;
	
	public MessageDialong(Context context, View view) {
		super(context,R.style.message_dialog);
		mContext = context;
		mView = view;		
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialong_shake_cotainer);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		initView();
	}
	

	
	private void initView(){
		RelativeLayout dialongContainer = (RelativeLayout)this.findViewById(R.id.shake_dialong_container);
		// The view must not already have a parent, or addView throws.
		dialongContainer.addView(mView);
		
	}
}
