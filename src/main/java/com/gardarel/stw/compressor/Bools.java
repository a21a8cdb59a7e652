/*
 * Holds a single int identifier constant, the first in its group.
 */
package com.gardarel.stw.compressor;

public final class Bools {

	public static final int default_pref_show_shadow=0x7f080000;
}
