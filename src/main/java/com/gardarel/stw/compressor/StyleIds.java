/*
 * Holds constant int identifiers for two styles, AppBaseTheme and AppTheme.
 */
package com.gardarel.stw.compressor;

public final class StyleIds {
	public static final int AppBaseTheme=0x7f0a0000;
	/**
        Application theme.
	*/
	public static final int AppTheme=0x7f0a0001;
}
