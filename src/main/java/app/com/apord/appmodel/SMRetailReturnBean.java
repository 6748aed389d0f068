/*
 * Holds one line of a return: who recorded it and when, which retailer, distributor and product,
 * an int order id and line, double quantities and a pending-sync flag. It has the same fields and
 * accessors as SMRetailerOrderBean but no shared supertype, so code cannot treat one as the other.
 */
package app.com.apord.appmodel;

public class SMRetailReturnBean {

	
	private String userid,dateTimeStamp;
	private String retailerid,retailershopname,retdistributor,product,skuunit;
	private int orderid,orderline;
	/**
	 * Quantities are doubles with no range check, so negative or zero values are stored as given.
	 */
	private double skuqty,totalstockqty;
	private boolean syncpending;

	public String getRetailerid() {
		return retailerid;
	}

	public void setRetailerid(String retailerid) {
		this.retailerid = retailerid;
	}


	public String getDateTimeStamp() {
		return dateTimeStamp;
	}
	/**
	 * The timestamp is plain text; no format is checked.
	 */
	public void setDateTimeStamp(String dateTimeStamp) {
		this.dateTimeStamp = dateTimeStamp;
	}
	public int getOrderid() {
		return orderid;
	}
	public void setOrderid(int orderid) {
		this.orderid = orderid;
	}
	public int getOrderline() {
		return orderline;
	}
	public void setOrderline(int orderline) {
		this.orderline = orderline;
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
	public String getProduct() {
		return product;
	}
	public void setProduct(String product) {
		this.product = product;
	}
	public double getTotalstockqty() {
		return totalstockqty;
	}
	public void setTotalstockqty(double totalstockqty) {
		this.totalstockqty = totalstockqty;
	}
	public boolean isSyncpending() {
		return syncpending;
	}
	public void setSyncpending(boolean syncpending) {
		this.syncpending = syncpending;
	}
	public String getSkuunit() {
		return skuunit;
	}
	public void setSkuunit(String skuunit) {
		this.skuunit = skuunit;
	}

	public double getSkuqty() {
		return skuqty;
	}

	public void setSkuqty(double skuqty) {
		this.skuqty = skuqty;
	}
}
