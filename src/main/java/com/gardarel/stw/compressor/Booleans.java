/*
 * Holds one compile-time boolean constant, enabled, whose value is true.
 */
package com.gardarel.stw.compressor;

public final class Booleans {
	public static final boolean enabled = true;
}
