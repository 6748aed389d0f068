package app.com.apord.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import app.com.apord.R;
import app.com.apord.appconstant.Constants;

/**
 * Launcher screen. It shows for Constants.SPLASH_LAUNCH_TIME and then opens the login screen.
 */
public class SplashActivity extends Activity {

	/**
	 * Holds the most recently created instance, so the main menu's exit can close it; cleared in
	 * onDestroy.
	 */
	public static Activity splashActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		splashActivity = this;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
				finish();
				startActivity(intent);
			}
		}, Constants.SPLASH_LAUNCH_TIME);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (splashActivity == this)
			splashActivity = null;
	}
}
