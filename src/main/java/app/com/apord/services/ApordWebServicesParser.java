/*
 * Turns JSON text from the web service into app beans and, for the full sync response, also
 * rewrites local SQLite tables through the helper passed in. Each method builds a new JSONObject
 * from the response string and reads fields with opt methods, so a missing key gives an empty
 * string, zero or false instead of an error. Parse errors are printed and swallowed, so callers
 * get a bean with defaults, false, 0, or a collection holding whatever was parsed before the
 * failure. Both list parsers read their arrays only when "success" equals 1 and otherwise return
 * an empty collection.
 */
package app.com.apord.services;

import app.com.apord.appmodel.ApordSyncTablesBean;
import app.com.apord.appmodel.LoginUserBean;
import app.com.apord.appmodel.RetailerDetailsBean;
import app.com.apord.appmodel.RetailerOrderTrackingBean;
import app.com.apord.appmodel.SMBeatScheduleBean;
import app.com.apord.appmodel.SMProductsBean;
import app.com.apord.appmodel.SurveyStructBean;
import app.com.apord.appmodel.SyncDistributorBean;
import app.com.apord.database.ApordSQLiteHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApordWebServicesParser {
	
	//login service result json parsing
	public LoginUserBean parseLoginUserDetails(String serviceResponse){
		
		// The bean is created outside the try so it can be returned even when the text is not
		// valid JSON. Every read below uses an opt method, so only the JSONObject constructor can
		// throw, and the bean ends up either fully filled or left at its defaults.
		LoginUserBean loginUserBean = new LoginUserBean();
		try {
			JSONObject jsonObject;
			
				jsonObject = new JSONObject(serviceResponse);
				// optInt gives 0 when "success" is missing or not numeric, so such a response
				// reads as a failure code. In the same way optBoolean gives false for a missing
				// "syncrequired".
				loginUserBean.setSuccess(jsonObject.optInt("success"));
				loginUserBean.setToken(jsonObject.optString("token"));
				loginUserBean.setUserterritory(jsonObject.optString("userterritory"));
				loginUserBean.setUserfname(jsonObject.optString("userfname"));
				loginUserBean.setUserlname(jsonObject.optString("userlname"));
				loginUserBean.setUsercontact(jsonObject.optString("usercontact"));
				loginUserBean.setUseremail(jsonObject.optString("useremail"));
				loginUserBean.setUserrdo(jsonObject.optString("userrdo"));
				loginUserBean.setProfilepoints(jsonObject.optString("profilepoints"));
				loginUserBean.setUserlastorderid(jsonObject.optString("userlastorderid"));
				loginUserBean.setCaldate(jsonObject.optString("caldate"));
				loginUserBean.setIsSyncRequired(jsonObject.optBoolean("syncrequired"));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return loginUserBean;
	}
	
	
	//check if service is success or not
	public boolean isServiceSuccess(String serviceResponse){

		// Only the exact value 1 counts as success. A missing key, any other code (for example
		// {"success":2}) or text that fails to parse all return false.
		boolean isSuccess = false;
		JSONObject jsonObject;

		try {
			jsonObject = new JSONObject(serviceResponse);
			if(jsonObject.optInt("success")==1 ){
				isSuccess = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isSuccess;

	}

	//get service result code ,success or failure
	public int getServiceResponseCode(String serviceResponse){

		// Returns the raw code so callers can tell apart codes other than 1. The result is 0 both
		// when the key is absent (the explicit fallback) and when the text fails to parse.
		int responseCode = 0;
		JSONObject jsonObject;

		try {
			jsonObject = new JSONObject(serviceResponse);
			responseCode = jsonObject.optInt("success", 0);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return responseCode;

	}

	
	/**
	 * Converts each element of the "cconforders" array into an order tracking bean, parsing the
	 * id, line and quantity fields from their string form.
	 */
	public ArrayList<RetailerOrderTrackingBean> parseConfirmOrderDataResponse(String serviceResponse){
		JSONObject jsonObj;
		JSONArray jsonArr;
		JSONObject jsonchild;
		RetailerOrderTrackingBean bean; 
		ArrayList<RetailerOrderTrackingBean> orderTrackingBeanArrayList = new ArrayList<RetailerOrderTrackingBean>();
		try {

			jsonObj = new JSONObject(serviceResponse);
			// If success is not 1 the list stays empty. getJSONArray throws when "cconforders" is
			// absent, and the outer catch then also returns the empty list.
			if(jsonObj.optInt("success")==1){
			jsonArr = jsonObj.getJSONArray("cconforders");
			for(int i=0;i<jsonArr.length();i++){
				// A failure in one row is caught here, so that row is skipped and the loop goes on
				// with the next. Failures include a non-object element (ClassCastException from
				// the cast) and a number that cannot be parsed.
				try{
					jsonchild = (JSONObject) jsonArr.get(i);
					bean = new RetailerOrderTrackingBean();
					bean.setTerritorydesc(jsonchild.optString("territorydesc"));
					bean.setLastorderdate(jsonchild.optString("lastorderdate"));
					// optString turns a JSON number 12 into "12", which parses to 12. A missing
					// field gives "" and a value such as "12.5" is not an int, so either throws
					// and the row is dropped.
					bean.setLastorderid(Integer.parseInt(jsonchild.optString("lastorderid")));
					bean.setOrderline(Integer.parseInt(jsonchild.optString("orderline")));
					bean.setUserid(jsonchild.optString("userid"));
					bean.setRetailerid(jsonchild.optString("retailerid"));
					bean.setRetdistributor(jsonchild.optString("retdistributor"));
					bean.setProduct(jsonchild.optString("product"));
					// Double.valueOf accepts "3" or "3.5". An empty string from a missing field
					// throws and drops the row.
					bean.setTotalqtyordered(Double.valueOf(jsonchild.optString("totalqtyordered")));
					bean.setActualtotalqtydelivered(Double.valueOf(jsonchild.optString("actualtotalqtydelivered")));
					bean.setSkuunit(jsonchild.optString("skuunit"));
					bean.setSkuqty(Double.valueOf(jsonchild.optString("skuqty")));
					// optString yields the text "null" for a JSON null value, so that case is
					// stored as an empty status instead of the word "null".
					if(jsonchild.optString("ordersts").equals("null")){
						bean.setOrdersts("");
					}else{
						bean.setOrdersts(jsonchild.optString("ordersts"));
					}
					orderTrackingBeanArrayList.add(bean);
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return orderTrackingBeanArrayList;
	}

	
	/**
	 * Handles the full master-data sync. For each section in turn it parses the array into beans,
	 * puts the list in the map under the section's JSON key, and then calls the helper's clear and
	 * insert methods for the matching table before moving on.
	 */
	public HashMap<String, ArrayList> parseApordAllTablesData(String serviceResponse,ApordSQLiteHelper apordDbHelper){
		JSONObject jsonObject;
		//master data list
		HashMap<String, ArrayList> masterDataHashMap = new HashMap<String, ArrayList>();

		try {
			jsonObject = new JSONObject(serviceResponse);

			// The sections run in a fixed order. getJSONArray throws when a section is missing,
			// and the outer catch ends the method. Sections handled earlier keep their map entries
			// and database writes, while later ones get neither.
			if(jsonObject.optInt("success")==1 ){

				/**for parsing smproduct table values***/
				JSONArray smproductJsonArray = jsonObject.getJSONArray("smproduct");
				ArrayList<SMProductsBean> smProductsBeansList = new ArrayList<SMProductsBean>();
				for(int i=0;i<smproductJsonArray.length();i++){

					// Only JSONException is caught per row here. A ClassCastException from a
					// non-object element goes to the outer catch and ends processing of all
					// remaining sections.
					try{

						JSONObject smProdObject = (JSONObject) smproductJsonArray.get(i);
						SMProductsBean smProductsBean = new SMProductsBean();

						smProductsBean.setProduct(smProdObject.optString("product"));
						smProductsBean.setActive(smProdObject.optString("active"));
						smProductsBean.setSkuexist(smProdObject.optString("skuexist"));
						smProductsBean.setSkuqty(smProdObject.optString("skuqty"));
						smProductsBean.setSkuunit(smProdObject.optString("skuunit"));


						smProductsBeansList.add(smProductsBean);

					}catch(JSONException e){
						e.printStackTrace();
					}

				}
				masterDataHashMap.put("smproduct", smProductsBeansList);
				
				// Both helper calls run only after the whole array has been parsed, so the insert
				// gets the complete list, which may be empty.
				apordDbHelper.clearSmProductsData();
				apordDbHelper.insertSMProductsDetails(smProductsBeansList);
				
				/**for parsing syncdistributor table values***/
				JSONArray syncdistributorsJsonArray = jsonObject.getJSONArray("syncdistributor");
				ArrayList<SyncDistributorBean> syncDistributorBeansList = new ArrayList<SyncDistributorBean>();
				for(int i=0;i<syncdistributorsJsonArray.length();i++){

					// Unlike the other sections, this one also catches any Exception per row, so a
					// malformed distributor row is skipped and the section continues.
					try{

						JSONObject syncDistObject = (JSONObject) syncdistributorsJsonArray.get(i);
						SyncDistributorBean syncDistributorBean = new SyncDistributorBean();

						syncDistributorBean.setRetailershopname(syncDistObject.optString("retailershopname"));
						syncDistributorBean.setDistshopname(syncDistObject.optString("distshopname"));
						syncDistributorBean.setDistributorseq(syncDistObject.optString("distributorseq"));

						syncDistributorBeansList.add(syncDistributorBean);

					}catch(JSONException e){
						e.printStackTrace();
					}

					catch(Exception e){
						e.printStackTrace();
					}

				}
				masterDataHashMap.put("syncdistributor", syncDistributorBeansList);
				
				apordDbHelper.clearSmRetDistributor();
				apordDbHelper.insertSmRetDistributor(syncDistributorBeansList);
				
				
				/**for parsing retailerdetails table values***/
				JSONArray retailerdetailsJsonArray = jsonObject.getJSONArray("retailerdetails");
				ArrayList<RetailerDetailsBean> retailerDetailsBeansList = new ArrayList<RetailerDetailsBean>();
				for(int i=0;i<retailerdetailsJsonArray.length();i++){

					try{

						JSONObject retailerDetailsObject = (JSONObject) retailerdetailsJsonArray.get(i);
						RetailerDetailsBean retailerDetailsBean = new RetailerDetailsBean();

						retailerDetailsBean.setRetailerid(retailerDetailsObject.optString("retailerid"));
						retailerDetailsBean.setRetailershopname(retailerDetailsObject.optString("retailershopname"));
						retailerDetailsBean.setRetailername(retailerDetailsObject.optString("retailername"));
						// optString returns an empty string for a key that does not match, so
						// these keys must match the response's spelling exactly. A mismatch gives
						// blank values, not an error.
						retailerDetailsBean.setReailercontact(retailerDetailsObject.optString("reailercontact"));
						retailerDetailsBean.setRetailermarketname(retailerDetailsObject.optString("retailermarketname"));
						retailerDetailsBean.setReatilerplacename(retailerDetailsObject.optString("reatilerplacename"));
						retailerDetailsBean.setTerritorydesc(retailerDetailsObject.optString("territorydesc"));

						// Coordinates are kept as the strings the server sent, with no numeric
						// check.
						retailerDetailsBean.setRetailerlongitude(retailerDetailsObject.optString("retailerlongitude"));
						retailerDetailsBean.setRetailerlatitude(retailerDetailsObject.optString("retailerlatitude"));

						retailerDetailsBean.setRetailerimgpresent(retailerDetailsObject.optString("retailerimgpresent"));

						retailerDetailsBeansList.add(retailerDetailsBean);

					}catch(JSONException e){
						e.printStackTrace();
					}

				}
				masterDataHashMap.put("retailerdetails", retailerDetailsBeansList);
				apordDbHelper.clearSmRetailer();
				apordDbHelper.insertRetailerDetails(retailerDetailsBeansList);
				
				
				/**for parsing sm beat schedule table values***/
				JSONArray smbeatscheduleJsonArray = jsonObject.getJSONArray("smbeatschedule");
				ArrayList<SMBeatScheduleBean> smBeatScheduleBeansList = new ArrayList<SMBeatScheduleBean>();
				for(int i=0;i<smbeatscheduleJsonArray.length();i++){

					try{

						JSONObject smBeatSchObject = (JSONObject) smbeatscheduleJsonArray.get(i);
						SMBeatScheduleBean smBeatScheduleBean = new SMBeatScheduleBean();

						// The JSON key "retailerid" feeds setRetailerID, so the JSON key and the
						// setter name differ here.
						smBeatScheduleBean.setRetailerID(smBeatSchObject.optString("retailerid"));
						smBeatScheduleBean.setDow(smBeatSchObject.optString("dow"));
						smBeatScheduleBean.setBeatseq(smBeatSchObject.optString("beatseq"));


						smBeatScheduleBeansList.add(smBeatScheduleBean);

					}catch(JSONException e){
						e.printStackTrace();
					}

				}
				masterDataHashMap.put("smbeatschedule", smBeatScheduleBeansList);
				apordDbHelper.clearSmRetailerBeat();
				apordDbHelper.insertSmBeatDetails(smBeatScheduleBeansList);
			
				
				/**for parsing surveystruct table values***/
				JSONArray surveystructJsonArray = jsonObject.getJSONArray("surveystruct");
				ArrayList<SurveyStructBean> surveyStructBeansList = new ArrayList<SurveyStructBean>();
				for(int i=0;i<surveystructJsonArray.length();i++){

					try{

						JSONObject surveyStructObject = (JSONObject) surveystructJsonArray.get(i);
						SurveyStructBean surveyStructBean = new SurveyStructBean();

						surveyStructBean.setSurveyid(surveyStructObject.optString("surveyid"));
						surveyStructBean.setConrtolseq(surveyStructObject.optString("conrtolseq"));
						surveyStructBean.setControlsubseq(surveyStructObject.optString("controlsubseq"));
						surveyStructBean.setControltype(surveyStructObject.optString("controltype"));
						// The question text comes from "controlquestion" and the options from
						// "controloptionanswers", under setter names unlike those keys.
						surveyStructBean.setSurveyQuestion(surveyStructObject.optString("controlquestion"));
						surveyStructBean.setControlvalue(surveyStructObject.optString("controloptionanswers"));


						surveyStructBeansList.add(surveyStructBean);

					}catch(JSONException e){
						e.printStackTrace();
					}

				}
				masterDataHashMap.put("surveystruct", surveyStructBeansList);
				apordDbHelper.clearSmSurveyStruct();
				apordDbHelper.insertSmSurveyStruct(surveyStructBeansList);
			
				
				/**for parsing apordsynctables table values***/
				JSONArray apordsynctablesJsonArray = jsonObject.getJSONArray("apordsynctables");
				// This section is only added to the map below, with no clear or insert call made
				// for it here.
				ArrayList<ApordSyncTablesBean> apordSyncTablesBeansList = new ArrayList<ApordSyncTablesBean>();
				for(int i=0;i<apordsynctablesJsonArray.length();i++){

					try{

						JSONObject apordSyncObject = (JSONObject) apordsynctablesJsonArray.get(i);
						ApordSyncTablesBean apordSyncTablesBean = new ApordSyncTablesBean();

						apordSyncTablesBean.setSmuserid(apordSyncObject.optString("smuserid"));
						apordSyncTablesBean.setApordtable(apordSyncObject.optString("apordtable"));
						apordSyncTablesBean.setTblversion(apordSyncObject.optString("tblversion"));
						apordSyncTablesBean.setSyncrequired(apordSyncObject.optString("syncrequired"));
						apordSyncTablesBean.setSynctype(apordSyncObject.optString("synctype"));
						apordSyncTablesBean.setSyncsrc(apordSyncObject.optString("syncsrc"));
						apordSyncTablesBean.setSyncdate(apordSyncObject.optString("syncdate"));
						apordSyncTablesBean.setLastsyncdate(apordSyncObject.optString("lastsyncdate"));
						apordSyncTablesBean.setLastsynctype(apordSyncObject.optString("lastsynctype"));
						apordSyncTablesBean.setLastsyncsts(apordSyncObject.optString("lastsyncsts"));

						apordSyncTablesBeansList.add(apordSyncTablesBean);

					}catch(JSONException e){
						e.printStackTrace();
					}

				}
				masterDataHashMap.put("apordsynctables", apordSyncTablesBeansList);
				
				/**for parsing apordsystem table values***/
				
				JSONArray apordsystemJsonArray = jsonObject.getJSONArray("apordsystem");

				// The "apordsystem" array must still be present, because getJSONArray just above
				// throws when it is missing and the outer catch then ends the method.
				for(int i=0;i<apordsystemJsonArray.length();i++){

					try{

						JSONObject apordSystemObject = (JSONObject) apordsystemJsonArray.get(i);
						
						String appversion = apordSystemObject.optString("appversion");
						String dbversion = apordSystemObject.optString("dbversion");
						String installdate = apordSystemObject.optString("installdate");
						String updatedbdate = apordSystemObject.optString("updatedbdate");
						String androidosver = apordSystemObject.optString("androidosver");
						String cpu = apordSystemObject.optString("cpu");
						String ram = apordSystemObject.optString("ram");
						String kernel = apordSystemObject.optString("kernel");
						String simtray = apordSystemObject.optString("simtray");

					}catch(JSONException e){
						e.printStackTrace();
					}

				}
				
				
			}	

		} catch (Exception e) {
			// Catches any Exception, including failures thrown by the database helper calls, and
			// returns the map as filled so far.
			e.printStackTrace();
		}
		// The map holds at most six lists, keyed by section name. It is empty when success is not
		// 1 or the response fails to parse.
		return masterDataHashMap;
	}
}
