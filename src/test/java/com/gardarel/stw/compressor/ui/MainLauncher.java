/*
 * Launches Main in Robolectric with the main-action, launcher-category intent. It then prints the
 * activity title and walks the window's view tree to print each button label.
 */
package com.gardarel.stw.compressor.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as the phone's launcher would, in Robolectric, and prints its main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainLauncher {

	@Test
	public void start() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Main main = Robolectric.buildActivity(Main.class, launch).setup().get();
		System.out.println("== " + main.getTitle() + " ==");
		print(main.getWindow().getDecorView());
	}

	/**
	 * This is a depth-first walk: a Button prints its text and stops there, any other ViewGroup
	 * recurses into its children in index order, and plain views print nothing.
	 */
	private static void print(View view) {
		if (view instanceof Button)
			System.out.println("[ " + ((Button) view).getText() + " ]");
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
