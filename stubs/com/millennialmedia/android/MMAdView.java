// Stand-in for the Millennial Media ad SDK, which cannot be had here: no ad server, no network.
package com.millennialmedia.android;

import android.content.Context;
import android.view.View;

/** The banner's place in the layout. With no ad server no ad comes, so the view stays empty. */
public class MMAdView extends View {

	public MMAdView(Context context) {
		super(context);
	}

	public void setApid(String apid) {
	}

	public void setMMRequest(MMRequest request) {
	}

	public void getAd() {
	}
}
