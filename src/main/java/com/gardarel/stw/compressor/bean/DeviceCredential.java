package com.gardarel.stw.compressor.bean;

import java.io.Serializable;

public class DeviceCredential implements Serializable {
	private String name;
	private String address;
	private String password;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
