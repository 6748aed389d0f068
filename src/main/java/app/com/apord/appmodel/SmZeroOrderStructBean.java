/*
 * Holds user, retailer, shop, distributor, order date and a free-text reason as Strings, plus a
 * pending-sync flag, with no order id, product or quantity fields.
 */
package app.com.apord.appmodel;

public class SmZeroOrderStructBean {


	/**
	 * All six Strings start null and setters accept null, so a reason or date left unset stays
	 * null rather than empty.
	 */
	private String userid,
            retailerID,
            retailershopname,
            retdistributor,
            orderdate,
            reason;
	/**
	 * Read through isSyncpending; a new bean reads false.
	 */
	private boolean syncpending;
	
	public String getRetailerID() {
        return retailerID;
    }

    public void setRetailerID(String retailerID) {
        this.retailerID = retailerID;
    }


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
	public String getRetailershopname() {
		return retailershopname;
	}
	public void setRetailershopname(String retailershopname) {
		this.retailershopname = retailershopname;
	}
	public String getRetdistributor() {
		return retdistributor;
	}
	public void setRetdistributor(String retdistributor) {
		this.retdistributor = retdistributor;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public boolean isSyncpending() {
		return syncpending;
	}
	public void setSyncpending(boolean syncpending) {
		this.syncpending = syncpending;
	}
	
}
