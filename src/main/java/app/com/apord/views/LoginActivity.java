/*
 * Signs a user in, then prepares local data before opening the profile screen. A click validates
 * the email and password and sends them through ApordWebServicesClient. On success,
 * getLoginServiceResponse stores the profile in SQLite and the login JSON, last order id and token
 * in shared preferences. checkInitApordFreshLaunch then either downloads all app tables, on first
 * launch or when the server asks for a sync, or goes straight to fetching order status.
 * getOrderTrackingDataForDate replaces the local tracking data and opens ProfilePointsActivity.
 * progressDialog spans the login and full download; updateTrackingDataDialog covers only the
 * order-status fetch.
 */
package app.com.apord.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.com.apord.R;
import app.com.apord.appconstant.Constants;
import app.com.apord.appmodel.LoginUserBean;
import app.com.apord.appmodel.RetailerOrderTrackingBean;
import app.com.apord.apputil.ApordSharedPrefManager;
import app.com.apord.apputil.Utils;
import app.com.apord.database.ApordSQLiteHelper;
import app.com.apord.services.ApordWebServicesClient;
import app.com.apord.services.ApordWebServicesParser;

import java.util.ArrayList;

public class LoginActivity extends Activity {

	private EditText emailEditText,passwordEditText;
	/**
	 * Trimmed inputs captured on the latest login click.
	 */
	private String emailString,passwordString;
	private Button loginUserButton;
	private TextView forGotPasswordView;
	/**
	 * Reused across steps; each step dismisses the current dialog before showing a new one.
	 */
	private ProgressDialog progressDialog;
	private LoginUserBean loginUserBean;
	private ApordSQLiteHelper apordSQLiteHelper;
	private ProgressDialog updateTrackingDataDialog;
	private Context mContext;
	/**
	 * Holds the most recently created instance of this screen, cleared in onDestroy.
	 */
	public static Activity loginActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Saved for outside access. onDestroy clears it only if it still points at this instance,
		// so a newer instance's reference survives.
		loginActivity = this;
		mContext = this;
		setUpViews();
		apordSQLiteHelper = new ApordSQLiteHelper(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loginActivity == this)
			loginActivity = null;
	}
	private void setUpViews() {
		// Email Edit Text View
		emailEditText = findViewById(R.id.emailEditText);	
		// Password Edit Text View
		passwordEditText = findViewById(R.id.passwordEditText);	
		// Login Button
		loginUserButton = findViewById(R.id.loginUserButton);	
		// Forgot Password Text View
		forGotPasswordView = findViewById(R.id.forGotPasswordView);

		loginUserButton.setOnClickListener(new AuthenticateUserButtonListner());
		forGotPasswordView.setOnClickListener(new ForgotPasswordButtonListner());
	}
	// Get login service response
	public void getLoginServiceResponse(String responseString)
	{
		// A null reply is ignored.
		if(responseString !=  null)
		{
			ApordWebServicesParser apordWebServicesParser = new ApordWebServicesParser();
			loginUserBean = apordWebServicesParser.parseLoginUserDetails(responseString);
			// Only success code 1 counts as a login. A parse result of null falls to the error
			// branch.
			if(loginUserBean != null && loginUserBean.getSuccess() == 1) // Login user details success status
			{
				apordSQLiteHelper.insertApordUserProfileDetails(loginUserBean);
				ApordSharedPrefManager.getApordSharedPrefManagerInstance(this).setUserLoginJSON(responseString);
				ApordSharedPrefManager.getApordSharedPrefManagerInstance(this).setLastOrderIDValue(loginUserBean.getUserlastorderid()); 
				ApordSharedPrefManager.getApordSharedPrefManagerInstance(this).setApordServerToken(loginUserBean.getToken());
				// The token saved just above is what the full-data download reads back.
				checkInitApordFreshLaunch();
			}
			else // Login user details failure status
			{
				if(progressDialog != null)
				{
					progressDialog.dismiss();
				}
				Toast.makeText(LoginActivity.this, "Error in login", Toast.LENGTH_SHORT).show();

			}
		}
	}
	public void getApordAllDataServiceResponse(String responseString)
	{
		// The first-launch flag is set only once the tables were parsed, so later logins skip the
		// full download unless the server asks for a sync, and a failed download is repeated.
		ApordWebServicesParser apordWebServicesParser = new ApordWebServicesParser();
		if(!apordWebServicesParser.parseApordAllTablesData(responseString,apordSQLiteHelper).isEmpty())
		{
			ApordSharedPrefManager.getApordSharedPrefManagerInstance(this).setAppFirstLaunchStatus();
		}
		// Runs whether or not any table data was parsed.
		apordSQLiteHelper.insertSMOrderIndexData();
		if(progressDialog != null)
		{
			progressDialog.dismiss();
		}
		// If the connection dropped during the download, no order status is fetched and the user
		// stays on this screen.
		if(Utils.getUtilsInstance(mContext).isNetworkConnected()) // When connected
		{
			updateTrackingDataDialog = ProgressDialog.show(mContext, "", "Fetching order status...");
			// mContext is this activity, so the cast holds.
			ApordWebServicesClient apordWebServicesClient = new ApordWebServicesClient((Activity) mContext);
			apordWebServicesClient.execute(Constants.GET_CONFIRM_ORDER_DATA_TAG,
					Utils.getUtilsInstance(mContext).getServerSpecDate(),
					loginUserBean.getUseremail());
		}	

	}
	private void checkInitApordFreshLaunch()
	{
		// Connectivity is checked again because it can change between the click and the login
		// reply.
		if(!Utils.getUtilsInstance(this).isNetworkConnected())
		{
			if(progressDialog != null)
			{
				progressDialog.dismiss();
			}
			Toast.makeText(this, getResources().getString(R.string.chk_internet_connection), Toast.LENGTH_SHORT).show();
		} else if (!ApordSharedPrefManager.getApordSharedPrefManagerInstance(this).checkIsAppFirstLaunch() && (!loginUserBean.isSyncRequired()))
		{// Not the first launch and no sync required: only refresh order status
			if(progressDialog != null)
			{
				progressDialog.dismiss();
			}
			if(Utils.getUtilsInstance(mContext).isNetworkConnected()) // When connected
			{
				updateTrackingDataDialog = ProgressDialog.show(mContext, "", "Fetching order status...");
				ApordWebServicesClient apordWebServicesClient = new ApordWebServicesClient((Activity) mContext);
				apordWebServicesClient.execute(Constants.GET_CONFIRM_ORDER_DATA_TAG,
						Utils.getUtilsInstance(mContext).getServerSpecDate(),
						loginUserBean.getUseremail());
			}	

			
		} else {
				// Read back from preferences, where getLoginServiceResponse stored it.
				String serverToken = ApordSharedPrefManager.getApordSharedPrefManagerInstance(this).getApordServerToken();
				if(progressDialog != null)
				{
					progressDialog.dismiss();
				}
		       // Fetch all app data while showing the preparing screen
		       progressDialog = ProgressDialog.show(this, "", "Preparing App...");
		       ApordWebServicesClient apordWebServicesClient = new ApordWebServicesClient(this);
		       apordWebServicesClient.execute(Constants.GET_ALL_APP_DETAILS_DATA_TAG,serverToken);
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager inputManager = (InputMethodManager)
				getSystemService(Context.INPUT_METHOD_SERVICE); 
		View focusedView = getCurrentFocus();
		if(focusedView != null)
		{
			inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(),0);
		}

		return true;
	}
	// getOrderTrackingDataForDate response
	public void getOrderTrackingDataForDate(String response) {
		
		// Dismissed first so the dialog closes on every outcome, including a null reply.
		if(updateTrackingDataDialog != null)
		{
			updateTrackingDataDialog.dismiss();
		}
		if(response != null)
		{
			ApordWebServicesParser apordWebServicesParser = new ApordWebServicesParser();
			if(apordWebServicesParser.isServiceSuccess(response)) // Success response
			{
				try {
					// Parsing happens before the clear, so a parse exception leaves the previous
					// tracking rows in place.
					ArrayList<RetailerOrderTrackingBean> orderTrackingBeanArrayList = apordWebServicesParser.parseConfirmOrderDataResponse(response);
					// Clear and insert make the fetched list replace the local tracking table
					// entirely.
					apordSQLiteHelper.clearSMOrderTrackingData();
					apordSQLiteHelper.insertIntoRetailerOrderTrackingData(orderTrackingBeanArrayList);
					Intent intent = new Intent(this,ProfilePointsActivity.class);
					// The last login date is recorded only when order status was fetched
					// successfully.
					ApordSharedPrefManager.getApordSharedPrefManagerInstance(mContext).setLastLoginDate(Utils.getUtilsInstance(mContext).getUserDisplayDate());
					// The key is lowercase "loginuserbean", so the profile screen must read it
					// under that exact name.
					intent.putExtra("loginuserbean", loginUserBean);
					// Finishing removes the login screen from the back stack.
					finish();
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(mContext, getResources().getString(R.string.server_error_occurred), Toast.LENGTH_SHORT).show();
				}
			}
			else // Failure response: the user stays here and can log in again
			{
				Toast.makeText(mContext, getResources().getString(R.string.server_error_occurred), Toast.LENGTH_SHORT).show();
			}
		}
		
	}

	// Listeners implementation
	// AuthenticateUserButtonListner
	private class AuthenticateUserButtonListner implements View.OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			Constants.hideSoftKeyboard(LoginActivity.this);
			emailString = emailEditText.getText().toString().trim();
			passwordString = passwordEditText.getText().toString().trim();
			// Checks run in order: network, then email, then password, and only the first failure
			// is shown. For example, an empty email while offline shows the internet message.
			if(!Utils.getUtilsInstance(LoginActivity.this).isNetworkConnected()) // When not connected
			{
				Toast.makeText(LoginActivity.this,getResources().getString(R.string.chk_internet_connection), Toast.LENGTH_SHORT).show();
			}
			else if(emailString.equals("")) // When email address is blank
			{
				Toast.makeText(LoginActivity.this, "Email ID is required",Toast.LENGTH_SHORT).show();
			}
			else if (passwordString.equals("")) // When password is blank
			{
				Toast.makeText(LoginActivity.this,"Password is required",Toast.LENGTH_SHORT).show();
			} 
			else
			{
				// The dialog stays up until a response handler dismisses it.
				progressDialog = ProgressDialog.show(LoginActivity.this, "","Logging In...");
				ApordWebServicesClient authUserWebServicesClient = new ApordWebServicesClient(LoginActivity.this);
				authUserWebServicesClient.execute(Constants.AUTHENTICATE_USER_TAG,emailString,passwordString);
			}
		}
	}
	// ForgotPasswordButtonListner
	private class ForgotPasswordButtonListner implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			// The login screen is not finished, so back returns to it.
			Intent intent = new Intent(mContext, ForgotPasswordActivity.class);
			startActivity(intent);
		}
	}
	
	
}
