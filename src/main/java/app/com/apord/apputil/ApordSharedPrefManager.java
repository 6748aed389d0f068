package app.com.apord.apputil;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * ApordSharedPrefManager is singleton pattern class
 * which holds the saved data in SharedPreference
 * which includes App launch status, App User
 * login info, ApordServer token.
 */
public class ApordSharedPrefManager {
    private static ApordSharedPrefManager apordSharedPrefManager;
    /**
     * The application context of the most recently passed context, so no screen is kept alive;
     * every preference read and write uses it.
     */
    private static Context mContext;
    /**
     * These files are readable only by this app.
     */
    private static int PREF_MODE = Context.MODE_PRIVATE;

    private ApordSharedPrefManager(){}

    /**
     * Initializes the singleton object using mContext
     * and return the object.
     * @param context
     * @return
     */
    public static ApordSharedPrefManager getApordSharedPrefManagerInstance(Context context){
        mContext = context.getApplicationContext();
        if(apordSharedPrefManager == null){
            apordSharedPrefManager = new ApordSharedPrefManager();
        }
        return apordSharedPrefManager;
    }

    /**
     * Returns the boolean value which denotes the App first launch
     * @return
     */
    public boolean checkIsAppFirstLaunch(){
        // Defaults to true, so a first launch is reported until setAppFirstLaunchStatus runs.
        // clearApordPrefData does not touch this file, so the flag stays false after the token and
        // login data are cleared.
        return mContext.getSharedPreferences("app_launch_pref", PREF_MODE)
                .getBoolean("app_first_launch", true);
    }

    /**
     * Marks the App first launch as done
     */

    public void setAppFirstLaunchStatus(){
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("app_launch_pref", PREF_MODE);
        // commit() writes synchronously, so the value is on disk before this method returns.
        sharedPreferences.edit().putBoolean("app_first_launch", false).commit();
    }

    /**
     * Returns the API token of ApordServer
     * @return
     */
    public String getApordServerToken(){
        // Null when no token has been saved or after clearApordPrefData.
        return mContext.getSharedPreferences("app_token_pref", PREF_MODE)
                .getString("app_token", null);
    }

    /**
     * Sets the ApordServer API token
     * @param appToken
     */

    public void setApordServerToken(String appToken){
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("app_token_pref", PREF_MODE);
        sharedPreferences.edit().putString("app_token", appToken).commit();
    }

    /**
     * Sets the User login info in form of JSON
     * @param userLoginJSON
     */
    public void setUserLoginJSON(String userLoginJSON){
        // Each value lives in its own preferences file, so clearing one file removes only that
        // value.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("app_login_json", PREF_MODE);
        sharedPreferences.edit().putString("app_json", userLoginJSON).commit();
    }

    /**
     * Sets the last orderId in SharedPreferences.
     * @param lastOrderIDValue
     */
    public void setLastOrderIDValue(String lastOrderIDValue){
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("app_last_orderid", PREF_MODE);
        sharedPreferences.edit().putString("app_orderid", lastOrderIDValue).commit();
    }

    /**
     * Sets last used login date in SharedPreferences.
     * @param lastLoginDate
     */
    public void setLastLoginDate(String lastLoginDate){
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("app_last_logindate", PREF_MODE);
        sharedPreferences.edit().putString("app_logindate", lastLoginDate).commit();
    }

    /**
     * Returns the last Date value when user performed
     * a login operation.
     * @return
     */
    public String getLastLoginDate(){
        return mContext.getSharedPreferences("app_last_logindate", PREF_MODE)
                .getString("app_logindate", null);
    }

    /**
     * Returns the OrderID of the last order.
     * @return
     */
    public String getLastOrderIDValue(){
        return mContext.getSharedPreferences("app_last_orderid", PREF_MODE)
                .getString("app_orderid", null);
    }

    /**
     * Returns the login info of user in the form of JSON.
     * @return
     */
    public String getUserLoginJSON(){
        return mContext.getSharedPreferences("app_login_json", PREF_MODE)
                .getString("app_json", null);
    }

    /**
     * Set the status that device info have been uploaded to  APORD API
     * @param success
     */
    public void setDeviceDetailsUploadDone(String success){
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("app_device_details", PREF_MODE);
        sharedPreferences.edit().putString("app_dev_detail", success).commit();
    }

    /**
     * Returns the saved status of the device info upload to
     * APORD API, or an empty string if none was saved.
     * @return
     */
    public String getDeviceDetailsUploadStatus(){
        // Defaults to an empty string, unlike the other getters here, which return null when
        // nothing is saved.
        return mContext.getSharedPreferences("app_device_details", PREF_MODE)
                .getString("app_dev_detail", "");
    }


    /**
     * Clears the token, login JSON and last login date
     * SharedPreferences values.
     */
    public void clearApordPrefData(){
        // Only these three files are cleared; launch status, last order ID and device upload
        // status remain.
        SharedPreferences appTokenPref = mContext.getSharedPreferences("app_token_pref", PREF_MODE);
        SharedPreferences appLoginJSON = mContext.getSharedPreferences("app_login_json", PREF_MODE);
        SharedPreferences appDatePref = mContext.getSharedPreferences("app_last_logindate", PREF_MODE);

        appTokenPref.edit().clear().commit();
        appLoginJSON.edit().clear().commit();
        appDatePref.edit().clear().commit();
    }

}
