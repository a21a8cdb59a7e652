/*
 * Holds one int identifier constant, the first entry in its group.
 */
package com.gardarel.stw.compressor;

public final class Layouts {

	public static final int rotate_test=0x7f040000;
}
