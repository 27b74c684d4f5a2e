/*
 * Checks that the launcher intent opens Splash full-screen without a title bar, and that a touch
 * on its layout starts the game activity and finishes the splash.
 */
package com.meldatix.AngryCaveman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void launcherOpensSplashAndATouchStartsTheGame() {
		// Resolved through the package manager so the test follows the manifest's launcher entry.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.meldatix.AngryCaveman");
		assertEquals(Splash.class.getName(), launch.getComponent().getClassName());

		Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
		assertTrue(splash.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

		// Only a down event is sent to the Lin1 layout; Robolectric records the activity it starts
		// instead of launching it, and the test reads that record.
		splash.findViewById(R.id.Lin1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals(AngryCavemanActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
