package com.baidu.mobads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Baidu ad SDK's banner: the ad service is not rebuilt here, so this view
 * requests no ad, stays hidden and never calls its listener.
 */
public class AdView extends View {

	private AdViewListener mListener;

	public AdView(Context context, String adPlaceId) {
		super(context);
		setVisibility(GONE);
	}

	public void setListener(AdViewListener listener) {
		mListener = listener;
	}
}
