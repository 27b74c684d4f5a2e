/*
 * Runs the game's own loop thread against a fake surface and checks that creating the surface
 * starts the loop, destroying it stops it, and slow frames are made up with extra updates.
 * CountingGame hands every lockCanvas the same bitmap canvas, counts update and render calls, and
 * makes each render take renderMillis. runFrames starts the loop, waits until enough frames are
 * rendered, then destroys the surface.
 */
package com.meldatix.AngryCaveman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.meldatix.AngryCaveman")
public class MainThreadTest {

	/** The device's surface: a canvas over a bitmap. */
	static class Surface extends ShadowSurfaceView.FakeSurfaceHolder {
		private final Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));

		@Override
		public Canvas lockCanvas() {
			return canvas;
		}
	}

	/** The game on that surface, counting its steps; each render takes renderMillis of game time. */
	static class CountingGame extends MainGame {
		private Surface surface;
		int updates;
		/**
		 * volatile because the loop thread writes it while the test thread polls it in runFrames.
		 */
		volatile int renders;
		long renderMillis;

		CountingGame(Context context) {
			super(context, 800, 480);
		}

		@Override
		public SurfaceHolder getHolder() {
			// Created on first call rather than in a field initialiser, which would not yet have
			// run if the superclass constructor asked for the holder.
			if (surface == null) {
				surface = new Surface();
			}
			return surface;
		}

		@Override
		public void update() {
			updates++;
			super.update();
		}

		@Override
		public void render(Canvas canvas) {
			super.render(canvas);
			SystemClock.sleep(renderMillis);
			renders++;
		}

		Thread loop() throws Exception {
			// The loop thread is a private field of MainGame, so it is read by reflection from
			// that class.
			java.lang.reflect.Field thread = MainGame.class.getDeclaredField("thread");
			thread.setAccessible(true);
			return (Thread) thread.get(this);
		}

		void runFrames(int frames) throws InterruptedException {
			// Zeroed before the loop starts so each run counts only its own frames.
			updates = renders = 0;
			surfaceCreated(getHolder());
			// Polls up to 2000 times at 5 ms, about ten seconds, before giving up and failing the
			// assertion below.
			for (int wait = 0; wait < 2000 && renders < frames; wait++) {
				Thread.sleep(5);
			}
			surfaceDestroyed(getHolder());
			assertTrue(renders >= frames);
		}
	}

	@Test
	public void surfaceStartsAndStopsTheLoopAndLateFramesCatchUp() throws Exception {
		CountingGame game = new CountingGame(RuntimeEnvironment.getApplication());
		game.renderMillis = 100;
		game.runFrames(3);
		Thread first = game.loop();
		assertFalse(first.isAlive());
		// 100 ms of work is 60 ms late: two extra updates a frame
		assertEquals(3 * game.renders, game.updates);

		game.renderMillis = 1000;
		game.runFrames(2);
		// Each surfaceCreated is expected to start a new thread rather than restart the stopped
		// one.
		assertNotSame(first, game.loop());
		assertFalse(game.loop().isAlive());
		// never more than three extra updates
		assertEquals(4 * game.renders, game.updates);
	}
}
