/*
 * Maps each layout name to a distinct fixed int identifier through public static final fields, so
 * callers refer to a layout by constant rather than by a literal number.
 */
package com.gardarel.stw.compressor;

public final class LayoutIds {
	/**
	 * Values rise by one per field in declaration order, from this one up to subpage_temp_m's; no
	 * two fields share a value.
	 */
	public static final int comp_detail=0x7f030000;
	public static final int comp_detail_item=0x7f030001;
	public static final int comp_detail_m=0x7f030002;
	public static final int comp_detail_test_m=0x7f030003;
	public static final int comp_listview_content_item=0x7f030004;
	public static final int comp_listview_content_item_menu=0x7f030005;
	public static final int comp_listview_swipe=0x7f030006;
	public static final int comp_listview_swipe_action=0x7f030007;
	public static final int comp_listview_swipe_content=0x7f030008;
	public static final int detail_pager=0x7f030009;
	public static final int detail_pager_m=0x7f03000a;
	public static final int intro=0x7f03000b;
	public static final int main=0x7f03000c;
	public static final int settings=0x7f03000d;
	public static final int settings_comp_dialog_layout=0x7f03000e;
	public static final int settings_comp_list_layout=0x7f03000f;
	public static final int subpage=0x7f030010;
	public static final int subpage_temp_m=0x7f030011;
}
