/*
 * Collects a retailer's locally stored records from SQLite (inventory, survey answers, zero-order
 * reasons, order lines, order tracking and returns) and uploads each kind as one JSON request.
 * Every upload method follows the same path: query the helper for the retailer, stop if the list
 * is empty, turn each row into a JSON object stamped with the current static coordinates and a
 * PENDING status, then wrap the array in an envelope naming the target table and the user. Only
 * when the network is up does it clear the matching static sync flag on WelcomeHomeActivity and
 * pass the tag, token and JSON text to ApordWebServicesClient. The helper, login bean and activity
 * are shared by all methods and set once in the constructor. isSyncDataAvailable runs the same six
 * queries to tell whether any upload would send anything.
 */
package app.com.apord.apputil;

import app.com.apord.appconstant.Constants;
import app.com.apord.appmodel.InventoryDetailsBean;
import app.com.apord.appmodel.LoginUserBean;
import app.com.apord.appmodel.RetailerOrderTrackingBean;
import app.com.apord.appmodel.SMRetailReturnBean;
import app.com.apord.appmodel.SMRetailerOrderBean;
import app.com.apord.appmodel.SmZeroOrderStructBean;
import app.com.apord.appmodel.SurveyDataBean;
import app.com.apord.database.ApordSQLiteHelper;
import app.com.apord.services.ApordWebServicesClient;
import app.com.apord.views.WelcomeHomeActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadSyncUtil {
	/**
	 * Source of the pending rows; every upload method and isSyncDataAvailable query it with the
	 * caller's retailer ID.
	 */
	private ApordSQLiteHelper apordSQLiteHelper;
	/**
	 * Supplies the email sent as the envelope userid and the token passed as the second request
	 * argument, so it must be non-null before any upload that finds rows.
	 */
	private LoginUserBean loginUserBean;
	/**
	 * Serves as the context for Utils (timestamp and network check) and is handed to each new
	 * ApordWebServicesClient.
	 */
	private WelcomeHomeActivity mActivity;

	/**
	 * Only stores the three collaborators; no query or request happens until an upload method is
	 * called.
	 */
	public UploadSyncUtil(WelcomeHomeActivity mActivity, ApordSQLiteHelper apordSQLiteHelper,
			LoginUserBean loginUserBean) {
		this.mActivity = mActivity;
		this.apordSQLiteHelper = apordSQLiteHelper;
		this.loginUserBean = loginUserBean;
	}

	/**
	 * Uploads inventory rows. Each row is converted in its own try, so a row whose put throws is
	 * printed and left out while the rest still go. For example, with 3 rows of which one fails,
	 * the array under dismretailerinven carries 2 objects.
	 */
	public void uploadAllInventoryData(String retailerID) {
		ArrayList<InventoryDetailsBean> inventoryDetailsBeans = apordSQLiteHelper.getAllInventoryData(retailerID);
		// An empty query result means no envelope, no request and no change to inventorySync.
		if (inventoryDetailsBeans.size() != 0) {
			JSONArray jsonArray = new JSONArray();
			System.out.println("inventoryDetailsBeans >>>>>>>>>>  " + inventoryDetailsBeans.size());
			for (int i = 0; i < inventoryDetailsBeans.size(); i++) {
				InventoryDetailsBean inventoryDetailsBean = inventoryDetailsBeans.get(i);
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
					// Coordinates come from the activity's static fields at upload time, not from
					// the stored row, so every object in one batch carries the same position.
					jsonObject.put("latitude", WelcomeHomeActivity.mLatitude);
					jsonObject.put("longitude", WelcomeHomeActivity.mLongitude);
					jsonObject.put("syncsts", "PENDING");
					jsonArray.put(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// The envelope is built after the loop; if one of its puts throws, the text sent still
			// holds the keys added before the failure.
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("syncdate", Utils.getUtilsInstance(mActivity).getCurrentTimeStamp());
				jsonObject.put("userid", loginUserBean.getUseremail());
				jsonObject.put("apordtable", "SmRetailerlnven");
				// syncrequired is the string "1" here and in the other envelopes, while the survey
				// upload sends the number 1.
				jsonObject.put("syncrequired", "1");
				jsonObject.put("synctype", "UP");
				jsonObject.put("syncsrc", "APP");
				jsonObject.put("syncsts", "PENDING");
				jsonObject.put("dismretailerinven", jsonArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Without a connection nothing is sent and inventorySync keeps its earlier value. This
			// method deletes no rows, so a later call queries and rebuilds the batch.
			if (Utils.getUtilsInstance(mActivity).isNetworkConnected()) {
				WelcomeHomeActivity.inventorySync = false;
				// The request arguments are positional: the tag selecting the call, the login
				// token, then the serialized envelope.
				new ApordWebServicesClient(mActivity).execute(
						new String[] { Constants.UP_INVENTORY_DATA_TAG, loginUserBean.getToken(), jsonObject.toString() });
			}
		}
	}

	/**
	 * Uploads survey answers. Unlike the inventory upload, row building, envelope and send share
	 * one try, so a JSONException on any row abandons the whole upload and no request is made.
	 */
	public void uploadSurveyDataOnServer(String retailerID) {
		ArrayList<SurveyDataBean> surveyDataBeanArrayList = apordSQLiteHelper.getAllApordSurveyData(retailerID);
		if (surveyDataBeanArrayList.size() != 0) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("syncdate", Utils.getUtilsInstance(mActivity).getCurrentTimeStamp());
				jsonObject.put("userid", loginUserBean.getUseremail());
				jsonObject.put("apordtable", "SmSurveyRecords");
				jsonObject.put("syncrequired", 1);
				jsonObject.put("synctype", "UP");
				jsonObject.put("syncsrc", "APP");
				jsonObject.put("syncsts", "PENDING");
				JSONArray jsonArray = new JSONArray();
				for (int i = 0; i < surveyDataBeanArrayList.size(); i++) {
					JSONObject jsonObj = new JSONObject();
					SurveyDataBean surveyDataBean = surveyDataBeanArrayList.get(i);
					// Coordinates come from the static activity fields, as in every other upload.
					jsonObj.put("orderdate", surveyDataBean.getOrderdate());
					jsonObj.put("userid", surveyDataBean.getUserid());
					jsonObj.put("latitude", WelcomeHomeActivity.mLatitude);
					jsonObj.put("longitude", WelcomeHomeActivity.mLongitude);
					jsonObj.put("retailerid", surveyDataBean.getRetailerid());
					jsonObj.put("surveryseq", surveyDataBean.getSurveryseq());
					jsonObj.put("surveyquery", surveyDataBean.getSurveyquery());
					jsonObj.put("surveyresponse", surveyDataBean.getSurveyresponse());
					// syncpending is always sent as 1 here rather than read from the bean.
					jsonObj.put("syncpending", 1);
					jsonObj.put("syncsts", "PENDING");
					jsonArray.put(jsonObj);
				}
				jsonObject.put("SmSurveyRecords", jsonArray);
				// The network check sits inside the try, so it is reached only when every put
				// above succeeded.
				if (Utils.getUtilsInstance(mActivity).isNetworkConnected()) {
					WelcomeHomeActivity.surveyDataSync = false;
					new ApordWebServicesClient(mActivity).execute(new String[] { Constants.UP_SURVEY_RECORDS_TAG,
							loginUserBean.getToken(), jsonObject.toString() });
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Uploads zero-order reasons with the same all-or-nothing try as the survey upload. Because it
	 * catches any Exception, a failure from the network check or from creating or starting the web
	 * client is also printed and swallowed.
	 */
	public void uploadZeroOrderData(String retailerID) {
		ArrayList<SmZeroOrderStructBean> smZeroOrderStructBeanArrayList = apordSQLiteHelper
				.getAllZeroRetailerData(retailerID);
		if (smZeroOrderStructBeanArrayList.size() != 0) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("syncdate", Utils.getUtilsInstance(mActivity).getCurrentTimeStamp());
				jsonObject.put("userid", loginUserBean.getUseremail());
				jsonObject.put("apordtable", "smretailerzeroorder");
				jsonObject.put("syncrequired", "1");
				jsonObject.put("synctype", "UP");
				jsonObject.put("syncsrc", "APP");
				jsonObject.put("syncsts", "PENDING");
				JSONArray jsonArray = new JSONArray();
				for (int i = 0; i < smZeroOrderStructBeanArrayList.size(); i++) {
					SmZeroOrderStructBean zeroOrderStructBean = smZeroOrderStructBeanArrayList.get(i);
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("orderdate", zeroOrderStructBean.getOrderdate());
					jsonObj.put("userid", zeroOrderStructBean.getUserid());
					jsonObj.put("retailerid", zeroOrderStructBean.getRetailerID());
					jsonObj.put("reason", zeroOrderStructBean.getReason());
					// Unlike the survey upload, syncpending here is the bean's own boolean.
					jsonObj.put("syncpending", zeroOrderStructBean.isSyncpending());
					jsonObj.put("latitude", WelcomeHomeActivity.mLatitude);
					jsonObj.put("longitude", WelcomeHomeActivity.mLongitude);
					jsonObj.put("syncsts", "PENDING");
					jsonArray.put(jsonObj);
				}
				jsonObject.put("SmRetailerZeroOrder", jsonArray);
				if (Utils.getUtilsInstance(mActivity).isNetworkConnected()) {
					// zeroOrderSync is cleared only when the request is actually started.
					WelcomeHomeActivity.zeroOrderSync = false;
					new ApordWebServicesClient(mActivity).execute(new String[] {
							Constants.UP_RETAILER_ZERO_ORDER_DATA_TAG, loginUserBean.getToken(), jsonObject.toString() });
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Uploads order lines with per-row error handling like the inventory upload. Each object
	 * carries orderid and orderline alongside the product and quantities.
	 */
	public void uploadAllRetailerOrderData(String retailerID) {
		ArrayList<SMRetailerOrderBean> smRetailerOrderBeanArrayList = apordSQLiteHelper
				.getAllRetailerOrderData(retailerID);
		if (smRetailerOrderBeanArrayList.size() != 0) {
			JSONArray jsonArray = new JSONArray();
			for (int i = 0; i < smRetailerOrderBeanArrayList.size(); i++) {
				SMRetailerOrderBean smRetailerOrderBean = smRetailerOrderBeanArrayList.get(i);
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("orderid", smRetailerOrderBean.getOrderid());
					jsonObject.put("orderline", smRetailerOrderBean.getOrderline());
					jsonObject.put("orderdate", smRetailerOrderBean.getDateTimeStamp());
					jsonObject.put("userid", smRetailerOrderBean.getUserid());
					jsonObject.put("retailerid", smRetailerOrderBean.getRetailerid());
					jsonObject.put("retdistributor", smRetailerOrderBean.getRetdistributor());
					// Key casing is sent as written: order rows use "Product" while inventory rows
					// use "product".
					jsonObject.put("Product", smRetailerOrderBean.getProduct());
					jsonObject.put("totalstockqty", smRetailerOrderBean.getTotalstockqty());
					jsonObject.put("syncpending", smRetailerOrderBean.isSyncpending());
					jsonObject.put("skuunit", smRetailerOrderBean.getSkuunit());
					jsonObject.put("latitude", WelcomeHomeActivity.mLatitude);
					jsonObject.put("longitude", WelcomeHomeActivity.mLongitude);
					jsonObject.put("skuqty", smRetailerOrderBean.getSkuqty());
					jsonObject.put("syncsts", "PENDING");
					jsonArray.put(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// The envelope is assembled after all rows, with the array stored under
			// SmRetailerOrder.
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("syncdate", Utils.getUtilsInstance(mActivity).getCurrentTimeStamp());
				jsonObject.put("userid", loginUserBean.getUseremail());
				jsonObject.put("apordtable", "smretailerorder");
				jsonObject.put("syncrequired", "1");
				jsonObject.put("synctype", "UP");
				jsonObject.put("syncsrc", "APP");
				jsonObject.put("syncsts", "PENDING");
				jsonObject.put("SmRetailerOrder", jsonArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (Utils.getUtilsInstance(mActivity).isNetworkConnected()) {
				// retailerOrderDataSync is cleared only when a request is actually issued.
				WelcomeHomeActivity.retailerOrderDataSync = false;
				new ApordWebServicesClient(mActivity).execute(new String[] { Constants.UP_RETAILER_ORDER_DATA_TAG,
						loginUserBean.getToken(), jsonObject.toString() });
			}
		}
	}

	/**
	 * Uploads order tracking rows from getAllRetailerTrackingDataForUpload with per-row error
	 * handling. Each object pairs totalqtyordered with actualtotalqtydelivered and the row's
	 * ordersts.
	 */
	public void uploadAllOrderReturnStatusData(String retailerID) {
		ArrayList<RetailerOrderTrackingBean> retailerOrderTrackingBeans = apordSQLiteHelper
				.getAllRetailerTrackingDataForUpload(retailerID);
		if (retailerOrderTrackingBeans.size() != 0) {
			System.out.println("retailerOrderTrackingBeans size " + retailerOrderTrackingBeans.size());
			JSONArray jsonArray = new JSONArray();
			for (int i = 0; i < retailerOrderTrackingBeans.size(); i++) {
				RetailerOrderTrackingBean retailerOrderTrackingBean = retailerOrderTrackingBeans.get(i);
				try {
					JSONObject jsonObject = new JSONObject();
					// The tracking bean's last order date and last order id fill the orderdate and
					// orderid keys.
					jsonObject.put("orderdate", retailerOrderTrackingBean.getLastorderdate());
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
					// syncpending is fixed at true for every tracking row instead of being read
					// from the bean.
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
			// The envelope names dismretailerordertracking as its table and stores the rows under
			// SmRetailerOrderTracking.
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("syncdate", Utils.getUtilsInstance(mActivity).getCurrentTimeStamp());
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
			if (Utils.getUtilsInstance(mActivity).isNetworkConnected()) {
				// orderReturnStatusSync is cleared here, as this is the request that sends the
				// tracking rows.
				WelcomeHomeActivity.orderReturnStatusSync = false;
				new ApordWebServicesClient(mActivity).execute(new String[] { Constants.UP_RETAILER_ORDER_TRACKING_TAG,
						loginUserBean.getToken(), jsonObject.toString() });
			}
		}
	}

	/**
	 * Uploads return lines with per-row error handling; the fields mirror the order upload, plus
	 * retailershopname.
	 */
	public void uploadAllReturnOrderData(String retailerID) {
		ArrayList<SMRetailReturnBean> smRetailReturnBeanArrayList = apordSQLiteHelper
				.getAllSMReturnOrderStatusData(retailerID);
		if (smRetailReturnBeanArrayList.size() != 0) {
			JSONArray jsonArray = new JSONArray();
			for (int i = 0; i < smRetailReturnBeanArrayList.size(); i++) {
				SMRetailReturnBean smRetailReturnBean = smRetailReturnBeanArrayList.get(i);
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("orderid", smRetailReturnBean.getOrderid());
					jsonObject.put("orderline", smRetailReturnBean.getOrderline());
					jsonObject.put("orderdate", smRetailReturnBean.getDateTimeStamp());
					jsonObject.put("userid", smRetailReturnBean.getUserid());
					jsonObject.put("retailerid", smRetailReturnBean.getRetailerid());
					jsonObject.put("retdistributor", smRetailReturnBean.getRetdistributor());
					jsonObject.put("retailershopname", smRetailReturnBean.getRetailershopname());
					jsonObject.put("Product", smRetailReturnBean.getProduct());
					jsonObject.put("totalstockqty", smRetailReturnBean.getTotalstockqty());
					jsonObject.put("syncpending", smRetailReturnBean.isSyncpending());
					jsonObject.put("skuunit", smRetailReturnBean.getSkuunit());
					jsonObject.put("latitude", WelcomeHomeActivity.mLatitude);
					jsonObject.put("longitude", WelcomeHomeActivity.mLongitude);
					jsonObject.put("skuqty", smRetailReturnBean.getSkuqty());
					jsonObject.put("syncsts", "PENDING");
					jsonArray.put(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// The envelope stores the rows under SmRetailReturnOrder.
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("syncdate", Utils.getUtilsInstance(mActivity).getCurrentTimeStamp());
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
			if (Utils.getUtilsInstance(mActivity).isNetworkConnected()) {
				// returnOrderDataSync is cleared only when a request is actually issued; offline
				// it keeps its earlier value.
				WelcomeHomeActivity.returnOrderDataSync = false;
				new ApordWebServicesClient(mActivity).execute(new String[] { Constants.UP_RETURN_ORDER_DATA_TAG,
						loginUserBean.getToken(), jsonObj.toString() });
			}
		}
	}

	/**
	 * Reports whether any of the six upload methods would find rows for this retailer. It calls
	 * the same query methods the uploads use, so its answer follows their criteria. All six
	 * queries run on every call, even when the first is non-empty, and any exception from the
	 * helper propagates to the caller.
	 */
	public boolean isSyncDataAvailable(String retailerID) throws Exception {
		ArrayList<SMRetailReturnBean> smRetailReturnBeanArrayList = apordSQLiteHelper
				.getAllSMReturnOrderStatusData(retailerID);
		ArrayList<RetailerOrderTrackingBean> retailerOrderTrackingBeans = apordSQLiteHelper
				.getAllRetailerTrackingDataForUpload(retailerID);
		ArrayList<SurveyDataBean> surveyDataBeanArrayList = apordSQLiteHelper.getAllApordSurveyData(retailerID);
		ArrayList<SmZeroOrderStructBean> smZeroOrderStructBeanArrayList = apordSQLiteHelper
				.getAllZeroRetailerData(retailerID);
		ArrayList<SMRetailerOrderBean> smRetailerOrderBeanArrayList = apordSQLiteHelper
				.getAllRetailerOrderData(retailerID);
		ArrayList<InventoryDetailsBean> inventoryDetailsBeans = apordSQLiteHelper.getAllInventoryData(retailerID);

		// True when any list is non-empty. For example, zero inventory rows but one survey answer
		// gives true. Only all six lists empty gives false.
		if (retailerOrderTrackingBeans.size() > 0 || smRetailReturnBeanArrayList.size() > 0
				|| inventoryDetailsBeans.size() > 0 || surveyDataBeanArrayList.size() > 0
				|| smZeroOrderStructBeanArrayList.size() > 0 || smRetailerOrderBeanArrayList.size() > 0)
			return true;
		else
			return false;
	}
}
