/*
 * Runs one HTTP POST off the UI thread and hands the response text back to the activity that
 * started it. The caller passes a tag string first, followed by positional values.
 * ApordPostDataRequestor uses the tag to pick one of two server URLs and the form fields to send.
 * readResponse turns the reply body into a single string. onPostExecute then runs on the UI
 * thread, reads the tag saved during the request, and calls the matching handler on the stored
 * activity. If the request fails, that handler receives an empty string.
 */
package app.com.apord.services;

import android.app.Activity;
import android.os.AsyncTask;

import app.com.apord.appconstant.Constants;
import app.com.apord.views.ApordSurveyActivity;
import app.com.apord.views.ForgotPasswordActivity;
import app.com.apord.views.InventoryActivity;
import app.com.apord.views.LoginActivity;
import app.com.apord.views.MainMenuActivity;
import app.com.apord.views.OrderFormActionActivity;
import app.com.apord.views.OrderFormViewActivity;
import app.com.apord.views.OrderStatusActivity;
import app.com.apord.views.ReturnOrderActivity;
import app.com.apord.views.WelcomeHomeActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class ApordWebServicesClient extends AsyncTask<String, Void, String>{
	/**
	 * Activity that created the task. onPostExecute casts it to the class expected for the tag, so
	 * the caller must be one of the activities listed in that branch, or the cast throws
	 * ClassCastException.
	 */
	private Activity mContext;
	/**
	 * Written on the background thread from the first argument and read later on the UI thread.
	 * AsyncTask runs doInBackground to completion before onPostExecute, so the value is already
	 * set when it is read.
	 */
	private String TAG;
	
	public ApordWebServicesClient (Activity context) {
		this.mContext = context;
	}
	
	@Override
	protected String doInBackground(String... values) {
		// values[0] is the tag, and the remaining elements are read by position according to that
		// tag.
		return ApordPostDataRequestor(values);
	}
	
	@Override
	protected void onPostExecute(String result) {
		
		// Prints the raw response text to standard output before dispatching it.
		System.out.println(">>>>  onPostExecute  >>>>>>    "+result);
		// Tags are compared one at a time against the constants. A tag with no branch here still
		// sends its request, but no activity receives the result.
		if (TAG.equals (Constants.AUTHENTICATE_USER_TAG)) {
	        ((LoginActivity)mContext).getLoginServiceResponse(result);
		}
		else if (TAG.equals (Constants.GET_ALL_APP_DETAILS_DATA_TAG)) {
			((LoginActivity)mContext).getApordAllDataServiceResponse(result);
		}
		else if (TAG.equals (Constants.UP_INVENTORY_DATA_TAG)) {
			// Upload tags can be started either by WelcomeHomeActivity or by their own screen. The
			// instanceof check sends the result to whichever one launched the task, and the later
			// upload branches follow the same pattern.
			if (mContext instanceof WelcomeHomeActivity) {
				((WelcomeHomeActivity)mContext).getInventoryUploadServiceResponse(result);
			} else {
				((InventoryActivity)mContext).getInventoryUploadServiceResponse(result);
			}
		}
		else if (TAG.equals (Constants.UP_RETURN_ORDER_DATA_TAG)) {
			if (mContext instanceof WelcomeHomeActivity) {
				((WelcomeHomeActivity)mContext).getReturnOrderUploadServiceResponse(result);
			} else {
				((ReturnOrderActivity)mContext).getReturnOrderUploadServiceResponse(result);
			}
		}
		else if (TAG.equals (Constants.UP_RETAILER_ZERO_ORDER_DATA_TAG)) {
			if (mContext instanceof WelcomeHomeActivity) {
				((WelcomeHomeActivity)mContext).getZeroOrderUploadServiceResponse(result);
			}else {
				((OrderFormActionActivity)mContext).getZeroOrderUploadServiceResponse(result);
			}
		}
		else if (TAG.equals (Constants.UP_RETAILER_ORDER_DATA_TAG)) {
			if (mContext instanceof WelcomeHomeActivity) {
				((WelcomeHomeActivity)mContext).getOrderFormViewServiceResponse(result);
			} else {
				((OrderFormViewActivity)mContext).getOrderFormViewServiceResponse(result);
			}
		}
		else if (TAG.equals (Constants.UP_RETAILER_IMAGE_TAG)) {
			((WelcomeHomeActivity)mContext).getUploadImageServerResponse(result);
		}
		else if (TAG.equals (Constants.FORGOT_PASSWORD_TAG)) {
			((ForgotPasswordActivity)mContext).getForgotPasswordServiceResponse(result);
		}
		else if (TAG.equals (Constants.UP_SURVEY_RECORDS_TAG)) {
			if (mContext instanceof WelcomeHomeActivity) {
				((WelcomeHomeActivity)mContext).getApordSurveyServiceResponse(result);
			} else {
				((ApordSurveyActivity)mContext).getApordSurveyServiceResponse(result);
			}
		}
		else if (TAG.equals (Constants.UP_RETAILER_ORDER_TRACKING_TAG)) {
			if (mContext instanceof WelcomeHomeActivity) {
				((WelcomeHomeActivity)mContext).getOrderTrackingDataOnSync(result);
			} else {
				((OrderStatusActivity)mContext).getOrderTrackingDataOnSync(result);
			}
		}
		else if (TAG.equals (Constants.GET_CONFIRM_ORDER_DATA_TAG)) {
			// Confirmed-order data goes to OrderStatusActivity when that screen launched the task;
			// any other caller is treated as LoginActivity.
			if (mContext instanceof OrderStatusActivity) {
				((OrderStatusActivity)mContext).getOrderTrackingDataForDate(result);
			} else {
				((LoginActivity)mContext).getOrderTrackingDataForDate(result);
			}
		}
		else if (TAG.equals (Constants.UP_SYNC_APORD_SYSTEM_DATA_TAG)) {
			((MainMenuActivity)mContext).getApordSystemDetailsResponse(result);
		}
	}
	
	/**
	 * Builds and posts the form for the tag in data[0] and returns the response body. It returns
	 * "" if any step throws, because res is only replaced after the response has been read.
	 */
	public String ApordPostDataRequestor(String[] data) {
		String res="";
		try {
			TAG = data[0];
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost post;
			// The eight upload tags go to the upload endpoint; every other tag, such as login or
			// forgot-password, goes to the general service endpoint.
			if (TAG.equals(Constants.UP_SYNC_APORD_SYSTEM_DATA_TAG) || TAG.equals(Constants.UP_RETAILER_ORDER_TRACKING_TAG) ||
					TAG.equals(Constants.UP_SURVEY_RECORDS_TAG) ||  TAG.equals(Constants.UP_INVENTORY_DATA_TAG) ||
					TAG.equals(Constants.UP_RETURN_ORDER_DATA_TAG) || TAG.equals(Constants.UP_RETAILER_ZERO_ORDER_DATA_TAG)||
					TAG.equals(Constants.UP_RETAILER_ORDER_DATA_TAG) || TAG.equals(Constants.UP_RETAILER_IMAGE_TAG)) {
				post = new HttpPost(Constants.apordServerDomain+Constants.apordUploadServiceUrl);
			} else {
				post = new HttpPost(Constants.apordServerDomain+Constants.apordServiceUrl);
			}
			// Each branch sends the tag first and then its own fields. For example,
			// {AUTHENTICATE_USER_TAG, "u1", "pw"} produces tag, userid=u1 and password=pw. A tag
			// that matches no branch posts an empty form.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			 if(TAG.equals(Constants.AUTHENTICATE_USER_TAG)) {
				 nameValuePairs.add(new BasicNameValuePair("tag",TAG));
				 nameValuePairs.add(new BasicNameValuePair("userid", data[1]));
				 nameValuePairs.add(new BasicNameValuePair("password", data[2]));
			 } else if(TAG.equals(Constants.GET_ALL_APP_DETAILS_DATA_TAG)) {
				 nameValuePairs.add(new BasicNameValuePair("tag",TAG));
				 // Token-based requests expect the token in data[1] and, for uploads, the payload
				 // in data[2], so they need at least three elements. This one needs only two.
				 nameValuePairs.add(new BasicNameValuePair("token",data[1]));
			 } else if(TAG.equals(Constants.UP_INVENTORY_DATA_TAG)) {
				 nameValuePairs.add(new BasicNameValuePair("tag",TAG));
				 nameValuePairs.add(new BasicNameValuePair("token",data[1]));
				 nameValuePairs.add(new BasicNameValuePair("retailerivendetail",data[2]));
			 } else if(TAG.equals(Constants.UP_RETURN_ORDER_DATA_TAG)) {
				 nameValuePairs.add(new BasicNameValuePair("tag",TAG));
				 nameValuePairs.add(new BasicNameValuePair("token",data[1]));
				 nameValuePairs.add(new BasicNameValuePair("retailreturnorder",data[2]));
			 } else if(TAG.equals(Constants.UP_RETAILER_ZERO_ORDER_DATA_TAG)) {
				 nameValuePairs.add(new BasicNameValuePair("tag",TAG));
				 nameValuePairs.add(new BasicNameValuePair("token",data[1]));
				 nameValuePairs.add(new BasicNameValuePair("retzeroorder",data[2]));
			 } else if(TAG.equals(Constants.UP_RETAILER_ORDER_DATA_TAG)) {
				 nameValuePairs.add(new BasicNameValuePair("tag",TAG));
				 nameValuePairs.add(new BasicNameValuePair("token",data[1]));
				 nameValuePairs.add(new BasicNameValuePair("smretailerorders",data[2]));
			 } else if(TAG.equals(Constants.UP_RETAILER_IMAGE_TAG)) {
				 nameValuePairs.add(new BasicNameValuePair("tag",TAG));
				 nameValuePairs.add(new BasicNameValuePair("token",data[1]));
				 nameValuePairs.add(new BasicNameValuePair("imagedetail",data[2]));
			 } else if(TAG.equals(Constants.UP_SURVEY_RECORDS_TAG)) {
				 nameValuePairs.add(new BasicNameValuePair("tag",TAG));
				 nameValuePairs.add(new BasicNameValuePair("token",data[1]));
				 nameValuePairs.add(new BasicNameValuePair("upsurveyrecords",data[2]));
			 } else if(TAG.equals(Constants.FORGOT_PASSWORD_TAG)) {
				 nameValuePairs.add(new BasicNameValuePair("tag",TAG));
			     // This request needs four elements: data[1] is syncdate, data[2] is userid and
			     // data[3] is imei, and it sends no token.
			     nameValuePairs.add(new BasicNameValuePair("syncdate", data[1]));
				 nameValuePairs.add(new BasicNameValuePair("userid",data[2]));
				 nameValuePairs.add(new BasicNameValuePair("imei",data[3]));
			 } else if(TAG.equals(Constants.UP_RETAILER_ORDER_TRACKING_TAG)) {
				 nameValuePairs.add(new BasicNameValuePair("tag",TAG));
				 nameValuePairs.add(new BasicNameValuePair("token",data[1]));
				 nameValuePairs.add(new BasicNameValuePair("retailerordertracking",data[2]));
			 } else if(TAG.equals(Constants.GET_CONFIRM_ORDER_DATA_TAG)) {
				 nameValuePairs.add(new BasicNameValuePair("tag",TAG));
				 // Unlike the other data requests, this one sends no token: data[1] is the order
				 // date and data[2] is the user id.
				 nameValuePairs.add(new BasicNameValuePair("orderdate",data[1]));
				 nameValuePairs.add(new BasicNameValuePair("userid",data[2]));
			 }  else if(TAG.equals(Constants.UP_SYNC_APORD_SYSTEM_DATA_TAG)) {
				 nameValuePairs.add(new BasicNameValuePair("tag",TAG));
				 nameValuePairs.add(new BasicNameValuePair("token",data[1]));
				 nameValuePairs.add(new BasicNameValuePair("syncapordsystem",data[2]));
			 }
			// The fields are sent as an application/x-www-form-urlencoded body.
			post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse httpresponse = httpclient.execute(post);
			res = readResponse(httpresponse);
			// The connection manager is shut down only after readResponse has consumed the body
			// stream.
			httpclient.getConnectionManager().shutdown();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;

	}
	
	/**
	 * Reads the whole response entity line by line and joins the lines with no separator, so a
	 * body of "a\nb" becomes "ab". It returns "" if reading fails, because return_text is assigned
	 * only after the loop finishes.
	 */
	public String readResponse(HttpResponse res) {
		InputStream is=null;
		String return_text="";
		try {
			is=res.getEntity().getContent();
			BufferedReader bufferReader = new BufferedReader(new InputStreamReader(is));
			StringBuffer sb=new StringBuffer();
			String line="";
			// readLine returns null at end of stream, which ends the loop.
			while ((line=bufferReader.readLine())!=null)
			{
				sb.append(line);
			}
			// Closing the reader also closes the underlying entity stream.
			bufferReader.close();
			return_text=sb.toString();		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return return_text;
	}
}
