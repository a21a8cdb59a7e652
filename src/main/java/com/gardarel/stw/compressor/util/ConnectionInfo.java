/*
 * Serializable holder for one connection's name, IP, user id and password; it stores exactly what
 * its setters get, does no checking, and returns null for any field never set.
 */
package com.gardarel.stw.compressor.util;

import java.io.Serializable;

public class ConnectionInfo implements Serializable {
	private String name;
	private String ip;
	private String userId;
	private String password;

	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}

}
