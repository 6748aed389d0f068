/*
 * Carries one survey answer for one retailer visit as plain fields with getters and setters, plus
 * a sequence number and a pending-sync flag. Nothing is validated, so nulls and any int pass
 * straight through.
 */
package app.com.apord.appmodel;

public class SurveyDataBean {

	private String orderdate,
	        userid,
	        retailerid,
	        retailershopname,
	        surveyquery,
	        surveyresponse;
	/**
	 * Stays 0 unless set, so a caller must assign each answer its position explicitly.
	 */
	private int surveryseq;
	/**
	 * False by default; a caller must set it true for the row to count as awaiting upload.
	 */
	private boolean syncpending;

	public String getOrderdate() {
		return orderdate;
	}
	public void setOrderdate(String orderdate) {
		this.orderdate = orderdate;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getRetailerid() {
		return retailerid;
	}
	public void setRetailerid(String retailerid) {
		this.retailerid = retailerid;
	}
	public String getRetailershopname() {
		return retailershopname;
	}
	public void setRetailershopname(String retailershopname) {
		this.retailershopname = retailershopname;
	}
	public String getSurveyquery() {
		return surveyquery;
	}
	public void setSurveyquery(String surveyquery) {
		this.surveyquery = surveyquery;
	}
	public String getSurveyresponse() {
		return surveyresponse;
	}
	public void setSurveyresponse(String surveyresponse) {
		this.surveyresponse = surveyresponse;
	}
	public int getSurveryseq() {
		return surveryseq;
	}
	public void setSurveryseq(int surveryseq) {
		this.surveryseq = surveryseq;
	}
	public boolean isSyncpending() {
		return syncpending;
	}
	public void setSyncpending(boolean syncpending) {
		this.syncpending = syncpending;
	}
}
