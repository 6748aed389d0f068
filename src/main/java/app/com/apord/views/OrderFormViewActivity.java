/*
 * Builds one order for a single retailer and stores it locally before sending it to the server.
 * Spinners choose distributor, product and SKU unit, and the Add button appends a row to the
 * table. Proceed, or the save option in the back dialog, reads every table row into order beans
 * and inserts them into SQLite under one order ID. That ID is the last ID kept in shared
 * preferences plus one, and it is written back after the save. uploadAllRetailerOrderData packs
 * all stored rows for the retailer into one JSON request and sends it when a network is available;
 * getOrderFormViewServiceResponse takes the reply and clears those rows on success.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.com.apord.R;
import app.com.apord.appconstant.Constants;
import app.com.apord.appmodel.LoginUserBean;
import app.com.apord.appmodel.RetailerDetailsBean;
import app.com.apord.appmodel.SMRetailerOrderBean;
import app.com.apord.appmodel.ViewsFactory;
import app.com.apord.apputil.ApordSharedPrefManager;
import app.com.apord.apputil.Utils;
import app.com.apord.database.ApordSQLiteHelper;
import app.com.apord.services.ApordWebServicesClient;
import app.com.apord.services.ApordWebServicesParser;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderFormViewActivity extends AppCompatActivity{

    private Spinner retailerSpinnerOrder,productSpinnerOrder,quantitySpinnerOrder;
    private EditText orderQuantityEdit;
    private TableLayout orderTableLayout;
    private TextView userNameTextView,retailerNameTextView,dateTextView;
    private Button orderAddButton, orderFormViewProceedButton, orderFormViewBackButton;
    private Context mContext;
    /**
     * Distributor names come from the retailer's shop name once in onCreate; SKU units are
     * reloaded each time the product selection changes.
     */
    private ArrayList<String> retailerShopNamesArrayList, skuUnitArrayList;
    /**
     * A LinkedHashSet keeps the products in the order they were added and drops duplicate names
     * before they reach the spinner.
     */
    private LinkedHashSet<String> productNamesSet;
    private ApordSQLiteHelper apordSQLiteHelper;
    private LoginUserBean loginUserBean;
    private RetailerDetailsBean retailerDetailsBean;
    /**
     * Computed once per activity instance, so every row saved from this screen shares the same
     * order ID and only the order line number tells the rows apart.
     */
    private int orderID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = OrderFormViewActivity.this;
        setContentView(R.layout.activity_order_form_view);

        // The stored value must parse as an integer or parseInt throws; for example, a stored "41"
        // gives order ID 42. The stored value only changes after a save, so leaving without saving
        // reuses the same ID next time.
        this.orderID = (Integer.parseInt(ApordSharedPrefManager.getApordSharedPrefManagerInstance(mContext)
                                                                    .getLastOrderIDValue() ))+1;
        // Both extras are used below without null checks, so the starting intent must supply them.
        loginUserBean = (LoginUserBean) getIntent().getSerializableExtra("LoginUserBean");
        retailerDetailsBean = (RetailerDetailsBean) getIntent().getSerializableExtra("RetailerData");

        apordSQLiteHelper= new ApordSQLiteHelper(mContext);

        retailerShopNamesArrayList  = apordSQLiteHelper.getAllDistributorsForRetailer(
                                              retailerDetailsBean.getRetailershopname() );
        productNamesSet = apordSQLiteHelper.getAllProductsList();


        // setUpViews assigns every view field, so it has to run before the text and spinner setup
        // below.
        setUpViews();

        userNameTextView.setText("Hello "+loginUserBean.getUserfname()+" "+loginUserBean.getUserlname());
        retailerNameTextView.setText( retailerDetailsBean.getRetailershopname() );

        // bindSpinnerData returns the spinner, which is stored back into the field.
        retailerSpinnerOrder = ViewsFactory.getViewsFactoryInstance(mContext)
                                       .bindSpinnerData(retailerSpinnerOrder, retailerShopNamesArrayList, mContext);

        productSpinnerOrder = ViewsFactory.getViewsFactoryInstance(mContext)
                                    .bindSpinnerData(productSpinnerOrder, productNamesSet, mContext);


        initAddButtonListner();


       // The order of steps matters here. Rows are saved under the current orderID first, and that
       // ID is then recorded as the last one so the next order gets orderID + 1. The upload runs
       // after the save, so the rows just inserted are included. The ID advances even if the table
       // has no rows.
       orderFormViewProceedButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Constants.hideSoftKeyboard(OrderFormViewActivity.this);
               saveOrderDataInTable();

               ApordSharedPrefManager
                         .getApordSharedPrefManagerInstance(mContext)
                         .setLastOrderIDValue(String.valueOf(orderID));

               uploadAllRetailerOrderData();

               Intent intent = new Intent(mContext, OrderStatusActivity.class);
               intent.putExtra("RetailerData",retailerDetailsBean);
               intent.putExtra("LoginUserBean", loginUserBean);

               // finish() only schedules this activity to close, so the startActivity call on the
               // next line still runs.
               OrderFormViewActivity.this.finish();
               OrderFormViewActivity.this.startActivity(intent);
           }
       });

        orderFormViewBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.hideSoftKeyboard(OrderFormViewActivity.this);
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("Order Check");

                builder.setMessage("You have not saved Order. Do you wish to Save first?");
                // With cancelling disabled, the dialog closes only through one of its three
                // buttons.
                builder.setCancelable(false);

                // Only finishes the activity: the table rows are not saved and the stored order ID
                // does not advance.
                builder.setPositiveButton("No, Let data be lost", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       OrderFormViewActivity.this.finish();
                    }
                });

                // Saves the rows and advances the ID like Proceed does, but it does not upload;
                // the rows stay stored until a later upload call sends them.
                builder.setNegativeButton("Allow to save Order", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveOrderDataInTable();

                        ApordSharedPrefManager
                                .getApordSharedPrefManagerInstance(mContext)
                                .setLastOrderIDValue(String.valueOf(orderID));

                        Intent intent = new Intent(mContext, OrderStatusActivity.class);
                        intent.putExtra("RetailerData",retailerDetailsBean);
                        intent.putExtra("LoginUserBean", loginUserBean);

                        OrderFormViewActivity.this.finish();
                        OrderFormViewActivity.this.startActivity(intent);
                    }
                });

                // The empty handler relies on the dialog dismissing itself, which returns the user
                // to the form with the rows still in the table.
                builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                builder.show();

            }
        });


        // Sends any rows for this retailer that are still stored from earlier sessions, such as
        // saves made without a network.
        uploadAllRetailerOrderData();

        // A Spinner also reports its initial selection, so this listener fills the quantity
        // spinner with the first product's SKU units when the screen opens.
        productSpinnerOrder.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Constants.hideSoftKeyboard(OrderFormViewActivity.this);
                String value = parent.getItemAtPosition(position).toString();

                System.out.println("value >>>>>>>>>>>>>  "+value);

                // The SKU unit list is looked up by the product name shown in the spinner.
                skuUnitArrayList = apordSQLiteHelper.getAllProductSKUUnit(value);

                quantitySpinnerOrder = ViewsFactory.getViewsFactoryInstance(mContext)
                                            .bindSpinnerData(quantitySpinnerOrder,
                                                    skuUnitArrayList,
                                                    mContext);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    // hardware back is ignored; leaving goes through the back button's dialog
    @Override
    public void onBackPressed() {
    }

    /**
     * Touches that no child view consumes close the keyboard; returning true marks the event as
     * handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
            // Hide the keypad
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            View focusedView = getCurrentFocus();
            if (focusedView != null) {
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }


        return true;
    }



    //this saves the Retailer order data to SQLite DB
    private void saveOrderDataInTable(){

      // Each table child is read as a LinearLayout row. Its four cells are found by ids taken from
      // integer resources, so those ids must match the ones given to the cells when the row is
      // built.
      ArrayList<SMRetailerOrderBean> smRetailerOrderBeanArrayList = new ArrayList<>();

           for(int i=0; i<orderTableLayout.getChildCount(); i++){

               LinearLayout linearLayout = (LinearLayout) orderTableLayout.getChildAt(i);

               TextView sellerNameTextView = linearLayout.findViewById(
                                                          getResources().getInteger(R.integer.ID_10));

               TextView productNameTextView = linearLayout.findViewById(
                                                          getResources().getInteger(R.integer.ID_20));

               TextView unitTextView = linearLayout.findViewById(
                                                          getResources().getInteger(R.integer.ID_30));

               TextView productQuantityTextView = linearLayout.findViewById(
                                                          getResources().getInteger(R.integer.ID_40));

               // unit text is "<sku quantity> <sku unit>"
               String[] parts = unitTextView.getText().toString().split(" ");
               // For example, "500 ml" splits into "500" and "ml". A unit text without a space
               // would make parts[1] throw ArrayIndexOutOfBoundsException.
               String skuQuantity= parts[0];
               String skuUnit = parts[1];

               SMRetailerOrderBean smRetailerOrderBean = new SMRetailerOrderBean();

               smRetailerOrderBean.setRetailerid(retailerDetailsBean.getRetailerid());
               smRetailerOrderBean.setOrderid(orderID);
               // Order lines are numbered from 1 in table order.
               smRetailerOrderBean.setOrderline(i + 1);
               smRetailerOrderBean.setUserid(loginUserBean.getUseremail());
               smRetailerOrderBean.setRetailershopname(retailerDetailsBean.getRetailershopname());
               smRetailerOrderBean.setRetdistributor(sellerNameTextView.getText().toString());
               smRetailerOrderBean.setProduct(productNameTextView.getText().toString());
               // Double.valueOf throws NumberFormatException on text that is not a number; the Add
               // button only rejects empty quantity text.
               smRetailerOrderBean.setTotalstockqty(Double.valueOf(productQuantityTextView.getText().toString()));
               // Marks the row as not yet sent, and it stays stored until a successful upload
               // reply clears it.
               smRetailerOrderBean.setSyncpending(true);
               smRetailerOrderBean.setSkuqty(Double.valueOf(skuQuantity));
               smRetailerOrderBean.setSkuunit(skuUnit);
               smRetailerOrderBean.setDateTimeStamp( Utils.getUtilsInstance(mContext).getCurrentTimeStamp() );



               // add data in local collection
               smRetailerOrderBeanArrayList.add(smRetailerOrderBean);
           }

        // save data in local sqlite db
        apordSQLiteHelper.insertSMRetailerOrderData(smRetailerOrderBeanArrayList);

    }

    /**
     * Reads every stored row for the retailer, not just the current order, so unsent rows from
     * earlier orders go in the same request.
     */
    private void uploadAllRetailerOrderData(){

        //get all stored orders of the retailer
        ArrayList<SMRetailerOrderBean> smRetailerOrderBeanArrayList =
                apordSQLiteHelper.getAllRetailerOrderData(retailerDetailsBean.getRetailerid());

        // With no stored rows, nothing is built or sent.
        if( smRetailerOrderBeanArrayList.size() != 0){

            // json array for order
            JSONArray SMRetailerOrderJsonArray = new JSONArray();

            for(int i=0; i<smRetailerOrderBeanArrayList.size(); i++){

                SMRetailerOrderBean smRetailerOrderBean = smRetailerOrderBeanArrayList.get(i);

                // A JSONException on one row is printed and that row's object is not added, while
                // the loop carries on with the rest.
                try{

                    JSONObject SMRetailerOrderJsonObject = new JSONObject();

                    SMRetailerOrderJsonObject.put("orderid", smRetailerOrderBean.getOrderid());
                    SMRetailerOrderJsonObject.put("orderline", smRetailerOrderBean.getOrderline());
                    SMRetailerOrderJsonObject.put("orderdate", smRetailerOrderBean.getDateTimeStamp());
                    SMRetailerOrderJsonObject.put("userid", smRetailerOrderBean.getUserid());
                    SMRetailerOrderJsonObject.put("retailerid", smRetailerOrderBean.getRetailerid());
                    SMRetailerOrderJsonObject.put("retdistributor", smRetailerOrderBean.getRetdistributor());
                    SMRetailerOrderJsonObject.put("Product", smRetailerOrderBean.getProduct());
                    SMRetailerOrderJsonObject.put("totalstockqty", smRetailerOrderBean.getTotalstockqty());
                    SMRetailerOrderJsonObject.put("syncpending", smRetailerOrderBean.isSyncpending());
                    SMRetailerOrderJsonObject.put("skuunit", smRetailerOrderBean.getSkuunit());
                    // Coordinates are read from WelcomeHomeActivity's static fields at upload
                    // time, so every row in one request carries the same position.
                    SMRetailerOrderJsonObject.put("latitude", WelcomeHomeActivity.mLatitude );
                    SMRetailerOrderJsonObject.put("longitude", WelcomeHomeActivity.mLongitude );
                    SMRetailerOrderJsonObject.put("skuqty", smRetailerOrderBean.getSkuqty());
                    SMRetailerOrderJsonObject.put("syncsts","PENDING" );

                    SMRetailerOrderJsonArray.put(SMRetailerOrderJsonObject);

                }catch (JSONException je){
                    je.printStackTrace();
                }

            }

            // now create main header object for server
            JSONObject SMRetailerOrderInputObject = new JSONObject();

            try{

                // The header describes an upward sync of the smretailerorder table and carries the
                // row array under "SmRetailerOrder".
                SMRetailerOrderInputObject.put("syncdate",  Utils.getUtilsInstance(mContext).getCurrentTimeStamp());
                SMRetailerOrderInputObject.put("userid", loginUserBean.getUseremail());
                SMRetailerOrderInputObject.put("apordtable","smretailerorder");
                SMRetailerOrderInputObject.put("syncrequired", "1");
                SMRetailerOrderInputObject.put("synctype","UP");
                SMRetailerOrderInputObject.put("syncsrc", "APP");
                SMRetailerOrderInputObject.put("syncsts","PENDING");
                SMRetailerOrderInputObject.put("SmRetailerOrder", SMRetailerOrderJsonArray);

            }catch(JSONException je){
                je.printStackTrace();
            }

            // here retailer order data complete is ready for server
            //now call webservice for save retailer order data at server end

            //update server
            if( Utils.getUtilsInstance(mContext).isNetworkConnected() ){
                // The web service client is given the request tag, the user's token and the JSON
                // body as a string.
                new ApordWebServicesClient(OrderFormViewActivity.this)
                        .execute(Constants.UP_RETAILER_ORDER_DATA_TAG,
                                loginUserBean.getToken() ,
                                SMRetailerOrderInputObject.toString() );

            }

        }

    }


    //this clears order data from local sqlite db once it was uploaded to server.
    public void getOrderFormViewServiceResponse(String orderFormServiceResponseString){

        // A null reply is ignored, so the stored rows are kept.
        if(orderFormServiceResponseString != null){
            ApordWebServicesParser orderParser = new ApordWebServicesParser();

            // Only a reply the parser reports as a success clears any data.
            if( orderParser.isServiceSuccess(orderFormServiceResponseString) ){

                try {

                    // Only this retailer's rows are cleared, as the upload was built from them.
                    apordSQLiteHelper.clearSMRetailerOrderData(retailerDetailsBean.getRetailerid());

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if(orderParser.getServiceResponseCode(orderFormServiceResponseString) == 2){

                Toast.makeText(mContext,"Authentication expired. Please login again.",Toast.LENGTH_SHORT).show();

            }else{

                // Any other failure keeps the rows stored and shows a general server error.
                Toast.makeText(mContext,"Server error occurred. Please contact admin.",Toast.LENGTH_SHORT).show();

            }

        }

    }


    private void setUpViews() {

        retailerSpinnerOrder = findViewById(R.id.retailerSpinnerOrder);
        productSpinnerOrder = findViewById(R.id.productSpinnerOrder);
        quantitySpinnerOrder = findViewById(R.id.quantitySpinnerOrder);
        orderTableLayout = findViewById(R.id.orderTableLayout);
        orderAddButton = findViewById(R.id.orderAddButton);
        orderQuantityEdit = findViewById(R.id.orderQuantityEdit);
        userNameTextView = findViewById(R.id.userNameTextView);
        orderFormViewProceedButton = findViewById(R.id.orderFormViewProceedButton);
        orderFormViewBackButton = findViewById(R.id.orderFormViewBackButton);
        retailerNameTextView  = findViewById(R.id.retailerNameTextView);
        dateTextView = findViewById(R.id.dateTextView);

        // The date label is filled here, alongside the view lookups, and does not depend on the
        // order data.
        dateTextView.setText(Utils.getUtilsInstance(mContext).getUserDisplayDate());
    }


    private void initAddButtonListner() {
        orderAddButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Constants.hideSoftKeyboard(OrderFormViewActivity.this);

                // Only empty or whitespace-only text is rejected; the text is not checked to be a
                // number here.
                if( orderQuantityEdit.getText().toString().trim().equals("") )
                {
                    Toast.makeText(mContext, "Please enter quantity", Toast.LENGTH_SHORT).show();
                }
                else{
                    // The row is built from the current selection of all three spinners, so each
                    // spinner must have a selected item or toString() fails. The entered quantity
                    // goes in before the SKU unit text.
                    ViewsFactory.getViewsFactoryInstance(mContext)
                                    .addRowToTableView(
                                retailerSpinnerOrder.getSelectedItem().toString().trim(),
                                productSpinnerOrder.getSelectedItem().toString().trim(),
                                orderQuantityEdit.getText().toString().trim(),
                                quantitySpinnerOrder.getSelectedItem().toString().trim(),
                                orderTableLayout
                    );
                    // Clearing the field after the row is added means the next row needs a new
                    // quantity.
                    orderQuantityEdit.getText().clear();
                }

            }
        });
    }


}
