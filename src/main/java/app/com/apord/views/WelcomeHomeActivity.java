/*
 * Home screen shown after login, where the user picks one of today's scheduled retailers and then
 * syncs, photographs or opens that retailer. onCreate first compares today's date with the stored
 * last login date and logs out on a mismatch. Otherwise it starts location updates, fills the
 * spinner and wires the buttons, and setUpViews must run before this because it creates the SQLite
 * helper and the name list. A retailer's image is read from the apord folder or downloaded on a
 * worker thread, whose result reaches the main thread through imageDownloadResponseHandler. A
 * camera photo is stored in the same folder and uploaded as JSON with the static coordinates. A
 * sync starts six uploads; each get...Response callback sets its own static flag, and the progress
 * dialog closes once all six flags are true.
 */
package app.com.apord.views;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.com.apord.R;
import app.com.apord.appconstant.Constants;
import app.com.apord.appmodel.LoginUserBean;
import app.com.apord.appmodel.RetailerDetailsBean;
import app.com.apord.appmodel.SMBeatScheduleBean;
import app.com.apord.appmodel.ViewsFactory;
import app.com.apord.apputil.ApordSharedPrefManager;
import app.com.apord.apputil.UploadSyncUtil;
import app.com.apord.apputil.Utils;
import app.com.apord.database.ApordSQLiteHelper;
import app.com.apord.services.ApordWebServicesClient;
import app.com.apord.services.ApordWebServicesParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeHomeActivity extends AppCompatActivity {

    private Spinner retailerSpinnerWelcomeHome;
    private TextView userNameTextView;
    private Button uploadRetailerImageButton,welcomeProceedButton, logoutButton;
    private Context mContext;
    private ApordSQLiteHelper apordSQLiteHelper;
    private ImageView retailerImageView;
    private ArrayList<String> retailerIDArrayList;
    private ArrayList<String> retailerShopNamesArrayList;
    private LoginUserBean loginUserBean;
    private RetailerDetailsBean retailerDetailsBean;
    private TextView dateTextView;
    private Button syncButton;
    private File apordDir;
    private LinkedHashMap<String, RetailerDetailsBean> retailerDetailsBeanMap;
    private ArrayList<SMBeatScheduleBean> smBeatScheduleBeanArrayList;
    /**
     * Written by MyLocationProvider on every fix and read by prepareUploadImageJSON, so an image
     * uploaded before the first fix carries the double default of 0.0 for both.
     */
    public static double mLatitude, mLongitude;
    private LocationManager locationManager;
    private MyLocationProvider myLocationProvider;
    /**
     * Request codes that route results back to onRequestPermissionsResult and onActivityResult.
     * The code 10 used for MainMenuActivity is a literal.
     */
    private static final int REQUEST_READ_STORAGE = 100;
    private static final int REQUEST_LOCATION_STORAGE = 200;
    private static final int REQUEST_PHONE_STATE = 300;
    private static final int CAMERA_REQUEST = 1888;
    /**
     * One flag per upload kind, all public and static. setUpViews sets all six to true, and each
     * matching response callback sets its own flag to true before checkForDismissSyncDialog tests
     * all six together.
     */
    public static boolean inventorySync,orderReturnStatusSync,zeroOrderSync,
            surveyDataSync,retailerOrderDataSync,returnOrderDataSync;
    private ProgressDialog syncProgressDialog;
    private ProgressDialog imageUploadProgressDialog;
    /**
     * Holds the selected retailer's ID and serves as the file base name, so the image lives at
     * apord/<id>.png locally and at <id>.png under the image server URL.
     */
    private String retailerImageName;
    /**
     * Shared by the download thread, the download handler, the camera result and the JSON builder.
     * It holds whichever bitmap was loaded or captured last.
     */
    private Bitmap photo;
    /**
     * Static handle to the live instance. It is set in onCreate and cleared in onDestroy only if
     * it still points at that same instance.
     */
    public static Activity welcomeHomeActivity;
    /**
     * Reverse lookup from the spinner label "shop, market, place" to the retailer ID. If two
     * retailers produce identical labels, the one iterated later overwrites the earlier entry.
     */
    private LinkedHashMap<String,String> retIDNameMapping=new LinkedHashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is assigned before setUpViews, because setUpViews passes it to Utils and to the
        // SQLite helper.
        mContext = this;
        setContentView(R.layout.activity_welcome_home);
        welcomeHomeActivity = this;
        setUpViews();

        // Retailer images are cached here as <retailerID>.png, and the camera writes its output to
        // the same place. The folder is created if it is missing.
        apordDir = new File(Environment.getExternalStorageDirectory() + "/apord");
        if(!apordDir.exists())
            apordDir.mkdirs();

        System.out.println("loginUserBean date  "+ApordSharedPrefManager.getApordSharedPrefManagerInstance(mContext).getLastLoginDate());
        //Check for last days login
        if(!(Utils.getUtilsInstance(mContext).getUserDisplayDate().equalsIgnoreCase(ApordSharedPrefManager.getApordSharedPrefManagerInstance(mContext).getLastLoginDate()))) {
            System.out.println(">>>>>>>>>>>> Last login date is not equal, logging out user.");
            try {
                Toast showingToast = Toast.makeText(mContext, "Session expired. Please login again", Toast.LENGTH_LONG);
                showingToast.setGravity(Gravity.CENTER, 0, 0);
                showingToast.show();
                logoutUser();
                return;
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }

        // The listener is created before setUpLocationGetCalls so that both its direct request and
        // the later permission callback can register the same instance.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        myLocationProvider = new MyLocationProvider();
        setUpLocationGetCalls();

        // The caller must put the logged-in user under the "loginuserbean" key, because its fields
        // are read at once on the next line.
        loginUserBean = (LoginUserBean) getIntent().getSerializableExtra("loginuserbean");
        userNameTextView.setText("Hello ," + loginUserBean.getUserfname() + " " + loginUserBean.getUserlname()); //writing Hello name
        //Get all retailer data
        retailerDetailsBeanMap = apordSQLiteHelper.getRetailerDetailsData();
        smBeatScheduleBeanArrayList = apordSQLiteHelper.getSMBeatDataForCurrentDay(Utils.getUtilsInstance(mContext).getTodayDayOfWeek());

        // Labels are built for every retailer, not only for scheduled ones, so any label the
        // spinner can show resolves back to an ID.
        for(Map.Entry<String,RetailerDetailsBean> entry : retailerDetailsBeanMap.entrySet()) {
            String val=(entry.getValue().getRetailershopname()+", "+entry.getValue().getRetailermarketname()+", "+entry.getValue().getReatilerplacename());
            retIDNameMapping.put(val,entry.getKey());
        }

        // Schedule order becomes spinner order. Every scheduled retailer ID must be present in the
        // map, because the looked-up bean is used without a null check.
        for (int i = 0; i < smBeatScheduleBeanArrayList.size(); i++) {
            RetailerDetailsBean scheduledRetailer = retailerDetailsBeanMap.get(smBeatScheduleBeanArrayList.get(i).getRetailerID());
            String val = (scheduledRetailer.getRetailershopname() + ", " + scheduledRetailer.getRetailermarketname() + ", " + scheduledRetailer.getReatilerplacename());
            retailerShopNamesArrayList.add(val);
        }
        logoutButton.setVisibility(View.VISIBLE);

        retailerIDArrayList = apordSQLiteHelper.getAllRetailersIDList();
        // The prompt is inserted after the scheduled names, so spinner position 0 is the
        // placeholder and position n shows schedule entry n-1.
        retailerShopNamesArrayList.add(0,"Touch here to select retailer");
        retailerSpinnerWelcomeHome = ViewsFactory.getViewsFactoryInstance(mContext).bindSpinnerData(retailerSpinnerWelcomeHome, retailerShopNamesArrayList, mContext);
        retailerSpinnerWelcomeHome.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                retailerImageView.setVisibility(View.INVISIBLE);

                // The placeholder hides all three action buttons, so sync, camera and proceed are
                // reachable only with a real retailer selected.
                if (position == 0) {
                    uploadRetailerImageButton.setVisibility(View.INVISIBLE);
                    syncButton.setVisibility(View.INVISIBLE);
                    welcomeProceedButton.setVisibility(View.INVISIBLE);

                    return;
                }

                // The lookup runs label, then ID, then bean. For example, "Shop A, Market B, Place
                // C" gives ID "R12", then R12's bean, and the image name becomes "R12".
                String value = (String) parent.getItemAtPosition(position);
                String id_retailer=retIDNameMapping.get(value);
                retailerImageName = id_retailer;
                retailerDetailsBean = retailerDetailsBeanMap.get(id_retailer);

                // With an image already recorded, the image is shown from the folder or
                // downloaded, and the retailer can be opened. Otherwise the user must take a photo
                // first. SQLite gives "1"; a photo taken on this screen marks the bean "true".
                if (retailerDetailsBean.getRetailerimgpresent().equals("1") || retailerDetailsBean.getRetailerimgpresent().equals("true")) {
                    // This either shows the cached file or starts a download. A successful
                    // download later repeats this button setup from the handler.
                    getRetailerImageFromFolder();
                    uploadRetailerImageButton.setVisibility(View.INVISIBLE);

                    try{
                        // The sync button appears only when the utility reports pending local data
                        // for this retailer. If that check throws, the sync button keeps its
                        // previous visibility.
                        UploadSyncUtil uploadSyncUtil = new UploadSyncUtil(WelcomeHomeActivity.this,apordSQLiteHelper,loginUserBean);
                        boolean isDataPending = uploadSyncUtil.isSyncDataAvailable(id_retailer);
                        if(isDataPending)
                            syncButton.setVisibility(View.VISIBLE);
                        else
                            syncButton.setVisibility(View.INVISIBLE);
                    }
                    catch(Exception e){
                        e.printStackTrace();
                    }
                    // Proceed is enabled even while a download is still running, because the image
                    // is already recorded as present for this retailer.
                    welcomeProceedButton.setVisibility(View.VISIBLE);

                } else {
                    // With no recorded image, only the camera button is offered, so the retailer
                    // cannot be opened until a photo has been taken.
                    uploadRetailerImageButton.setVisibility(View.VISIBLE);
                    syncButton.setVisibility(View.INVISIBLE);
                    welcomeProceedButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Both listeners read the fields set during spinner selection: retailerDetailsBean for
        // proceeding, and retailerImageName for the camera file path.
        welcomeProceedButton.setOnClickListener(new ProceedBtnListner());
        uploadRetailerImageButton.setOnClickListener(new UploadImageBtnListner());

        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                logoutUser();
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }
        });

        //Check permissions granted
        boolean havePermissions = false;
        // Storage and phone-state permissions are checked together. The sync click handler is
        // attached only when both were already granted at creation.
        if(ContextCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,Manifest.permission.READ_PHONE_STATE)==PackageManager.PERMISSION_GRANTED){
            havePermissions = true;
        }

        if(!havePermissions){
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_STORAGE);
        }
        else {
            syncButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     // Without a network the tap does nothing at all. Otherwise the dialog opens
                     // before the uploads start, so their callbacks have a dialog to close.
                     if (Utils.getUtilsInstance(mContext).isNetworkConnected()) {
                                syncProgressDialog = ProgressDialog.show(mContext, "", "Syncing data...");
                                UploadSyncUtil uploadSyncUtil = new UploadSyncUtil(WelcomeHomeActivity.this,apordSQLiteHelper,loginUserBean);
                                // The retailer ID comes from the bean chosen in the spinner. The
                                // sync button only becomes visible after a retailer with a
                                // recorded image is selected.
                                String retailerID = retailerDetailsBean.getRetailerid();

                                // Each of these calls is paired with one response callback below,
                                // which clears that kind of local data for this retailer on
                                // success.
                                uploadSyncUtil.uploadAllInventoryData(retailerID);
                                uploadSyncUtil.uploadAllOrderReturnStatusData(retailerID);
                                uploadSyncUtil.uploadZeroOrderData(retailerID);
                                uploadSyncUtil.uploadSurveyDataOnServer(retailerID);

                                uploadSyncUtil.uploadAllRetailerOrderData(retailerID);
                                uploadSyncUtil.uploadAllReturnOrderData(retailerID);
                            }
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        // Location updates are removed here so the listener does not outlive the screen.
        super.onDestroy();
        if (locationManager != null)
            locationManager.removeUpdates(myLocationProvider);
        // The check keeps a newer instance's static reference from being cleared by an older one
        // being destroyed.
        if (welcomeHomeActivity == this)
            welcomeHomeActivity = null;
    }

    /**
     * Stored preferences and the saved user profile are wiped before the login screen starts.
     * Exceptions go to the callers, which catch and print them.
     */
    private void logoutUser() throws Exception{
        ApordSharedPrefManager.getApordSharedPrefManagerInstance(mContext).clearApordPrefData();
        apordSQLiteHelper.clearApordUserProfileDetails();
        Intent myIntent = new Intent(mContext,LoginActivity.class);
        finish();
        startActivity(myIntent);
    }
    private void setUpLocationGetCalls(){

        // Updates start at once only when fine or coarse location is already held. Otherwise
        // permission is requested, and the REQUEST_LOCATION_STORAGE case below registers the
        // listener.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            System.out.println(">>>>>>>>>> no location access to app");
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION }, REQUEST_LOCATION_STORAGE);
        }
        else{
            // Both providers feed the same listener with a 1000 ms minimum interval and a 1 m
            // minimum distance, so whichever provider reports last sets the coordinates.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,1000,1,myLocationProvider);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 1, myLocationProvider);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case REQUEST_LOCATION_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                            PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED ) {

                        return;
                    }
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,1000,1,myLocationProvider);
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 1, myLocationProvider);

                } else {

                    Toast.makeText(this, "The app was not allowed to read to your location. Hence, it " +
                            "cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG
                    ).show();
                }
                break;
            }
            case REQUEST_READ_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(this, "The app was not allowed to get required permissions. Hence, it " +
                            "cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG
                    ).show();
                }
                break;
            }
            case REQUEST_PHONE_STATE:{
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(this, "The app was not allowed to read to your phone state. Hence, it " +
                            "cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG
                    ).show();
                }
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // When MainMenuActivity returns result 20 for request 10, this screen closes too.
        if(requestCode == 10 && resultCode==20) {
            this.finish();
        }
        else if(!Utils.getUtilsInstance(mContext).isNetworkConnected()){
            Toast.makeText(mContext, getResources().getString(R.string.chk_internet_connection), Toast.LENGTH_LONG).show();
        }
        else if(requestCode == CAMERA_REQUEST && resultCode==RESULT_OK){
            // The camera wrote the photo to apord/<id>.png through EXTRA_OUTPUT, so it is read
            // back from there and shown, then cropped to 160x160 for upload.
            photo = getRetailerImageFromFolder();
            photo = Utils.getUtilsInstance(mContext).scalingUtilityToCreateScaledBitmap(photo,160,160, Utils.ScalingLogic.CROP);
            if(photo !=null && Utils.getUtilsInstance(mContext).isNetworkConnected()) {
                JSONObject jsonObject = prepareUploadImageJSON();
                Toast.makeText(mContext,"Uploading image. You can proceed",Toast.LENGTH_LONG).show();
                // The retailer is marked and stored as having an image before the upload's outcome
                // is known, so proceed is enabled at once whatever the server later answers.
                if(retailerDetailsBean!=null)
                    retailerDetailsBean.setRetailerimgpresent("true");
                if(apordSQLiteHelper!=null)
                    apordSQLiteHelper.updateSMRetailerImageTable(retailerDetailsBean);
                welcomeProceedButton.setVisibility(View.VISIBLE);

                ApordWebServicesClient apordWebServicesClient = new ApordWebServicesClient(this);
                // The request is sent with the user's token and the JSON text built above, under
                // the retailer-image upload tag.
                apordWebServicesClient.execute(Constants.UP_RETAILER_IMAGE_TAG, loginUserBean.getToken(), jsonObject.toString());
            }
        }
    }

    /**
     * The bitmap is written as PNG into the apord folder, replacing any file of the same name; the
     * 100 quality value has no effect on lossless PNG. Failures are printed, and the stream is
     * closed in finally.
     */
    private void saveDownloadedBitmap(String filename,Bitmap bmp){

        File f = new File(apordDir.toString(),filename);

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f.toString());
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try{
                if (out != null) {
                    out.close();
                }
            } catch(IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the decoded bitmap only when the cached file exists. Otherwise it returns null
     * straight away, and when online it starts a download whose result arrives later through the
     * handler. Offline with no file, nothing is shown.
     */
    private Bitmap getRetailerImageFromFolder(){
        Bitmap bitmap = null;

        File f = new File(apordDir.toString(), retailerImageName+".png");
        if(f.exists()){

                bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                retailerImageView.setVisibility(View.VISIBLE);
                retailerImageView.setImageBitmap(bitmap);

        }
        else{
            if(Utils.getUtilsInstance(mContext).isNetworkConnected()){
                // Cleared first, so a failed download shows and saves no earlier retailer's image.
                photo = null;
                imageUploadProgressDialog = ProgressDialog.show(mContext, "", "downloading image...");
                try{

                    //run a thread to fetch image
                    Thread runNetworkThread = new Thread(){
                        public void run(){
                            try {
                                // The download runs off the main thread because Android does not
                                // allow network calls on it. A failed fetch leaves the photo field
                                // null.
                                photo = BitmapFactory.decodeStream((InputStream) new URL(Constants.apordImageServerUrl+retailerImageName+".png").getContent());
                            }
                            catch (IOException e){
                                e.printStackTrace();
                            }
                            // The message is sent whether or not the fetch worked, so the progress
                            // dialog is always dismissed.
                            imageDownloadResponseHandler.sendEmptyMessage(0);
                        }
                    };
                    runNetworkThread.start();
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }
            bitmap=null;
        }
        return bitmap;
    }

    /**
     * The field is created with the activity on the main thread, so the no-argument Handler binds
     * to the main looper and handleMessage can touch views.
     */
    final Handler imageDownloadResponseHandler=new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if(imageUploadProgressDialog != null){
                imageUploadProgressDialog.dismiss();
            }
                // On success the image is shown and saved as <id>.png, so the next selection loads
                // it from the folder. On failure only the dialog closes, and the buttons keep the
                // state set by the spinner listener.
                if(photo!= null){
                    retailerImageView.setVisibility(View.VISIBLE);
                    retailerImageView.setImageBitmap(photo);
                    saveDownloadedBitmap(retailerImageName + ".png", photo);
                    uploadRetailerImageButton.setVisibility(View.INVISIBLE);

                    try{
                        UploadSyncUtil uploadSyncUtil = new UploadSyncUtil(WelcomeHomeActivity.this,apordSQLiteHelper,loginUserBean);
                        // This is the same pending-data check the spinner listener makes, repeated
                        // because the download finished after that listener had already run.
                        boolean isDataPending = uploadSyncUtil.isSyncDataAvailable(retailerDetailsBean.getRetailerid());
                        if(isDataPending)
                            syncButton.setVisibility(View.VISIBLE);
                        else
                            syncButton.setVisibility(View.INVISIBLE);
                    }
                    catch(Exception e){
                        e.printStackTrace();
                    }
                    welcomeProceedButton.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Opens the main menu with the selected retailer and the user. Request code 10 pairs with the
     * check in onActivityResult.
     */
    private class ProceedBtnListner implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent menuIntent = new Intent(mContext, MainMenuActivity.class);
            menuIntent.putExtra("RetailerData",retailerDetailsBean);
            menuIntent.putExtra("LoginUserBean", loginUserBean);
            startActivityForResult(menuIntent, 10);
        }
    }

    private class UploadImageBtnListner implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The capture is directed to the same apord/<id>.png path that
            // getRetailerImageFromFolder reads after the camera returns.
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri tempUri = Uri.fromFile(new File(apordDir.toString(), retailerImageName+".png"));
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
            startActivityForResult(cameraIntent, CAMERA_REQUEST);
        }
    }


    /**
     * Builds a sync envelope with fixed table, type, source and status values, plus a
     * RetailerImage array holding one entry. That entry carries the coordinates, the retailer
     * identifiers and the cropped photo converted by Utils. If a put throws, the partly built
     * object is still returned.
     */
    private JSONObject prepareUploadImageJSON() {
        JSONObject imgJsonObject = new JSONObject();
        try {
            imgJsonObject.put("syncdate", Utils.getUtilsInstance(mContext).getCurrentTimeStamp());
            imgJsonObject.put("userid", loginUserBean.getUseremail());
            imgJsonObject.put("apordtable","smretailerimage");
            imgJsonObject.put("syncrequired","1");
            imgJsonObject.put("synctype","UP");
            imgJsonObject.put("syncsrc","APP");
            imgJsonObject.put("syncsts","PENDING");



            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("userid", loginUserBean.getUseremail());
            jsonObj.put("latitude", mLatitude);
            jsonObj.put("longitude", mLongitude);
            jsonObj.put("retailerid", retailerDetailsBean.getRetailerid());
            jsonObj.put("retailershopname", retailerDetailsBean.getRetailershopname());
            jsonObj.put("uplodefilestrim", Utils.getUtilsInstance(mContext).convertImageToBytes(photo));
            jsonArray.put(jsonObj);

            imgJsonObject.put("RetailerImage", jsonArray);
        }
        catch (JSONException j) {
            j.printStackTrace();
        }
        return imgJsonObject;
    }

    /**
     * A null or unparsable reply shows the server-error message. A "success" field of 0, or a
     * missing one, which optInt turns into 0, means failure. Any other number counts as success.
     */
    public void getUploadImageServerResponse(String Response){
        if(Response != null){
            try{
                JSONObject mainResponseJSONObject = new JSONObject(Response);
                // get success status from JSON object
                int businessStatus = mainResponseJSONObject.optInt("success");
                if (businessStatus == 0) {
                    Toast.makeText(mContext,"Image not uploaded successfully. Please try again.",Toast.LENGTH_LONG).show();
                }
                else{
                    Toast.makeText(mContext, "Image uploaded successfully", Toast.LENGTH_LONG).show();
                }
            }
            catch(JSONException j){
                j.printStackTrace();
                Toast.makeText(mContext, getResources().getString(R.string.server_error_occurred), Toast.LENGTH_LONG).show();
            }
        }
        else{
            Toast.makeText(mContext, getResources().getString(R.string.server_error_occurred), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Only onLocationChanged acts; it copies the fix into the static coordinates. The status and
     * provider callbacks are left empty.
     */
    class MyLocationProvider implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();
            System.out.println("mLatitude " + mLatitude);
            System.out.println("mLongitude " + mLongitude);
        }
        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    }

    /**
     * Binds the views, shows today's date, and creates the SQLite helper and the empty name list
     * that onCreate fills. It also resets all six sync flags to true.
     */
    private void setUpViews() {

        retailerSpinnerWelcomeHome = findViewById(R.id.retailerSpinnerWelcomeHome);
        userNameTextView = findViewById(R.id.userNameTextView);
        uploadRetailerImageButton = findViewById(R.id.uploadRetailerImageButton);
        welcomeProceedButton = findViewById(R.id.welcomeProceedButton);
        retailerImageView = findViewById(R.id.imageView);
        syncButton = findViewById(R.id.syncButton);
        logoutButton = findViewById(R.id.logoutButton);
        dateTextView = findViewById(R.id.dateTextView);

        dateTextView.setText(Utils.getUtilsInstance(mContext).getUserDisplayDate());
        apordSQLiteHelper = new ApordSQLiteHelper(mContext);
        retailerShopNamesArrayList = new ArrayList<>();

        inventorySync=true;
        orderReturnStatusSync=true;
        zeroOrderSync=true;
        surveyDataSync=true;
        retailerOrderDataSync=true;
        returnOrderDataSync=true;

    }

    /**
     * The dialog closes only when all six flags are true, and the sync button is then hidden. With
     * no dialog open, nothing happens.
     */
    private void checkForDismissSyncDialog(){
        if ((inventorySync) && (orderReturnStatusSync) && (zeroOrderSync) && (surveyDataSync) &&
                (retailerOrderDataSync) && (returnOrderDataSync)){
            if(syncProgressDialog != null){
                syncProgressDialog.dismiss();
                Toast.makeText(mContext,"Sync data complete",Toast.LENGTH_SHORT).show();
                syncButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The flag is set and the dialog check runs before parsing, so a null or failed reply still
     * counts toward closing the dialog. A success clears this retailer's inventory rows. A failure
     * code of 2 means expired authentication, and any other code gives a generic error message.
     */
    public void getInventoryUploadServiceResponse(String response){
        WelcomeHomeActivity.inventorySync = true;
        checkForDismissSyncDialog();
        if(response != null) {
            ApordWebServicesParser apordWebServicesParser = new ApordWebServicesParser();
            boolean isServiceSuccess = apordWebServicesParser.isServiceSuccess(response);
            if (isServiceSuccess) {
                try {
                    apordSQLiteHelper.clearInventoryData(retailerDetailsBean.getRetailerid());
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                int responseCode = apordWebServicesParser.getServiceResponseCode(response);
                if (responseCode == 2) {
                    Toast.makeText(mContext,"Authentication expired. Please login again.",Toast.LENGTH_SHORT).show();
                }
                else {
                    // Error occurred
                    Toast.makeText(mContext, "Server error occurred. Please contact admin.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Follows the same order as the inventory callback. A success removes the selected retailer's
     * stored survey responses.
     */
    public void getApordSurveyServiceResponse(String response){
        WelcomeHomeActivity.surveyDataSync = true;
        checkForDismissSyncDialog();
        if(response != null) {
            ApordWebServicesParser apordWebServicesParser = new ApordWebServicesParser();
            boolean isServiceSuccess = apordWebServicesParser.isServiceSuccess(response);
            if (isServiceSuccess) {
                try {
                    apordSQLiteHelper.clearApordSurveyResponseData(retailerDetailsBean.getRetailerid());
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                int responseCode = apordWebServicesParser.getServiceResponseCode(response);
                if (responseCode == 2) {
                    Toast.makeText(mContext,"Authentication expired. Please login again.",Toast.LENGTH_SHORT).show();
                }
                else {
                    // Error occurred
                    Toast.makeText(mContext, "Server error occurred. Please contact admin.", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * After marking its flag, this callback clears the retailer's no-order-today records on
     * success and shows the same error messages on failure.
     */
    public void getZeroOrderUploadServiceResponse(String response){
        WelcomeHomeActivity.zeroOrderSync = true;
        checkForDismissSyncDialog();
        if(response != null) {
            ApordWebServicesParser apordWebServicesParser = new ApordWebServicesParser();
            boolean isServiceSuccess = apordWebServicesParser.isServiceSuccess(response);
            if (isServiceSuccess) {
                try {
                    apordSQLiteHelper.clearNoOrderTodayData(retailerDetailsBean.getRetailerid());
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                int responseCode = apordWebServicesParser.getServiceResponseCode(response);
                if (responseCode == 2) {
                    Toast.makeText(mContext,"Authentication expired. Please login again.",Toast.LENGTH_SHORT).show();
                }
                else {
                    // Error occurred
                    Toast.makeText(mContext, "Server error occurred. Please contact admin.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Handles retailer order uploads. The local order rows for the current retailer are cleared
     * only when the parser reports success.
     */
    public void getOrderFormViewServiceResponse(String response){
        WelcomeHomeActivity.retailerOrderDataSync = true;
        checkForDismissSyncDialog();
        if(response != null) {
            ApordWebServicesParser apordWebServicesParser = new ApordWebServicesParser();
            boolean isServiceSuccess = apordWebServicesParser.isServiceSuccess(response);
            if (isServiceSuccess) {
                try {
                    apordSQLiteHelper.clearSMRetailerOrderData(retailerDetailsBean.getRetailerid());
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                int responseCode = apordWebServicesParser.getServiceResponseCode(response);
                if (responseCode == 2) {
                    Toast.makeText(mContext, "Authentication expired. Please login again.", Toast.LENGTH_SHORT).show();
                }
                else {
                    // Error occurred
                    Toast.makeText(mContext, "Server error occurred. Please contact admin.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    /**
     * Marks order-tracking as finished and clears the retailer's tracking data on success. A null
     * response only sets the flag.
     */
    public void getOrderTrackingDataOnSync(String response){
        WelcomeHomeActivity.orderReturnStatusSync = true;
        checkForDismissSyncDialog();
        if(response != null) {
            ApordWebServicesParser apordWebServicesParser = new ApordWebServicesParser();
            boolean isServiceSuccess = apordWebServicesParser.isServiceSuccess(response);
            if (isServiceSuccess) {
                try {
                    apordSQLiteHelper.clearSMOrderTrackingData(retailerDetailsBean.getRetailerid());
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                int responseCode = apordWebServicesParser.getServiceResponseCode(response);
                if (responseCode == 2) {
                    Toast.makeText(mContext,"Authentication expired. Please login again.",Toast.LENGTH_SHORT).show();
                }
                else {
                    // Error occurred
                    Toast.makeText(mContext, "Server error occurred. Please contact admin.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * The last of the six callbacks. A success clears the retailer's return-order status rows, and
     * a failure shows the same messages as the others.
     */
    public void getReturnOrderUploadServiceResponse(String response){
        WelcomeHomeActivity.returnOrderDataSync = true;
        checkForDismissSyncDialog();
        if(response != null) {
            ApordWebServicesParser apordWebServicesParser = new ApordWebServicesParser();
            boolean isServiceSuccess = apordWebServicesParser.isServiceSuccess(response);
            if (isServiceSuccess) {

                try {
                    apordSQLiteHelper.clearSMReturnOrderStatus(retailerDetailsBean.getRetailerid());
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                int responseCode = apordWebServicesParser.getServiceResponseCode(response);
                if (responseCode == 2) {
                    Toast.makeText(mContext,"Authentication expired. Please login again.",Toast.LENGTH_SHORT).show();
                }
                else {
                    // Error occurred
                    Toast.makeText(mContext, "Server error occurred. Please contact admin.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
