package com.meldatix.AngryCaveman;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

/* Class that represents and draws the Caveman from a set of bitmap sheets.
 * Has different statuses a jumping, ducking, running, crashing, attacking.  Each has a different
 * Bitmap behavior. */
public class drawCaveman {

	private Bitmap[] caveman = new Bitmap[3];
	private Rect sourceRectNormal;
	private Rect sourceRectDuck;
	private Rect sourceRectCrash;
	private Rect sourceRect;
	private Rect destRect;
	private Rect destRectCollision;

	private int spriteHeight;
	private int spriteWidth;
	private int spriteWidthNormal;
	private int spriteHeightNormal;
	private int spriteWidthDuck;
	private int spriteHeightDuck;
	private int spriteHeightCrash;
	private int spriteWidthCrash;
	private int whichCaveman;
	private int speedMultiplier = 14;
	public Boolean hold = false;
	public int holdcount = 0;
	private int duckHeight;
	private Boolean dead;
	private int x;
	private int y;
    /* 1 = Statrting - normalstate
       2 = Jumping
       3 = Ducking
       4 = Crashing
       5 = Attacking
    */
	private int cavemanstate;
	private Boolean up;
	private Boolean down;
	private int frameCount;
	private int frameCountNormal;
	private int frameCountDuck;
	private int frameCountCrash;
	private boolean jumpButtonPressed = false;
	private boolean jumping;
	private int jumpHeight;
	int duckHeights;
	private int velocityY = 0;
	private int screenHeight =0;
	private int screenWidth = 0;
	private int gravity;
	private boolean landed = false;
	private int power;

	private int jumpRate;
	private int framePeriod;
	private long  frameTicker;
	private int currentFrame;
    int gorilla;
    int crash;
    int victory;
    int jump;
    int duck;
    int drumming;
	SoundPool soundPool;


	public drawCaveman(Context c, Bitmap[] cavemanbitmap, int width, int height, int frames, int jumpHeightParam, int gravityValue){
		screenHeight = height;
		screenWidth = width;
		gravity = gravityValue;
		// Negated so a jump moves up the screen, since y grows downward. Attack mode also adds
		// this value to x, so the caveman moves left by jumpHeightParam each tick.
		power = -1 *jumpHeightParam;
		caveman = cavemanbitmap;
		// This must run before setSound while it enters only state 1. State 1 plays no sound, so
		// it does not touch the still-null soundPool.
		createCaveMen();
		// The duck depth is a quarter of the running sheet's height. For a 200 px tall sheet it is
		// 50, and each duck tick moves 50/5 = 10 px.
		setDuckHeight(caveman[0].getHeight()/4);
		duckHeights = caveman[0].getHeight()/4;
		framePeriod = frames;
		frameTicker = 1;
		setSound(c);
	}

	public void setDead(Boolean d){
		dead = d;
	}

	public Boolean getDead(){
		return dead;
	}

	public void setDuckHeight(int h){
		duckHeight = h;
	}

	public int getDuckHeight(){
		return duckHeight;
	}

    //Reset the caveman for a new game starting with basic logic, Normal Mode.
	public void resetCaveMan(){
		setDead(false);
		currentFrame = 0;
		setX(screenWidth*2/3);
		setY(screenHeight/2);
		this.setCavemanState(1);
	}

	public void resetFrame(){
		currentFrame = 0;
	}

    /*Created Animation Bitmaps.  A Normal Cave Man running, a Cave Man Crashing, and a Cave Man
     * Ducking.
     */
	public void createCaveMen(){
		currentFrame = 0;
		//Building Normal Caveman running frames
		frameCountNormal = 3;
		// Each sheet is split evenly into frames side by side. A 300 px wide running sheet gives
		// three 100 px frames, with any leftover pixels ignored.
		spriteWidthNormal = caveman[0].getWidth()/frameCountNormal;
		spriteHeightNormal = caveman[0].getHeight();
		this.sourceRectNormal = new Rect(0,0,spriteWidthNormal, spriteHeightNormal);
		
		//Building Duck Animation for the Cave Man
		frameCountDuck = 5;
		spriteWidthDuck = caveman[2].getWidth()/frameCountDuck;
		spriteHeightDuck = caveman[2].getHeight();
		this.sourceRectDuck = new Rect(0,0,spriteWidthDuck, spriteHeightDuck);
		//Cave Man crash animation
		frameCountCrash = 6;
		spriteWidthCrash = caveman[1].getWidth()/frameCountCrash;
		spriteHeightCrash = caveman[1].getHeight();
		this.sourceRectCrash = new Rect(0,0,spriteWidthCrash, spriteHeightCrash);
		
		setX(screenWidth*2/3);
		setY(screenHeight/2);
		this.setCavemanState(1);
		setDead(false);
	};

	public int getCavemanStatus(){
		return this.cavemanstate;
	}

	/**
	 * sourceRect points at the same Rect object as the chosen animation's rect, so update edits
	 * that stored rect in place. Every state change restarts at frame 0.
	 */
	public void setCavemanState(int state){
		this.cavemanstate = state;	
		resetFrame();
		switch(this.cavemanstate){
		case 5:
			//Attacking Starting in Normal State
			this.sourceRect = sourceRectNormal;
			this.spriteHeight = spriteHeightNormal;
			this.spriteWidth = spriteWidthNormal;
			whichCaveman = 0;
			this.frameCount = frameCountNormal;				
		break;

		case 4:
			//Crashing
			this.soundPool.play(crash, 1f, 1f, 0, 0, 1);
			this.sourceRect = sourceRectCrash;
			this.spriteHeight = spriteHeightCrash;
			this.spriteWidth = spriteWidthCrash;
			this.whichCaveman = 1;
			this.frameCount = frameCountCrash;				
			break;

		case 3:
			//Ducking
			this.setDuckHeight(duckHeights);
			this.soundPool.play(duck, 1f, 1f, 0, 0, 1);
			this.sourceRect = sourceRectDuck;
			this.spriteHeight = spriteHeightDuck;
			this.spriteWidth = spriteWidthDuck;
			this.whichCaveman = 2;
			this.frameCount = frameCountDuck;
		break;

		case 2:
			//Jumping, using the normal running frames
			this.soundPool.play(jump, 1f, 1f, 0, 0, 1);
			this.sourceRect = sourceRectNormal;
			this.spriteHeight = spriteHeightNormal;
			this.spriteWidth = spriteWidthNormal;
			this.whichCaveman = 0;
			this.frameCount = frameCountNormal;
			break;

		case 1:
			//Normal Running State
			this.setUp(true);
			this.setDown(false);
			this.setHold(false);
			this.sourceRect = sourceRectNormal;
			this.spriteHeight = spriteHeightNormal;
			this.spriteWidth = spriteWidthNormal;
			this.whichCaveman = 0;
			this.frameCount = frameCountNormal;				
		break;

		}
	}

	public void setX(int x){
		this.x = x;
	}

	public int getX(){
		return this.x;
	}

	public void setY(int y){
		this.y = y;
	}

	public int getY(){
		return this.y;
	}

	public void setUp(Boolean up){
		this.up = up;
	}

	public Boolean getUp(){
		return this.up;
	}

	public void setDown(Boolean d){
		this.down = d;
	}

	public Boolean getDown(){
		return this.down;
	}

	public void setHold(Boolean b){
		this.hold = b;
	}

	public Boolean getHold(){
		return this.hold;
	}
	
	public void playFinishSound(){
		soundPool.play(this.victory, 1f, 1f, 0, 0, 1);
	}
	
	public void playDrumSound(){
		// A loop count of 1 plays the drum twice.
		soundPool.play(drumming, 1f, 1f, 0, 1, 1);

	}

	/* The following four methods are pertinent to the actions of the jumping state
	 * Only if the button is pressed do we jump, only if the button has been pressed
	 * and jumping has been entered can you be doing gravity alteration in frames, 
	 * jump is reset when we fall to the ground
	*/
	public void setJumpPressed(boolean p){
		this.jumpButtonPressed = p;
	}
	public boolean getJumpPressed(){
		return this.jumpButtonPressed;
	}

	public boolean getJumping(){
		return this.jumping;
	}

	public void setJumping(boolean p){
		this.jumping = p;
	}
	public void setLanded(boolean b){
		this.landed = b;
	}

	public boolean getLanded(){
		return this.landed;
	}

	//Obligatory update and canvas methods here
	public void update(long gameTime){

		// The animation and physics advance only once framePeriod has passed since the last step,
		// not on every call.
		if(gameTime > frameTicker + framePeriod){
			frameTicker = gameTime;

			switch (this.getCavemanStatus()){

			//Normal Running State
			case 1:
				//Advance Frame normally
				if(currentFrame == frameCount-1){
					currentFrame = 0;
				}
				else {
					currentFrame++;
				}
				//Source Rect slides around along with the frame, uses sprite width Normal
				this.sourceRect.left = this.currentFrame*spriteWidth;
				this.sourceRect.right = this.sourceRect.left+ spriteWidth;
				break;
				
			//Jumping State
			case 2: 	
				if(this.getJumpPressed()){
					// A press applies the full upward velocity once. Later ticks add gravity until
					// y passes the ground line at screenHeight/2, where y is clamped and running
					// resumes.
					velocityY = this.power;
					this.setY((this.getY()+velocityY));
					this.setJumpPressed(false);
					this.setJumping(true);
				}
				else if(this.getJumping()){
					velocityY = velocityY + this.gravity;
					this.setY((this.getY()+velocityY));
				}
				//After it jumps if it hits the earth the jumping stops and it can jump again.
				if(this.getY() > screenHeight/2){
					this.setJumping(false);
					this.setY(screenHeight/2);
					// This resets currentFrame to 0, but the code below still advances the frame
					// in this same tick.
					this.setCavemanState(1);
				}
				if(currentFrame == frameCount-1){
					currentFrame = 0;
				}
				else {
					currentFrame++;
				}
				//Source Rect slides around along with the frame, uses sprite width Normal
				this.sourceRect.left = this.currentFrame*spriteWidth;
				this.sourceRect.right = this.sourceRect.left+ spriteWidth;
				break;
    
			//Ducking State
            case 3:
            	//First comes down
            	if(this.getDown() && this.getY() <= screenHeight/2+this.getDuckHeight()){
            		this.setY(this.getY()+this.getDuckHeight()/5);
            	}
            	//Then when it reaches the bottom it starts holding the duck
            	else if(this.getDown() && this.getY() > screenHeight/2+this.getDuckHeight()){
            		this.setDown(false);
            		this.setHold(true);
            		// The else branch below runs in this same tick, so holdcount is 1 after it.
            		// The hold then lasts until it reaches 8.
            		holdcount = 0;
            	}
            	//After how many frames does to need to un-duck
            	if(this.getHold() && holdcount == 8){
            		this.setHold(false);
            		this.setUp(true);
            	}
            	else{
            		holdcount++;
            	}
            	//going back up after a certain amount of frames
            	if(this.getUp() && this.getY() > screenHeight/2){
            		this.setY(this.getY()-this.getDuckHeight()/5);
            	}
            	else if(this.getUp() && this.getY() <= screenHeight/2){
            		this.setDown(false);
            		this.setUp(false);
            		this.setHold(false);
            		this.setCavemanState(1);
            	}
            	
            	//Advance frame, staying on the last frame once reached
            	if(currentFrame == frameCount-1){
            		// The duck animation stays on its fifth and last frame instead of looping.
            		currentFrame = 4;
            	}
            	else {
            		currentFrame++;   
            	}
            	//move source rect according to current frame and duck sprite width
            	this.sourceRect.left = this.currentFrame*spriteWidth;
            	this.sourceRect.right = this.sourceRect.left+ spriteWidth;
            break;
			
            //Crashing State
			case 4:
				// If the crash happens mid-jump, y is snapped down to the ground line.
				if(this.getY() < screenHeight/2){
					this.setY(screenHeight/2);
				}
				
				//advancing frame crash values
				if(currentFrame == frameCount-1){
					// The crash stops on its sixth frame, and dead becomes true only once that
					// frame is reached.
					currentFrame = 5;
					this.setDead(true);
				}
				else {
					currentFrame++;
				}
				//moving source rect according to current frame and crash sprite width
				this.sourceRect.left = this.currentFrame*spriteWidth;
				this.sourceRect.right = this.sourceRect.left+ spriteWidth;
				break;
				
				//Attacking State
			case 5:
				this.setX(this.getX()+this.power);
				this.setY(screenHeight/2);

				if(currentFrame == frameCount-1){
					currentFrame = 0;
				}
				else {
					currentFrame++;
				}
				//Source Rect slides around along with the frame, uses sprite width Normal
				this.sourceRect.left = this.currentFrame*spriteWidth;
				this.sourceRect.right = this.sourceRect.left+ spriteWidth;
				break;
				
			} 
		}
	}

	//Returns smaller rectangle for the caveman's collision rectangle
	public Rect caveManHit(){
		// This is null until draw has run once.
		return destRectCollision;
	}

	public void draw(Canvas canvas){

		// The hitbox always uses the running frame width but the current frame height. With a
		// 100x200 frame at (x, y) it spans x+16..x+75 and y+28..y+150.
		destRectCollision = new Rect(this.getX() + spriteWidthNormal/6, this.getY()+spriteHeight/7, this.getX() + spriteWidthNormal - spriteWidthNormal/4, this.getY() + spriteHeight - spriteHeight/4);
		destRect = new Rect(this.getX(), this.getY(), this.getX() + spriteWidth, this.getY() + spriteHeight);
		canvas.drawBitmap(caveman[whichCaveman], sourceRect, destRect, null);
	}
	
	public void setSound(Context context){
		AssetManager assets = context.getAssets();
		// Only one stream can play at a time, so a new sound can cut off the one playing.
		this.soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		AssetFileDescriptor descriptor;

		try{
			descriptor = assets.openFd("crash1.mp3");
			// Each load returns the sound ID that play uses later.
			crash = this.soundPool.load(descriptor,1);
			descriptor.close();
			
			descriptor = assets.openFd("duck.mp3");
			duck = this.soundPool.load(descriptor,1);
			descriptor.close();
			
			descriptor = assets.openFd("jump.mp3");
			jump = this.soundPool.load(descriptor,1);
			descriptor.close();
			
			descriptor = assets.openFd("gorilla.mp3");
			gorilla = this.soundPool.load(descriptor,1);
			descriptor.close();
			
			descriptor = assets.openFd("victory.wav");
			victory =this.soundPool.load(descriptor,1);
			descriptor.close();
			
			descriptor = assets.openFd("gameplaydrum.wav");
			drumming =this.soundPool.load(descriptor,1);
			descriptor.close();

		}
		catch(IOException e){}
	}
}
