/*
 * Lets the user record, for the retailer passed in the intent, how much of each tracked order line
 * was received (full, part or zero), stores the result through ApordSQLiteHelper and sends the
 * rows for upload to the server. onCreate loads the retailer's tracking rows, and showTrackingData
 * turns them into rows of viewLastOrdersLayout, each tagged with a status type and holding its
 * bean on the quantity field. saveOrderTrackingStatusData reads those fields back, writes the
 * beans to the database and calls uploadAllOrderReturnStatusData, which posts them as JSON through
 * ApordWebServicesClient. The public methods getOrderTrackingDataOnSync and
 * getOrderTrackingDataForDate take server responses; the date picker requests the orders of
 * another day and rebuilds the list from them.
 */
package app.com.apord.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.com.apord.R;
import app.com.apord.appconstant.Constants;
import app.com.apord.appmodel.LoginUserBean;
import app.com.apord.appmodel.RetailerDetailsBean;
import app.com.apord.appmodel.RetailerOrderTrackingBean;
import app.com.apord.apputil.Utils;
import app.com.apord.database.ApordSQLiteHelper;
import app.com.apord.services.ApordWebServicesClient;
import app.com.apord.services.ApordWebServicesParser;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for confirming delivered quantities; it needs the "LoginUserBean" and "RetailerData"
 * extras, because onCreate dereferences both beans straight away.
 */
public class OrderStatusActivity extends Activity {

	/** Context Object of OrderStatusActivity */
	private Context mContext;
	/** LoginUserBean Object */
	private LoginUserBean loginUserBean;
	/** RetailerDetailsBean */
	private RetailerDetailsBean retailerDetailsBean;
	/** ApordSQLiteHelper Object */
	private ApordSQLiteHelper apordSQLiteHelper;
	/** TextView Objects */
	private TextView userNameTextView, dateTextView, retailerNameTextView;
	/** RadioGroup Object */
	private RadioGroup statusRadioGrp;
	/** Button Objects */
	private Button orderStatusProceedBtn, orderStatusBackButton;
	/** LinearLayout Objects */
	private LinearLayout viewLastOrdersLayout;
	/** ArrayList Object */
	private ArrayList<RetailerOrderTrackingBean> updatedTrackingBeanArrayList;
	/** ArrayList Object */
	private ArrayList<RetailerOrderTrackingBean> retailerOrderTrackingBeanArrayList;
	/** Selected date parts */
	private int pYear;
	/**
	 * Zero-based month, as Calendar and DatePicker use it; updateDisplay adds one when it formats
	 * the date.
	 */
	private int pMonth;
	private int pDay;

	/**
	 * Id passed to showDialog by the view-last-order button and matched in onCreateDialog to build
	 * the date picker.
	 */
	private static final int DATE_DIALOG_ID = 0;
	/** Button Object */
	private Button viewLastOrderButton;
	/** String Object */
	private String selDate;

	/**
	 * Initializing "OrderStatusActivity" Activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mContext must be set before setUpViews, which passes it to Utils to fill the date text.
		mContext = this;
		setContentView(R.layout.activity_order_status);
		// Finds the views first, since every following step writes to or attaches listeners on
		// them.
		setUpViews();
		loginUserBean = (LoginUserBean) getIntent().getSerializableExtra("LoginUserBean");
		retailerDetailsBean = (RetailerDetailsBean) getIntent().getSerializableExtra("RetailerData");
		apordSQLiteHelper = new ApordSQLiteHelper(mContext);
		updatedTrackingBeanArrayList = new ArrayList<RetailerOrderTrackingBean>();
		userNameTextView.setText("Hello " + loginUserBean.getUserfname() +" "+ loginUserBean.getUserlname());
		retailerNameTextView.setText(retailerDetailsBean.getRetailershopname());
		orderStatusProceedBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A failed save (empty or non-numeric quantity) keeps the user on this screen; a
				// good save goes on to ReturnOrderActivity with the same two extras.
				if (!saveOrderTrackingStatusData(false)) {
					return;
				}
				Intent intent = new Intent(mContext, ReturnOrderActivity.class);
				intent.putExtra("RetailerData", retailerDetailsBean);
				intent.putExtra("LoginUserBean", loginUserBean);
				finish();
				startActivity(intent);
			}
		});

		// Rows for this retailer only; with none, the status choices and the list are hidden and
		// the buttons below react to the empty list instead.
		retailerOrderTrackingBeanArrayList = apordSQLiteHelper.getAllRetailerTrackingData(retailerDetailsBean
				.getRetailerid());
		System.out.println(">>>>>>>>>>>>>>>>>>> " +"retailerOrderTrackingBeanArrayList size   "+retailerOrderTrackingBeanArrayList.size() );
		if (retailerOrderTrackingBeanArrayList.size() == 0) {
			statusRadioGrp.setVisibility(View.INVISIBLE);
			viewLastOrdersLayout.setVisibility(View.INVISIBLE);
		}
		// Each choice empties the list and rebuilds it with that type as the row tag; only PART
		// makes the quantity fields editable, and ZERO prefills them with 0.
		statusRadioGrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				switch (checkedId) {
				case R.id.fullRecRadio:
					viewLastOrdersLayout.removeAllViews();
					viewLastOrdersLayout.setVisibility(View.VISIBLE);
					showTrackingData(false, "FULL");
					break;
				case R.id.partRecRadio:
					viewLastOrdersLayout.removeAllViews();
					viewLastOrdersLayout.setVisibility(View.VISIBLE);
					showTrackingData(true, "PART");
					break;
				case R.id.zeroRecRadio:
					viewLastOrdersLayout.removeAllViews();
					viewLastOrdersLayout.setVisibility(View.VISIBLE);
					showTrackingData(false, "ZERO");
					break;
				}
			}
		});
		// The date picker opens on today's date until the user picks another.
		final Calendar cal = Calendar.getInstance();
		pYear = cal.get(Calendar.YEAR);
		pMonth = cal.get(Calendar.MONTH);
		pDay = cal.get(Calendar.DAY_OF_MONTH);
		viewLastOrderButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The picker is offered only when tracking rows exist.
				if (retailerOrderTrackingBeanArrayList.size() == 0) {
					Toast toast = Toast.makeText(mContext, "No tracking data available", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					showDialog(DATE_DIALOG_ID);
				}

			}
		});
		// Shows the rows read-only as FULL before any choice is made, then sends whatever rows the
		// helper holds for upload.
		showTrackingData(false, "FULL");
		uploadAllOrderReturnStatusData();
		orderStatusBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// With nothing to save the screen closes at once; otherwise the user must choose
				// to discard, save or stay.
				if (retailerOrderTrackingBeanArrayList.size() == 0) {
					finish();
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
					builder.setTitle("Order Status Check");
					builder.setMessage("You have not saved Order Status. Do you wish to Save first?");
					builder.setCancelable(false);
					// Closes without saving; the entered quantities are lost.
					builder.setPositiveButton("No, Let data be lost", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int button) {
							finish();
						}
					});
					// The save finishes the activity only if every shown quantity is filled in
					// with a number; otherwise the screen stays open.
					builder.setNegativeButton("Allow to save status", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int button) {
							saveOrderTrackingStatusData(true);
						}
					});
					builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					builder.show();
				}
			}
		});
	}

	/**
	 * @param isExit
	 *            This function is used to read the received quantities from
	 *            the shown rows and save the order tracking status; false when
	 *            a quantity is empty or not a number and nothing was saved
	 */
	private boolean saveOrderTrackingStatusData(boolean isExit) {
		// The first child of the list is the header row, whose third child is a TextView, so the
		// instanceof check skips it and only data rows are read.
		updatedTrackingBeanArrayList.clear();
		for (int i = 0; i < viewLastOrdersLayout.getChildCount(); i++) {
			LinearLayout linearLayout = (LinearLayout) viewLastOrdersLayout.getChildAt(i);
			// Index 2 is the quantity EditText, the third view showTrackingData adds to each data
			// row.
			View view = linearLayout.getChildAt(2);
			if (view instanceof EditText) {
				String quantityValue = ((EditText) view).getText().toString();
				System.out.println("quantityValue >>>>>  " +quantityValue);
				if (quantityValue.trim().equals("")) {
					Toast.makeText(mContext, "Quantity can not be empty", Toast.LENGTH_SHORT).show();
					return false;
				}
				// The tag is the same bean object held in retailerOrderTrackingBeanArrayList, so
				// the updates below change that list's entries in place.
				RetailerOrderTrackingBean bean = (RetailerOrderTrackingBean) view.getTag();
				// Text that is not a number, such as a lone ".", aborts the save like an empty one.
				try {
					bean.setActualtotalqtydelivered(Double.valueOf(quantityValue));
				} catch (NumberFormatException e) {
					Toast.makeText(mContext, "Quantity is not a number", Toast.LENGTH_SHORT).show();
					return false;
				}
				// A PART row whose entered quantity equals the ordered quantity is saved as FULL;
				// for example ordered 10 with "10" entered gives FULL, while "7" stays PART.
				if (linearLayout.getTag().equals("PART")) {
					if (Double.valueOf(quantityValue).doubleValue() == bean.getTotalqtyordered()) {
						bean.setOrdersts("FULL");
					} else {
						bean.setOrdersts((String) linearLayout.getTag());
					}
				} else {
					bean.setOrdersts((String) linearLayout.getTag());
				}
				updatedTrackingBeanArrayList.add(bean);
			}
		}
		// All data rows are written, then uploaded; the activity closes only after both, and only
		// when asked to. With no data rows this still returns true.
		apordSQLiteHelper.updateRetailerOrderTrackingData(updatedTrackingBeanArrayList);
		uploadAllOrderReturnStatusData();
		if (isExit) {
			finish();
		}
		return true;
	}

	/**
	 * @param isEdit
	 *            This function is used to show the product tracking data and
	 *            getting the order quantity value
	 * @param type
	 */
	private void showTrackingData(boolean isEdit, String type) {
		// With no tracking rows nothing is added, not even the header.
		if (retailerOrderTrackingBeanArrayList.size() != 0) {
			LinearLayout rowLay = new LinearLayout(mContext);
			// Header cells use weights 4, 3 and 3 of a sum of 10; data rows below use 6, 2 and 2.
			LayoutParams rowLayoutPar = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT, 10);
			rowLay.setLayoutParams(rowLayoutPar);
			rowLay.setOrientation(LinearLayout.HORIZONTAL);
			TextView productText = new TextView(mContext);
			productText.setTextColor(Color.BLACK);
			productText.setText("Product");
			productText.setTypeface(Typeface.DEFAULT_BOLD);
			productText.setTextSize(16.0f);
			LinearLayout.LayoutParams productTextLayout = new LinearLayout.LayoutParams(0,
					LayoutParams.WRAP_CONTENT, 4);
			productText.setLayoutParams(productTextLayout);
			TextView quantityOrderedText = new TextView(mContext);
			LinearLayout.LayoutParams quantityOrderedTextLayout = new LinearLayout.LayoutParams(0,
					LayoutParams.WRAP_CONTENT, 3);
			quantityOrderedText.setTextColor(Color.BLACK);
			quantityOrderedText.setTypeface(Typeface.DEFAULT_BOLD);
			quantityOrderedText.setTextSize(16.0f);
			quantityOrderedText.setLayoutParams(quantityOrderedTextLayout);
			quantityOrderedText.setText("Ordered Qty");
			TextView lineText = new TextView(mContext);
			lineText.setTextColor(Color.BLACK);
			LinearLayout.LayoutParams lineTextViewLayout = new LinearLayout.LayoutParams(0,
					LayoutParams.WRAP_CONTENT, 3);
			lineText.setLayoutParams(lineTextViewLayout);
			lineText.setTypeface(Typeface.DEFAULT_BOLD);
			lineText.setTextSize(16.0f);
			lineText.setText("Received");
			rowLay.addView(productText);
			rowLay.addView(quantityOrderedText);
			rowLay.addView(lineText);
			viewLastOrdersLayout.addView(rowLay);
			for (int i = 0; i < retailerOrderTrackingBeanArrayList.size(); i++) {
				RetailerOrderTrackingBean trackingBean = retailerOrderTrackingBeanArrayList.get(i);
				LinearLayout rowLayout = new LinearLayout(mContext);
				LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT, 10);
				rowLayout.setLayoutParams(rowLayoutParams);
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);
				rowLayout.setFocusable(true);
				rowLayout.setFocusableInTouchMode(true);
				TextView productTextView = new TextView(mContext);
				productTextView.setTextColor(Color.BLACK);
				productTextView.setText(trackingBean.getProduct() + " | " + trackingBean.getSkuqty() + " "
						+ trackingBean.getSkuunit());
				LinearLayout.LayoutParams productTextLayoutParams = new LinearLayout.LayoutParams(0,
						LayoutParams.WRAP_CONTENT, 6);
				productTextView.setLayoutParams(productTextLayoutParams);
				TextView quantityOrderedTextView = new TextView(mContext);
				LinearLayout.LayoutParams quantityOrderedTextLayoutParams = new LinearLayout.LayoutParams(
						0, LayoutParams.WRAP_CONTENT, 2);
				quantityOrderedTextView.setTextColor(Color.BLACK);
				quantityOrderedTextView.setLayoutParams(quantityOrderedTextLayoutParams);
				quantityOrderedTextView.setText(trackingBean.getTotalqtyordered() + "");
				EditText lineTextView = new EditText(mContext);
				LinearLayout.LayoutParams lineTextViewLayoutParams = new LinearLayout.LayoutParams(0,
						LayoutParams.WRAP_CONTENT, 2);
				lineTextView.setLayoutParams(lineTextViewLayoutParams);
				// Only the PART view lets the user type; FULL and ZERO fields show fixed values.
				lineTextView.setEnabled(isEdit);
				lineTextView.setSingleLine(true);
				lineTextView.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
				lineTextView.setHint("Qty.");
				// The bean rides on the field and the type on the row (set below), which is how
				// the save step finds both again.
				lineTextView.setTag(trackingBean);
				// ZERO shows 0 received; FULL and PART start with the ordered quantity.
				if (type.equalsIgnoreCase("ZERO")) {
					lineTextView.setText("0");
				} else {
					lineTextView.setText(trackingBean.getTotalqtyordered() + "");
				}
				rowLayout.addView(productTextView);
				rowLayout.addView(quantityOrderedTextView);
				rowLayout.addView(lineTextView);
				rowLayout.setTag(type);
				viewLastOrdersLayout.addView(rowLayout);
			}
		}
	}

	/**
	 * This function is used to upload data to server for Retailer Order
	 * Tracking Details
	 */
	private void uploadAllOrderReturnStatusData() {
		// Rows the helper returns for upload for this retailer; if none, nothing is sent.
		ArrayList<RetailerOrderTrackingBean> retailerOrderTrackingBeans = apordSQLiteHelper
				.getAllRetailerTrackingDataForUpload(retailerDetailsBean.getRetailerid());
		System.out.println("uploadAllOrderReturnStatusData size " +retailerOrderTrackingBeans.size());
		if (retailerOrderTrackingBeans.size() != 0) {
			JSONArray jsonArray = new JSONArray();
			for (int i = 0; i < retailerOrderTrackingBeans.size(); i++) {
				RetailerOrderTrackingBean retailerOrderTrackingBean = retailerOrderTrackingBeans.get(i);
				// A JSONException on one line skips only that line, because the object is added to
				// the array after all its fields are set.
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("orderdate", retailerOrderTrackingBean.getLastorderdate());
					// Coordinates come from static fields of WelcomeHomeActivity, as they stand
					// when this runs.
					jsonObject.put("latitude", WelcomeHomeActivity.mLatitude);
					jsonObject.put("longitude", WelcomeHomeActivity.mLongitude);
					jsonObject.put("orderid", retailerOrderTrackingBean.getLastorderid());
					jsonObject.put("orderline", retailerOrderTrackingBean.getOrderline());
					jsonObject.put("userid", retailerOrderTrackingBean.getUserid());
					jsonObject.put("retailerid", retailerOrderTrackingBean.getRetailerid());
					jsonObject.put("retdistributor", retailerOrderTrackingBean.getRetdistributor());
					jsonObject.put("Product", retailerOrderTrackingBean.getProduct());
					jsonObject.put("totalqtyordered", retailerOrderTrackingBean.getTotalqtyordered());
					jsonObject.put("actualtotalqtydelivered", retailerOrderTrackingBean.getActualtotalqtydelivered());
					jsonObject.put("syncpending", true);
					jsonObject.put("skuunit", retailerOrderTrackingBean.getSkuunit());
					jsonObject.put("skuqty", retailerOrderTrackingBean.getSkuqty());
					jsonObject.put("ordersts", retailerOrderTrackingBean.getOrdersts());
					jsonObject.put("syncsts", "PENDING");
					jsonArray.put(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Main JSONObject
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("syncdate", Utils.getUtilsInstance(mContext).getCurrentTimeStamp());
				jsonObject.put("userid", loginUserBean.getUseremail());
				jsonObject.put("apordtable", "dismretailerordertracking");
				jsonObject.put("syncrequired", "1");
				jsonObject.put("synctype", "UP");
				jsonObject.put("syncsrc", "APP");
				jsonObject.put("syncsts", "PENDING");
				jsonObject.put("SmRetailerOrderTracking", jsonArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Without a network nothing is sent and the local rows are left as they are, so the
			// next call in onCreate or after a save sends them again.
			if (Utils.getUtilsInstance(mContext).isNetworkConnected()) {
				new ApordWebServicesClient((Activity) mContext).execute(Constants.UP_RETAILER_ORDER_TRACKING_TAG,
						loginUserBean.getToken(), jsonObject.toString());
			}
		}
	}

	/**
	 * @param response
	 *            This function is used to get response of server
	 */
	public void getOrderTrackingDataOnSync(String response) {
		// A null response is ignored; on success the retailer's tracking rows are cleared from the
		// database.
		if (response != null) {
			ApordWebServicesParser apordWebServicesParser = new ApordWebServicesParser();
			if (apordWebServicesParser.isServiceSuccess(response)) {
				try {
					apordSQLiteHelper.clearSMOrderTrackingData(retailerDetailsBean.getRetailerid());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Response code 2 is reported as an expired login; any other failure as a server
				// error.
				if (apordWebServicesParser.getServiceResponseCode(response) == 2) {
					Toast.makeText(mContext, "Authentication expired. Please login again.", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mContext, "Server error occurred. Please contact admin.", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * @param response
	 *            This function is used to store the confirmed orders of the
	 *            chosen date, as the login does, and show them
	 */
	public void getOrderTrackingDataForDate(String response) {
		// Unlike getOrderTrackingDataOnSync, this clears tracking data with no retailer argument
		// before inserting the parsed orders, then reloads only this retailer's rows.
		ApordWebServicesParser apordWebServicesParser = new ApordWebServicesParser();
		if (response != null && apordWebServicesParser.isServiceSuccess(response)) {
			apordSQLiteHelper.clearSMOrderTrackingData();
			apordSQLiteHelper.insertIntoRetailerOrderTrackingData(apordWebServicesParser.parseConfirmOrderDataResponse(response));
			retailerOrderTrackingBeanArrayList = apordSQLiteHelper.getAllRetailerTrackingData(retailerDetailsBean
					.getRetailerid());
			// Clearing the check fires the radio listener with -1, which no case matches, so only
			// the rebuild below redraws the list, in read-only FULL form.
			statusRadioGrp.clearCheck();
			viewLastOrdersLayout.removeAllViews();
			showTrackingData(false, "FULL");
		}
	}

	// the callback received when the user "sets" the date in the dialog
	private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {

		// Keeps the picked date so the picker reopens on it, then formats it and requests that
		// day's orders.
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			pYear = year;
			pMonth = monthOfYear;
			pDay = dayOfMonth;
			updateDisplay();
			setSelectedDate();
		}
	};

	/**
	 * This function is used to the update the date
	 */
	private void updateDisplay() {
		// No zero padding and a trailing space: month index 2 and day 5 end the string with "-3-5
		// ".
		selDate = new StringBuilder().append(pYear).append("-").append(pMonth + 1).append("-").append(pDay).append(" ")
				.toString();
		System.out.println(selDate);
	}

	/**
	 * This function is used to request the confirmed order data for the
	 * selected date
	 */
	private void setSelectedDate() {
		// Without a network, picking a date does nothing.
		if (Utils.getUtilsInstance(mContext).isNetworkConnected()) {
			new ApordWebServicesClient((Activity) mContext).execute(Constants.GET_CONFIRM_ORDER_DATA_TAG, selDate,
					loginUserBean.getUseremail(), retailerDetailsBean.getRetailerid());
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		// Any id other than DATE_DIALOG_ID yields no dialog.
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, pDateSetListener, pYear, pMonth, pDay);
			break;
		}
		return dialog;
	}

	/**
	 * The system back key is ignored, so the screen's back button with its save prompt is the way
	 * out.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * This function is used to find all views of the layout
	 */
	private void setUpViews() {
		userNameTextView = findViewById(R.id.userNameTextView);
		orderStatusProceedBtn = findViewById(R.id.orderStatusProceedBtn);
		orderStatusBackButton = findViewById(R.id.orderStatusBackButton);
		dateTextView = findViewById(R.id.dateTextView);
		retailerNameTextView = findViewById(R.id.retailerNameTextView);
		// Header date text comes from Utils; this is why mContext must already be set.
		dateTextView.setText(Utils.getUtilsInstance(mContext).getUserDisplayDate());
		viewLastOrdersLayout = findViewById(R.id.rowAddLayout);
		viewLastOrderButton = findViewById(R.id.viewLastOrderButton);
		statusRadioGrp = findViewById(R.id.statusRadioGrp);
	}
}
