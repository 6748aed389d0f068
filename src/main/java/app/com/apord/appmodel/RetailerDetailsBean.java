/*
 * Describes one retailer with ten String fields exposed through plain getters and setters, and
 * implements Serializable so Java serialization can turn an instance into a byte stream field for
 * field.
 */
package app.com.apord.appmodel;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it, and copies serialized before the change then fail to read back.
 */
public class RetailerDetailsBean implements Serializable {

	/**
	 * Longitude and latitude are kept as text, so any numeric use means parsing them first, and a
	 * null or malformed value has to be handled by the caller.
	 */
	private String retailerid,
	        retailershopname,
	        retailername,
	        reailercontact,
	        retailermarketname,
            reatilerplacename,
            territorydesc,
            retailerlongitude,
            retailerlatitude,
            retailerimgpresent;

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
	public String getRetailername() {
		return retailername;
	}
	public void setRetailername(String retailername) {
		this.retailername = retailername;
	}
	public String getReailercontact() {
		return reailercontact;
	}
	public void setReailercontact(String reailercontact) {
		this.reailercontact = reailercontact;
	}
	public String getRetailermarketname() {
		return retailermarketname;
	}
	public void setRetailermarketname(String retailermarketname) {
		this.retailermarketname = retailermarketname;
	}
	public String getReatilerplacename() {
		return reatilerplacename;
	}
	public void setReatilerplacename(String reatilerplacename) {
		this.reatilerplacename = reatilerplacename;
	}
	public String getTerritorydesc() {
		return territorydesc;
	}
	public void setTerritorydesc(String territorydesc) {
		this.territorydesc = territorydesc;
	}
	public String getRetailerlongitude() {
		return retailerlongitude;
	}
	public void setRetailerlongitude(String retailerlongitude) {
		this.retailerlongitude = retailerlongitude;
	}
	public String getRetailerlatitude() {
		return retailerlatitude;
	}
	public void setRetailerlatitude(String retailerlatitude) {
		this.retailerlatitude = retailerlatitude;
	}
	/**
	 * Returns the stored String as is; nothing here turns it into a boolean, so callers decide
	 * which values mean present.
	 */
	public String getRetailerimgpresent() {
		return retailerimgpresent;
	}
	public void setRetailerimgpresent(String retailerimgpresent) {
		this.retailerimgpresent = retailerimgpresent;
	}

	
}
