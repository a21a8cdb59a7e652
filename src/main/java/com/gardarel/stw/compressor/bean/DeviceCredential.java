/*
 * Serializable holder of three text fields, name, status and description, each with a getter and
 * setter; values are stored unchecked and stay null until set.
 */
package com.gardarel.stw.compressor.bean;

import java.io.Serializable;

public class DeviceCredential implements Serializable {
	private String name;
	private String status;
	private String description;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
