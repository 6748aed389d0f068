/*
 * Carries one inventory entry as seven String fields and a boolean flag, each reached through a
 * plain getter and setter with no checks.
 */
package app.com.apord.appmodel;

public class InventoryDetailsBean {


	/**
	 * Quantities are kept as text, so a caller that does arithmetic must parse them and handle
	 * null or non-numeric values itself.
	 */
	private String userid,
	        dateTime,
	        retailerid,
	        retailershopname,
	        product,
	        stockqty,
	        skuqty,
	        skuunit;
	/**
	 * A primitive boolean, so a new bean reads false here until setSyncpending(true) is called.
	 */
	private boolean syncpending;


	public String getRetailerid() {
		return retailerid;
	}

	public void setRetailerid(String retailerid) {
		this.retailerid = retailerid;
	}


	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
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
	public String getProduct() {
		return product;
	}
	public void setProduct(String product) {
		this.product = product;
	}
	public String getStockqty() {
		return stockqty;
	}
	public void setStockqty(String stockqty) {
		this.stockqty = stockqty;
	}
	/**
	 * Read this flag with getSyncpending; this bean has no isSyncpending.
	 */
	public boolean getSyncpending() {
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

	public String getSkuqty() {
		return skuqty;
	}
	public void setSkuqty(String skuqty) {
		this.skuqty = skuqty;
	}
}
