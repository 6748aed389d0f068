/*
 * Holds three Strings, a distributor sequence and two shop names, through plain accessors with no
 * checks.
 */
package app.com.apord.appmodel;

public class SyncDistributorBean {


	/**
	 * The sequence is text, so it compares by characters rather than by number.
	 */
	private String distributorseq,
	       distshopname,
           retailershopname;

	public String getRetailershopname() {
		return retailershopname;
	}
	public void setRetailershopname(String retailershopname) {
		this.retailershopname = retailershopname;
	}
	public String getDistshopname() {
		return distshopname;
	}
	public void setDistshopname(String distshopname) {
		this.distshopname = distshopname;
	}

	public String getDistributorseq() {
		return distributorseq;
	}
	public void setDistributorseq(String distributorseq) {
		this.distributorseq = distributorseq;
	}

}
