/*
 * Serializable group with a name and two raw ArrayLists, compressors and sites; each setter keeps
 * the caller's list itself, not a copy, so later edits show through the getters.
 */
package com.gardarel.stw.compressor.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SiteGroup implements Serializable{
	private String name;
	private ArrayList compressors;
	private ArrayList sites;
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setCompressors(ArrayList compressors){
		this.compressors=compressors;
	}
	
	public ArrayList getCompressors(){
		return compressors;
	}
	
	public void setSites(ArrayList sites){
		this.sites=sites;
	}
	
	public ArrayList getSites(){
		return sites;
	}
}
