// Stand-in for the Millennial Media ad SDK, which cannot be had here: no ad server, no network.
package com.millennialmedia.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receives the SDK's ad events; the stand-in sends none. */
public class MMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
