/*
 * Holds ten int identifier constants that share the same upper bits. Their low values count up
 * from zero in declaration order.
 */
package com.gardarel.stw.compressor;

public final class Dimens {

	public static final int default_actionscontentview_spacing=0x7f060000;
	public static final int default_actionscontentview_actions_spacing=0x7f060001;
	public static final int default_actionscontentview_swiping_edge_width=0x7f060002;
	public static final int default_pref_shadow_width=0x7f060003;
	public static final int default_pref_swiping_edge_width=0x7f060004;
	public static final int activity_horizontal_margin=0x7f060005;
	public static final int activity_vertical_margin=0x7f060006;
	public static final int slidingmenu_offset=0x7f060007;
	public static final int list_padding=0x7f060008;
	/**
	 * shadow_width also appears in Attrs, but the upper bits differ (0x7f060009 versus
	 * 0x7f010009), so the two values never collide.
	 */
	public static final int shadow_width=0x7f060009;
}
