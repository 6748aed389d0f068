/*
 * Lets the user build a table of inventory rows for one retailer, each a shop, a product and a
 * quantity. It saves those rows to local SQLite marked as sync-pending and uploads every stored
 * row for that retailer as one JSON request. The screen needs the "LoginUserBean" and
 * "RetailerData" intent extras before onCreate reads them. An upload is attempted when the screen
 * opens while connected, when Proceed is pressed, and from the save choice of the back dialog.
 * getInventoryUploadServiceResponse handles the server reply and deletes the retailer's stored
 * rows once the server reports success.
 */
package app.com.apord.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.com.apord.R;
import app.com.apord.appconstant.Constants;
import app.com.apord.appmodel.InventoryDetailsBean;
import app.com.apord.appmodel.LoginUserBean;
import app.com.apord.appmodel.RetailerDetailsBean;
import app.com.apord.appmodel.ViewsFactory;
import app.com.apord.apputil.Utils;
import app.com.apord.database.ApordSQLiteHelper;
import app.com.apord.services.ApordWebServicesClient;
import app.com.apord.services.ApordWebServicesParser;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InventoryActivity extends AppCompatActivity {
	private Context mContext;
	private TableLayout tableLayout;
	private Button addButton,inventoryProceedButton,inventoryBackButton;
	private Spinner productSpinnerInventory;
	private Spinner retailerSpinnerInventory;
	private EditText quantityEditInventory;
	private TextView userNameTextView,dateTextView,retailerNameTextView;
	private ApordSQLiteHelper apordSQLiteHelper;
	/**
	 * A LinkedHashSet keeps the products in database order and drops duplicate names before they
	 * reach the spinner.
	 */
	private LinkedHashSet<String> productsStrings;
	/**
	 * Shop names returned by getAllDistributorsForRetailer for the retailer passed in the intent;
	 * they feed the shop spinner.
	 */
	private ArrayList<String> retailerShopNamesArrayList;
	private LoginUserBean loginUserBean;
	private RetailerDetailsBean retailerDetailsBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inventory);
		// Must be set before setUpViews, which builds the SQLite helper and the Utils instance
		// from mContext.
		mContext = this;
		setUpViews();

		// Get Login User Bean Object
		loginUserBean = (LoginUserBean) getIntent().getSerializableExtra("LoginUserBean");
		retailerDetailsBean = (RetailerDetailsBean) getIntent().getSerializableExtra("RetailerData");

		userNameTextView.setText("Hello "+loginUserBean.getUserfname()+" "+loginUserBean.getUserlname());  
		// apordSQLiteHelper exists only because setUpViews ran first.
		productsStrings = apordSQLiteHelper.getAllProductsList();
		retailerShopNamesArrayList = apordSQLiteHelper.getAllDistributorsForRetailer(retailerDetailsBean.getRetailershopname());		
		retailerNameTextView.setText(retailerDetailsBean.getRetailershopname());		
		initAddButtonListner();
		// Both spinners are filled before the user can press Add, which reads their selections.
		bindRetailerSpinnerData();
		bindProductSpinnerData();

		//inventoryProceedButton
		inventoryProceedButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Rows are written to the database first so the upload below, which reads from the
				// database, includes them.
				saveInventoryDataInTable();
				if(Utils.getUtilsInstance(mContext).isNetworkConnected()) // When connected
				{	
					// Sends every stored row for this retailer, not just the ones saved a moment
					// ago.
					uploadAllInventoryData();
				}
				Intent intent = new Intent(mContext,OrderFormActionActivity.class);
				intent.putExtra("RetailerData", retailerDetailsBean);
				intent.putExtra("LoginUserBean", loginUserBean);
				// Finishing first removes this screen, so back from the order form does not return
				// here.
				finish();
				startActivity(intent);
			}
		});

		//inventoryBackButton
		inventoryBackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle("Inventory Check");
				builder.setMessage("You have not saved Inventory. Do you wish to Save first?");
				builder.setCancelable(false);
				// The positive button is the one that discards: it closes the screen without
				// saving the table.
				builder.setPositiveButton("No, Let data be lost", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
				builder.setNegativeButton("Allow to save inventory", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						saveInventoryDataInTable();
						// No connectivity check is needed here, because uploadAllInventoryData
						// checks again before sending and keeps the rows stored when offline.
						uploadAllInventoryData();					
						finish();
					}
				});
				builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				builder.show();
			}
		});

		// Pushes any rows still stored from earlier visits for this retailer as soon as the screen
		// opens.
		if(Utils.getUtilsInstance(mContext).isNetworkConnected()) // When connected
		{
			uploadAllInventoryData();
		}
	}
	// saveInventoryDataInTable
	private void saveInventoryDataInTable() {

		// Each child is taken to be a row built by addInventoryRowToTableView, whose shop, product
		// and quantity TextViews carry the integer ids ID_10, ID_20 and ID_30 from resources.
		for(int i = 0; i < tableLayout.getChildCount(); i++){
			LinearLayout linearLayout = (LinearLayout) tableLayout.getChildAt(i);
			TextView sellerNameTextView = linearLayout.findViewById(getResources().getInteger(R.integer.ID_10));
			TextView productNameTextView = linearLayout.findViewById(getResources().getInteger(R.integer.ID_20));
			TextView productQuantityTextView = linearLayout.findViewById(getResources().getInteger(R.integer.ID_30));
			// Each row is stored as sync-pending with unit "gm", stock quantity "100", the
			// screen's retailer id, the user's email and the current timestamp.
			InventoryDetailsBean inventoryDetailsBean = new InventoryDetailsBean();
			inventoryDetailsBean.setProduct(productNameTextView.getText().toString());
			inventoryDetailsBean.setRetailershopname(sellerNameTextView.getText().toString());
			inventoryDetailsBean.setUserid(loginUserBean.getUseremail());
			inventoryDetailsBean.setSkuqty(productQuantityTextView.getText().toString());
			inventoryDetailsBean.setSkuunit("gm");
			inventoryDetailsBean.setStockqty("100");
			inventoryDetailsBean.setSyncpending(true);
			inventoryDetailsBean.setRetailerid(retailerDetailsBean.getRetailerid());
			inventoryDetailsBean.setDateTime(Utils.getUtilsInstance(mContext).getCurrentTimeStamp());
			apordSQLiteHelper.insertInventoryData(inventoryDetailsBean);
		}
	}

	// getInventoryUploadServiceResponse
	public void getInventoryUploadServiceResponse(String response) {
		// A null reply is ignored, and the stored rows remain for the next upload.
		if(response != null)
		{
			ApordWebServicesParser apordWebServicesParser = new ApordWebServicesParser();
			if(apordWebServicesParser.isServiceSuccess(response)) // Success response
			{
				try {
					// Deletes everything stored for this retailer, which is the same set
					// uploadAllInventoryData read. An exception is only printed, leaving the rows
					// to be sent again.
					apordSQLiteHelper.clearInventoryData(retailerDetailsBean.getRetailerid());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else // Failure response
			{
				int responseCode = apordWebServicesParser.getServiceResponseCode(response);
				// Code 2 is treated as a token mismatch. Any other failure code gets the generic
				// server message.
				if(responseCode == 2) // Token mis-match
				{
					Toast.makeText(mContext, "Authentication expired. Please login again.", Toast.LENGTH_SHORT).show();
				}
				else // Other case
				{
					Toast.makeText(mContext, "Server error occurred. Please contact admin.", Toast.LENGTH_SHORT).show();
				}
			}

		}

	}
	//Inventory upload data
	private void uploadAllInventoryData() {

		// Reads by retailer id. An empty result sends nothing.
		ArrayList<InventoryDetailsBean> inventoryDetailsBeans = apordSQLiteHelper.getAllInventoryData(retailerDetailsBean.getRetailerid());
		if(inventoryDetailsBeans.size() !=0)
		{
			JSONArray jsonArray = new JSONArray();
			System.out.println("inventoryDetailsBeans >>>>>>>>>>  "+inventoryDetailsBeans.size());
			for(int i = 0; i < inventoryDetailsBeans.size(); i++)
			{
				InventoryDetailsBean inventoryDetailsBean = inventoryDetailsBeans.get(i);
				// A row whose JSON fails to build is skipped, and the rest are still sent.
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("retailerid", inventoryDetailsBean.getRetailerid());
					jsonObject.put("inventorydate", inventoryDetailsBean.getDateTime());
					jsonObject.put("userid", inventoryDetailsBean.getUserid());
					jsonObject.put("retailershopname", inventoryDetailsBean.getRetailershopname());
					jsonObject.put("product", inventoryDetailsBean.getProduct());
					jsonObject.put("stockqty", inventoryDetailsBean.getStockqty());
					jsonObject.put("syncpending", inventoryDetailsBean.getSyncpending());
					jsonObject.put("skuunit", inventoryDetailsBean.getSkuunit());
					jsonObject.put("skuqty", inventoryDetailsBean.getSkuqty());
					// Coordinates come from WelcomeHomeActivity's static fields as they stand at
					// call time.
					jsonObject.put("latitude", WelcomeHomeActivity.mLatitude);
					jsonObject.put("longitude", WelcomeHomeActivity.mLongitude);
					jsonObject.put("syncsts", "PENDING");
					jsonArray.put(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				} 
			}
			// Envelope for the sync request; the row array goes under "dismretailerinven".
			JSONObject jsonObject = new JSONObject();

			try {
				jsonObject.put("syncdate", Utils.getUtilsInstance(mContext).getCurrentTimeStamp());
				jsonObject.put("userid", loginUserBean.getUseremail());
				jsonObject.put("apordtable", "SmRetailerlnven");
				jsonObject.put("syncrequired", "1");
				jsonObject.put("synctype", "UP");
				jsonObject.put("syncsrc", "APP");
				jsonObject.put("syncsts", "PENDING");
				jsonObject.put("dismretailerinven", jsonArray);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// When offline nothing is sent, and the rows stay in the database for a later attempt.
			if(Utils.getUtilsInstance(mContext).isNetworkConnected()) // When connected
			{
				ApordWebServicesClient apordWebServicesClient = new ApordWebServicesClient(this);
				// The client receives this activity, the upload tag, the user's token and the
				// serialized envelope.
				apordWebServicesClient.execute(Constants.UP_INVENTORY_DATA_TAG,loginUserBean.getToken(),jsonObject.toString());
			}
		}
	}
	// bindProductSpinnerData
	private void bindProductSpinnerData() {
		// bindSpinnerData returns the spinner it filled, and that result is stored back in the
		// field.
		productSpinnerInventory = ViewsFactory.getViewsFactoryInstance(mContext).bindSpinnerData(productSpinnerInventory,productsStrings,mContext);
	}	
	// bindRetailerSpinnerData
	private void bindRetailerSpinnerData() {
		retailerSpinnerInventory = ViewsFactory.getViewsFactoryInstance(mContext).bindSpinnerData(retailerSpinnerInventory,retailerShopNamesArrayList,mContext);
	}	
	//setUpViews
	private void setUpViews() {
		tableLayout = findViewById(R.id.tableView);
		addButton = findViewById(R.id.addButton);
		productSpinnerInventory = findViewById(R.id.productSpinnerInventory);
		retailerSpinnerInventory = findViewById(R.id.retailerSpinnerInventory);
		quantityEditInventory = findViewById(R.id.quantityEditInventory);

		userNameTextView = findViewById(R.id.userNameTextView);

		apordSQLiteHelper = new ApordSQLiteHelper(mContext);

		inventoryProceedButton = findViewById(R.id.inventoryProceedButton);
		inventoryBackButton = findViewById(R.id.inventoryBackButton);
		retailerNameTextView = findViewById(R.id.retailerNameTextView);
		dateTextView = findViewById(R.id.dateTextView);
		// Shows today's date in the format given by getUserDisplayDate.
		dateTextView.setText(Utils.getUtilsInstance(mContext).getUserDisplayDate());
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
	// Add button listner
	private void initAddButtonListner() {
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Constants.hideSoftKeyboard(InventoryActivity.this);
				// Blank or whitespace-only quantities are rejected. Text is otherwise taken as
				// typed.
				if(quantityEditInventory.getText().toString().trim().equals(""))
				{
					Toast.makeText(mContext, "Please enter quantity", Toast.LENGTH_SHORT).show();
				}
				else{
				// Assumes both spinners have a selection; getSelectedItem returns null when a
				// spinner has no items.
				String shopName = retailerSpinnerInventory.getSelectedItem().toString().trim();
				String productName = productSpinnerInventory.getSelectedItem().toString().trim();
				String quantityVal = quantityEditInventory.getText().toString().trim();
				ViewsFactory.getViewsFactoryInstance(mContext).addInventoryRowToTableView(shopName,
						productName,
						quantityVal,tableLayout);
				// Only the quantity is cleared; both spinners keep their choice for the next row.
				quantityEditInventory.getText().clear();
				}
			}
		});	
	}
	/**
	 * The empty body disables the system back key, so the screen is left only through Proceed or
	 * the back button's dialog.
	 */
	@Override
	public void onBackPressed() {
		
	}
}
