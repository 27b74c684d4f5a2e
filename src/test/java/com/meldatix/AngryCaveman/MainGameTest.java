/*
 * Drives the game view frame by frame without its loop thread, checking game states, scrolling,
 * jumping, ducking, crashes, level changes and the obstacle pool. Each test opens the activity and
 * takes the MainGame at child 0; step() sleeps, then calls update and render onto an 800x480
 * bitmap so that pixels can be inspected. Private fields such as back and caveman are read by
 * reflection. Game states are compared as bare numbers; the assertions expect 1 for the level
 * splash, 2 for play, 3 after a lost life, 4 for game over, 5 for a finished level and 7 for a won
 * game.
 */
package com.meldatix.AngryCaveman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The game screen at 800x480: ground line at y 240, speed 12, jump power 18, gravity 2. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", instrumentedPackages = "com.meldatix.AngryCaveman")
public class MainGameTest {

	private MainGame game;
	private final Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
	private final Canvas canvas = new Canvas(screen);

	@Before
	public void openTheGameScreen() {
		game = (MainGame) Robolectric.buildActivity(AngryCavemanActivity.class).setup().get().rootLayout.getChildAt(0);
	}

	/**
	 * getDeclaredField searches only the owner's own class, so an inherited field is not found;
	 * any reflection failure becomes an AssertionError that fails the test.
	 */
	private static Object field(Object owner, String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private drawBackground back() {
		return (drawBackground) field(game, "back");
	}

	private drawCaveman caveman() {
		return (drawCaveman) field(game, "caveman");
	}

	/** One frame of the game loop, a little more than a frame period later. */
	private void step() {
		SystemClock.sleep(21);
		game.update();
		game.render(canvas);
	}

	private void stepWhile(int gameState) {
		// At most 100 frames, so a state that never changes ends the loop instead of hanging, and
		// the caller's next assertion catches it.
		for (int i = 0; i < 100 && game.getGameStatus() == gameState; i++) {
			step();
		}
	}

	private void tap(int x, int y) {
		// Only a down event is sent; every tap in these tests expects the game to react to touch
		// down alone.
		game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	private void play() {
		tap(400, 240);
		step();
	}

	private String text(int id) {
		return game.getContext().getString(id);
	}

	@Test
	public void levelSplashShowsTheLevelAndATapStartsPlay() {
		step();
		assertEquals(1, game.getGameStatus());
		assertEquals("Level 1", back().theLevel);
		int textPixels = 0;
		for (int x = 0; x < 800; x++) {
			for (int y = 0; y < 240; y++) {
				// Counts pixels of the level-text colour in the upper half, above the y 240 ground
				// line, to show the title was drawn.
				textPixels += screen.getPixel(x, y) == Color.rgb(205, 133, 63) ? 1 : 0;
			}
		}
		assertTrue(textPixels > 100);

		drawCaveman before = caveman();
		tap(400, 240);
		assertEquals(2, game.getGameStatus());
		// Starting play is expected to make a new caveman object rather than reuse the old one.
		assertNotSame(before, caveman());

		// Level 11 in state 5 is expected to show the defeatHer text instead of a level number.
		back().setLevel(11);
		game.setGameStatus(5);
		game.render(canvas);
		assertEquals(text(R.string.defeatHer), back().theLevel);
	}

	@Test
	public void playScrollsTheLayersAndCountsAnObstacleLeavingOnTheRight() {
		play();
		int obstacle = back().getObjectLocation();
		step();
		// The obstacle moves by the speed, 12, each frame; after two play frames the near layer
		// has moved 24 and the far layer 4.
		assertEquals(obstacle + 12, back().getObjectLocation());
		assertEquals(24, field(back(), "mBGNearMoveX"));
		assertEquals(4, field(back(), "mBGFarMoveX"));
		// 795 is within one speed step of the 800-pixel right edge, so the next frame carries the
		// obstacle off, counts one jump and restarts it at a negative x.
		back().setObjectLocation(795);
		step();
		assertEquals(1, back().getObjectsJumped());
		assertTrue(back().getObjectLocation() < 0);
		// slowed down as far as it goes, the far layer stands still
		for (int i = 0; i < 5; i++) {
			back().decreaseSpeed(2);
		}
		step();
		// 12 lowered five times by 2 would reach 2, and 2 is where the speed stays; the far
		// layer's 6 is what it had already reached on the previous frame.
		assertEquals(2, back().getSpeed());
		assertEquals(6, field(back(), "mBGFarMoveX"));

		// the level image, and a mini caveman for each of the three lives
		assertEquals(game.levelImages[1].getPixel(60, 15), screen.getPixel(400, 135));
		// Pixel (33, 60) of the first caveman image should sit at (685, 150) with three lives;
		// with two lives that spot changes and the pixel is expected 33 pixels further right, at
		// (718, 150).
		int miniCaveman = game.caveManImages[0].getPixel(33, 60);
		assertEquals(miniCaveman, screen.getPixel(685, 150));
		back().setLives(2);
		game.render(canvas);
		assertNotEquals(miniCaveman, screen.getPixel(685, 150));
		assertEquals(miniCaveman, screen.getPixel(718, 150));
	}

	@Test
	public void speedFollowsTheScreenWidth() {
		// A width of 479 gives speed 0 and 960 gives 24.
		assertEquals(0, new MainGame(game.getContext(), 479, 480).gameSpeed);
		assertEquals(24, new MainGame(game.getContext(), 960, 480).gameSpeed);
	}

	@Test
	public void upButtonJumpsAndGravityBringsHimBackToTheGround() {
		play();
		// (790, 470), near the bottom-right corner, is the up button; (10, 470) at the bottom left
		// is the down button.
		tap(790, 470);
		assertEquals(2, caveman().getCavemanStatus());
		int top = 240;
		for (int i = 0; i < 40 && caveman().getCavemanStatus() == 2; i++) {
			step();
			top = Math.min(top, caveman().getY());
		}
		// Jump power 18 drops by gravity 2 each frame, so the rise is 18+16+...+2 = 90 and the
		// highest point is 240 - 90 = 150 before he lands on 240 again.
		assertEquals(240 - (18 + 16 + 14 + 12 + 10 + 8 + 6 + 4 + 2), top);
		assertEquals(240, caveman().getY());
		assertEquals(1, caveman().getCavemanStatus());
	}

	@Test
	public void downButtonDucksHoldsAndStandsUpAndNoJumpStartsMidDuck() {
		play();
		tap(10, 470);
		assertEquals(3, caveman().getCavemanStatus());
		int bottom = 240;
		boolean held = false;
		for (int i = 0; i < 40 && caveman().getCavemanStatus() == 3; i++) {
			// Pressing up on every ducking frame checks that no jump starts mid-duck: the status
			// must stay 3 until he is back at 240.
			tap(790, 470);
			step();
			bottom = Math.max(bottom, caveman().getY());
			held |= caveman().getHold();
		}
		// He must sink more than the duck height below the ground line, and hold must be seen on
		// at least one frame of the duck.
		assertTrue(bottom > 240 + caveman().getDuckHeight());
		assertTrue(held);
		assertEquals(240, caveman().getY());
		assertEquals(1, caveman().getCavemanStatus());
	}

	@Test
	public void aCrashStopsTheScrollingTakesALifeAndATapPlaysOn() {
		play();
		// Putting the obstacle at the caveman's x forces a collision; after two frames the crash
		// status 4 and speed 0 are expected.
		back().setObjectLocation(caveman().getX());
		step();
		step();
		assertEquals(4, caveman().getCavemanStatus());
		assertEquals(0, back().getSpeed());
		stepWhile(2);
		assertEquals(3, game.getGameStatus());
		// The crash costs one of the three lives and the screen asks for a touch; that tap
		// restores speed 12.
		assertEquals(2, back().getLives());
		assertEquals(text(R.string.touchcontinue), back().theLevel);
		tap(400, 240);
		assertEquals(2, game.getGameStatus());
		assertEquals(12, back().getSpeed());
	}

	@Test
	public void aCrashWithNoLifeLeftEndsTheGameAndATapGoesBackToLevelOne() {
		play();
		// With no lives left at level 4 the crash ends the game, and the tap must go back to level
		// 1 with three lives after one splash frame.
		back().setLives(0);
		back().setLevel(4);
		back().setObjectLocation(caveman().getX());
		stepWhile(2);
		assertEquals(4, game.getGameStatus());
		assertEquals(text(R.string.nosave), back().theLevel);
		tap(400, 240);
		assertEquals(1, game.getGameStatus());
		step();
		assertEquals(1, back().getLevel());
		assertEquals(3, back().getLives());
	}

	@Test
	public void tenJumpedObstaclesSendHimOffToTheLeftAndOnToTheNextLevel() {
		play();
		// Ten jumped obstacles end the level: the caveman takes status 5 and walks left by 18 a
		// frame, the game then reaches state 5, and the next frame moves to level 2 with the count
		// cleared.
		back().setObjectsJumped(10);
		step();
		assertEquals(5, caveman().getCavemanStatus());
		int x = caveman().getX();
		step();
		assertEquals(x - 18, caveman().getX());
		stepWhile(2);
		assertEquals(5, game.getGameStatus());
		step();
		assertEquals(2, back().getLevel());
		assertEquals(0, back().getObjectsJumped());
		assertEquals("Level 2", back().theLevel);
		tap(400, 240);
		assertEquals(2, game.getGameStatus());
	}

	@Test
	public void levelElevenBringsTheBadCaveGirlAndPassingItWinsTheGame() {
		play();
		// resetLevel at level 11 is expected to pick obstacle 9; finishing that level leads to
		// state 7 with the fifth far background on screen.
		back().setLevel(11);
		back().resetLevel();
		assertEquals(9, field(back(), "whichObjectToHit"));
		back().setObjectsJumped(10);
		stepWhile(2);
		assertEquals(7, game.getGameStatus());
		assertEquals(game.backGroundFar[4].getPixel(400, 240), screen.getPixel(400, 240));
		tap(400, 240);
		assertEquals(1, game.getGameStatus());
	}

	@Test
	public void theObstaclePoolGrowsWithTheLevel() {
		assertEquals("[0, 1, 2]", pool(1));
		assertEquals("[0, 1, 2, 3, 4]", pool(2));
		assertEquals("[0, 1, 2, 3, 4, 5, 6, 7, 8]", pool(3));
	}

	/**
	 * resetLevel is called 300 times and the picks are gathered in a sorted set, so a pool whose
	 * picks vary between calls shows all its members in order.
	 */
	private String pool(int level) {
		back().setLevel(level);
		TreeSet<Object> seen = new TreeSet<>();
		for (int i = 0; i < 300; i++) {
			back().resetLevel();
			seen.add(field(back(), "whichObjectToHit"));
		}
		return seen.toString();
	}
}
