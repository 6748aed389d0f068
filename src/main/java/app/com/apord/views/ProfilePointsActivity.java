/*
 * Shows the logged-in user's name and profile points from the "loginuserbean" extra. The OK button
 * returns to WelcomeHomeActivity with the same bean, while logout clears the shared preferences
 * and the stored user profile before opening LoginActivity. A static field exposes the live
 * instance to other code.
 */
package app.com.apord.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.com.apord.R;
import app.com.apord.appmodel.LoginUserBean;
import app.com.apord.apputil.ApordSharedPrefManager;
import app.com.apord.apputil.Utils;
import app.com.apord.database.ApordSQLiteHelper;

public class ProfilePointsActivity extends Activity {

	private Context mContext;

	private Button pointsSummaryOKButton, logoutButton;
	private TextView userPointsTextView, userNameTextView, dateTextView;
	private LoginUserBean loginUserBean;
	private ApordSQLiteHelper apordSQLiteHelper;
	/**
	 * Assigned to the most recently created instance in onCreate, cleared in onDestroy.
	 */
	public static Activity profilePointActivity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_points);
		// Set before anything else so other code can reach this screen while it exists.
		profilePointActivity = ProfilePointsActivity.this;
		mContext = this;
		// The extra key is lowercase here, unlike the "LoginUserBean" key used by
		// OrderStatusActivity; the bean is dereferenced below, so it must be present.
		loginUserBean = (LoginUserBean) getIntent().getSerializableExtra("loginuserbean");
		pointsSummaryOKButton = findViewById(R.id.pointsSummaryOKButton);
		userPointsTextView = findViewById(R.id.userPointsTextView);
		userNameTextView = findViewById(R.id.userNameTextView);
		logoutButton = findViewById(R.id.logoutButton);
		dateTextView = findViewById(R.id.dateTextView);
		dateTextView.setText(Utils.getUtilsInstance(mContext).getUserDisplayDate());
		logoutButton.setVisibility(View.VISIBLE);
		apordSQLiteHelper = new ApordSQLiteHelper(mContext);
		userPointsTextView.setText(loginUserBean.getProfilepoints() + " Points");
		userNameTextView.setText("Hello " + loginUserBean.getUserfname() +" "+ loginUserBean.getUserlname());
		pointsSummaryOKButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ProfilePointsActivity.this, WelcomeHomeActivity.class);
				intent.putExtra("loginuserbean", loginUserBean);
				finish();
				startActivity(intent);
			}
		});
		logoutButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stored login data is wiped before the login screen starts, so it opens without a
				// saved user.
				ApordSharedPrefManager.getApordSharedPrefManagerInstance(mContext).clearApordPrefData();
				apordSQLiteHelper.clearApordUserProfileDetails();
				Intent intent = new Intent(mContext, LoginActivity.class);
				finish();
				startActivity(intent);
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared only if it still points to this instance, so a newer screen's reference survives
		// the destruction of an older one.
		if (profilePointActivity == this)
			profilePointActivity = null;
	}
	
}
