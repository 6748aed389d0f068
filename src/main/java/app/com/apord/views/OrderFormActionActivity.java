/*
 * Lets the user either go on to take an order or record why no order was taken today for one
 * retailer. A chosen reason is saved to SQLite as a zero-order row. Every stored zero-order row
 * for this retailer is then uploaded in one JSON request, and a success reply deletes those rows.
 * An upload is also tried when the screen opens, so rows left from an earlier failed or offline
 * attempt are retried.
 */
package app.com.apord.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.com.apord.R;
import app.com.apord.appconstant.Constants;
import app.com.apord.appmodel.LoginUserBean;
import app.com.apord.appmodel.RetailerDetailsBean;
import app.com.apord.appmodel.SmZeroOrderStructBean;
import app.com.apord.apputil.Utils;
import app.com.apord.database.ApordSQLiteHelper;
import app.com.apord.services.ApordWebServicesClient;
import app.com.apord.services.ApordWebServicesParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderFormActionActivity extends Activity {
	private Context mContext;
	private Button orderFormProceedButton,makeOrderProceedButton,noOrderForTodayButton,orderFormBackButton;
	private RadioButton radioReasonDealerRefused,radioReasonShopClosed,radioReasonOther;
	private LoginUserBean loginUserBean;
	private RetailerDetailsBean retailerDetailsBean;
	private TextView retailerNameTextView,userNameTextView,dateTextView;
	/**
	 * Free-text reason, visible only while the Other radio button is checked. Its trimmed text
	 * becomes the stored reason.
	 */
	private EditText orderReasonEdit;
	/**
	 * noOrderOptionsForm appears when "no order for today" is pressed. buttonsLayout appears once
	 * any reason in orderRadioGroup is checked.
	 */
	private LinearLayout noOrderOptionsForm,buttonsLayout;
	private RadioGroup orderRadioGroup;
	private ApordSQLiteHelper apordSQLiteHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_form_action);
		loginUserBean = (LoginUserBean) getIntent().getSerializableExtra("LoginUserBean");
		retailerDetailsBean = (RetailerDetailsBean) getIntent().getSerializableExtra("RetailerData");
		mContext = OrderFormActionActivity.this;
		makeOrderProceedButton = findViewById(R.id.makeOrderProceedButton);
		noOrderForTodayButton = findViewById(R.id.noOrderForTodayButton);
		noOrderOptionsForm = findViewById(R.id.noOrderOptionsForm);
		userNameTextView = findViewById(R.id.userNameTextView);
		radioReasonOther = findViewById(R.id.radioReasonOther);
		radioReasonDealerRefused = findViewById(R.id.radioReasonDealerRefused);
		radioReasonShopClosed = findViewById(R.id.radioReasonShopClosed);
		orderReasonEdit = findViewById(R.id.orderReasonEdit);
		orderRadioGroup = findViewById(R.id.orderRadioGroup);
		orderFormProceedButton = findViewById(R.id.orderFormProceedButton);
		orderFormBackButton = findViewById(R.id.orderFormBackButton);
		retailerNameTextView = findViewById(R.id.retailerNameTextView);
		buttonsLayout = findViewById(R.id.buttonsLayout);
		dateTextView = findViewById(R.id.dateTextView);
		dateTextView.setText(Utils.getUtilsInstance(mContext).getUserDisplayDate());
		apordSQLiteHelper = new ApordSQLiteHelper(mContext);
		
		userNameTextView.setText("Hello "+loginUserBean.getUserfname()+" "+loginUserBean.getUserlname());
		retailerNameTextView.setText(retailerDetailsBean.getRetailershopname());
		
		makeOrderProceedButton.setOnClickListener(new MakeOrderProceedBtnListner());
		noOrderForTodayButton.setOnClickListener(new NoOrderForTodayBtnListner());
		// Shows the reason field while Other is checked and hides it again when another reason is
		// chosen.
		radioReasonOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
					orderReasonEdit.setVisibility(View.VISIBLE);
				else
					orderReasonEdit.setVisibility(View.GONE);
			}
		});
		
		// Fires for any checked reason and never hides the buttons again, so proceed stays
		// available once a reason has been picked.
		orderRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				buttonsLayout.setVisibility(View.VISIBLE);
			}
		});
		
		// A failed save is only printed. The upload of already stored rows still runs, and the
		// screen still moves on to the order form.
		orderFormProceedButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					saveOrderDataInTable();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				 uploadZeroOrderData();
				 Intent intent = new Intent(mContext,OrderFormViewActivity.class);
				 intent.putExtra("RetailerData", retailerDetailsBean);
				 intent.putExtra("LoginUserBean", loginUserBean);
				 // Calling finish before startActivity still lets the launch happen, and it takes
				 // this screen off the back stack.
				 finish();
				 startActivity(intent);
			}
		});
		
		// Back asks before leaving. The dialog cannot be dismissed by touch or back key, so the
		// user has to pick one of its three buttons.
		orderFormBackButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				  
				 builder.setTitle("Order Check");
				 builder.setMessage("You have not saved Order. Do you wish to Save first?");
				  
				 builder.setCancelable(false);
				  
				 // The positive button, labelled as losing the data, finishes without saving. The
				 // negative button saves, uploads and then finishes.
				 builder.setPositiveButton("No, Let data be lost", new DialogInterface.OnClickListener() {
				 
				  public void onClick(DialogInterface dialog, int which) {
				  finish();
				  }
				 });
				 	builder.setNegativeButton("Allow to save Order", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						 try {
							saveOrderDataInTable();
						} catch (Exception e) {
							e.printStackTrace();
						}
						 
						uploadZeroOrderData();
					    finish();
					}
				});
				 
				 // Does nothing, so the dialog closes and the user stays on this screen.
				 builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					});
				 
				 builder.show();
			  
			}
		});
		
		// Sends any zero-order rows already stored for this retailer as soon as the screen opens.
		uploadZeroOrderData();
	}
	
	/**
	 * Builds one zero-order row from the retailer, the user's email and the current timestamp,
	 * marked as pending sync, and inserts it.
	 */
	private void saveOrderDataInTable() throws Exception{
		SmZeroOrderStructBean smZeroOrderStructBean = new SmZeroOrderStructBean();
		smZeroOrderStructBean.setRetailerID(retailerDetailsBean.getRetailerid());
		smZeroOrderStructBean.setOrderdate(Utils.getUtilsInstance(mContext).getCurrentTimeStamp());
		smZeroOrderStructBean.setUserid(loginUserBean.getUseremail());
		smZeroOrderStructBean.setRetailershopname(retailerDetailsBean.getRetailershopname());
		smZeroOrderStructBean.setRetdistributor("N/A");
		smZeroOrderStructBean.setSyncpending(true);
		
		int selectedId = orderRadioGroup.getCheckedRadioButtonId();
		 
        // With no button checked the id is -1 and no case matches, so the reason is never set on
        // the bean. With Other checked, an empty text field gives an empty reason.
        switch(selectedId)
        {
            case R.id.radioReasonShopClosed:
            {
            	smZeroOrderStructBean.setReason("Shop_closed");
                break;
            }
            case R.id.radioReasonDealerRefused:
            {
            	smZeroOrderStructBean.setReason("Distributor_refused_to_take_order");
                break;
            }
            case R.id.radioReasonOther:
            {
            	smZeroOrderStructBean.setReason(orderReasonEdit.getText().toString().trim());
                break;
            }
        }
		
        apordSQLiteHelper.insertNoOrderTodayReason(smZeroOrderStructBean);
		
	}
	
	private void uploadZeroOrderData(){
		// Reads every stored zero-order row for this retailer. An empty list means nothing is
		// sent.
		ArrayList<SmZeroOrderStructBean> smZeroOrderStructBeanArrayList = apordSQLiteHelper.getAllZeroRetailerData(retailerDetailsBean.getRetailerid());
		if(smZeroOrderStructBeanArrayList.size() != 0 ){
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("syncdate", Utils.getUtilsInstance(mContext).getCurrentTimeStamp());
				jsonObject.put("userid", loginUserBean.getUseremail());
				jsonObject.put("apordtable", "smretailerzeroorder");
				// Here syncrequired is the string "1", while the main menu's device upload sends a
				// boolean.
				jsonObject.put("syncrequired", "1");
				jsonObject.put("synctype", "UP");
				jsonObject.put("syncsrc", "APP");
				jsonObject.put("syncsts", "PENDING");
				
				JSONArray jsonArray = new JSONArray();
				SmZeroOrderStructBean zeroOrderStructBean;
				for(int i=0;i<smZeroOrderStructBeanArrayList.size();i++){
					zeroOrderStructBean = smZeroOrderStructBeanArrayList.get(i);
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("orderdate", zeroOrderStructBean.getOrderdate());
					jsonObj.put("userid", zeroOrderStructBean.getUserid());
					jsonObj.put("retailerid", zeroOrderStructBean.getRetailerID());
					jsonObj.put("reason", zeroOrderStructBean.getReason());
					jsonObj.put("syncpending", zeroOrderStructBean.isSyncpending());
					// Latitude and longitude come from WelcomeHomeActivity's static fields at
					// upload time, not from when each row was saved. Every row in one request
					// therefore gets the same position.
					jsonObj.put("latitude", WelcomeHomeActivity.mLatitude);
					jsonObj.put("longitude", WelcomeHomeActivity.mLongitude);
					jsonObj.put("syncsts", "PENDING");
					jsonArray.put(jsonObj);
				}
				
				jsonObject.put("SmRetailerZeroOrder", jsonArray);
				
				// With no network nothing is sent and the rows stay in the table for the next
				// call.
				if(Utils.getUtilsInstance(mContext).isNetworkConnected())
		 	         new ApordWebServicesClient((Activity) mContext).execute(Constants.UP_RETAILER_ZERO_ORDER_DATA_TAG,loginUserBean.getToken(),jsonObject.toString());
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Handles the reply to the zero-order upload. A null reply is ignored, and only a success
	 * reply removes the uploaded rows.
	 */
	public void getZeroOrderUploadServiceResponse(String responseFromServerInString){
        if(responseFromServerInString != null){
            ApordWebServicesParser apordWebServicesParser = new ApordWebServicesParser();
            if (apordWebServicesParser.isServiceSuccess(responseFromServerInString)) {    
            	try {
            		// Deletes this retailer's zero-order rows so they are not sent again by a
            		// later uploadZeroOrderData call.
            		apordSQLiteHelper.clearNoOrderTodayData(retailerDetailsBean.getRetailerid());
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
	
	//****************************************************** NO ORDER FOR TODAY BTN LISTNER ***********************************************************
	private class NoOrderForTodayBtnListner implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Only reveals the reason form. Nothing is saved until a reason is chosen and proceed
			// or the save option in the back dialog is pressed.
			noOrderOptionsForm.setVisibility(View.VISIBLE);
		}
	}
	
	//****************************************************** MAKE ORDER PROCEED BTN LISTNER ***********************************************************
	private class MakeOrderProceedBtnListner implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			 Intent intent = new Intent(mContext,OrderFormViewActivity.class);
			 intent.putExtra("RetailerData", retailerDetailsBean);
			 intent.putExtra("LoginUserBean", loginUserBean);
			 // Goes straight to the order form without saving a reason. Rows saved earlier for
			 // this retailer are left for a later upload.
			 finish();
			 startActivity(intent);
		}
	}
}
