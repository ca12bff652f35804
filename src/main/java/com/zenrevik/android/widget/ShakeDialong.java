/*
 * Shows a caller-supplied view in a full-screen dialog. Before adding the view to the container in
 * the inflated layout, it gives the view match-parent layout params with a centering rule.
 */
package com.zenrevik.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.zenrevik.android.R;

public class ShakeDialong extends Dialog{

	
	private Context mContext;
	
	private View mView;
	
	public ShakeDialong(Context context, View view) {
		super(context,R.style.shake_dialog);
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
		// The params are set on the view before addView so the container lays it out to fill its
		// bounds, and they replace any params the view already had.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, LayoutParams.MATCH_PARENT);
		mView.setLayoutParams(params);
		dialongContainer.addView(mView);
		
	}
}
