/*
 * Checks the nine result screens MainActivity1 to MainActivity9. Each shows a dated title bar
 * coloured by gender, a title with the name, a background for the screen and gender, and word
 * slots whose texts come from the raw word lists and repeat on reopening. The tests also cover
 * save, share, retry, exit and double Back, and saving once per day for each name and gender.
 * Screens listed in BANDS are reached through the real analysis flow; the others are opened
 * directly with the BuildActivity statics set. setUp clears statics and saved images before each
 * test.
 */
package ss.ga.jess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ss.ga.data.Name;

@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {
	/**
	 * The index into this list also indexes SLOTS and BACKGROUNDS, and open(i) uses it to pick the
	 * gender.
	 */
	static final List<Class<? extends BrainActivity>> SCREENS = List.of(MainActivity1.class,
			MainActivity2.class, MainActivity3.class, MainActivity4.class, MainActivity5.class,
			MainActivity6.class, MainActivity7.class, MainActivity8.class, MainActivity9.class);
	/** The screen for each band of 20 of Name.seedIndex, as BuildActivity's analysis picks it. */
	static final List<Class<? extends BrainActivity>> BANDS = List.of(MainActivity1.class,
			MainActivity2.class, MainActivity3.class, MainActivity4.class, MainActivity5.class,
			MainActivity6.class, MainActivity9.class);
	/**
	 * How many word slots, each a TV and IV pair, every screen in SCREENS fills; at most 7, the
	 * length of TV and IV.
	 */
	static final int[] SLOTS = { 7, 5, 4, 3, 3, 2, 2, 2, 2 };
	/** Background names for men and women at the test device's size, one pair per screen. */
	static final String[][] BACKGROUNDS = { { "brain7", "brain7_1" },
			{ "braintype6m", "braintype6w" }, { "brain1[012]", "brain1[456]" },
			{ "braintype5m", "braintype5w" }, { "braintype7m", "braintype7w" },
			{ "brain3", "brain3_1" }, { "braintype8m", "braintype8w" },
			{ "braintype9m", "braintype9w" }, { "brain6", "brain6_1" } };
	/**
	 * TV[k] and IV[k] together make slot k.
	 */
	static final int[] TV = { R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7 };
	static final int[] IV = { R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5, R.id.iv6, R.id.iv7 };

	@Before
	public void setUp() {
		Screens.reset();
	}

	/** A name that today's analysis sends to screen for gender. */
	static String nameFor(Class<?> screen, int gender) {
		BuildActivity.gender = gender;
		// Tries the suffixes 0, 1, 2 and so on until a name falls in screen's band; callers pass
		// only screens in BANDS, since for any other this loop never ends.
		for (int i = 0;; i++) {
			Name n = new Name();
			n.calculateNumber(1, "민준" + i);
			// A seedIndex of 45 gives band 2, MainActivity3; a seedIndex of 150 gives 7, which is
			// capped to 6, MainActivity9.
			if (BANDS.get(Math.min(n.seedIndex / 20, 6)) == screen)
				return "민준" + i;
		}
	}

	/** Starts screen as the analysis does, and lets it draw. */
	static BrainActivity open(Class<? extends BrainActivity> screen, String name, int gender) {
		// The statics are set before setup(), so onCreate already sees them.
		BuildActivity.name = name;
		BuildActivity.gender = gender;
		BrainActivity a = Robolectric.buildActivity(screen).setup().get();
		// Lets work the screen posted while starting run before the caller reads its views.
		Screens.elapse(50);
		return a;
	}

	/** Screen i + 1, opened for a name of its own; women on the even screens. */
	static BrainActivity open(int i) {
		// For example, i = 1 opens MainActivity2 for the name with suffix 1, with gender 1.
		return open(SCREENS.get(i), "지우" + i, i % 2);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Fails if any slot up to slots has no image, and returns the slot texts in slot order.
	 */
	static List<String> words(Activity a, int slots) {
		List<String> words = new ArrayList<>();
		for (int k = 0; k < slots; k++) {
			assertNotNull(((ImageView) a.findViewById(IV[k])).getDrawable());
			words.add(text(a, TV[k]));
		}
		return words;
	}

	/**
	 * The character at gender in "mw" picks the file set: gender 0 reads names such as
	 * commonm.txt, gender 1 commonw.txt. The path is relative, so the tests must run from the
	 * module directory.
	 */
	static Set<String> lists(int gender) throws Exception {
		Set<String> all = new HashSet<>();
		for (String list : new String[] { "common", "long", "small", "one", "gold" })
			all.addAll(Files.readAllLines(Paths.get("src/main/res/raw", list + "mw".charAt(gender) + ".txt")));
		return all;
	}

	static File saved(String name, int gender) {
		return Screens.saved("/sdcard/BrainTest", name, gender, "");
	}

	static void assertShares(Activity a, File file) {
		assertEquals(Uri.fromFile(file), Screens.shared(a));
	}

	@Test
	public void resultShowsTodaysWordsForNameAndGender() throws Exception {
		Calendar c = Calendar.getInstance();
		// Calendar.SUNDAY is 1, so Sunday takes character 0 of the weekday string; the date starts
		// with two spaces, as the title text does.
		String date = "  " + c.get(Calendar.YEAR) + "년 " + (c.get(Calendar.MONTH) + 1) + "월 "
				+ c.get(Calendar.DATE) + "일 " + "일월화수목금토".charAt(c.get(Calendar.DAY_OF_WEEK) - 1) + "요일";
		for (int i = 0; i < 9; i++) {
			Class<? extends BrainActivity> screen = SCREENS.get(i);
			int gender = i % 2;
			String name = "서연";
			BrainActivity a;
			// Only the BANDS screens can be reached through the analysis; MainActivity7 and
			// MainActivity8 are opened directly with the fixed name.
			if (BANDS.contains(screen)) {
				name = nameFor(screen, gender);
				BuildActivity build = Screens.main();
				Screens.analyse(build, name, gender);
				// next() asserts that the started class is screen, so nameFor's band choice is
				// checked against the app's own analysis.
				a = Screens.next(build, screen);
			} else {
				a = open(screen, name, gender);
			}
			assertEquals(date, text(a, R.id.title_text));
			assertEquals(gender == 1 ? Color.rgb(190, 36, 112) : Color.rgb(50, 85, 123),
					((ColorDrawable) a.findViewById(R.id.custom_title_bar).getBackground()).getColor());
			assertEquals(name + "님의 뇌구조", text(a, R.id.tv));
			// getCreatedFromResId gives the id of the resource the background was loaded from. Its
			// entry name is matched as a regex: for the third screen and a woman, brain14, brain15
			// or brain16 passes.
			int bg = shadowOf(a.findViewById(R.id.layout).getBackground()).getCreatedFromResId();
			assertTrue(a.getResources().getResourceEntryName(bg).matches(BACKGROUNDS[i][gender]));
			List<String> words = words(a, SLOTS[i]);
			assertTrue(screen + " " + words, lists(gender).containsAll(words));
			// A second opening with the same name and gender must give the same words in the same
			// order, so the words are not drawn anew each time.
			assertEquals(words, words(open(screen, name, gender), SLOTS[i]));
		}
	}

	@Test
	public void saveWritesTheScreenOnceThenSaysItIsSaved() {
		for (int i = 0; i < 9; i++) {
			BrainActivity a = open(i);
			// The same name and gender that open(i) used, so this is the file its save button
			// writes.
			File file = saved("지우" + i, i % 2);
			a.findViewById(R.id.b1_2).performClick();
			assertTrue(file.length() > 0);
			assertEquals(file.getName() + " 로 저장되었습니다.", ShadowToast.getTextOfLatestToast());
			// The saved file is also sent to the media scanner.
			assertEquals(Uri.fromFile(file), Screens.scanned(a));
			a.findViewById(R.id.b1_2).performClick();
			assertEquals("이미 저장하셨습니다.", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void shareOffersToSaveFirstThenSendsTheSavedImage() {
		for (int i = 0; i < 9; i++) {
			BrainActivity a = open(i);
			a.findViewById(R.id.kakao).performClick();
			Screens.press(DialogInterface.BUTTON_NEGATIVE);
			File file = saved("지우" + i, i % 2);
			// Declining the offer neither saves nor shares.
			assertFalse(file.exists());
			assertNull(shadowOf(a).getNextStartedActivity());
			a.findViewById(R.id.kakao).performClick();
			Screens.press(DialogInterface.BUTTON_POSITIVE);
			assertTrue(file.length() > 0);
			// shared() takes the started intent off the queue, so the check after the third click
			// sees only what that click started.
			assertShares(a, file);
			Dialog asked = Screens.dialog();
			a.findViewById(R.id.kakao).performClick();
			// No new dialog was shown, because the image is already saved and the click shares it
			// at once.
			assertSame(asked, Screens.dialog());
			assertShares(a, file);
		}
	}

	@Test
	public void retryExitAndDoubleBack() {
		for (Class<? extends BrainActivity> screen : SCREENS) {
			BrainActivity a = open(screen, "서연", 1);
			a.findViewById(R.id.b1_1).performClick();
			assertEquals(BuildActivity.class.getName(),
					shadowOf(a).getNextStartedActivity().getComponent().getClassName());
			assertTrue(a.isFinishing());

			a = open(screen, "서연", 1);
			a.findViewById(R.id.b1_3).performClick();
			assertEquals("정말 종료하시겠습니까?", shadowOf(Screens.dialog()).getMessage());
			Screens.press(DialogInterface.BUTTON_NEGATIVE);
			assertFalse(a.isFinishing());
			a.findViewById(R.id.b1_3).performClick();
			Screens.press(DialogInterface.BUTTON_POSITIVE);
			assertTrue(a.isFinishing());
			// Exit finishes without starting anything, unlike retry and double Back.
			assertNull(shadowOf(a).getNextStartedActivity());

			a = open(screen, "서연", 1);
			Screens.back(a);
			assertEquals("이전 화면으로 돌아가시려면 '뒤로'버튼을 한 번 더 눌러주세요.", ShadowToast.getTextOfLatestToast());
			// The second Back comes 2100 ms after the first and doesn't close the screen; the
			// third comes 1900 ms after the second and does. The limit between two presses
			// therefore lies between these two values.
			Screens.elapse(2100);
			Screens.back(a);
			assertFalse(a.isFinishing());
			assertNull(shadowOf(a).getNextStartedActivity());
			Screens.elapse(1900);
			Screens.back(a);
			assertTrue(a.isFinishing());
			assertEquals(BuildActivity.class.getName(),
					shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void savedOncePerDayForEachNameAndGender() throws Exception {
		BrainActivity a = open(MainActivity6.class, "서준", 0);
		Bitmap bm = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		// true when it writes today's file for the current statics, false when that file already
		// exists. Changing gender and then name gives a new file each time.
		assertTrue(a.screenshotForMain(bm));
		assertFalse(a.screenshotForMain(bm));
		BuildActivity.gender = 1;
		assertTrue(a.screenshotForMain(bm));
		assertFalse(a.screenshotForMain(bm));
		BuildActivity.name = "서윤";
		assertTrue(a.screenshotForMain(bm));
		assertTrue(saved("서준", 0).exists() && saved("서준", 1).exists() && saved("서윤", 1).exists());
	}
}
