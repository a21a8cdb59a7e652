/*
 * Holds a single constant int identifier for the raw entry intro.
 */
package com.gardarel.stw.compressor;

public final class RawIds {
	public static final int intro=0x7f0c0000;
}
