/*
 * Tracks one order line for a retailer: text fields for user, retailer, distributor, product,
 * date, unit and territory, an int order id and line number, double quantities, a pending-sync
 * flag and a status string, all set and read through plain accessors with no derived values.
 */
package app.com.apord.appmodel;

public class RetailerOrderTrackingBean {


	private String userid,
	retailerid,
    retailershopname,
    retdistributor,
    product,
    lastorderdate,
    skuunit,
    territorydesc;
	/**
	 * Primitive ints start at 0, so an id or line that was never set reads as 0 and cannot be told
	 * apart from a real 0.
	 */
	private int lastorderid,orderline;
	/**
	 * Doubles hold fractional quantities but add up inexactly, for example 0.1 + 0.2 gives
	 * 0.30000000000000004, so totals compared with == may not match; nothing here relates ordered
	 * to delivered, and any difference is computed by callers.
	 */
	private double totalqtyordered,actualtotalqtydelivered,skuqty;
	/**
	 * Read with isSyncpending; it is false until set.
	 */
	private boolean syncpending;
    private String ordersts;
	public String getTerritorydesc() {
		return territorydesc;
	}

	public void setTerritorydesc(String territorydesc) {
		this.territorydesc = territorydesc;
	}

	public double getSkuqty() {
		return skuqty;
	}

	public void setSkuqty(double skuqty) {
		this.skuqty = skuqty;
	}

	public String getSkuunit() {
		return skuunit;
	}

	public void setSkuunit(String skuunit) {
		this.skuunit = skuunit;
	}


	public String getRetailerid() {
		return retailerid;
	}

	public void setRetailerid(String retailerid) {
		this.retailerid = retailerid;
	}

	/**
	 * The date is a String with no format enforced here.
	 */
	public String getLastorderdate() {
		return lastorderdate;
	}

	public void setLastorderdate(String lastorderdate) {
		this.lastorderdate = lastorderdate;
	}
	public int getLastorderid() {
		return lastorderid;
	}
	public void setLastorderid(int lastorderid) {
		this.lastorderid = lastorderid;
	}
	public int getOrderline() {
		return orderline;
	}
	public void setOrderline(int orderline) {
		this.orderline = orderline;
	}
	
	public String getProduct() {
		return product;
	}
	public void setProduct(String product) {
		this.product = product;
	}
	public double getTotalqtyordered() {
		return totalqtyordered;
	}
	public void setTotalqtyordered(double totalqtyordered) {
		this.totalqtyordered = totalqtyordered;
	}
	public double getActualtotalqtydelivered() {
		return actualtotalqtydelivered;
	}
	public void setActualtotalqtydelivered(double actualtotalqtydelivered) {
		this.actualtotalqtydelivered = actualtotalqtydelivered;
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
	public boolean isSyncpending() {
		return syncpending;
	}
	public void setSyncpending(boolean syncpending) {
		this.syncpending = syncpending;
	}

    public String getOrdersts() {
        return ordersts;
    }

    public void setOrdersts(String ordersts) {
        this.ordersts = ordersts;
    }
}
