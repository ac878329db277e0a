// Stand-in for the ad service's banner view (not served by any registry here). No ad is ever
// served: the view takes a banner's room at most, draws nothing and logs its calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	private AdSize adSize;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	/**
	 * The id is ignored here; the real AdView throws on loadAd when none is set.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		Log.d("AdView", "loadAd");
	}

	public void pause() {
		Log.d("AdView", "pause");
	}

	public void resume() {
		Log.d("AdView", "resume");
	}

	public void destroy() {
		Log.d("AdView", "destroy");
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		float dp = getResources().getDisplayMetrics().density;
		int w = adSize == null ? 0 : (int) (adSize.width * dp);
		int h = adSize == null ? 0 : (int) (adSize.height * dp);
		setMeasuredDimension(resolveSize(w, widthSpec), resolveSize(h, heightSpec));
	}
}
