/*
 * Holds one row of sync bookkeeping as ten String fields, each with a plain getter and setter and
 * no checks, so any parsing of dates, versions or flags is left to whoever reads the bean.
 */
package app.com.apord.appmodel;

public class ApordSyncTablesBean {

	/**
	 * Every field starts as null until its setter runs, and setters store whatever they get, null
	 * included; dates and versions kept as text compare by characters, so "10" orders before "9".
	 */
	private String smuserid,
	      apordtable,
	      tblversion,
          syncrequired,
          synctype,
          syncsrc,
          syncdate,
          lastsyncdate,
          lastsynctype,
          lastsyncsts;
	
	
	public String getSmuserid() {
		return smuserid;
	}
	
	public void setSmuserid(String smuserid) {
		this.smuserid = smuserid;
	}
	public String getApordtable() {
		return apordtable;
	}
	public void setApordtable(String apordtable) {
		this.apordtable = apordtable;
	}
	public String getTblversion() {
		return tblversion;
	}
	public void setTblversion(String tblversion) {
		this.tblversion = tblversion;
	}
	public String getSyncrequired() {
		return syncrequired;
	}
	public void setSyncrequired(String syncrequired) {
		this.syncrequired = syncrequired;
	}
	public String getSynctype() {
		return synctype;
	}
	public void setSynctype(String synctype) {
		this.synctype = synctype;
	}
	public String getSyncsrc() {
		return syncsrc;
	}
	public void setSyncsrc(String syncsrc) {
		this.syncsrc = syncsrc;
	}
	public String getSyncdate() {
		return syncdate;
	}
	public void setSyncdate(String syncdate) {
		this.syncdate = syncdate;
	}
	public String getLastsyncdate() {
		return lastsyncdate;
	}
	public void setLastsyncdate(String lastsyncdate) {
		this.lastsyncdate = lastsyncdate;
	}
	public String getLastsynctype() {
		return lastsynctype;
	}
	public void setLastsynctype(String lastsynctype) {
		this.lastsynctype = lastsynctype;
	}
	public String getLastsyncsts() {
		return lastsyncsts;
	}
	public void setLastsyncsts(String lastsyncsts) {
		this.lastsyncsts = lastsyncsts;
	}
	
	
	
}
