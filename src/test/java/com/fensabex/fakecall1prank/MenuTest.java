/*
 * Launches the app as the launcher would and checks its menu screen, MainActivity1. The banner is
 * loaded, the four tile backgrounds animate, the first button opens the call setup, and six other
 * controls each open a distinct link with ACTION_VIEW. The activity lifecycle is then driven while
 * the stub AdView's flags are read, to confirm the banner is paused, resumed and destroyed in step
 * with the screen.
 */
package com.fensabex.fakecall1prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Test
	public void launcherMenuRunsTilesAndOpensEachLink() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The manifest's launcher entry must be the menu screen.
		assertEquals(MainActivity1.class.getName(), launch.getComponent().getClassName());
		ActivityController<MainActivity1> controller = Robolectric.buildActivity(MainActivity1.class, launch).setup();
		MainActivity1 menu = controller.get();
		AdView adView = menu.findViewById(R.id.adView);
		assertTrue(adView.loaded);
		for (int id : new int[] { R.id.app1, R.id.app2, R.id.app3, R.id.app4 }) {
			assertTrue(((AnimationDrawable) menu.findViewById(id).getBackground()).isRunning());
		}

		ShadowActivity shadow = shadowOf(menu);
		menu.findViewById(R.id.iv1).performClick();
		assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		Set<Uri> links = new HashSet<>();
		for (int id : new int[] { R.id.iv2, R.id.iv3, R.id.app1, R.id.app2, R.id.app3, R.id.app4 }) {
			menu.findViewById(id).performClick();
			Intent link = shadow.getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, link.getAction());
			links.add(link.getData());
		}
		// Six distinct URIs means no two controls share a link.
		assertEquals(6, links.size());

		controller.pause();
		assertTrue(adView.paused);
		controller.resume();
		assertFalse(adView.paused);
		// The screen goes down through pause and stop in the framework's order, and only after
		// destroy is the banner expected to be destroyed.
		controller.pause().stop().destroy();
		assertTrue(adView.destroyed);
	}
}
