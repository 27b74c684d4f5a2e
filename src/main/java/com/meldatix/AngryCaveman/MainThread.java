/*
 * Drives the game loop: while running, each pass locks the surface canvas, calls the game's update
 * then render, and sleeps out the rest of a 40 ms frame. If a pass ran long, it calls update alone
 * for up to three extra steps before posting the canvas.
 */
package com.meldatix.AngryCaveman;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class MainThread extends Thread {
	private SurfaceHolder surfaceHolder; // for manipulating canvas
	private MainGame gamePanel;
	private volatile boolean running; 

	public void setRunning(boolean running) {
		this.running = running;
	}

	public MainThread(SurfaceHolder surfaceHolder, MainGame gamePanel) {
		this.surfaceHolder = surfaceHolder;
		this.gamePanel = gamePanel;
	}

	  private static final int MAX_FPS = 25; 
	    private static final int FRAME_PERIOD = 1000 / MAX_FPS; 
	    private static final int MAX_FRAME_SKIPS = 3; 

	@Override
	public void run() {
		Canvas canvas;
		while (running) {
			canvas = null;
			try {
				canvas = this.surfaceHolder.lockCanvas();
				synchronized (surfaceHolder) {
					long beginTime = System.currentTimeMillis(); 
                    int framesSkipped = 0; 

                    this.gamePanel.update();
                    this.gamePanel.render(canvas);

                    long timeDiff = System.currentTimeMillis() - beginTime; 

                    int sleepTime = (int) (FRAME_PERIOD - timeDiff);

                    if (sleepTime > 0) { 
                        try { 
                            Thread.sleep(sleepTime); 
                        } catch (InterruptedException e) {} 
                    } 

                    // For example, a 150 ms pass gives a sleepTime of -110; three extra updates
                    // take it to -70, -30 and 10. Play moves on four steps but is drawn once.
                    while (sleepTime < 0 && framesSkipped < MAX_FRAME_SKIPS) { 
                        this.gamePanel.update(); 
                        sleepTime += FRAME_PERIOD; 
                        framesSkipped++; 
                    } 
				}
			} finally {
				// Unlocking in finally releases the canvas even when update or render throws.
				if (canvas != null) {
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
		}
	}
}
