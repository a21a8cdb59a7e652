/*
 * Checks that every resource ID generated in R for strings, views, layouts and drawables equals
 * the same-named constant held in StringIds, ViewIds, LayoutIds and Drawables.
 */
package com.gardarel.stw.compressor;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;

public class ResourceIdsTest {

	@Test
	public void resourcesKeepTheNumbersTheCodeHolds() throws Exception {
		compare(R.string.class, StringIds.class);
		compare(R.id.class, ViewIds.class);
		compare(R.layout.class, LayoutIds.class);
		compare(R.drawable.class, Drawables.class);
	}

	private static void compare(Class<?> made, Class<?> held) throws Exception {
		for (Field field : made.getFields()) {
			try {
				// A field that only R has is skipped; constants missing from R are never checked.
				assertEquals(field.getName(), held.getField(field.getName()).getInt(null), field.getInt(null));
			} catch (NoSuchFieldException e) {
				// a label that only res/ has
			}
		}
	}
}
