/*
 * Opens the main activity, triggers the drawer's Help menu item and checks that the activity it
 * starts is HelpActivity. It then launches HelpActivity from that same intent and checks the URL
 * its WebView loaded last.
 */
package com.draravel.omnia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

	/** The drawer's Help entry opens the help screen, which loads the help page in its WebView. */
	@Test
	public void drawerHelpOpensTheHelpPage() {
		MainActivity main = MainActivityTest.launch();
		((NavigationView) main.findViewById(ViewIds.navigation_view)).getMenu().performIdentifierAction(ViewIds.item_help, 0);
		// Idling for a second lets the drawer's item handler start the activity before the started
		// intent is read.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), started.getComponent().getClassName());

		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, started).setup().get();
		assertEquals("https://docs.example/help/help.html", shadowOf(help.webView).getLastLoadedUrl());
	}
}
