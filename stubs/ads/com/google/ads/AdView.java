// Stand-in for AdMob's AdView (an ad service, not rebuilt here): an empty View that shows no ads and takes no room.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}

	/**
	 * Fetches nothing, unlike the real AdView, which requests an ad.
	 */
	public void loadAd(AdRequest adRequest) {
	}

	public void destroy() {
	}
}
