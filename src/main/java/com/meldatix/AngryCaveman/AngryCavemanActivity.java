package com.meldatix.AngryCaveman;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMBroadcastReceiver;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.MMSDK;

public class AngryCavemanActivity extends Activity {

	private static final int MED_BANNER_HEIGHT = 60;
	private static final int MED_BANNER_WIDTH = 480;
	private static final int IAB_LEADERBOARD_HEIGHT = 90;
	private static final int IAB_LEADERBOARD_WIDTH = 728;
	private static final int BANNER_AD_HEIGHT = 40;
	private static final int BANNER_AD_WIDTH = 320;
	private MMBroadcastReceiver receiver;
	private MMAdView adView;

	public RelativeLayout rootLayout = null;
	int width;
	int height;

	@Override
	public void onCreate(final Bundle savedInstanceState) {

		MMSDK.initialize(this);

		// FULL SCREEN
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		
		//Finding screen HEIGHT AND WIDTH
		final Display d = getWindowManager().getDefaultDisplay(); //Get the default display
		final int displayWidth = d.getWidth();
		final int displayHeight = d.getHeight();

		// determine the maximum ad size that fits on the screen, prefer a larger size if possible

		int adWidth = BANNER_AD_WIDTH;
		int adHeight = BANNER_AD_HEIGHT;

		// check to see if we can load an IAB leaderboard
		if (canFit(IAB_LEADERBOARD_WIDTH))
		{
			adWidth = IAB_LEADERBOARD_WIDTH;
			adHeight = IAB_LEADERBOARD_HEIGHT;
		}

		// if no leaderboard check for a medium size banner
		else if (canFit(MED_BANNER_WIDTH))
		{
			adWidth = MED_BANNER_WIDTH;
			adHeight = MED_BANNER_HEIGHT;
		}

		//Create the rootLayout
		this.rootLayout = new RelativeLayout(this);

		//Create a MainGame object
		final MainGame mThePane = new MainGame(this, displayWidth,
				displayHeight);
		// The game surface is added before the ad, so the ad is drawn over it at the top centre.
		this.rootLayout.addView(mThePane);
		this.setContentView(this.rootLayout);

		// Volume keys adjust the music stream while this activity is in front.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Start Ad
		MMAdView adView = new MMAdView(this);
		// Ad sizes are in dp. This turns the chosen size into pixels for the layout params, e.g.
		// 320 dp at density 1.5 gives 480 px.
		int adWidthInPx = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adWidth, getResources().getDisplayMetrics());
        int adHeightInPx = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adHeight, getResources().getDisplayMetrics());
		RelativeLayout.LayoutParams adViewParams = new RelativeLayout.LayoutParams(adWidthInPx, adHeightInPx);

		adViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		adViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		adView.setLayoutParams(adViewParams);

		adView.setApid("YOUR_MM_APID");

		MMRequest request = new MMRequest();

		adView.setMMRequest(request);

		// Add the MMAdView to the views hierarchy.
		this.rootLayout.addView(adView);

		// start the ad.
		adView.getAd();

	}



	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back ends the whole process here, so super.onKeyDown never sees the back key.
			System.exit(0);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Compares a dp width against the screen width in pixels, so at density 2.0 the 728 dp
	 * leaderboard needs at least 1456 px.
	 */
	protected boolean canFit(int adWidth) {
		// convert the width from DIP to pixels
		int adWidthPx = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adWidth, getResources().getDisplayMetrics());

		DisplayMetrics dm = getResources().getDisplayMetrics();

		// if the screen width is larger in pixels we can fit the banner
		return dm.widthPixels >= adWidthPx;
	}
}
