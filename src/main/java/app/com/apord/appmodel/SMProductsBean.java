/*
 * Describes one product with five String fields through plain accessors; active and skuexist are
 * stored as text, so which values mean true is decided by the code that fills and reads them.
 */
package app.com.apord.appmodel;

public class SMProductsBean {


	private String product,
    active,
    skuexist,
    skuqty,
    skuunit;

	public String getProduct() {
		return product;
	}
	public void setProduct(String product) {
		this.product = product;
	}
	public String getActive() {
		return active;
	}
	public void setActive(String active) {
		this.active = active;
	}
	public String getSkuexist() {
		return skuexist;
	}
	public void setSkuexist(String skuexist) {
		this.skuexist = skuexist;
	}
	public String getSkuqty() {
		return skuqty;
	}
	public void setSkuqty(String skuqty) {
		this.skuqty = skuqty;
	}
	public String getSkuunit() {
		return skuunit;
	}
	public void setSkuunit(String skuunit) {
		this.skuunit = skuunit;
	}
	

}
