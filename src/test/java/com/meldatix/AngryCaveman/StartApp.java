/*
 * Walks through a launch the way a phone would, printing what happens and saving the screen after
 * each stage as a PNG. The splash is drawn from its decor view; its touch yields the intent that
 * builds the game activity, and from then on frames() drives update and render onto the same
 * 800x480 bitmap, so each saved picture is the last frame drawn. It makes no assertions, so it
 * fails only on an exception.
 */
package com.meldatix.AngryCaveman;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Starts the app in Robolectric as a phone would (mvn test -Dtest=StartApp): the launcher activity,
 * a touch, then the game screen at 25 frames a second. What the screen shows is saved in target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", instrumentedPackages = "com.meldatix.AngryCaveman")
public class StartApp {

	private final Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
	private final Canvas canvas = new Canvas(screen);

	private void show(String name, String what) throws IOException {
		// Paths are relative to the working directory; mkdirs creates the folder on first use, and
		// a file of the same name is overwritten.
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// The quality of 100 has no effect for PNG, which is lossless.
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(what + "  [" + file + "]");
	}

	private static void touch(View view, int x, int y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	private void frames(MainGame game, int count) {
		for (int i = 0; i < count; i++) {
			// The sleep comes before each update so that game time has passed and the update moves
			// the game on.
			SystemClock.sleep(40);
			game.update();
			game.render(canvas);
		}
	}

	@Test
	public void start() throws IOException {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.meldatix.AngryCaveman");
		Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
		splash.getWindow().getDecorView().draw(canvas);
		show("1-splash", "Launcher opened " + splash.getLocalClassName() + "; touch it to play");

		touch(splash.findViewById(R.id.Lin1), 400, 240);
		Intent next = shadowOf(splash).getNextStartedActivity();
		// The game activity is built from the very intent the splash started, as a launch would
		// hand it over.
		AngryCavemanActivity activity = Robolectric.buildActivity(AngryCavemanActivity.class, next).setup().get();
		MainGame game = (MainGame) activity.rootLayout.getChildAt(0);
		System.out.println("Touch opened " + next.getComponent().getShortClassName() + "; splash finishing: "
				+ splash.isFinishing() + "; ad banner " + activity.rootLayout.getChildAt(1).getLayoutParams().width + " px wide");

		frames(game, 10);
		show("2-level", "Game state " + game.getGameStatus() + ": the level splash");
		// Tapping mid-screen on the level splash starts play.
		touch(game, 400, 240);
		frames(game, 15);
		show("3-play", "Tapped: game state " + game.getGameStatus() + ", running");
		// (790, 470), near the bottom-right corner, is where the up button is tapped.
		touch(game, 790, 470);
		frames(game, 4);
		show("4-jump", "Tapped the up button: game state " + game.getGameStatus() + ", jumping");
		frames(game, 100);
		show("5-later", "100 frames on: game state " + game.getGameStatus());
	}
}
