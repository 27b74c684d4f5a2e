/*
 * Shows the splash layout full screen. A touch on its root layout starts the game activity and
 * finishes this one, so Back does not return here.
 */
package com.meldatix.AngryCaveman;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class Splash extends Activity {

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		
		//NO TITLE
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
        //FULL SCREEN
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// The window feature and flags are set before super.onCreate and setContentView, because
		// requestWindowFeature must come before any content is added.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		LinearLayout layout = findViewById(R.id.Lin1);
		
		// any touch on the splash screen starts the game
		layout.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			    Splash.this.startActivity(new Intent(Splash.this, AngryCavemanActivity.class));
			    finish();
				return false;
			}
		});
	}

}
