/*
 * Drives the intro activity under Robolectric, starting it the way the launcher does. A first
 * launch shows a progress dialog while an upgrade runs on its own thread, and stores the database
 * version; a tap on the background then starts BuildActivity and finishes the intro. Back asks
 * before exiting. Looper time and dialog presses go through the Screens helpers. Any test that
 * doesn't wait out the upgrade must call Screens.laterLaunch() before launching.
 */
package ss.ga.jess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

	/**
	 * Takes the intent from the app's own package manager, so the test fails if the launcher entry
	 * stops pointing at IntroActivity; setup() runs create, start and resume.
	 */
	static IntroActivity launch() {
		Context ctx = RuntimeEnvironment.getApplication();
		Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
		assertEquals(IntroActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(IntroActivity.class, intent).setup().get();
	}

	@Test
	public void firstLaunchUpgradesThenTapOpensMainScreen() throws Exception {
		IntroActivity intro = launch();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		// Read while the dialog still shows, so the version is stored as the upgrade starts, not
		// when it ends.
		assertEquals(83, intro.getSharedPreferences("VER", Context.MODE_PRIVATE).getInt("dbversion", 0));
		Screens.waitFor(() -> !progress.isShowing());
		// Asserted again because waitFor gives up silently after ten seconds.
		assertFalse(progress.isShowing());
		assertEquals(100, ((ProgressDialog) progress).getProgress());

		intro.findViewById(R.id.background).performClick();
		assertEquals(BuildActivity.class.getName(),
				shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
		assertTrue(intro.isFinishing());
	}

	/** A configuration change while the upgrade runs: the old screen's dialog goes with it. */
	@Test
	public void upgradeOutlivesItsScreen() throws Exception {
		// Built without a launch intent, unlike launch().
		ActivityController<IntroActivity> intro = Robolectric.buildActivity(IntroActivity.class).setup();
		IntroActivity old = intro.get();
		Dialog progress = ShadowDialog.getLatestDialog();
		intro.recreate();
		assertFalse(progress.isShowing());
		// The task counts past 100 when done; its dismiss then runs on the main looper.
		Screens.waitFor(() -> old.mValue > 100);
		assertTrue(old.mValue > 100);
		// Runs the queued dismiss inside this test rather than leaving it to throw in a later one.
		Screens.elapse(100);
	}

	@Test
	public void backAsksBeforeExiting() {
		// Marks the launch as a later one, so no first-launch upgrade runs past this test.
		Screens.laterLaunch();
		IntroActivity intro = launch();
		intro.onBackPressed();
		Screens.press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(intro.isFinishing());
		intro.onBackPressed();
		Screens.press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(intro.isFinishing());
	}
}
