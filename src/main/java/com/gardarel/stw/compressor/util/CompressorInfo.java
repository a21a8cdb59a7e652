package com.gardarel.stw.compressor.util;

import com.gardarel.stw.compressor.bean.SiteGroup;

import java.io.Serializable;

public class CompressorInfo implements Serializable {

	private String siteName;
	private String compName;
	private String compIp;
	private String userId;
	private String userPw;
	private String account;
	private String deviceId;
	private SiteGroup status;
	
	public String getSiteName() {
		return siteName;
	}
	public void setStatus(SiteGroup status) {
		this.status = status;
	}
	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
	public String getCompName() {
		return compName;
	}
	public void setCompName(String compName) {
		this.compName = compName;
	}
	public String getCompIp() {
		return compIp;
	}
	public void setCompIp(String compIp) {
		this.compIp = compIp;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserPw() {
		return userPw;
	}
	public void setUserPw(String userPw) {
		this.userPw = userPw;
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
