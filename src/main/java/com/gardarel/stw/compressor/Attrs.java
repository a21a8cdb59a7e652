/*
 * Holds named int constants with no behaviour, each a fixed identifier. All values share the same
 * upper bits, and the lowest part counts up by one in declaration order.
 */
package com.gardarel.stw.compressor;

public final class Attrs {


	/**
	 * The sixteen values run without gaps from 0x7f010000 to 0x7f01000f, so each name maps to a
	 * distinct id.
	 */
	public static final int spacing_type=0x7f010000;

	public static final int fade_type=0x7f010001;

	public static final int effects=0x7f010002;

	public static final int swiping_type=0x7f010003;

	public static final int spacing=0x7f010004;

	public static final int actions_spacing=0x7f010005;

	public static final int actions_layout=0x7f010006;

	public static final int content_layout=0x7f010007;

	public static final int shadow_drawable=0x7f010008;

	public static final int shadow_width=0x7f010009;

	public static final int fade_max_value=0x7f01000a;

	public static final int fling_duration=0x7f01000b;

	public static final int swiping_edge_width=0x7f01000c;

	public static final int effect_actions=0x7f01000d;

	public static final int effect_content=0x7f01000e;

	public static final int effects_interpolator=0x7f01000f;
}
