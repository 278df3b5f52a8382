package ss.ga.jess;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import ss.ga.data.Values;

/** Moves through the app as a user does: from the launcher, through the screens it starts. */
final class Screens {
	private Screens() {
	}

	/** Clears what the app keeps in statics and on storage between runs of the process. */
	static void reset() {
		BuildActivity.name = null;
		BuildActivity.gender = 0;
		BuildActivity.flag = 0;
		Values.fromMakeActivity = 0;
		for (String dir : new String[] { "/sdcard/BrainTest", "/sdcard/BrainMaking" }) {
			File[] files = new File(dir).listFiles();
			if (files != null)
				for (File f : files)
					f.delete();
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs the main looper until done answers true, for at most ten seconds. Each round lets a
	 * frame pass, so that layout can run also while main() makes frames wait for the clock.
	 */
	static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
		}
	}

	/** Starts the activity that from started last, checking its class. */
	static <T extends Activity> T next(Activity from, Class<T> expected) {
		idle();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/**
	 * Makes the next launch a later one. A first launch's database upgrade runs on past the end of
	 * a test that does not wait for it, and its dialog's dismiss then throws in another test.
	 */
	static void laterLaunch() {
		RuntimeEnvironment.getApplication().getSharedPreferences("VER", Context.MODE_PRIVATE).edit()
				.putInt("dbversion", 83).commit();
	}

	/**
	 * The main screen as the intro's tap opens it, on a later launch. Frames wait for the clock, so
	 * that its endless z9 animation does not keep idle() from returning.
	 */
	static BuildActivity main() {
		ShadowChoreographer.setPaused(true);
		laterLaunch();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("ss.ga.jess");
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launch).setup().get();
		intro.findViewById(R.id.background).performClick();
		return next(intro, BuildActivity.class);
	}

	/** The main screen's shape page as the user reaches it: making page, name, next, gender. */
	static void shapes(BuildActivity main, String name, int gender) {
		main.findViewById(R.id.l2).performClick();
		((EditText) main.findViewById(R.id.editText)).setText(name);
		main.findViewById(R.id.next).performClick();
		idle();
		dialog().getListView().performItemClick(null, gender, gender);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Types name on the test page, presses its button, picks the gender (0 man, 1 woman) and waits
	 * out the 3.5 s analysis, after which build has started the result screen.
	 */
	static void analyse(BuildActivity build, String name, int gender) {
		((EditText) build.findViewById(R.id.edittext)).setText(name);
		build.findViewById(R.id.button).performClick();
		dialog().getListView().performItemClick(null, gender, gender);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * Presses a button (DialogInterface.BUTTON_*) of the latest dialog. A frame passes, so that
	 * the click lands also while main() makes frames wait for the clock.
	 */
	static void press(int button) {
		dialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
	}
}
