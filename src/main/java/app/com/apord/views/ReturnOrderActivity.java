/*
 * Builds a return-order screen for one retailer. Products from local SQLite become buttons in a
 * three-column table, and tapping one opens a quantity dialog whose valid non-zero entries are
 * kept in a map keyed by the button text. Proceed, or the save choice in the back-button dialog,
 * turns that map into return beans, inserts them into SQLite, and then uploads every stored return
 * row for the retailer as JSON when a network is available. onCreate also uploads any rows already
 * stored, and getReturnOrderUploadServiceResponse clears the retailer's stored rows when the
 * server reports success.
 */
package app.com.apord.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import app.com.apord.R;
import app.com.apord.appconstant.Constants;
import app.com.apord.appmodel.LoginUserBean;
import app.com.apord.appmodel.RetailerDetailsBean;
import app.com.apord.appmodel.SMRetailReturnBean;
import app.com.apord.apputil.Utils;
import app.com.apord.database.ApordSQLiteHelper;
import app.com.apord.services.ApordWebServicesClient;
import app.com.apord.services.ApordWebServicesParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReturnOrderActivity extends Activity {

	/**
	 * Holds the activity itself, used as the context for dialogs, toasts, created views and the
	 * helper classes.
	 */
	private Context mContext;

	// UI Variables
	private TextView userNameTextView, dateTextView;
	private TableLayout returnOrderTableView;
	private Button returnOrderProceedButton, returnOrderBackButton;

	/**
	 * Product names from SQLite, kept in insertion order without duplicates.
	 */
	private LinkedHashSet<String> productsStrings;
	/**
	 * A list copy of productsStrings, so a product can be fetched by index; that index is also the
	 * id of its button.
	 */
	private ArrayList<String> tempProductsString;

	// For Return Order Options
	private HashMap<String, String> productsQuantityHashMap;
	/**
	 * Beans built by saveReturnOrderDataInTable are appended here before being handed to the
	 * SQLite insert.
	 */
	private ArrayList<SMRetailReturnBean> smRetailReturnBeanArrayList;
	private ApordSQLiteHelper apordSQLiteHelper;

	/**
	 * Both beans come from the intent extras "LoginUserBean" and "RetailerData". They must be
	 * present, because onCreate and the later methods dereference them without a check.
	 */
	private LoginUserBean loginUserBean;
	private RetailerDetailsBean retailerDetailsBean;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_return_order);
		mContext = this;

		// Get UserBean Data
		loginUserBean = (LoginUserBean) getIntent()
				.getSerializableExtra("LoginUserBean");
		// Get RetailerBean Data
		retailerDetailsBean = (RetailerDetailsBean) getIntent()
				.getSerializableExtra("RetailerData");

		// Initialize UI Variables
		userNameTextView = findViewById(R.id.userNameTextView);
		returnOrderTableView = findViewById(R.id.returnOrderTableView);
		returnOrderProceedButton = findViewById(R.id.returnOrderProceedButton);
		returnOrderBackButton = findViewById(R.id.returnOrderBackButton);
		dateTextView = findViewById(R.id.dateTextView);
		dateTextView.setText(Utils.getUtilsInstance(mContext).getUserDisplayDate());
		userNameTextView.setText("Hello " + loginUserBean.getUserfname() + " "
				+ loginUserBean.getUserlname());

		// Initialize Products collections
		productsQuantityHashMap = new HashMap<String, String>();
		smRetailReturnBeanArrayList = new ArrayList<SMRetailReturnBean>();
		apordSQLiteHelper = new ApordSQLiteHelper(mContext);
		productsStrings = apordSQLiteHelper.getAllProductsList();
		tempProductsString = new ArrayList<String>(productsStrings);

		// Inflate table view, three product buttons per row
		TableRow tableRow = null;
		// Each index divisible by 3 starts a new row, so seven products fill rows at indexes 0, 3
		// and 6, holding 3, 3 and 1 buttons.
		for (int i = 0; i < tempProductsString.size(); i++) {
			if (i % 3 == 0) {
				tableRow = new TableRow(mContext);
				returnOrderTableView.addView(tableRow);

				// A 20 by 20 empty view is added to the table rather than to the row, which leaves
				// a gap between rows.
				TextView textView = new TextView(mContext);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
				textView.setLayoutParams(layoutParams);
				returnOrderTableView.addView(textView);
			}
			Button button = new Button(mContext);
			button.setBackgroundColor(getResources().getColor(
					android.R.color.holo_blue_dark));
			// The product index becomes the button id, and the click listener passes it on as
			// buttonID.
			button.setId(i);
			button.setText(tempProductsString.get(i));
			button.setTextSize(12.0f);
			button.setOnClickListener(new View.OnClickListener() {

				@Override public void onClick(View v) {
					showAddProductQuantityData(v, v.getId());
				}
			});

			// A blank text view after each button separates the columns.
			TextView textView = new TextView(mContext);
			textView.setText("  ");

			tableRow.addView(button);
			tableRow.addView(textView);
		}// End of Table View Loop

		// The save must run before the upload, because the upload reads its rows back from SQLite
		// rather than from the in-memory map.
		returnOrderProceedButton.setOnClickListener(new View.OnClickListener() {

			@Override public void onClick(View v) {
				saveReturnOrderDataInTable();
				uploadAllReturnOrderData();
				finish();
			}
		});

		// In the confirm dialog, the positive button discards the entries, the negative button
		// saves and uploads them, and the neutral button only dismisses the dialog.
		returnOrderBackButton.setOnClickListener(new View.OnClickListener() {

			@Override public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle("Return Order Check");
				builder.setMessage("You have not saved Return Order. Do you wish to Save first?");
				builder.setCancelable(false);
				builder.setPositiveButton("No, Let data be lost",
						new DialogInterface.OnClickListener() {

							@Override public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						});

				builder.setNegativeButton("Allow to save Return Order",
						new DialogInterface.OnClickListener() {

							@Override public void onClick(DialogInterface dialog,
									int which) {
								saveReturnOrderDataInTable();
								uploadAllReturnOrderData();
								finish();
							}
						});

				builder.setNeutralButton("Cancel",
						new DialogInterface.OnClickListener() {

							@Override public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				builder.show();
			}
		});

		// Sends any rows already stored for this retailer, such as ones left behind when there was
		// no network.
		uploadAllReturnOrderData();
	}// End of the OnCreate

	// Insert data into return order table
	private void saveReturnOrderDataInTable() {
		// Loop through the hash map and save value into the Order Object
		for (Map.Entry<String, String> entry : productsQuantityHashMap.entrySet()) {
			// Get the values for each products and add them into the SMRetailReturnBean Object
			SMRetailReturnBean smRetailReturnBean = new SMRetailReturnBean();
			// Every line gets the same order id, order line, unit, distributor and zero total
			// stock. Only the product, quantity, retailer, user and timestamp vary.
			smRetailReturnBean.setOrderid(1); // DUMMY
			smRetailReturnBean.setSkuunit("gm/ltr");
			smRetailReturnBean.setOrderline(10);
			smRetailReturnBean.setProduct(entry.getKey());
			smRetailReturnBean.setRetailerid(retailerDetailsBean.getRetailerid());
			smRetailReturnBean.setRetailershopname(retailerDetailsBean
					.getRetailershopname());
			smRetailReturnBean.setRetdistributor("N/A");
			// The map only holds strings that setProductButtonState has already parsed as numbers,
			// so this conversion works on validated input.
			smRetailReturnBean.setSkuqty(Double.valueOf(entry.getValue()));
			smRetailReturnBean.setTotalstockqty(0.0);
			smRetailReturnBean.setSyncpending(true);
			smRetailReturnBean.setUserid(loginUserBean.getUseremail()); // Send user
			// email as user id
			smRetailReturnBean.setDateTimeStamp(Utils.getUtilsInstance(mContext)
					.getCurrentTimeStamp());

			smRetailReturnBeanArrayList.add(smRetailReturnBean);
		}

		// Once each order line is saved, Call Insert to insert in sqlite
		if (smRetailReturnBeanArrayList.size() != 0) {
			apordSQLiteHelper.insertSMReturnOrderStatus(smRetailReturnBeanArrayList);
		}
	}// End of saving order data into table

	/**
	 * Sends every stored row for the retailer, not just those saved in this session, inside one
	 * sync envelope whose SmRetailReturnOrder key holds the array.
	 */
	private void uploadAllReturnOrderData() {
		// Get data from the sqlite to upload at server
		ArrayList<SMRetailReturnBean> smRetailReturnBeanArrayList = apordSQLiteHelper
				.getAllSMReturnOrderStatusData(retailerDetailsBean.getRetailerid());

		if (smRetailReturnBeanArrayList.size() != 0) {
			// ***** ORDER DATA *********
			JSONArray jsonArray = new JSONArray();
			for (int i = 0; i < smRetailReturnBeanArrayList.size(); i++) {
				SMRetailReturnBean smRetailReturnBean = smRetailReturnBeanArrayList
						.get(i);
				JSONObject jsonObject = new JSONObject();

				try {
					jsonObject.put("orderid", smRetailReturnBean.getOrderid());
					jsonObject.put("orderline", smRetailReturnBean.getOrderline());
					jsonObject.put("orderdate", smRetailReturnBean.getDateTimeStamp());
					jsonObject.put("userid", smRetailReturnBean.getUserid());
					jsonObject.put("retailerid", smRetailReturnBean.getRetailerid());
					jsonObject.put("retdistributor",
							smRetailReturnBean.getRetdistributor());
					jsonObject.put("retailershopname",
							smRetailReturnBean.getRetailershopname());
					jsonObject.put("Product", smRetailReturnBean.getProduct());
					jsonObject
							.put("totalstockqty", smRetailReturnBean.getTotalstockqty());
					jsonObject.put("syncpending", smRetailReturnBean.isSyncpending());
					jsonObject.put("skuunit", smRetailReturnBean.getSkuunit());
					// The coordinates are read from static fields on WelcomeHomeActivity at the
					// moment of upload, not from the stored row.
					jsonObject.put("latitude", WelcomeHomeActivity.mLatitude);
					jsonObject.put("longitude", WelcomeHomeActivity.mLongitude);
					jsonObject.put("skuqty", smRetailReturnBean.getSkuqty());
					jsonObject.put("syncsts", "PENDING");

					jsonArray.put(jsonObject);
				} catch (JSONException e) {
					// A row whose JSON fails is left out, and the remaining rows are still sent.
					e.printStackTrace();
				}
			}// End of Order Loop

			// **** SYNC DATA ******
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("syncdate", Utils.getUtilsInstance(mContext)
						.getCurrentTimeStamp());
				jsonObj.put("userid", loginUserBean.getUseremail());
				jsonObj.put("apordtable", "smretailreturnorder");
				jsonObj.put("syncrequired", "1");
				jsonObj.put("synctype", "UP");
				jsonObj.put("syncsrc", "APP");
				jsonObj.put("syncsts", "PENDING");
				jsonObj.put("SmRetailReturnOrder", jsonArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Without a network, nothing is sent and the rows stay in SQLite for a later upload
			// attempt.
			if (Utils.getUtilsInstance(mContext).isNetworkConnected()) {
				// Passes the request tag, the user's token and the serialized envelope to the
				// client.
				new ApordWebServicesClient(this).execute(
						Constants.UP_RETURN_ORDER_DATA_TAG,
						loginUserBean.getToken(), jsonObj.toString());
			}
		}
	}// End of the upload

	// Method for the service response
	public void getReturnOrderUploadServiceResponse(String responseString) {
		// A null response changes nothing, so the stored rows remain.
		if (responseString != null) {
			ApordWebServicesParser apordWebServicesParser = new ApordWebServicesParser();
			// CHECK WHETHER SERVICE WAS SUCCESSFUL OR NOT
			boolean isServiceSuccess = apordWebServicesParser
					.isServiceSuccess(responseString);

			if (isServiceSuccess) {
				try {
					// Clearing the retailer's rows after success keeps the next upload from
					// sending them again.
					apordSQLiteHelper.clearSMReturnOrderStatus(retailerDetailsBean.getRetailerid());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				int errorCode = apordWebServicesParser
						.getServiceResponseCode(responseString);
				// Error code 2 is reported as an expired login, and any other code as a server
				// error.
				if (errorCode == 2) {
					Toast.makeText(mContext,
							"Authentication expired. Please login again.",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mContext,
							"Server error occurred. Please contact admin.",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * The product key is the button's trimmed text. A quantity already entered is pre-filled, with
	 * the cursor placed at its end.
	 */
	public void showAddProductQuantityData(View view, int buttonID) {
		final Dialog dialog = new Dialog(mContext);
		dialog.setContentView(R.layout.addproductdialog);
		dialog.setTitle("Add Product");

		final EditText productQuantityEdit = dialog
				.findViewById(R.id.productQuantityEdit);
		Button productUpdateQuantityBtn = dialog
				.findViewById(R.id.productUpdateQuantityBtn);
		Button productCancelBtn = dialog.findViewById(R.id.productCancelBtn);

		if (productsQuantityHashMap.containsKey(((Button) view).getText().toString()
				.trim())) {
			productQuantityEdit.setText(productsQuantityHashMap.get(((Button) view)
					.getText().toString().trim()));
			productQuantityEdit.setSelection(productsQuantityHashMap.get(
					((Button) view).getText().toString().trim()).length());
		}

		// The trimmed text is handed to setProductButtonState, which validates it and closes the
		// dialog.
		productUpdateQuantityBtn.setOnClickListener(new View.OnClickListener() {

			@Override public void onClick(View v) {
				String quantity = productQuantityEdit.getText().toString().trim();
				setProductButtonState(view, quantity, dialog, buttonID);
			}
		});

		productCancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override public void onClick(View v) {
				dialog.cancel();
			}
		});

		dialog.show();
	}

	/**
	 * Empty input becomes "0". Input "2.5" is stored as "2.5" and turns the button gray. Input
	 * "0.0" parses to zero, so the entry is put, then removed, and the button turns blue again.
	 * Input "abc" throws during parsing, so a toast appears and the map and color stay unchanged.
	 * The dialog closes in every case.
	 */
	@SuppressWarnings("deprecation") private void setProductButtonState(View view,
			String quantity, Dialog dialog, int buttonID) {

		if (quantity.equals("")) {
			quantity = "0";
		}

		double quantityValue = 0;
		try {
			quantityValue = Double.valueOf(quantity);

			productsQuantityHashMap.put(((Button) view).getText().toString().trim(),
					quantity);
			if (quantityValue != 0) {
				view.setBackgroundColor(getResources().getColor(
						android.R.color.darker_gray));
			} else {
				view.setBackgroundColor(getResources().getColor(
						android.R.color.holo_blue_dark));
			}

			if ((quantityValue == 0) || quantity.equals("0")) {
				productsQuantityHashMap
						.remove(((Button) view).getText().toString().trim());
			}
		} catch (Exception exp) {
			Toast.makeText(mContext, "Invalid input", Toast.LENGTH_SHORT).show();
			exp.printStackTrace();
		}

		dialog.cancel();
	}

	/**
	 * An empty body means the system back key never closes this screen; it is left only through
	 * the on-screen buttons.
	 */
	@Override public void onBackPressed() {
		return;
		/* Do nothing */
	}

}
