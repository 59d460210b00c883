/*
 * Shows a title-less splash screen, tries to switch Wi-Fi on and slides the logo and slogan in
 * with two animations. After three seconds it opens ChooserActivity and finishes itself, so back
 * does not return here.
 */
package com.raltador.fototrix.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

public class SplashActivity extends Activity
{
	/**
	 * Delay in milliseconds before the chooser screen opens.
	 */
	private long SCREEN_DELAY_LENGTH =3000;
	TextView appSlogan;
	ImageView appName;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.splash);
		enableWifi();
		//Load animation
		appName = (ImageView) findViewById(R.id.applicationName);
		appSlogan = (TextView) findViewById(R.id.appslogan);
		//Left to right
		Animation leftToRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_to_right);
		appName.startAnimation(leftToRight);
		appName.setVisibility(View.VISIBLE);	
		//Right to Left
		Animation rightToLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_to_left);
		appSlogan.startAnimation(rightToLeft);
		appSlogan.setVisibility(View.VISIBLE);
		//Start application
		try{
			// The Handler is created on the main thread, so run executes on the UI thread once the
			// delay ends.
			new Handler().postDelayed(new Runnable(){
				@Override
				public void run() {        
					//start the main activity
					Intent splash = new Intent(SplashActivity.this, ChooserActivity.class);
					startActivity(splash);
					SplashActivity.this.finish();
					// Placed right after startActivity and finish so these animations replace the
					// default transition.
					overridePendingTransition(R.anim.left_in, R.anim.left_out);
				}}, SCREEN_DELAY_LENGTH);

		}catch(Exception e){
			Log.d("Handler Error:", e.toString());
		}

	}

	//Enable the wifi if disable
	private void enableWifi(){
		try{
			// Any exception here is swallowed, so the splash goes on even if Wi-Fi cannot be
			// switched on.
			WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			wifi.setWifiEnabled(true);
		}catch(Exception e){}
	}
}
