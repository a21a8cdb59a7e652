package com.gardarel.stw.compressor;

/**
 * Each offset constant is an index into the ActionsContentView array, so the order of the array
 * and the offsets must change together. The 16 entries are ascending and contiguous, from
 * 0x7f010000 to 0x7f01000f. The offsets 0 to 15 each occur exactly once, and they follow array
 * position, not the alphabetical order of the names.
 */
public final class StyleableIds {
	/**Attributes that can be used with a ActionsContentView.
		@see #ActionsContentView_actions_layout
		@see #ActionsContentView_actions_spacing
		@see #ActionsContentView_content_layout
		@see #ActionsContentView_effect_actions
		@see #ActionsContentView_effect_content
		@see #ActionsContentView_effects
		@see #ActionsContentView_effects_interpolator
		@see #ActionsContentView_fade_max_value
		@see #ActionsContentView_fade_type
		@see #ActionsContentView_fling_duration
		@see #ActionsContentView_shadow_drawable
		@see #ActionsContentView_shadow_width
		@see #ActionsContentView_spacing
		@see #ActionsContentView_spacing_type
		@see #ActionsContentView_swiping_edge_width
		@see #ActionsContentView_swiping_type
	*/
	public static final int[] ActionsContentView={
		0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
		0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
		0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
		0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f
	};
	/**
	  <p>This symbol is the offset where the <code>actions_layout</code>
	  attribute's value can be found in the {@link #ActionsContentView} array.
	*/
	public static final int ActionsContentView_actions_layout=6;
	/**
	  <p>This symbol is the offset where the <code>actions_spacing</code>
	  attribute's value can be found in the {@link #ActionsContentView} array.
	*/
	public static final int ActionsContentView_actions_spacing=5;
	/**
	  <p>This symbol is the offset where the <code>content_layout</code>
	  attribute's value can be found in the {@link #ActionsContentView} array.
	*/
	public static final int ActionsContentView_content_layout=7;
	/**
	  <p>This symbol is the offset where the <code>effect_actions</code>
	  attribute's value can be found in the {@link #ActionsContentView} array.

	*/
	public static final int ActionsContentView_effect_actions=13;
	/**
	  <p>This symbol is the offset where the <code>effect_content</code>
	  attribute's value can be found in the {@link #ActionsContentView} array.

	*/
	public static final int ActionsContentView_effect_content=14;
	/**
	  <p>This symbol is the offset where the <code>effects</code>
	  attribute's value can be found in the {@link #ActionsContentView} array.

	*/
	public static final int ActionsContentView_effects=2;
	/**
	  <p>This symbol is the offset where the <code>effects_interpolator</code>
	  attribute's value can be found in the {@link #ActionsContentView} array.
	*/
	public static final int ActionsContentView_effects_interpolator=15;
	/**
	  <p>This symbol is the offset where the <code>fade_max_value</code>
	  attribute's value can be found in the {@link #ActionsContentView} array.
	*/
	public static final int ActionsContentView_fade_max_value=10;
	/**
	  <p>This symbol is the offset where the <code>fade_type</code>
	  attribute's value can be found in the {@link #ActionsContentView} array.

	*/
	public static final int ActionsContentView_fade_type=1;
	/**
	  <p>This symbol is the offset where the <code>fling_duration</code>
	  attribute's value can be found in the {@link #ActionsContentView} array.
	*/
	public static final int ActionsContentView_fling_duration=11;
	/**
	  <p>This symbol is the offset where the <code>shadow_drawable</code>
	  attribute's value can be found in the {@link #ActionsContentView} array.
	*/
	public static final int ActionsContentView_shadow_drawable=8;
	/**
	  <p>This symbol is the offset where the <code>shadow_width</code>
	  attribute's value can be found in the {@link #ActionsContentView} array.
	*/
	public static final int ActionsContentView_shadow_width=9;
	/**
	  <p>This symbol is the offset where the <code>spacing</code>
	  attribute's value can be found in the {@link #ActionsContentView} array.
	*/
	public static final int ActionsContentView_spacing=4;
	/**
	  <p>This symbol is the offset where the <code>spacing_type</code>
	  attribute's value can be found in the {@link #ActionsContentView} array.

	*/
	public static final int ActionsContentView_spacing_type=0;
	/**
	  <p>This symbol is the offset where the <code>swiping_edge_width</code>
	  attribute's value can be found in the {@link #ActionsContentView} array.
	*/
	public static final int ActionsContentView_swiping_edge_width=12;
	/**
	  <p>This symbol is the offset where the <code>swiping_type</code>
	  attribute's value can be found in the {@link #ActionsContentView} array.

	*/
	public static final int ActionsContentView_swiping_type=3;
}
