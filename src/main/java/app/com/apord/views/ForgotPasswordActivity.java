/*
 * Asks the server to send a password mail for the email address the user enters. The button hides
 * the keyboard and calls requestForgotPasswordMail. That method checks the field and the network,
 * shows a progress dialog and starts ApordWebServicesClient with a timestamp, the email and the
 * device id read in onCreate. getForgotPasswordServiceResponse closes that dialog.
 */
package app.com.apord.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.com.apord.R;
import app.com.apord.appconstant.Constants;
import app.com.apord.apputil.Utils;
import app.com.apord.services.ApordWebServicesClient;

/**
 * This class represent Forgot Password Screen of the Application.
 * Based upon user Mailed Id on which Password will send via mail
 */
public class ForgotPasswordActivity extends Activity   {

    public Context mContext;
    private EditText emailEditText;
    private String deviceIMEI;
    private Button forgotPassUserButton;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        mContext = this;
        emailEditText = findViewById(R.id.emailEditText);
        forgotPassUserButton = findViewById(R.id.forgotPassUserButton);

        //Get IMEI number
        TelephonyManager mngr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // getDeviceId needs the READ_PHONE_STATE permission; the value is read once here and sent
        // with every request made from this screen.
        deviceIMEI =  mngr.getDeviceId();

        forgotPassUserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.hideSoftKeyboard(ForgotPasswordActivity.this);
                requestForgotPasswordMail();
            }
        });


    }
    /**
     * Activity receives touches that no view consumed, so touching an empty part of the screen
     * hides the keyboard; returning true marks the event as handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hide the soft keyboard on any touch
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }

        return true;
    }
    /**
     * This method is used for request server for forgot password
     */
    private void requestForgotPasswordMail() {
        String emailString = emailEditText.getText().toString().trim();

        // The trimmed value is checked, so an entry of spaces only counts as empty; no format
        // check is made on the address.
        if( emailString.equals("")) {
            Toast.makeText(this, "Please enter email id", Toast.LENGTH_SHORT).show();
        }
        else {
            if( Utils.getUtilsInstance(mContext).isNetworkConnected() ) {
                // Kept in a field so that the response callback can dismiss it.
                progressDialog = ProgressDialog.show(mContext, "", "please wait...");
                new ApordWebServicesClient((Activity) mContext).execute(Constants.FORGOT_PASSWORD_TAG, Utils.getUtilsInstance(mContext).getCurrentTimeStamp(), emailString, deviceIMEI);
            }
            else
                Toast.makeText(this, getResources().getString(R.string.chk_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * This method is used to get the response from server
     */
    public void getForgotPasswordServiceResponse(String responseString) {

        // Only the progress dialog is dismissed; the response text itself is not examined here.
        if(progressDialog!=null)
            progressDialog.dismiss();
    }

}
