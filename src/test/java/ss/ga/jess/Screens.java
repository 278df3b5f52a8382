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

	/** Runs the main looper until done answers true, for at most ten seconds. */
	static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			idle();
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
	 * The main screen as the intro's tap opens it. Frames wait for the clock, so that its endless
	 * z9 animation does not keep idle() from returning. The user has launched the app before: a
	 * first launch's upgrade task (IntroActivityTest) would outlive the test and fail a later one.
	 */
	static BuildActivity main() {
		ShadowChoreographer.setPaused(true);
		RuntimeEnvironment.getApplication().getSharedPreferences("VER", Context.MODE_PRIVATE).edit()
				.putInt("dbversion", 83).commit();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("ss.ga.jess");
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launch).setup().get();
		intro.findViewById(R.id.background).performClick();
		return next(intro, BuildActivity.class);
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

	/** Presses a button (DialogInterface.BUTTON_*) of the latest dialog. */
	static void press(int button) {
		dialog().getButton(button).performClick();
		idle();
	}
}
