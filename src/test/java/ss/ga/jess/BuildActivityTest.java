/*
 * Drives BuildActivity under Robolectric through the Screens helpers, one test per feature: typing
 * or registering a name, the gender dialog, the timed analysis that opens a MainActivity result
 * screen, the options menu, update dialogs, store and mail links, page flipping and the exit
 * prompt, the shape page that opens each BuildBrainActivity, and the ad views. The static helpers
 * pair a click or back press with elapsed time, read the page shown from vf's current view, and
 * take started intents one at a time. Tests share static state such as BuildActivity.name,
 * BuildActivity.gender and Values.fromMakeActivity, and each begins with Screens.reset.
 */
package ss.ga.jess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import ss.ga.data.Name;
import ss.ga.data.Values;

@RunWith(RobolectricTestRunner.class)
public class BuildActivityTest {
	/**
	 * Listed in shape order: SHAPES[i] opens BuildBrainActivity(i + 1), and assertWomensShapes
	 * pairs it with bd(i + 1).
	 */
	static final int[] SHAPES = { R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5, R.id.iv6, R.id.iv7,
			R.id.iv8, R.id.iv9 };

	@Before
	public void setUp() {
		Screens.reset();
	}

	/** Taps a view and lets its page animation run out. */
	static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		Screens.elapse(1000);
	}

	static void back(BuildActivity a) {
		// The back counterpart of tap: the press, then the same 1000 of elapsed time before a page
		// is read.
		a.onBackPressed();
		Screens.elapse(1000);
	}

	/** Picks an item (0 man, 1 woman) of the gender dialog. */
	static void pick(int item) {
		shadowOf(Screens.dialog()).clickOnItem(item);
		Screens.idle();
	}

	static void assertWomensShapes(BuildActivity a) {
		// assertSame compares identity, so each ImageView must hold the very Bitmap object in the
		// activity's field, not an equal copy.
		Bitmap[] women = { a.bd1, a.bd2, a.bd3, a.bd4, a.bd5, a.bd6, a.bd7, a.bd8, a.bd9 };
		for (int i = 0; i < 9; i++)
			assertSame(women[i], ((BitmapDrawable) ((ImageView) a.findViewById(SHAPES[i])).getDrawable()).getBitmap());
		// The shape page fl2 must also carry exactly this background colour, which the tests
		// expect whenever gender 1 was chosen.
		assertEquals(Color.rgb(214, 76, 160), ((ColorDrawable) a.findViewById(R.id.fl2).getBackground()).getColor());
	}

	static int page(BuildActivity a) {
		// Pages are told apart by the id of vf's current child, such as fl3 at a plain launch, fl0
		// for the name page and fl2 for shapes.
		return a.vf.getCurrentView().getId();
	}

	static String started(Activity a) {
		// getNextStartedActivity removes the intent it returns, so each call reports only an
		// activity started since the previous call, or null when there is none.
		Intent intent = shadowOf(a).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	static SharedPreferences myName(Context c) {
		return c.getSharedPreferences("myname", Context.MODE_PRIVATE);
	}

	static void register(Context c, String name, int gender) {
		// commit writes synchronously, so the activity sees the name and gender on its very next
		// read.
		myName(c).edit().putString("name", name).putInt("gender", gender).commit();
	}

	/** The result screen for today's seed of a name: a band of 20 a screen, 120 and up the ninth. */
	static String resultFor(String name, int gender) {
		// Writes the static BuildActivity.gender, which stays set after this call returns.
		BuildActivity.gender = gender;
		Name n = new Name();
		n.calculateNumber(1, name);
		// Worked cases: seedIndex 45 gives 45 / 20 + 1 = 3 and MainActivity3, 119 gives 6, and 120
		// or more gives 9, so MainActivity7 and MainActivity8 are never expected.
		return "ss.ga.jess.MainActivity" + (n.seedIndex < 120 ? n.seedIndex / 20 + 1 : 9);
	}

	@Test
	public void job3_typedNameIsAnalysedThenItsResultOpens() {
		BuildActivity a = Screens.main();
		tap(a, R.id.l1);
		Screens.type(a, R.id.edittext, "홍길동");
		tap(a, R.id.button);
		// Item 1 of the gender dialog starts the analysis, and a ProgressDialog must be showing at
		// once.
		pick(1);
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		// The result must not have started by 3400 of elapsed time but must have by 3500, bounding
		// the analysis delay between those marks, and the progress dialog closes with it.
		Screens.elapse(3400);
		assertNull(started(a));
		Screens.elapse(100);
		assertFalse(progress.isShowing());
		assertEquals(resultFor("홍길동", 1), started(a));
		// The screen finishes itself once it opens the result.
		assertTrue(a.isFinishing());
	}

	@Test
	public void job4_registersTypedNameAndGender() {
		BuildActivity a = Screens.main();
		tap(a, R.id.l1);
		tap(a, R.id.myNameButton);
		// Pressing register with an empty box only shows the enter-a-name-first toast.
		assertEquals("등록할 이름을 아래에 먼저 입력하고 다시 눌러주세요.", ShadowToast.getTextOfLatestToast());
		Screens.type(a, R.id.edittext, "김 영희");
		tap(a, R.id.myNameButton);
		pick(1);
		Screens.press(DialogInterface.BUTTON_POSITIVE);
		// The stored name loses its inner space, typed 김 영희 and saved 김영희, with gender 1 from the
		// picked item, once the confirming yes is pressed.
		assertEquals("김영희", myName(a).getString("name", null));
		assertEquals(1, myName(a).getInt("gender", 0));
		assertEquals("내 이름이 김영희(으)로 등록되었습니다.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void job5_registeredNameIsAnalysed() {
		BuildActivity a = Screens.main();
		tap(a, R.id.l1);
		tap(a, R.id.useNameButton);
		// With no registered name, using it shows a register-first toast and starts nothing.
		assertEquals("이름을 먼저 등록하세요.", ShadowToast.getTextOfLatestToast());
		assertNull(started(a));
		register(a, "이순신", 1);
		tap(a, R.id.useNameButton);
		// No gender is picked here: the stored gender 1 is used, BuildActivity.name takes the
		// stored name and the result has opened after tap's 1000 plus 2500.
		Screens.elapse(2500);
		assertEquals("이순신", BuildActivity.name);
		assertEquals(resultFor("이순신", 1), started(a));
	}

	@Test
	public void job6_registeredNameIsGreetedOnce() {
		register(RuntimeEnvironment.getApplication(), "홍길동", 0);
		Screens.main();
		// The greeting is a toast with its own view, so its text is read from the R.id.text child
		// and must begin with the registered name.
		View greeting = ShadowToast.getLatestToast().getView();
		assertTrue(((TextView) greeting.findViewById(R.id.text)).getText().toString().startsWith("홍길동님"));
		Screens.main();
		// A second launch adds no toast, so the greeting shows only once.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void job7_optionsMenuResetsUserDataAndShowsInfo() {
		BuildActivity a = Screens.main();
		register(a, "홍길동", 1);
		a.openOptionsMenu();
		assertEquals("사용자 데이터 초기화", shadowOf(a).getOptionsMenu().getItem(0).getTitle());
		shadowOf(a).clickMenuItem(0);
		// No keeps the name; yes stores an empty name and gender 0, read with defaults of null and
		// 1 so the asserts fail if the keys were removed rather than reset.
		Screens.press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("홍길동", myName(a).getString("name", null));
		shadowOf(a).clickMenuItem(0);
		Screens.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("", myName(a).getString("name", null));
		assertEquals(0, myName(a).getInt("gender", 1));
		assertEquals("사용자 데이터가 초기화 되었습니다.", ShadowToast.getTextOfLatestToast());
		shadowOf(a).clickMenuItem(1);
		// Menu item 1 opens an info dialog whose message carries the app version string.
		assertTrue(shadowOf(Screens.dialog()).getMessage().toString().contains("Version 3.7.5"));
	}

	@Test
	public void job8_updateHistoryShowsOncePerVersionAndOnRequest() {
		BuildActivity a = Screens.main();
		AlertDialog history = Screens.dialog();
		TextView details = history.findViewById(R.id.updatetext);
		assertEquals(a.getString(R.string.UPDATE_DETAILS), details.getText().toString());
		Screens.press(DialogInterface.BUTTON_POSITIVE);
		BuildActivity b = Screens.main();
		// After yes, a second launch leaves the latest dialog the same, so the history shows once
		// per version, while the updatecheck view brings up a new one on request.
		assertSame(history, Screens.dialog());
		tap(b, R.id.updatecheck);
		assertNotSame(history, Screens.dialog());
		assertTrue(Screens.dialog().isShowing());
		assertNotNull(Screens.dialog().findViewById(R.id.updatetext));
	}

	@Test
	public void job9_storeAndMail() {
		BuildActivity a = Screens.main();
		tap(a, R.id.doupdate);
		Intent store = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=ss.ga.jess", store.getDataString());
		tap(a, R.id.email);
		Intent mail = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
	}

	@Test
	public void job10_newerVersionPromptsForStore() {
		BuildActivity a = Screens.main();
		// Closes the update history dialog shown at launch, so the next dialog is the version
		// prompt.
		Screens.press(DialogInterface.BUTTON_POSITIVE);
		// A store version of 84 is newer than the installed one, so a prompt appears; no closes it
		// and starts nothing, and a second prompt's yes opens the store link.
		a.versionCheckingListener.gotCurrentVersion("84");
		AlertDialog prompt = Screens.dialog();
		Screens.press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(prompt.isShowing());
		assertNull(shadowOf(a).getNextStartedActivity());
		a.versionCheckingListener.gotCurrentVersion("84");
		Screens.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=ss.ga.jess", shadowOf(a).getNextStartedActivity().getDataString());
	}

	@Test
	public void job11_pagesAndExit() {
		BuildActivity a = Screens.main();
		// Page map traced here: launch shows fl3; l1 leads to fl0 and about from there to fl5; l2
		// leads to fl1; back goes up one level, and back on fl3 asks to exit, where no stays and
		// yes finishes.
		assertEquals(R.id.fl3, page(a));
		tap(a, R.id.l1);
		assertEquals(R.id.fl0, page(a));
		tap(a, R.id.about);
		assertEquals(R.id.fl5, page(a));
		back(a);
		assertEquals(R.id.fl0, page(a));
		back(a);
		assertEquals(R.id.fl3, page(a));
		tap(a, R.id.l2);
		assertEquals(R.id.fl1, page(a));
		back(a);
		assertEquals(R.id.fl3, page(a));
		back(a);
		Screens.press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(a.isFinishing());
		back(a);
		Screens.press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(a.isFinishing());
	}

	@Test
	public void job12_genderSwitchesShapesAndEachOpensItsScreen() {
		BuildActivity a = Screens.main();
		// Screens.shapes enters 영희 with gender 1, after which the test expects the shape page fl2
		// with the women's bitmaps.
		Screens.shapes(a, "영희", 1);
		assertEquals(R.id.fl2, page(a));
		assertWomensShapes(a);
		for (int i = 0; i < 9; i++) {
			a.findViewById(SHAPES[i]).performClick();
			// Each click starts BuildBrainActivity(i + 1), read and removed by started, and the
			// clicks leave Values.fromMakeActivity at 1.
			assertEquals("ss.ga.jess.BuildBrainActivity" + (i + 1), started(a));
		}
		assertEquals(1, Values.fromMakeActivity);
	}

	@Test
	public void job13_comesBackToTestPageOrShapePage() {
		BuildActivity a = Screens.main();
		register(a, "홍길동", 0);
		// After the registered name leads to a result, a BuildActivity created next opens on fl0,
		// the name page, rather than fl3.
		a.findViewById(R.id.useNameButton).performClick();
		Screens.elapse(3500);
		assertEquals(resultFor("홍길동", 0), started(a));
		BuildActivity again = Robolectric.buildActivity(BuildActivity.class).setup().get();
		assertEquals(R.id.fl0, page(again));
		back(again);
		// From there back reaches fl3 and the shape page is entered again; brain screen 3's b1_1
		// returns to a BuildActivity on fl2 that still shows the women's shapes.
		Screens.shapes(again, "영희", 1);
		again.findViewById(R.id.iv3).performClick();
		BuildBrainActivity3 brain = Screens.next(again, BuildBrainActivity3.class);
		brain.findViewById(R.id.b1_1).performClick();
		BuildActivity shapesAgain = Screens.next(brain, BuildActivity.class);
		assertEquals(R.id.fl2, page(shapesAgain));
		assertWomensShapes(shapesAgain);
	}

	@Test
	public void job14_adsBoundBannerByPageAndPopupStarted() throws Exception {
		BuildActivity a = Screens.main();
		// adsContainer must be the ads view itself; the banner adView is hidden on fl3 and shown
		// on fl0.
		assertSame(a.findViewById(R.id.ads), a.adsContainer);
		assertEquals(View.GONE, a.adView.getVisibility());
		tap(a, R.id.l1);
		assertEquals(View.VISIBLE, a.adView.getVisibility());
		back(a);
		assertEquals(View.GONE, a.adView.getVisibility());
		// The ad popup runs in the background, so the test waits until something is logged under
		// the FocusM tag.
		Screens.waitFor(() -> !ShadowLog.getLogsForTag("FocusM").isEmpty());
		assertFalse(ShadowLog.getLogsForTag("FocusM").isEmpty());
	}

	@Test
	public void namesAreStrippedAndNeedTwoLetters() {
		BuildActivity a = Screens.main();
		// Both name boxes are checked: edittext with its button, and editText with next.
		for (int[] box : new int[][] { { R.id.edittext, R.id.button }, { R.id.editText, R.id.next } }) {
			Dialog before = ShadowDialog.getLatestDialog();
			// All whitespace, newlines and inner spaces included, is removed before checking:
			// blank input asks for a name, a single letter left is refused and opens no dialog,
			// and " 홍 길\n동 " becomes 홍길동 and opens one.
			Screens.type(a, box[0], " \n ");
			tap(a, box[1]);
			assertEquals("이름을 입력하세요.", ShadowToast.getTextOfLatestToast());
			Screens.type(a, box[0], " 홍\n");
			tap(a, box[1]);
			assertEquals("설마 이름이 한 글자는 아니시겠죠?", ShadowToast.getTextOfLatestToast());
			assertSame(before, ShadowDialog.getLatestDialog());
			Screens.type(a, box[0], " 홍 길\n동 ");
			tap(a, box[1]);
			assertEquals("홍길동", BuildActivity.name);
			assertNotSame(before, ShadowDialog.getLatestDialog());
			ShadowDialog.getLatestDialog().dismiss();
		}
	}

	@Test
	public void eachSeedBandOpensItsResultScreen() {
		BuildActivity a = Screens.main();
		String[] byBand = new String[7];
		// Scans 이름0, 이름1 and on, up to 5000 names, keeping the first name met in each band; min
		// folds every seedIndex of 120 and up into band 6, so 137 lands there like resultFor's
		// ninth screen.
		for (int i = 0, found = 0; found < 7 && i < 5000; i++) {
			Name n = new Name();
			n.calculateNumber(1, "이름" + i);
			int band = Math.min(n.seedIndex / 20, 6);
			if (byBand[band] == null) {
				byBand[band] = "이름" + i;
				found++;
			}
		}
		for (String name : byBand) {
			// Each band's name is registered with gender 0 and used, and must open the screen
			// resultFor predicts, covering MainActivity1 to 6 and 9.
			register(a, name, 0);
			a.findViewById(R.id.useNameButton).performClick();
			Screens.elapse(3500);
			assertEquals(resultFor(name, 0), started(a));
		}
	}

	@Test
	public void fromMakeActivityPicksTheOpeningPage() {
		ShadowChoreographer.setPaused(true);
		// Index from maps the value to its opening page: 0 opens fl3, 1 the shape page fl2, and 2
		// the name page fl0.
		int[] pages = { R.id.fl3, R.id.fl2, R.id.fl0 };
		for (int from = 0; from < 3; from++) {
			Values.fromMakeActivity = from;
			BuildActivity a = Robolectric.buildActivity(BuildActivity.class).setup().get();
			assertEquals(pages[from], page(a));
			// Only the fl3 start hides the banner and animates mainmenu1, and creation always
			// resets the value to 0.
			assertEquals(from == 0 ? View.GONE : View.VISIBLE, a.adView.getVisibility());
			assertEquals(from == 0, a.findViewById(R.id.mainmenu1).getAnimation() != null);
			assertEquals(0, Values.fromMakeActivity);
			// Opened straight onto the shape page, back goes to fl1 rather than fl3.
			if (from == 1) {
				back(a);
				assertEquals(R.id.fl1, page(a));
			}
		}
	}

	@Test
	public void versionIsComparedAsANumber() {
		BuildActivity a = Screens.main();
		// Versions compare as numbers with the installed one: 83 and 83.0 are equal and 9 is
		// lower, so none prompts, while 100 and 83.5 are higher; compared as text, 9 would sort
		// above 83 and 100 below it.
		String[] versions = { "83", "83.0", "9", "100", "83.5" };
		boolean[] prompts = { false, false, false, true, true };
		for (int i = 0; i < versions.length; i++) {
			Dialog before = ShadowDialog.getLatestDialog();
			a.versionCheckingListener.gotCurrentVersion(versions[i]);
			// A prompt is detected as a change in the latest dialog.
			assertEquals(versions[i], prompts[i], ShadowDialog.getLatestDialog() != before);
		}
	}
}
