/*
 * Runs the game on a SurfaceView. The constructor decodes every bitmap and scales it to the
 * screen, builds the background and caveman objects, and creates a MainThread that calls update
 * then render each frame once the surface exists. An integer gameState drives both calls: 1 shows
 * the level screen, 2 is play, 3 follows a lost life, 4 means no lives are left, 5 follows a
 * finished level and 7 is the win screen. onTouchEvent runs on the UI thread; it moves between
 * these states and passes up and down button presses to the caveman. The game thread advances play
 * and counts jumped objects, levels and lives.
 */
package com.meldatix.AngryCaveman;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 
 * MainGame
 * 
 * The main class all the thread is run from. It controls the gamestates and
 * checks for collisions.
 * 
 */
public class MainGame extends SurfaceView implements SurfaceHolder.Callback {

	public int screenHeight;
	public int screenWidth;
	public Bitmap[] backGroundNear = new Bitmap[3];
	public Bitmap[] backGroundFar = new Bitmap[5];
	public Bitmap[] caveManImages = new Bitmap[3];
	public Bitmap[] buttonImages = new Bitmap[2];
	public Bitmap[] objects = new Bitmap[11];
	public Bitmap[] splashLevel = new Bitmap[2];
	public Bitmap[] levelImages = new Bitmap[12];
	public int jumpHeight;
	private int gravity;
	/**
	 * The same frame value is handed to both the background and the caveman constructors.
	 */
	private int frames = 20;
	public int gameSpeed;
	private drawBackground back;
	private drawCaveman caveman;
	private MainThread thread;
	public Boolean cavemanhit;
	public int gameState;
	private int speedMultiplier = 12;
	private int heightMultiplier = 5;
	/**
	 * Number of jumped objects that ends a level in update; from level 11 on, update sets the
	 * counter to one below this.
	 */
	private int objectsToJump = 10;

	/**
	 * Constrcutor take in the context and measure of the screen.
	 * 
	 * @param context
	 * @param width
	 * @param height
	 */
	public MainGame(Context context, int width, int height) {
		super(context);

		// Registers this view for the surface callbacks below, which start and stop the game
		// thread.
		getHolder().addCallback(this);

		// set the dimensions of the screen
		screenHeight = height;
		screenWidth = width;
		// Integer division makes the speed step in multiples of 12: an 800 px wide screen gives
		// 800 / 480 = 1, so 12, and a 1080 px screen gives 2, so 24.
		gameSpeed = screenWidth / 480 * speedMultiplier;
		// Both values scale with screen height and are cast down: at 480 px, jumpHeight is 18
		// (18.24) and gravity is 2 (2.64).
		jumpHeight = (int) (screenHeight * 0.038);
		gravity = (int) (screenHeight * 0.0055);
		// Load all images into memory.
		populateImages(context);

		// reset the game
		resetTheGame();

		// create the game loop thread
		try {
			// The thread is only built here; surfaceCreated starts it once the surface can be
			// drawn on.
			thread = new MainThread(getHolder(), this);
		} catch (Exception e) {
		}

		// make the GamePanel focusable so it can handle events
		setFocusable(true);
	}

	/**
	 * Set the status of the game.
	 * 
	 * @param s
	 */
	public void setGameStatus(int s) {
		gameState = s;
	}

	/**
	 * Return the status of the game.
	 * 
	 * @return
	 */
	public int getGameStatus() {
		return gameState;
	}

	/**
	 * Reset the game, create a new backgorund and reset the sprites.
	 */
	public void resetTheGame() {
		// Replaces the background object, whose level and lives update reads through getLevel and
		// getLives, and the caveman with new instances, then shows the level screen until a touch.
		createBackground();
		createCaveman();
		setGameStatus(1);
		cavemanhit = false;

	}

	/**
	 * Create the caveman.
	 */
	public void createCaveman() {
		// Called each time play starts from state 1, 3 or 5, so no caveman state carries over from
		// the last attempt.
		caveman = new drawCaveman(getContext(), caveManImages, screenWidth,
				screenHeight, frames, jumpHeight, gravity);

	}

	/**
	 * Reset the background.
	 */
	public void createBackground() {
		back = new drawBackground(getContext(), screenWidth, screenHeight,
				frames, backGroundFar, backGroundNear, buttonImages, objects,
				caveManImages, levelImages, gameSpeed);
	}

	/**
	 * Bring in a lot of images.
	 * 
	 * @param context
	 */
	public void populateImages(Context context) {
		BitmapFactory.Options myOptions = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel and has no alpha channel.
		myOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		myOptions.inDither = true;

		// Far backgrounds 0 to 2 are stretched to the full screen; slots 3 and 4 hold the level
		// splash and the win screen at the same size.
		backGroundFar[0] = Bitmap.createScaledBitmap(BitmapFactory
				.decodeResource(context.getResources(),
						R.drawable.background1jp, myOptions), screenWidth,
				screenHeight, false);
		backGroundFar[1] = Bitmap.createScaledBitmap(BitmapFactory
				.decodeResource(context.getResources(),
						R.drawable.background2jp, myOptions), screenWidth,
				screenHeight, false);
		backGroundFar[2] = Bitmap.createScaledBitmap(BitmapFactory
				.decodeResource(context.getResources(),
						R.drawable.background3jp, myOptions), screenWidth,
				screenHeight, false);
		backGroundFar[3] = Bitmap.createScaledBitmap(BitmapFactory
				.decodeResource(context.getResources(), R.drawable.levelsplash,
						myOptions), screenWidth, screenHeight, false);
		backGroundFar[4] = Bitmap.createScaledBitmap(BitmapFactory
				.decodeResource(context.getResources(), R.drawable.win,
						myOptions), screenWidth, screenHeight, false);
		backGroundNear[0] = Bitmap.createScaledBitmap(BitmapFactory
				.decodeResource(context.getResources(), R.drawable.near,
						myOptions), screenWidth, screenHeight, false);
		backGroundNear[1] = Bitmap.createScaledBitmap(BitmapFactory
				.decodeResource(context.getResources(), R.drawable.near2,
						myOptions), screenWidth, screenHeight, false);
		backGroundNear[2] = Bitmap.createScaledBitmap(BitmapFactory
				.decodeResource(context.getResources(), R.drawable.near3,
						myOptions), screenWidth, screenHeight, false);
		// Slot 0 is a quarter of the screen in each direction; slots 1 and 2 take the full width
		// but a quarter of the height.
		caveManImages[0] = Bitmap.createScaledBitmap(BitmapFactory
				.decodeResource(context.getResources(), R.drawable.cavemanmove,
						myOptions), screenWidth / 4, screenHeight / 4, false);
		caveManImages[1] = Bitmap.createScaledBitmap(BitmapFactory
				.decodeResource(context.getResources(), R.drawable.cavecrash1,
						myOptions), screenWidth, screenHeight / 4, false);
		caveManImages[2] = Bitmap.createScaledBitmap(BitmapFactory
				.decodeResource(context.getResources(),
						R.drawable.cavemanducks, myOptions), screenWidth,
				screenHeight / 4, false);
		// Level images are kept at decoded size, not scaled. The array has twelve slots so indexes
		// 0 to 11 each hold an image; slots 0 and 1 share one resource, as do slots 10 and 11.
		levelImages[0] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.level1, myOptions);
		levelImages[1] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.level1, myOptions);
		levelImages[2] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.level2, myOptions);
		levelImages[3] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.level3, myOptions);
		levelImages[4] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.level4, myOptions);
		levelImages[5] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.level5, myOptions);
		levelImages[6] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.level6, myOptions);
		levelImages[7] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.level7, myOptions);
		levelImages[8] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.level8, myOptions);
		levelImages[9] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.level9, myOptions);
		levelImages[10] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.level10, myOptions);
		levelImages[11] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.level10, myOptions);
		// Both buttons are a fifth of the screen wide and a quarter high.
		buttonImages[0] = Bitmap.createScaledBitmap(BitmapFactory
				.decodeResource(context.getResources(), R.drawable.upbutt,
						myOptions), screenWidth / 5, screenHeight / 4, false);
		buttonImages[1] = Bitmap.createScaledBitmap(BitmapFactory
				.decodeResource(context.getResources(), R.drawable.downbutt,
						myOptions), screenWidth / 5, screenHeight / 4, false);
		// Slots 0 to 5 are a tenth of the screen each way; slots 6 to 8 are an eighth wide and a
		// twentieth high.
		objects[0] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.rock, myOptions), screenWidth / 10,
				screenHeight / 10, false);
		objects[1] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.rock2, myOptions), screenWidth / 10,
				screenHeight / 10, false);
		objects[2] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.log, myOptions), screenWidth / 10,
				screenHeight / 10, false);
		objects[3] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.fire, myOptions), screenWidth / 10,
				screenHeight / 10, false);
		objects[4] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.wolf, myOptions), screenWidth / 10,
				screenHeight / 10, false);
		objects[5] = Bitmap.createScaledBitmap(BitmapFactory
				.decodeResource(context.getResources(), R.drawable.turtle,
						myOptions), screenWidth / 10, screenHeight / 10, false);
		objects[6] = Bitmap.createScaledBitmap(BitmapFactory
				.decodeResource(context.getResources(), R.drawable.arrow,
						myOptions), screenWidth / 8, screenHeight / 20, false);
		objects[7] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.club, myOptions), screenWidth / 8,
				screenHeight / 20, false);
		objects[8] = Bitmap.createScaledBitmap(BitmapFactory
				.decodeResource(context.getResources(), R.drawable.spear,
						myOptions), screenWidth / 8, screenHeight / 20, false);
		// These two are sized from caveManImages[0], so that slot must be filled first. On an
		// 800x480 screen the caveman is 200x120, this one 100x80 and the next one 200x120.
		objects[9] = Bitmap.createScaledBitmap(BitmapFactory
				.decodeResource(context.getResources(), R.drawable.badcavegirl,
						myOptions), caveManImages[0].getWidth()/2, (caveManImages[0]
				.getHeight() * 2 / 3), false);
		objects[10] = Bitmap.createScaledBitmap(BitmapFactory
				.decodeResource(context.getResources(),
						R.drawable.goodcavegirl, myOptions),
				caveManImages[0].getWidth(), caveManImages[0].getHeight(),
				false);

	}

	/**
	 * Tell the thread what to draw depending on what the gamestate is.
	 * 
	 * @param canvas
	 */
	public void render(Canvas canvas) {

		// Any state not listed, such as 6, draws nothing that frame.
		switch (getGameStatus()) {

		case 1:
			back.drawLevel(canvas);

			break;
		case 2:
			back.draw(canvas);
			caveman.draw(canvas);
			break;
		// The dead overlay is drawn last so it sits on top of the frozen play scene.
		case 3:
			back.draw(canvas);
			caveman.draw(canvas);
			back.drawDead(canvas);
			break;
		case 4:
			back.drawDied(canvas);
			break;
		case 5:
			back.drawLevel(canvas);
			break;
		case 7:
			back.drawWon(canvas);
		}
	}

	/**
	 * Checks for collisions and levels see if the player has won/died.
	 */
	public void update() {

		switch (getGameStatus()) {

		case 1:
			// Runs on every frame spent on the level screen, until a touch moves the game to state
			// 2.
			back.resetGame();

			break;
		case 2:

			// Each call gets its own currentTimeMillis reading.
			back.update(System.currentTimeMillis());
			caveman.update(System.currentTimeMillis());
			// Level end: once enough objects are jumped, the caveman is put in state 5 and the
			// object location is held at screenWidth each frame until the caveman's x drops below
			// 0.
			if (back.getObjectsJumped() >= objectsToJump) {
				if (caveman.getCavemanStatus() != 5) {
					caveman.setCavemanState(5);
				}
				back.setObjectLocation(screenWidth);

				if (caveman.getX() < 0) {
					setGameStatus(5);
					caveman.playFinishSound();
					// From level 10 the next level is 11 and the jumped count is set to 9. Going
					// from level 11 to 12 also sets 7, replacing the 5 set just above.
					back.setLevel(back.getLevel() + 1);
					if (back.getLevel() >= 11) {
						back.setObjectsJumped(objectsToJump - 1);
					}
					if (back.getLevel() == 12) {
						caveman.playFinishSound();
						setGameStatus(7);
					}
				}
			}

			// On a hit the caveman is put in state 4 and the scroll speed is set to 0. Lives are
			// only counted once getDead reports true.
			if (back.objectHit(caveman.caveManHit()) || caveman.getDead()) {
				if (caveman.getCavemanStatus() != 4) {
					caveman.setCavemanState(4);
				}
				back.setSpeed(0);
				if (caveman.getDead()) {
					// Lives are checked before they are reduced. Starting from 2, the first two
					// deaths lead to state 3 with 1 and then 0 lives, and the third death leads to
					// state 4.
					if (back.getLives() == 0) {
						setGameStatus(4);
					} else {
						back.setLives(back.getLives() - 1);
						try {
							// This sleeps on the game thread inside a frame, so the screen holds
							// its last image for 400 ms.
							Thread.sleep(400);
						} catch (Exception e) {

						}
						setGameStatus(3);
						back.resetLevel();
					}
				}
			}

			break;

		case 5:
			// Runs on every frame spent in state 5, so a new random background is chosen each
			// frame until the touch that restarts play.
			back.resetLevel();
			back.setObjectsJumped(0);
			back.randomBackground();

			break;
		case 7:

			// The win screen only advances the background; no collisions or lives are checked.
			back.update(System.currentTimeMillis());
			break;
		}
	}

	/**
	 * Screen sizes are fixed in the constructor, so a change in surface size is not applied.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		// create new thread or set the state of the current thread
		if (thread.getState() == Thread.State.TERMINATED) {
			// A Java thread can't be started twice, so a finished loop is replaced with a new
			// MainThread.
			thread = new MainThread(getHolder(), this);
			// start the game loop thread
			thread.setRunning(true);
			thread.start();
		} else if (thread.getState() == Thread.State.RUNNABLE) {
			thread.start();
		} else {
			// running must be true before start, or run's while loop exits at once.
			thread.setRunning(true);
			thread.start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// tell the thread to shutdown and wait for it to finish
		boolean retry = true;
		// Clearing the flag ends run after its current pass. The join is retried after an
		// interrupt, so this method returns only once the thread has stopped drawing.
		thread.setRunning(false);
		while (retry) {
			try {
				thread.join();
				retry = false;
			} catch (InterruptedException e) {
				// we will try it again and again...
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN is handled, so each press acts once, however long it is held.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			// This check comes before the state 4 check, so a touch on the no-lives screen only
			// moves to state 1, and a second touch starts play.
			if ((getGameStatus() == 1 || getGameStatus() == 3 || getGameStatus() == 5)) {

				cavemanhit = (false);
				createCaveman();
				setGameStatus(2);
				if (back.getLevel() == 11) {

				}
			}

			if (getGameStatus() == 4) {
				setGameStatus(1);
			}
			// resetTheGame sets state 1, so the next touch starts play again.
			if(getGameStatus() == 7){
				resetTheGame();
			}
			// The buttons act only while the caveman is in state 1: up moves him to state 2 and
			// sets jumpPressed, down sets the down, hold and up flags and moves him to state 3.
			if (back.upButtonTouched((int) event.getX(), (int) event.getY())
					&& caveman.getCavemanStatus() == 1) {
				caveman.setCavemanState(2);
				caveman.setJumpPressed(true);
			}
			if (back.downButtonTouched((int) event.getX(), (int) event.getY())
					&& caveman.getCavemanStatus() == 1) {
				caveman.setDown(true);
				caveman.setHold(false);
				caveman.setUp(false);
				caveman.setCavemanState(3);

			}

			break;

		}

		// Returning true tells Android this view takes the whole gesture.
		return true;
	}
}
