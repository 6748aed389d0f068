package app.com.apord.appconstant;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class Constants {

	// Launch time of the Splash Activity
	public static long SPLASH_LAUNCH_TIME = 3000;

	// Server domain
	public static String apordServerDomain = "https://server.example";

	// Image server address; a retailer's image is this address + <retailerid>.png
	public static String apordImageServerUrl = "http://images.example/apord/services/api/images/";

	// Server Call Common for all Kind
	public static String apordServiceUrl = "/apord/services/api/ApordClientServices.php"; // Common
																							// for
																							// all
																							// Kinds
																							// of
																							// Services
																							// except
																							// upload
																							// Service
	public static String apordUploadServiceUrl = "/apord/services/api/UpApordClinentServices.php"; // Upload
																									// Service
																									// URL
																									// Declaration

	/// Constant for All Distinguishing feature of Server Call
	public static String AUTHENTICATE_USER_TAG = "authenticatelogin";
	public static String GET_ALL_APP_DETAILS_DATA_TAG = "downsyncoveralldetails";
	public static String GET_CONFIRM_ORDER_DATA_TAG = "CconfOrders";
	public static String UP_SYNC_APORD_SYSTEM_DATA_TAG = "UpsyncApordSystem";
	public static String UP_INVENTORY_DATA_TAG = "upsyncsmretaileriven";
	public static String UP_RETAILER_ORDER_DATA_TAG = "upsyncsmretailerorders";
	public static String UP_RETURN_ORDER_DATA_TAG = "upsyncsmreturnorders";
	public static String UP_RETAILER_ZERO_ORDER_DATA_TAG = "upsyncsmretailerzeroOrder";
	public static String UP_RETAILER_IMAGE_TAG = "UpsyncRetImage";
	public static String UP_SURVEY_RECORDS_TAG = "upsyncSmSurveyRecords";
	public static String UP_RETAILER_ORDER_TRACKING_TAG = "upsyncSmRetailerOrderTracking";
	public static String FORGOT_PASSWORD_TAG = "ForgetPassword";

	// Method for Hiding the Soft Keyboard
	public static void hideSoftKeyboard(Activity activity) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		View focusedView = activity.getCurrentFocus();
		if (focusedView != null) {
			inputMethodManager.hideSoftInputFromWindow(focusedView
					.getWindowToken(), 0);
		}
	}

}
