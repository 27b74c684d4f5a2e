// Stand-in for the Millennial Media ad SDK, which cannot be had here: no ad server, no network.
package com.millennialmedia.android;

import android.content.Context;

public final class MMSDK {

	private MMSDK() {
	}

	/** The real SDK sets itself up here; the stand-in has nothing to set up. */
	public static void initialize(Context context) {
	}
}
