/*
 * Runs the app's main menu for a logged-in user and a chosen retailer. Both come in as intent
 * extras and are passed on to each screen the menu opens. On creation it may upload one JSON
 * record describing the device and SIM. The server's reply goes to getApordSystemDetailsResponse,
 * which stores the outcome or shows a toast. Exit finishes the splash, login and welcome screens
 * through their static references and then closes this one. Logout clears stored preferences and
 * the user profile table, then returns result code 20.
 */
package app.com.apord.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.com.apord.R;
import app.com.apord.appconstant.Constants;
import app.com.apord.appmodel.LoginUserBean;
import app.com.apord.appmodel.RetailerDetailsBean;
import app.com.apord.apputil.ApordSharedPrefManager;
import app.com.apord.apputil.Utils;
import app.com.apord.database.ApordSQLiteHelper;
import app.com.apord.services.ApordWebServicesClient;
import app.com.apord.services.ApordWebServicesParser;

import java.io.IOException;
import java.io.RandomAccessFile;

import org.json.JSONObject;

/**
 * This is Main Menu activity which display main menu options for the application.
 */

public class MainMenuActivity extends Activity {
	private Button orderFormButton,retailerInventoryButton,orderStatusButton,returnOrderButton,surveyFormButton,checkServerStatusButton,logoutButton,mainMenuBackButton,exitButton;
	private TextView userNameTextView,dateTextView;
	/**
	 * Both beans are read from intent extras in onCreate and forwarded unchanged to every screen
	 * the menu opens; loginUserBean also supplies the token and email for uploads.
	 */
	private LoginUserBean loginUserBean;
	/**
	 * Holds the most recent instance in a static field. It is set in onCreate and cleared in
	 * onDestroy.
	 */
	public static MainMenuActivity mainMenuActivity;
	private RetailerDetailsBean retailerDetailsBean;
	private Context mContext;
	/**
	 * Used only by the logout listener, to clear the stored user profile details.
	 */
	private ApordSQLiteHelper apordSQLiteHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_menu);
		mainMenuActivity = this;
		mContext = this;
		exitButton=findViewById(R.id.main_menu_exit_btn);
		orderFormButton = findViewById(R.id.orderFormButton);
		retailerInventoryButton = findViewById(R.id.retailerInventoryButton);
		orderStatusButton = findViewById(R.id.orderStatusButton);
		returnOrderButton = findViewById(R.id.returnOrderButton);
		surveyFormButton = findViewById(R.id.surveyFormButton);
		checkServerStatusButton = findViewById(R.id.checkServerStatusButton);
		mainMenuBackButton = findViewById(R.id.mainMenuBackButton);
		userNameTextView = findViewById(R.id.userNameTextView);
		logoutButton = findViewById(R.id.logoutButton);
		dateTextView = findViewById(R.id.dateTextView);
		dateTextView.setText(Utils.getUtilsInstance(mContext).getUserDisplayDate());
		logoutButton.setVisibility(View.VISIBLE);
		
		apordSQLiteHelper = new ApordSQLiteHelper(mContext);
		
		// The launching intent must carry a LoginUserBean, because its name fields are read a few
		// lines below; RetailerData is only passed on, so it may be absent.
		loginUserBean = (LoginUserBean) getIntent().getSerializableExtra("LoginUserBean");
		retailerDetailsBean = (RetailerDetailsBean) getIntent().getSerializableExtra("RetailerData");
		
		userNameTextView.setText("Hello "+loginUserBean.getUserfname()+" "+loginUserBean.getUserlname());
		
		orderFormButton.setOnClickListener(new OrderFormBtnListner());
		retailerInventoryButton.setOnClickListener(new RetailInventoryBtnListner());
		orderStatusButton.setOnClickListener(new OrderStatusBtnListner());
		returnOrderButton.setOnClickListener(new ReturnOrderBtnListner());
		surveyFormButton.setOnClickListener(new SurveyFormBtnListner());
		checkServerStatusButton.setOnClickListener(new CheckServerStatusBtnListner());
		mainMenuBackButton.setOnClickListener(new BackMenuBtnListner());
		logoutButton.setOnClickListener(new LogoutUserBtnListner());
		
		// Any exception raised while reading the upload status or building the JSON is caught and
		// printed, so the menu still opens.
		try {
			String updateValue = ApordSharedPrefManager.getApordSharedPrefManagerInstance(mContext).getDeviceDetailsUploadStatus();
			System.out.println("updateValue >>>>>>>>>>>>>>>  "+updateValue);
			
			// The upload runs only while the stored status is the empty string. With no network
			// nothing is sent, and the same check runs again on the next onCreate.
			if(updateValue.equals("")){
				JSONObject jsonObject = apordSystemJSON();
				
				if(Utils.getUtilsInstance(mContext).isNetworkConnected())
		 	         new ApordWebServicesClient((Activity) mContext).execute(Constants.UP_SYNC_APORD_SYSTEM_DATA_TAG,loginUserBean.getToken(),jsonObject.toString());
			}
			
		} catch (Exception e1) {
		       e1.printStackTrace();

		}
		
		// Each static reference is null-checked because those activities clear or never set it.
		// Finishing them first means closing this screen leaves none of them behind.
		exitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SplashActivity.splashActivity != null) {
					SplashActivity.splashActivity.finish();
				}

				if (LoginActivity.loginActivity != null) {
					LoginActivity.loginActivity.finish();
				}

				if (WelcomeHomeActivity.welcomeHomeActivity != null) {
					WelcomeHomeActivity.welcomeHomeActivity.finish();
				}
				
				finish();
			}
		});
       
	} // onCreate ends here		

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared only when it still points to this instance, so destroying an older instance
		// cannot wipe the reference held by a newer one.
		if (mainMenuActivity == this)
			mainMenuActivity = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	    // Returning true consumes the hardware back key, so it does nothing here. The user leaves
	    // through the back, exit or logout buttons instead.
	    if (keyCode == KeyEvent.KEYCODE_BACK)
	    {
	    	return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Builds the upload payload: an outer sync envelope (date, user email, table name, sync flags)
	 * holding two nested objects, ApordSystem for device and OS data and ApordNetwork for
	 * telephony data.
	 */
	private JSONObject apordSystemJSON() throws Exception
	{
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // These telephony values are placed into ApordNetwork below. They are read before any JSON
        // is built, so a failure here aborts the whole upload attempt in onCreate.
        String IMEI = telephonyManager.getDeviceId();
        String IMSI = telephonyManager.getSubscriberId();
        String networkOperatorName = telephonyManager.getNetworkOperatorName();
        String operatorName = telephonyManager.getSimOperatorName();
       
        
        JSONObject jsonObject = new JSONObject();
       
        jsonObject.put("syncdate", Utils.getUtilsInstance(mContext).getCurrentTimeStamp());
        jsonObject.put("userid", loginUserBean.getUseremail());
        jsonObject.put("apordtable", "ApordSystem");
        jsonObject.put("syncrequired", true);
        jsonObject.put("synctype", "UP");
        jsonObject.put("syncsrc", "APP");
        jsonObject.put("syncsts", "PENDING");
        

        JSONObject sysObject = new JSONObject();
        // The app and database versions are fixed strings, and installdate and updatedbdate are
        // both the current timestamp at upload time.
        sysObject.put("appversion", "1");
        sysObject.put("dbversion", "1");
        sysObject.put("installdate", Utils.getUtilsInstance(mContext).getCurrentTimeStamp());
        sysObject.put("updatedbdate", Utils.getUtilsInstance(mContext).getCurrentTimeStamp());
        sysObject.put("androidosver", Build.VERSION.RELEASE);
        sysObject.put("cpu", System.getProperty("os.arch")); // CPU
        // The whole first line of /proc/meminfo, label included, is sent as the ram value. If the
        // file could not be read it is null.
        sysObject.put("ram", getTotalRAM()); // RAM
        sysObject.put("kernel", System.getProperty("os.version"));
        sysObject.put("siimtray", "");
       
        JSONObject networkObject = new JSONObject();
        // Watch the field mapping: the IMSI is sent as SIMNO, the SIM operator name as network,
        // and the network operator name as mobilenetworktype. The remaining fields are fixed
        // strings.
        networkObject.put("IMEI", IMEI);
        networkObject.put("mobilenumber", "");
        networkObject.put("SIMNO", IMSI);
        networkObject.put("network", operatorName);
        networkObject.put("signalstrength", "");
        networkObject.put("mobilenetworktype", networkOperatorName);
        networkObject.put("servicestate", "");
        networkObject.put("roaming", "No");
        networkObject.put("mobilenetworkstate", "Fine");
       
        jsonObject.put("ApordSystem", sysObject);
        jsonObject.put("ApordNetwork", networkObject);
       
        return jsonObject;
	}
	
	// Returns the first line of /proc/meminfo (total memory), or null if it cannot be read
	public String getTotalRAM() {
	    RandomAccessFile reader = null;
	    String load = null;
	    try {

	        reader = new RandomAccessFile("/proc/meminfo", "r");
	        load = reader.readLine();

	    } catch (IOException ex) {
	        ex.printStackTrace();
	    } finally {
	        // reader stays null when opening the file failed, so close is attempted only on a file
	        // that was actually opened.
	        if (reader != null) {
	            try {
	                reader.close();
	            } catch (IOException ex) {
	                ex.printStackTrace();
	            }
	        }
	    }

	    return load;
	}
	
	/**
	 * Handles the raw reply to the device-details upload. A null reply is ignored silently. A
	 * successful one stores "success" through setDeviceDetailsUploadDone, and any failure while
	 * storing it is only printed.
	 */
	public void getApordSystemDetailsResponse(String responseFromServerInString){
        if(responseFromServerInString != null){
            ApordWebServicesParser apordWebServicesParser = new ApordWebServicesParser();
            if (apordWebServicesParser.isServiceSuccess(responseFromServerInString)) {                
                 try {
                	 ApordSharedPrefManager.getApordSharedPrefManagerInstance(mContext).setDeviceDetailsUploadDone("success");
				} catch (Exception e) {
					e.printStackTrace();
				}
                
            } else if(apordWebServicesParser.getServiceResponseCode(responseFromServerInString) == 2){
                  Toast.makeText(mContext, "Authentication expired. Please login again." , Toast.LENGTH_SHORT).show();
            } else {
            	      Toast.makeText(mContext, "Server error occurred. Please contact admin." , Toast.LENGTH_SHORT).show();
            }
              
       }
	}
	
	//****************************************************** ORDER FORM BTN LISTNER ***********************************************************
	private class OrderFormBtnListner implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Each navigation listener forwards the same two extras under the same keys this
			// activity read them from, so the next screen can read them the same way.
			Intent intent = new Intent(mContext,OrderFormActionActivity.class);
			intent.putExtra("RetailerData", retailerDetailsBean);
			intent.putExtra("LoginUserBean", loginUserBean);
			startActivity(intent);
		}
	}
	
	//****************************************************** RETAIL INVENTORY BTN LISTNER ***********************************************************
	private class RetailInventoryBtnListner implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext,InventoryActivity.class);
			intent.putExtra("RetailerData", retailerDetailsBean);
			intent.putExtra("LoginUserBean", loginUserBean);
			startActivity(intent);
		}
	}
	
	//****************************************************** ORDER STATUS BTN LISTNER ***********************************************************
	private class OrderStatusBtnListner implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext,OrderStatusActivity.class);
			intent.putExtra("RetailerData", retailerDetailsBean);
			intent.putExtra("LoginUserBean", loginUserBean);
			startActivity(intent);
		}
	}
	
	//****************************************************** RETURN ORDER BTN LISTNER ***********************************************************
	private class ReturnOrderBtnListner implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext,ReturnOrderActivity.class);
			intent.putExtra("RetailerData", retailerDetailsBean);
			intent.putExtra("LoginUserBean", loginUserBean);
			startActivity(intent);
		}
	}
	
	//****************************************************** SURVEY FORM BTN LISTNER ***********************************************************
	private class SurveyFormBtnListner implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext,ApordSurveyActivity.class);
			intent.putExtra("RetailerData", retailerDetailsBean);
			intent.putExtra("LoginUserBean", loginUserBean);
			startActivity(intent);
		}
	}
	
	//****************************************************** LOGOUT USER BTN LISTNER ***********************************************************
	private class LogoutUserBtnListner implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Logout clears shared preferences and the user profile table before returning. The
			// intent extras held by this instance are left untouched.
			ApordSharedPrefManager.getApordSharedPrefManagerInstance(mContext).clearApordPrefData();
			apordSQLiteHelper.clearApordUserProfileDetails();
			// Result code 20 reaches whichever activity started this one for a result, and lets it
			// tell a logout apart from other ways of closing.
			MainMenuActivity.this.setResult(20);
			finish();
		}
	}
	
	//****************************************************** CHECK SERVER STATUS BTN LISTNER ***********************************************************
	private class CheckServerStatusBtnListner implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// This button only shows a toast and makes no server call.
			Toast.makeText(mContext, "Feature awaiting", Toast.LENGTH_SHORT).show();
		}
	}
	
	//****************************************************** CHECK BACK BTN LISTNER ***********************************************************
	private class BackMenuBtnListner implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Finishes with no result code set, unlike logout.
			MainMenuActivity.this.finish();
		}
	}
}
