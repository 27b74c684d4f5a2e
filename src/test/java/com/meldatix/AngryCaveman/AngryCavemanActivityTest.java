/*
 * Checks, under Robolectric, how the game activity lays out its screen and handles the back key.
 * Each test builds a fresh activity through open(), whose root layout holds the game view at child
 * 0 and the ad banner at child 1; adParams reads the banner's layout params from there. The banner
 * size is expected to follow the configured screen width, and the back key is expected to end the
 * process.
 */
package com.meldatix.AngryCaveman;

import static org.junit.Assert.assertEquals;

import android.media.AudioManager;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.millennialmedia.android.MMAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class AngryCavemanActivityTest {

	private static AngryCavemanActivity open() {
		// setup() takes the activity through create, start and resume, so rootLayout is filled in
		// before the tests read it.
		return Robolectric.buildActivity(AngryCavemanActivity.class).setup().get();
	}

	private static RelativeLayout.LayoutParams adParams(AngryCavemanActivity activity) {
		// Index 1 is the banner; the cast throws ClassCastException if the activity adds its views
		// in another order.
		MMAdView ad = (MMAdView) activity.rootLayout.getChildAt(1);
		return (RelativeLayout.LayoutParams) ad.getLayoutParams();
	}

	@Test
	public void gameFillsTheScreenUnderATopCentredLeaderboard() {
		AngryCavemanActivity activity = open();
		MainGame game = (MainGame) activity.rootLayout.getChildAt(0);
		assertEquals(800, game.screenWidth);
		assertEquals(480, game.screenHeight);
		RelativeLayout.LayoutParams ad = adParams(activity);
		assertEquals(728, ad.width);
		assertEquals(90, ad.height);
		assertEquals(RelativeLayout.TRUE, ad.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(RelativeLayout.TRUE, ad.getRules()[RelativeLayout.CENTER_HORIZONTAL]);
		assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
	}

	@Test
	public void narrowerScreensGetSmallerBanners() {
		// setQualifiers applies to activities built afterwards, so each open() below sees a
		// narrower screen: 600dp wide should give a 480x60 banner and 400dp a 320x40 one.
		RuntimeEnvironment.setQualifiers("w600dp-h400dp-land-mdpi");
		RelativeLayout.LayoutParams medium = adParams(open());
		assertEquals(480, medium.width);
		assertEquals(60, medium.height);
		RuntimeEnvironment.setQualifiers("w400dp-h240dp-land-mdpi");
		RelativeLayout.LayoutParams banner = adParams(open());
		assertEquals(320, banner.width);
		assertEquals(40, banner.height);
	}

	@Test
	public void backKeyExitsTheProcessWithZero() {
		AngryCavemanActivity activity = open();
		// Starts at -1 so the final assertion fails if no exit is attempted.
		final int[] status = {-1};
		// The security manager allows every permission check, so the test runs on normally, but it
		// records the code passed to System.exit and then throws, which keeps the test JVM alive.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission permission) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit");
			}
		});
		try {
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		} catch (SecurityException expected) {
		} finally {
			// Removed in finally so later tests run without the exit trap, even if onKeyDown
			// throws something else.
			System.setSecurityManager(null);
		}
		assertEquals(0, status[0]);
	}
}
