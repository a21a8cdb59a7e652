/*
 * Serializable holder for a compressor's login data: account and account name, user name and
 * password, device id, device user name and password, plus a SiteGroup status. It stores exactly
 * what its setters receive, with no checking, encryption or derived values, and any field never
 * set reads back as null. Java serialization of a non-null status needs SiteGroup to be
 * serializable as well.
 */
package com.gardarel.stw.compressor.util;

import com.gardarel.stw.compressor.bean.SiteGroup;

import java.io.Serializable;

public class CompressorInfo implements Serializable {

	private String accountName;
	private String userName;
	private String password;
	private String deviceUserName;
	private String deviceUserPw;
	private String account;
	private String deviceId;
	private SiteGroup status;
	
	public String getAccountName() {
		return accountName;
	}
	public void setStatus(SiteGroup status) {
		this.status = status;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getDeviceUserName() {
		return deviceUserName;
	}
	public void setDeviceUserName(String deviceUserName) {
		this.deviceUserName = deviceUserName;
	}
	public String getDeviceUserPw() {
		return deviceUserPw;
	}
	public void setDeviceUserPw(String deviceUserPw) {
		this.deviceUserPw = deviceUserPw;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public SiteGroup getStatus() {
		return status;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	
}
