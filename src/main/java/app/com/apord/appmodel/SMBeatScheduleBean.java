/*
 * Pairs a retailer id with two String values, dow and beatseq, through plain accessors.
 */
package app.com.apord.appmodel;

public class SMBeatScheduleBean {

	// Variable for the bean class
	private String retailerID,dow,beatseq;

    public String getRetailerID() {
        return retailerID;
    }

    public void setRetailerID(String retailerID) {
        this.retailerID = retailerID;
    }

    public String getDow() {
		return dow;
	}

	public void setDow(String dow) {
		this.dow = dow;
	}

	/**
	 * beatseq is text, so sorting by it puts "10" before "9" unless it is parsed first.
	 */
	public String getBeatseq() {
		return beatseq;
	}

	public void setBeatseq(String beatseq) {
		this.beatseq = beatseq;
	}

}
