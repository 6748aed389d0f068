/*
 * Builds a survey form for one retailer from question rows stored in the local database, then
 * gathers the answers and either uploads them or stores them for later. onCreate reads the
 * logged-in user and the retailer from the intent and asks ViewsFactory to build one form row per
 * question inside surveyFormLayout. Before the user answers anything, it tries to upload answers
 * stored earlier for that retailer. Both buttons call sendUserSurverData, which reads each row by
 * its tag and builds one JSON record per question. It then sends the batch through
 * ApordWebServicesClient, or saves it to SQLite when offline. getApordSurveyServiceResponse
 * deletes the stored rows for the retailer once the server reports success.
 */
package app.com.apord.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.com.apord.R;
import app.com.apord.appconstant.Constants;
import app.com.apord.appmodel.LoginUserBean;
import app.com.apord.appmodel.RetailerDetailsBean;
import app.com.apord.appmodel.SurveyDataBean;
import app.com.apord.appmodel.SurveyStructBean;
import app.com.apord.appmodel.ViewsFactory;
import app.com.apord.apputil.Utils;
import app.com.apord.database.ApordSQLiteHelper;
import app.com.apord.services.ApordWebServicesClient;
import app.com.apord.services.ApordWebServicesParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  This Activity is used for survey question screen
 *
 */
public class ApordSurveyActivity extends Activity {

    private LoginUserBean loginUserBean;
    private RetailerDetailsBean retailerDetailsBean;
    /**
     * Container that ViewsFactory fills with one row per question; sendUserSurverData reads the
     * answers back from its children.
     */
    private LinearLayout surveyFormLayout;
    private Context mContext;
    private Button surveySubmitButton,surveyBackButton;
    private ApordSQLiteHelper apordSQLiteHelper;
    private ArrayList<String> stringArrayList;
    private ArrayAdapter arrayAdapter;
    private TextView userNameTextView;
    /**
     * Offline answers collected in sendUserSurverData and handed to the database in a single
     * insert.
     */
    private ArrayList<SurveyDataBean> surveyDataBeans;
    private StringBuffer stringBuffer;
    /**
     * Overwritten for every question in onCreate, so it ends up holding the survey id of the last
     * question row, and that id is sent with every answer.
     */
    private String surveyID;
    /**
     * Set only by the back button; it tells sendUserSurverData to close just this screen rather
     * than the main menu as well, and it is reset after use.
     */
    private boolean MainMenuClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_screen);
        mContext = this;
        surveyFormLayout = findViewById(R.id.surveyFormLayout);
        surveySubmitButton = findViewById(R.id.surveySubmitButton);
        surveyBackButton = findViewById(R.id.surveyBackButton);
        userNameTextView = findViewById(R.id.userNameTextView);

        stringBuffer = new StringBuffer();
        surveyDataBeans = new ArrayList<>();
        apordSQLiteHelper = new ApordSQLiteHelper(mContext);
        // The loop below passes these definitions to ViewsFactory in list order.
        ArrayList<SurveyStructBean> surveyStructBeanArrayList = apordSQLiteHelper.getAllSurveyFormQuestionsData();
        // Both extras are required: loginUserBean is dereferenced right away, and
        // retailerDetailsBean is used by the stored-answer upload below and by every answer
        // record.
        loginUserBean = (LoginUserBean) getIntent().getSerializableExtra("LoginUserBean");
        retailerDetailsBean = (RetailerDetailsBean) getIntent().getSerializableExtra("RetailerData");
        userNameTextView.setText("Hello "+ loginUserBean.getUserfname()+" "+loginUserBean.getUserlname());

        // Control type is matched case-insensitively, so "checkbox" and "CheckBox" build the same
        // control; a type matching none of the four builds nothing for that question.
        for (int i = 0; i < surveyStructBeanArrayList.size(); i++) {

            SurveyStructBean surveyStructBean = surveyStructBeanArrayList.get(i);
            surveyID = surveyStructBean.getSurveyid();
            String surveyQuestionType = surveyStructBean.getControltype();

            if (surveyQuestionType.equalsIgnoreCase("OptionButton")) {
                ViewsFactory.getViewsFactoryInstance(mContext).getRadioBoxSurveyQuestion(surveyStructBean, surveyFormLayout);
            } else if (surveyQuestionType.equalsIgnoreCase("CheckBox")) {
                ViewsFactory.getViewsFactoryInstance(mContext).getCheckBoxSurveyQuestion(surveyStructBean, surveyFormLayout);

            } else if (surveyQuestionType.equalsIgnoreCase("DropDown")) {
                ViewsFactory.getViewsFactoryInstance(mContext).getSpinnerSurveyQuestion(surveyStructBean, surveyFormLayout);

            } else if (surveyQuestionType.equalsIgnoreCase("TextBox")) {
                ViewsFactory.getViewsFactoryInstance(mContext).getEditBoxSurveyQuestion(surveyStructBean, surveyFormLayout);
            }
        }

        surveySubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendUserSurverData();
            }
        });

        // The back button also submits the answers, but it flags MainMenuClick so that only this
        // screen closes.
        surveyBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainMenuClick = true;
                sendUserSurverData();
            }
        });

        // Sends any answers stored for this retailer while offline on an earlier visit.
        uploadSurveyDataOnServer();
    }

    /**
     * Left empty so the system back key does nothing; the screen can be left only through the two
     * buttons, and both of them submit.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * This method is used to read the user input data and then send it towards server.
     */
    private void sendUserSurverData() {

// JSONObject Sync request format
        JSONObject jsonObj = new JSONObject();
        try
        {
            // Envelope that describes the upload; the per-question records are attached under
            // SmSurveyRecords once the loop has finished.
            jsonObj.put("syncdate", Utils.getUtilsInstance(mContext).getCurrentTimeStamp());
            jsonObj.put("userid", loginUserBean.getUseremail());
            jsonObj.put("apordtable", "SmSurveyRecords");
            jsonObj.put("syncrequired", true);
            jsonObj.put("synctype", "UP");
            jsonObj.put("syncsrc", "APP");
            jsonObj.put("syncsts", "PENDING");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        JSONArray jsonArray = new JSONArray();

        // Each child of surveyFormLayout is one question row: its tag holds the control type and
        // its child at index 1 holds the input control, and every branch below relies on both. A
        // row whose tag matches none of the four types adds no record.
        for (int i = 0; i < surveyFormLayout.getChildCount(); i++)
        {
            LinearLayout childLayout = (LinearLayout) surveyFormLayout.getChildAt(i);
            System.out.println("ID >>>>>>>>>>>>>  "+childLayout.getId());
            System.out.println("TAG >>>>>>>>>>>>>  "+childLayout.getTag());

            if(((String) childLayout.getTag()).equalsIgnoreCase("OptionButton"))
            {
                try
                {
                    // With nothing selected, getCheckedRadioButtonId returns -1, the lookup finds
                    // no button and getText throws inside the inner try, so an unanswered question
                    // is still sent, with an empty answer.
                    RadioGroup radioGroup = (RadioGroup) childLayout.getChildAt(1);
                    int selectedID   = radioGroup.getCheckedRadioButtonId();
                    RadioButton radioButton = radioGroup.findViewById(selectedID);
                    String text = "";

                    try
                    {
                        text = radioButton.getText().toString();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    // json object
                    JSONObject jsonObject = new JSONObject();
                    try
                    {
                        // Every record repeats the user, retailer, location and a fresh timestamp,
                        // so the offline path below can turn each one into a stored row on its
                        // own.
                        jsonObject.put("surveydate", Utils.getUtilsInstance(mContext).getCurrentTimeStamp());
                        jsonObject.put("userid", loginUserBean.getUseremail());
                        jsonObject.put("latitude", WelcomeHomeActivity.mLatitude);
                        jsonObject.put("longitude",WelcomeHomeActivity.mLongitude);
                        jsonObject.put("retailerid", retailerDetailsBean.getRetailerid());
                        jsonObject.put("surveyid", surveyID);
                        // The row's view id identifies the question within the survey; the offline
                        // path reads it back as an int sequence number.
                        jsonObject.put("conrtolseq", childLayout.getId());
                        jsonObject.put("controloptionanswers", text);
                        jsonObject.put("syncsts", "PENDING");
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    jsonArray.put(jsonObject);

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
            else if(((String) childLayout.getTag()).equalsIgnoreCase("CheckBox"))
            {
                try
                {
                    LinearLayout checkBoxGrp = (LinearLayout) childLayout.getChildAt(1);
                    StringBuffer stringBuffer = new StringBuffer();

                    // Boxes are looked up by view id j, so each box must carry its index as its
                    // id; a box that can't be found throws, the outer catch drops the record, and
                    // the question is left out of the batch.
                    for (int j = 0; j < checkBoxGrp.getChildCount(); j++) {
                        CheckBox checkBox = checkBoxGrp.findViewById(j);
                        if(checkBox.isChecked())
                        {
                            // Each checked label is followed by a comma, so checking "A" and "C"
                            // gives "A,C,", and checking none gives an empty string.
                            stringBuffer.append(checkBox.getText()+",");
                        }
                    }

                    // json object
                    JSONObject jsonObject = new JSONObject();
                    try
                    {
                        jsonObject.put("surveydate", Utils.getUtilsInstance(mContext).getCurrentTimeStamp());
                        jsonObject.put("userid", loginUserBean.getUseremail());
                        jsonObject.put("latitude", WelcomeHomeActivity.mLatitude);
                        jsonObject.put("longitude",WelcomeHomeActivity.mLongitude);
                        jsonObject.put("retailerid", retailerDetailsBean.getRetailerid());
                        jsonObject.put("surveyid", surveyID);
                        jsonObject.put("conrtolseq", childLayout.getId());
                        jsonObject.put("controloptionanswers", stringBuffer.toString());
                        jsonObject.put("syncsts", "PENDING");
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    jsonArray.put(jsonObject);

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
            else if(((String) childLayout.getTag()).equalsIgnoreCase("DropDown"))
            {

                try
                {
                    LinearLayout controlGroup    = (LinearLayout) surveyFormLayout.getChildAt(i);
                    Spinner spinner         = (Spinner) controlGroup.getChildAt(1);
                    // getSelectedItem is null for an empty spinner, so this line throws and the
                    // outer catch leaves the question out of the batch.
                    System.out.println("editText text  " +spinner.getSelectedItem().toString());
                    // json object
                    JSONObject jsonObject = new JSONObject();
                    try
                    {
                        jsonObject.put("surveydate", Utils.getUtilsInstance(mContext).getCurrentTimeStamp());
                        jsonObject.put("userid", loginUserBean.getUseremail());
                        jsonObject.put("latitude", WelcomeHomeActivity.mLatitude);
                        jsonObject.put("longitude",WelcomeHomeActivity.mLongitude);
                        jsonObject.put("retailerid", retailerDetailsBean.getRetailerid());
                        jsonObject.put("surveyid", surveyID);
                        jsonObject.put("conrtolseq", childLayout.getId());
                        jsonObject.put("controloptionanswers", spinner.getSelectedItem().toString());
                        jsonObject.put("syncsts", "PENDING");
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    jsonArray.put(jsonObject);

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else if(((String) childLayout.getTag()).equalsIgnoreCase("TextBox"))
            {
                try
                {
                    LinearLayout controlGroup    = (LinearLayout) surveyFormLayout.getChildAt(i);
                    EditText editText         = (EditText) controlGroup.getChildAt(1);
                    System.out.println("editText text  " +editText.getText().toString());
                    // json object
                    JSONObject jsonObject = new JSONObject();
                    try
                    {
                        jsonObject.put("surveydate", Utils.getUtilsInstance(mContext).getCurrentTimeStamp());
                        jsonObject.put("userid", loginUserBean.getUseremail());
                        jsonObject.put("latitude", WelcomeHomeActivity.mLatitude);
                        jsonObject.put("longitude",WelcomeHomeActivity.mLongitude);
                        jsonObject.put("retailerid", retailerDetailsBean.getRetailerid());
                        jsonObject.put("surveyid", surveyID);
                        jsonObject.put("conrtolseq", childLayout.getId());
                        // Typed text is trimmed, so an answer of spaces only is sent as an empty
                        // string.
                        jsonObject.put("controloptionanswers", editText.getText().toString().trim());
                        jsonObject.put("syncsts", "PENDING");
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    jsonArray.put(jsonObject);

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

        }

        try
        {
            jsonObj.put("SmSurveyRecords", jsonArray);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        System.out.println("Final JSON Object  "+jsonObj);

        // Without a connection the answers are stored as pending survey records, which are
        // uploaded from the next survey visit or by the home screen's sync.
        if( Utils.getUtilsInstance(mContext).isNetworkConnected() )
        {
            // Online, the whole envelope goes to the server in one request together with the
            // user's token.
            new ApordWebServicesClient(ApordSurveyActivity.this).execute(Constants.UP_SURVEY_RECORDS_TAG, loginUserBean.getToken(), jsonObj.toString());
        }
        else
        {
            // Offline, each JSON record is copied into a SurveyDataBean marked as sync-pending:
            // the surveydate becomes the order date, optInt turns the row id back into the
            // sequence number, and the shared surveyID goes in as the query.
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject answer = jsonArray.optJSONObject(i);
                SurveyDataBean surveyDataBean = new SurveyDataBean();
                surveyDataBean.setOrderdate(answer.optString("surveydate"));
                surveyDataBean.setUserid(loginUserBean.getUseremail());
                surveyDataBean.setRetailerid(retailerDetailsBean.getRetailerid());
                surveyDataBean.setRetailershopname(retailerDetailsBean.getRetailershopname());
                surveyDataBean.setSurveryseq(answer.optInt("conrtolseq"));
                surveyDataBean.setSurveyquery(surveyID);
                surveyDataBean.setSurveyresponse(answer.optString("controloptionanswers"));
                surveyDataBean.setSyncpending(true);
                surveyDataBeans.add(surveyDataBean);
            }
            apordSQLiteHelper.insertApordSurveyData(surveyDataBeans);
        }
        // Both paths finish this screen; the submit path also finishes MainMenuActivity through
        // its static reference when one exists, so both screens close.
        if (MainMenuClick)
        {
            finish();
            MainMenuClick = false;
        }
        else
        {
            if(MainMenuActivity.mainMenuActivity!=null)
                MainMenuActivity.mainMenuActivity.finish();
            finish();
        }

    }

    /**
     * This method is used to handle server response
     */
    public void getApordSurveyServiceResponse(String responseString) {

        // A null response is ignored and no message is shown.
        if (responseString != null) {

            ApordWebServicesParser apordWebServicesParser = new ApordWebServicesParser();
            if (apordWebServicesParser.isServiceSuccess(responseString)) {

                try {
                    // Success deletes the locally stored survey rows for this retailer; a database
                    // error here is only logged.
                    apordSQLiteHelper.clearApordSurveyResponseData(retailerDetailsBean.getRetailerid());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {

                // Response code 2 is reported as expired authentication, and any other failure
                // gets the generic server-error message.
                if (apordWebServicesParser.getServiceResponseCode(responseString) == 2)
                {
                    Toast.makeText(mContext, "Authentication expired. Please login again.", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(mContext, "Server error occurred. Please contact admin.", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    private void uploadSurveyDataOnServer()
    {
        // Reads only the rows stored for the current retailer; when there are none, nothing is
        // sent.
        ArrayList<SurveyDataBean> surveyDataBeanArrayList = apordSQLiteHelper.getAllApordSurveyData(retailerDetailsBean.getRetailerid());
        if(surveyDataBeanArrayList.size() ==  0)
        {

        }
        else
        {

            JSONObject jsonObject = new JSONObject();
            try
            {
                // Same envelope as in sendUserSurverData, but syncrequired is sent as 1 and each
                // record carries the stored bean fields (orderdate, surveryseq, surveyquery,
                // surveyresponse).
                jsonObject.put("syncdate", Utils.getUtilsInstance(mContext).getCurrentTimeStamp());
                jsonObject.put("userid", loginUserBean.getUseremail());
                jsonObject.put("apordtable", "SmSurveyRecords");
                jsonObject.put("syncrequired", 1);
                jsonObject.put("synctype", "UP");
                jsonObject.put("syncsrc", "APP");
                jsonObject.put("syncsts", "PENDING");

                JSONArray jsonArray = new JSONArray();

                for (int i = 0; i < surveyDataBeanArrayList.size() ; i++)
                {
                    JSONObject jsonObj = new JSONObject();
                   SurveyDataBean surveyDataBean =  surveyDataBeanArrayList.get(i);

                    jsonObj.put("orderdate", surveyDataBean.getOrderdate());
                    jsonObj.put("userid", surveyDataBean.getUserid());
                    // Coordinates are taken from WelcomeHomeActivity at upload time, because the
                    // stored beans don't keep a location.
                    jsonObj.put("latitude", WelcomeHomeActivity.mLatitude);
                    jsonObj.put("longitude",WelcomeHomeActivity.mLongitude);
                    jsonObj.put("retailerid", surveyDataBean .getRetailerid());
                    jsonObj.put("surveryseq", surveyDataBean.getSurveryseq());
                    jsonObj.put("surveyquery", surveyDataBean.getSurveyquery());
                    jsonObj.put("surveyresponse",surveyDataBean.getSurveyresponse());
                    jsonObj.put("syncpending", 1);
                    jsonObj.put("syncsts", "PENDING");
                    jsonArray.put(jsonObj);

                }

                jsonObject.put("SmSurveyRecords", jsonArray);

                // Without a connection nothing is sent, and the rows stay in the database for a
                // later visit.
                if( Utils.getUtilsInstance(mContext).isNetworkConnected() )
                {
                    new ApordWebServicesClient(ApordSurveyActivity.this).execute(Constants.UP_SURVEY_RECORDS_TAG,loginUserBean.getToken(),jsonObject.toString());
                }

            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }
}
