/*
 * Holds the values taken from a scanned code. uid, user, devpwd, installmode and pkg are public
 * and also have getters and setters, while scanResultString is reachable only through its
 * accessors.
 */
package cn.sylato.device.bean;

public class ScanResultBean {
	private String scanResultString;
	public String uid;
	public String user;
	public String devpwd;
	public String installmode;
	/**
	 * Starts at 0 until setPkg or a direct write changes it.
	 */
	public int pkg = 0;
	
	public String getDevpwd() {
		return devpwd;
	}
	public String getInstallmode() {
		return installmode;
	}
	public int getPkg() {
		return pkg;
	}
	public String getScanResultString() {
		return scanResultString;
	}
	public String getUid() {
		return uid;
	}
	public String getUser() {
		return user;
	}
	public void setDevpwd(String devpwd) {
		this.devpwd = devpwd;
	}
	public void setInstallmode(String installmode) {
		this.installmode = installmode;
	}
	public void setPkg(int pkg) {
		this.pkg = pkg;
	}
	public void setScanResultString(String scanResultString) {
		this.scanResultString = scanResultString;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setUser(String user) {
		this.user = user;
	}
	
}
