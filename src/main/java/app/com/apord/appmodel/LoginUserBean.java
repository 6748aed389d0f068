/*
 * Holds the values of a login reply, user details and session token included, as plain fields with
 * getters and setters. No method checks or converts anything, so each field keeps exactly what its
 * setter was given, null included. Being Serializable lets a whole instance travel as one Intent
 * extra, so every field added later must also be serializable.
 */
package app.com.apord.appmodel;

import java.io.Serializable;

public class LoginUserBean implements Serializable {

	/**
	 * Each of these is kept as text, whatever it holds, so a caller that needs a number must parse
	 * it.
	 */
	private String token,
	        userterritory,
	        userfname,
	        userlname,
	        usercontact,
	        useremail,
	        userrdo,
	        profilepoints,
	        userlastorderid,
	        caldate;
	/**
	 * Zero by default until setSuccess is called.
	 */
	private int success;
	/**
	 * False by default. Its accessors are isSyncRequired and setIsSyncRequired, which differs from
	 * the usual is/set pairing for any tool that maps fields by bean naming.
	 */
	private boolean isSyncRequired;

	public int getSuccess() {
		return success;
	}
	public void setSuccess(int success) {
		this.success = success;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getUserterritory() {
		return userterritory;
	}
	public void setUserterritory(String userterritory) {
		this.userterritory = userterritory;
	}
	public String getUserfname() {
		return userfname;
	}
	public void setUserfname(String userfname) {
		this.userfname = userfname;
	}
	public String getUserlname() {
		return userlname;
	}
	public void setUserlname(String userlname) {
		this.userlname = userlname;
	}
	public String getUsercontact() {
		return usercontact;
	}
	public void setUsercontact(String usercontact) {
		this.usercontact = usercontact;
	}
	public String getUseremail() {
		return useremail;
	}
	public void setUseremail(String useremail) {
		this.useremail = useremail;
	}
	public String getUserrdo() {
		return userrdo;
	}
	public void setUserrdo(String userrdo) {
		this.userrdo = userrdo;
	}
	public String getProfilepoints() {
		return profilepoints;
	}
	public void setProfilepoints(String profilepoints) {
		this.profilepoints = profilepoints;
	}
	public String getUserlastorderid() {
		return userlastorderid;
	}
	public void setUserlastorderid(String userlastorderid) {
		this.userlastorderid = userlastorderid;
	}
	/**
	 * caldate has a setter but no getter, so its value can be set and serialized but not read back
	 * through this class.
	 */
	public void setCaldate(String caldate) {
		this.caldate = caldate;
	}
	public boolean isSyncRequired() {
		return isSyncRequired;
	}
	public void setIsSyncRequired(boolean isSyncRequired) {
		this.isSyncRequired = isSyncRequired;
	}
}
