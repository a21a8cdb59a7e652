package com.gardarel.stw.compressor.util;

import java.io.Serializable;

/**
 * One entry of a site: a LAN compressor ("C", its session) or a Talk2M
 * account ("W", its device).
 */
public class EwonAccount implements Serializable {

	private String name;
	/**
	 * getType is compared with "C"; any other type is read through getDevice.
	 */
	private String type;
	private ConnectionInfo session;
	private CompressorInfo device;

	public void setName(String name) {
		this.name = name;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public ConnectionInfo getSession() {
		return session;
	}
	public void setSession(ConnectionInfo session) {
		this.session = session;
	}
	public CompressorInfo getDevice() {
		return device;
	}
	public void setDevice(CompressorInfo device) {
		this.device = device;
	}

}
