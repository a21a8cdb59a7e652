/*
 * Mutable holder for one name string; unlike the sibling beans, not Serializable.
 */
package com.gardarel.stw.compressor.bean;

public class SiteName{
	private String name;
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
}
