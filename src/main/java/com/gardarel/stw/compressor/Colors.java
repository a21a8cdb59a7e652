/*
 * Holds two int identifier constants whose values are consecutive within one group.
 */
package com.gardarel.stw.compressor;

public final class Colors {

	public static final int menu_list_text_pressed=0x7f0b0000;
	public static final int settings_button_text_pressed=0x7f0b0001;
}
