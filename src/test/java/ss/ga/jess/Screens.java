/*
 * Helpers the tests use to move through the app as a user does: from the intro through the main
 * screen and the analysis to a result screen. They click views and dialog buttons, then run
 * Robolectric's main looper so posted and delayed work can happen. reset() restores the statics
 * and empties the image folders the app writes. main() pauses frames so that idle() can return, so
 * waitFor() and press() each let one frame delay pass themselves. Call main() before analyse() or
 * shapes(), and analyse() before next() on the screen it starts.
 */
package ss.ga.jess;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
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
		// These statics keep their values from one test to the next, so one test's name, gender
		// and flags would otherwise reach the next.
		BuildActivity.name = null;
		BuildActivity.gender = 0;
		BuildActivity.flag = 0;
		Values.fromMakeActivity = 0;
		// Deleting old images keeps the "already saved" checks from seeing another test's files;
		// listFiles gives null when the folder doesn't exist yet.
		for (String dir : new String[] { "/sdcard/BrainTest", "/sdcard/BrainMaking" }) {
			File[] files = new File(dir).listFiles();
			if (files != null)
				for (File f : files)
					f.delete();
		}
	}

	static void idle() {
		// Runs every task that is due now, without moving the clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets ms of the main looper's clock pass. */
	static void elapse(long ms) {
		// Moves the clock on and runs what falls due, such as delayed posts and timed double-back
		// windows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Presses and releases the Back key on a. */
	static void back(Activity a) {
		// Both a down and an up go out, as a real key press sends them.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	/** Today's image of name and gender in dir, as BrainActivity names it, with a number suffix. */
	static File saved(String dir, String name, int gender, String suffix) {
		Calendar c = Calendar.getInstance();
		// gender 1 adds the women's tag and any other value the men's tag; the date is read when
		// this is called, so it must match the day the app saved.
		return new File(dir, c.get(Calendar.YEAR) + "년_" + (c.get(Calendar.MONTH) + 1) + "월_"
				+ c.get(Calendar.DATE) + "일_" + name + (gender == 1 ? "(여성)" : "(남성)") + suffix + ".jpg");
	}

	/** The image the share chooser that a started last sends, or null if it started none. */
	static Uri shared(Activity a) {
		// Robolectric removes the intent it returns, so the next call sees the following start or
		// null.
		Intent chooser = shadowOf(a).getNextStartedActivity();
		if (chooser == null)
			return null;
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send.getParcelableExtra(Intent.EXTRA_STREAM);
	}

	/** The file that a last asked the media scanner to scan. */
	static Uri scanned(Activity a) {
		// Searches from the newest broadcast back, so the latest scan request wins.
		List<Intent> sent = shadowOf(a).getBroadcastIntents();
		for (int i = sent.size() - 1; i >= 0; i--)
			if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.get(i).getAction()))
				return sent.get(i).getData();
		return null;
	}

	/**
	 * Runs the main looper until done answers true, for at most ten seconds. Each round lets a
	 * frame pass, so that layout can run also while main() makes frames wait for the clock.
	 */
	static void waitFor(Callable<Boolean> done) throws Exception {
		// The limit is wall-clock time because the awaited work may run on a real thread; the
		// sleep gives that thread time, and idleFor moves the looper one frame. On timeout it
		// returns silently, so callers must assert afterwards.
		long end = System.currentTimeMillis() + 10000;
		while (!done.call() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
		}
	}

	/** Starts the activity that from started last, checking its class. */
	static <T extends Activity> T next(Activity from, Class<T> expected) {
		// Runs due tasks first, so a start the app posted to the looper has already happened.
		idle();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// Passing the started intent hands its extras to the new activity.
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/**
	 * Makes the next launch a later one. A first launch's database upgrade runs on past the end of
	 * a test that does not wait for it, and its dialog's dismiss then throws in another test.
	 */
	static void laterLaunch() {
		// commit() writes at once, so the value is in place before the next launch reads it; 83 is
		// the version a first launch stores, as IntroActivityTest checks.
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
		type(main, R.id.editText, name);
		main.findViewById(R.id.next).performClick();
		idle();
		// Position and id are both gender, so the list must offer men first and women second.
		dialog().getListView().performItemClick(null, gender, gender);
		// Lets the delayed work after the choice run.
		elapse(1000);
	}

	/**
	 * Types name on the test page, presses its button, picks the gender (0 man, 1 woman) and waits
	 * out the 3.5 s analysis, after which build has started the result screen.
	 */
	static void analyse(BuildActivity build, String name, int gender) {
		type(build, R.id.edittext, name);
		build.findViewById(R.id.button).performClick();
		// The gender list is picked by position, as in shapes().
		dialog().getListView().performItemClick(null, gender, gender);
		// 3.5 s is the length of the analysis; with less time the result screen has not been
		// started yet.
		elapse(3500);
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * Presses a button (DialogInterface.BUTTON_*) of the latest dialog. A frame passes, so that
	 * the click lands also while main() makes frames wait for the clock.
	 */
	static void press(int button) {
		// getButton gives null when the dialog has no such button, so this call then fails with an
		// exception.
		dialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
	}
}
