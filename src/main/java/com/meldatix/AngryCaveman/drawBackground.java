/*
 * Draws the side-scrolling game screen and keeps the state behind it: two background layers, one
 * obstacle moving left to right, two on-screen buttons, a level badge and up to three small
 * caveman icons for lives. The caller drives it each frame by calling update(gameTime), which
 * moves things only once framePeriod has passed, and then draw(canvas). draw also refreshes
 * destRectObj, which objectHit tests, so a hit test uses the obstacle's position from the last
 * draw. resetGame and resetLevel pick a new obstacle through resetObject, which reads the current
 * level, speed and caveman height. drawLevel, drawDied, drawDead and drawWon draw full-screen
 * messages on the reserved far images 3 and 4.
 */
package com.meldatix.AngryCaveman;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.util.Random;

public class drawBackground extends Activity{
	/**
	 * The constructor replaces each of these arrays with its own argument, so the sizes given here
	 * hold only until then.
	 */
	public Bitmap[] backGroundsNear = new Bitmap[3];
	public Bitmap[] backGroundsFar = new Bitmap[5];
	public Bitmap[] buttonsImages = new Bitmap[4];
	public Bitmap[] objectsToHit = new Bitmap[11];
	public Bitmap[] caveman = new Bitmap[2];
	public Bitmap[] levelImages = new Bitmap[12];
	Random randomGenerator = new Random();
	Paint paintLevel = new Paint(), paintLives = new Paint();
	private Rect  levelBounds = new Rect();
	/**
	 * mBGFarMoveX and mBGNearMoveX are scroll offsets that wrap back to 0. newFarX and newNearX
	 * are where the second copy of each layer is drawn. myScaledFar and myScaledNear are layer
	 * widths taken once in the constructor.
	 */
	private int whichObjectToHit = 0, myFarImage = 0, mBGFarMoveX = 0, newFarX, farSpeed = 2, myNearImage = 0, mBGNearMoveX = 0, newNearX, nearSpeed, objectSpeed, myScaledFar, myScaledNear, upbuttonwidth, upbuttonheight, 
	objectsToHitXCoordinate, objectToHitY, objectToHitYplusSprite, framePeriod, lives;
	private String TAG = "What";
//	btns
	private Rect sourceRectUp, sourceRectDown, destRectUp, destRectDown, sourceRectObj, destRectObj;
	/**
	 * objectsJumped counts obstacles that left the screen on the right without being reset in some
	 * other way.
	 */
	private int objectsJumped = 0, caveManHeight, miniCaveman, levelIndicatorX = 0, levelIndicatorheight = 0;
	public int level, speeds, screenWidth, screenHeight;
	private long frameTicker;
	private Rect  sourceMiniCaveman, destMiniCaveman1, destMiniCaveman2, destMiniCaveman3;
	public String theLevel, theLives;	
	Typeface font;
	String touchcontinue, nosave, mylevel, defeatHer;
	public drawBackground(Context context, int screenWidth, int screenHeight, int framePeriod, Bitmap[] backFar, Bitmap[] backNear, Bitmap[] buttons, Bitmap[] objectsH, Bitmap[]cave, Bitmap[] levelImages,
			int speed){
		touchcontinue = context.getResources().getString(R.string.touchcontinue);
		nosave = context.getResources().getString(R.string.nosave);
		mylevel = context.getResources().getString(R.string.level);
		defeatHer = context.getResources().getString(R.string.defeatHer);
		font = Typeface.createFromAsset(context.getAssets(), "fonts/skate.ttf");
		speeds=speed;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.levelImages = levelImages;
		// level is still 0 here, so the badge is centred using the width of levelImages[0].
		levelIndicatorX = (screenWidth/2) - levelImages[getLevel()].getWidth()/2;
		levelIndicatorheight = screenHeight/6;
		caveman = cave;
		caveManHeight = caveman[0].getHeight();
		// The icon uses the left third of caveman[0] as its source. Each destination slot is half
		// that width and half the sprite's height, and the slots run right to left from the right
		// edge.
		miniCaveman = caveman[0].getWidth()/3;
		sourceMiniCaveman=new Rect(0,0,miniCaveman,caveManHeight);
		// Example: screenWidth 800 and a sprite 300 wide give miniCaveman 100, so slot 1 spans x
		// 700–750, slot 2 spans 650–700 and slot 3 spans 600–650.
		this.destMiniCaveman1 = new Rect(screenWidth-((miniCaveman/2)*2), cave[0].getHeight(), screenWidth-((miniCaveman/2)*1), cave[0].getHeight()+cave[0].getHeight()/2);
		this.destMiniCaveman2 = new Rect(screenWidth-((miniCaveman/2)*3), cave[0].getHeight(), screenWidth-((miniCaveman/2)*2), cave[0].getHeight()+cave[0].getHeight()/2);
		this.destMiniCaveman3 = new Rect(screenWidth-((miniCaveman/2)*4), cave[0].getHeight(), screenWidth-((miniCaveman/2)*3), cave[0].getHeight()+cave[0].getHeight()/2);
		backGroundsNear = backNear;
		backGroundsFar = backFar;
		myScaledFar = backGroundsFar[myFarImage].getWidth();
		myScaledNear = backGroundsNear[myNearImage].getWidth();
		objectsToHit = objectsH;
		buttonsImages = buttons;
		upbuttonwidth = buttonsImages[0].getWidth();
		upbuttonheight = buttonsImages[0].getHeight();
		sourceRectUp = new Rect(0,0,upbuttonwidth,upbuttonheight);
		// The up button sits in the bottom-right corner and the down button in the bottom-left.
		// Both are sized from buttonsImages[0].
		destRectUp = new Rect(screenWidth-upbuttonwidth, screenHeight-upbuttonheight, screenWidth, screenHeight);
		sourceRectDown = new Rect(0,0,upbuttonwidth,upbuttonheight);
		destRectDown = new Rect(0,screenHeight-upbuttonheight,upbuttonwidth,screenHeight);
		this.framePeriod = framePeriod;
		// This must come after speeds, font, screen size, caveManHeight and objectsToHit are set,
		// since resetObject and setLevelText read them. destRectObj below needs the object it
		// picks.
		resetGame();
		destRectObj = new Rect(objectsToHitXCoordinate, objectToHitY, objectsToHitXCoordinate+objectsToHit[whichObjectToHit].getWidth(), objectToHitYplusSprite);
		}
	
	public void setLevelText(){
		// This size is only a starting value. Each draw*Text call overwrites levelBounds through
		// getTextBounds.
		levelBounds.set(0, 0, screenWidth/2, screenHeight/2);
		paintLevel.setColor(Color.rgb(205, 133, 63));
		paintLevel.setTextSize(screenHeight/8);
		paintLevel.setTextAlign(Paint.Align.CENTER);
		paintLevel.setTypeface(font);
	}
	
	public void setObjectsJumped(int x){
			this.objectsJumped = x;
	}
	public int getObjectsJumped(){
			return this.objectsJumped;
	}
	
	/**
	 * setLevel(1) must run before resetObject, because resetObject chooses the obstacle from the
	 * level. Lives, level and the jump count all go back to their starting values.
	 */
	public void resetGame(){
		setLives(3);
		setLevel(1);
		setObjectsJumped(0);
		setSpeed(speeds);
		resetObject();setLevelText();
	}
	
	/**
	 * Lives, level and the jump count are kept. Only the speed and the obstacle are reset.
	 */
	public void resetLevel(){
		setSpeed(speeds);
		resetObject();
	}
	
	public void randomBackground(){
		// The last two far images are left out because they are the message screens. With 5 images
		// the index is 0–2, while 3 is used by drawLevel and drawDied and 4 by drawWon.
		myFarImage =  randomGenerator.nextInt(backGroundsFar.length-2);
		myNearImage = randomGenerator.nextInt(backGroundsNear.length);
	}
	
	private void resetObject(){
		// At level 1 or below the obstacle is one of objects 0–2, and at level 2 one of 0–4. Level
		// 11 always gets object 9. Any other level draws from 0 to length-3, which is 0–8 with 11
		// images.
		if (getLevel() <=1){
			whichObjectToHit = randomGenerator.nextInt(3);
		}
		else if (getLevel() <=2){
			whichObjectToHit = randomGenerator.nextInt(5);
		}
		else if (getLevel() <3){
			whichObjectToHit = randomGenerator.nextInt(8);
		}
		else if (getLevel() ==11){
			whichObjectToHit = 9;
		}
		else{
			whichObjectToHit = randomGenerator.nextInt(objectsToHit.length-2);
		}
		sourceRectObj = new Rect(0,0,objectsToHit[whichObjectToHit].getWidth(), objectsToHit[whichObjectToHit].getHeight());
		// Objects 0–5 sit with their bottom at screenHeight/2 + caveManHeight, level with the
		// caveman's feet. Objects 6–8 hang from screenHeight/2 and move twice as fast. All start
		// one width off the left edge.
		if(whichObjectToHit<6){
			objectSpeed = nearSpeed;
			setObjectLocation(0-objectsToHit[whichObjectToHit].getWidth());
			objectToHitY = (screenHeight/2)+(caveManHeight-objectsToHit[whichObjectToHit].getHeight());
			objectToHitYplusSprite=objectToHitY+objectsToHit[whichObjectToHit].getHeight();
		}
		else if (whichObjectToHit<9){
			objectSpeed = nearSpeed*2;
			setObjectLocation(0-objectsToHit[whichObjectToHit].getWidth());
			objectToHitY=screenHeight/2;
			objectToHitYplusSprite=objectToHitY+objectsToHit[whichObjectToHit].getHeight();
		}
		else if (whichObjectToHit==9){
			objectSpeed=nearSpeed;
			setObjectLocation(0-objectsToHit[9].getWidth());
			objectToHitY=(screenHeight/2)+(caveManHeight-objectsToHit[whichObjectToHit].getHeight());
			objectToHitYplusSprite=objectToHitY+objectsToHit[whichObjectToHit].getHeight();
		}
	}
	public void SetNearImage(int x){
		myNearImage = x;
	}
	
	public void SetFarImage(int x){
		myFarImage = x;
	}
	
	public void setLevel(int levelSet){
		this.level = levelSet;
	}
	
	public int getLevel(){
		return this.level;
	}
	
	public void setLives(int livesSet){
		this.lives = livesSet;
	}
	
	public int getLives(){
		return this.lives;
	}
	
	public void setObject(int objectSet){
		whichObjectToHit = objectSet;
	}

	
	public int getSpeed(){
		return nearSpeed;
	}
	public void setSpeed(int x){
		nearSpeed = x;
		objectSpeed = nearSpeed;
		// Integer division makes the far layer a fifth of the near speed. Example: x=10 gives
		// farSpeed 2, but x=4 gives 0, so the far layer stops.
		farSpeed = x/5;
	}
	public int getFar(){
		return farSpeed;
	}
	
	public void increaseSpeed(int x){
		// Steps are fixed at +2 near and +1 far, and apply only while the near speed is under 20.
		// The current obstacle keeps its objectSpeed until the next resetObject.
		if (getSpeed()<20){
			nearSpeed = getSpeed()+2;
			farSpeed = getFar()+1;
		}
	}
	public void decreaseSpeed(int x){
		if (getSpeed()>2){
			nearSpeed = getSpeed()-2;
			// The far speed is clamped at 0 so the far layer never scrolls backwards.
			farSpeed = Math.max(getFar()-1, 0);
		}
	}
	
	public void setObjectLocation(int x){
		objectsToHitXCoordinate = x;
	}
	public int getObjectLocation(){
		return objectsToHitXCoordinate;
	}
	
	public void update(long gameTime){
		// Movement is tied to elapsed time, not to calls. A call within framePeriod of the last
		// accepted tick changes nothing.
		if( gameTime > frameTicker + this.framePeriod){
			frameTicker = gameTime;
			objectsToHitXCoordinate = objectsToHitXCoordinate + objectSpeed;
			// The obstacle is recycled once its left edge passes the right edge, and that counts
			// as one jumped object.
			if(objectsToHitXCoordinate > screenWidth){
				resetObject();
				setObjectsJumped(getObjectsJumped()+1);
			}
			mBGFarMoveX = mBGFarMoveX + farSpeed;
			// The layer is drawn at the offset and again one width to its left. Example: width
			// 1000 and speed 2 give an offset of 998 and newFarX -2, and the next tick reaches
			// 1000, so newFarX becomes 0 and the offset wraps to 0.
			newFarX = -myScaledFar + mBGFarMoveX;
			// if at the end, reset
			if(newFarX>=0){
				mBGFarMoveX = 0;
			}
			mBGNearMoveX = mBGNearMoveX + nearSpeed;
			newNearX = -myScaledNear + mBGNearMoveX;
			if(newNearX >= 0){
				mBGNearMoveX = 0;
			}
		}
	}
	
	public boolean upButtonTouched(int touchedX, int touchedY){
		try{
			if (destRectUp.contains(touchedX, touchedY)){
				return true;
			}
		}catch (Exception ex){return false;}
			return false;
	}
	
	public boolean downButtonTouched(int touchedX, int touchedY){
		try{
			if (destRectDown.contains(touchedX, touchedY)){
				return true;
			}
		}catch (Exception ex){return false;}
			return false;
	}
	
	public boolean objectHit(Rect caveMan){
		try{
			// Rect.intersect changes caveMan to the overlap area when they intersect, so callers
			// get their rectangle back changed on a hit.
			if (caveMan.intersect(destRectObj)){
				return true;
			}
		}catch (Exception ex){return false;}
			return false;
	}

	public void draw(Canvas canvas){
		// The obstacle's box is rebuilt from the position update moved it to, and objectHit relies
		// on this box.
		destRectObj.set(objectsToHitXCoordinate, objectToHitY, objectsToHitXCoordinate+objectsToHit[whichObjectToHit].getWidth(), objectToHitYplusSprite);
		//draw backgrounds
		canvas.drawBitmap(backGroundsFar[myFarImage], mBGFarMoveX, 0, null);
		canvas.drawBitmap(backGroundsFar[myFarImage], newFarX, 0, null);
		canvas.drawBitmap(backGroundsNear[myNearImage], mBGNearMoveX, 0, null);
		canvas.drawBitmap(backGroundsNear[myNearImage], newNearX, 0, null);
		//draw object and buttons
		canvas.drawBitmap(objectsToHit[whichObjectToHit], sourceRectObj, destRectObj, null);
		canvas.drawBitmap(buttonsImages[0], sourceRectUp, destRectUp, null);
		canvas.drawBitmap(buttonsImages[1], sourceRectDown, destRectDown, null);
		//level draw
		canvas.drawBitmap(levelImages[getLevel()], levelIndicatorX, levelIndicatorheight*2-levelIndicatorheight/2, null);
		//mini cavemen
		
		if (getLives()==3){
			canvas.drawBitmap(caveman[0], sourceMiniCaveman, destMiniCaveman1, null);
			canvas.drawBitmap(caveman[0], sourceMiniCaveman, destMiniCaveman2, null);
			canvas.drawBitmap(caveman[0], sourceMiniCaveman, destMiniCaveman3, null);
		}
		else if(getLives()==2){
			canvas.drawBitmap(caveman[0], sourceMiniCaveman, destMiniCaveman1, null);
			canvas.drawBitmap(caveman[0], sourceMiniCaveman, destMiniCaveman2, null);
		}
		else if(getLives()==1){
			canvas.drawBitmap(caveman[0], sourceMiniCaveman, destMiniCaveman1, null);
			}
	}
	
	public void drawLevel(Canvas canvas){
		// Levels below 11 show the level label followed by the number, and level 11 shows the
		// defeatHer text instead.
		if (getLevel()<11){
		theLevel = mylevel + Integer.toString(getLevel());
		}
		else theLevel = defeatHer;
		paintLevel.getTextBounds(theLevel, 0, theLevel.length(), levelBounds);
		// Far image 3 is the backdrop for the level and death messages. randomBackground never
		// chooses it for scrolling.
		canvas.drawBitmap(backGroundsFar[3], 0, 0, null);
		canvas.drawText(theLevel, (canvas.getWidth()/2)-(theLevel.length()/2), canvas.getHeight()/3, paintLevel);	
	}
	public void drawDied(Canvas canvas){
		theLevel = nosave;
		paintLevel.getTextBounds(theLevel, 0, theLevel.length(), levelBounds);
		canvas.drawBitmap(backGroundsFar[3], 0, 0, null);
		canvas.drawText(theLevel, (canvas.getWidth()/2)-(theLevel.length()/2), canvas.getHeight()/3, paintLevel);	
	}
	
	public void drawDead(Canvas canvas){
		// No backdrop is drawn here, so the text lands on whatever the canvas already holds.
		theLevel = touchcontinue;
		paintLevel.getTextBounds(theLevel, 0, theLevel.length(), levelBounds);
		canvas.drawText(theLevel, (canvas.getWidth()/2)-(theLevel.length()/2), canvas.getHeight()/3, paintLevel);
	}
	
	public void drawWon(Canvas canvas){
		// Far image 4 is drawn by itself as the win screen, with no text.
		canvas.drawBitmap(backGroundsFar[4], 0, 0, null);	
	}
	
}
