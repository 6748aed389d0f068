package app.com.apord.appmodel;

public class SMBeatScheduleBean {

	// Variable for the bean class
	private String retailershopname,dow,beatseq;

    public String getRetailerID() {
        return retailershopname;
    }

    public void setRetailerID(String retailerID) {
        this.retailershopname = retailerID;
    }

    public String getDow() {
		return dow;
	}

	public void setDow(String dow) {
		this.dow = dow;
	}

	public String getBeatseq() {
		return beatseq;
	}

	public void setBeatseq(String beatseq) {
		this.beatseq = beatseq;
	}

}
