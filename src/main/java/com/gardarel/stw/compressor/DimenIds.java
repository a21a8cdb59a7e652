/*
 * Publishes fixed int identifiers for dimension values as public static final constants; the final
 * class holds no instance state.
 */
package com.gardarel.stw.compressor;

public final class DimenIds {
	public static final int default_actionscontentview_fade_max_value=0x7f070000;
	public static final int default_actionscontentview_fling_duration=0x7f070001;
	public static final int default_pref_fade_max_value=0x7f070002;
	public static final int default_pref_fling_delay=0x7f070003;
	public static final int num_cols=0x7f070004;
}
