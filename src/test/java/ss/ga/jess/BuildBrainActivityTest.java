/*
 * Checks the brain-making screens: open reaches one through the shape page as 홍길동 with gender 1,
 * words are typed into its slots, and the done button button1 lays them on the brain, saves an
 * image under /sdcard/BrainMaking and reports it as scanned. Share and save (b1_2) depend on that
 * saved state: share asks to save first when nothing was saved or something changed since, save is
 * refused before done, and numbered names keep any save from replacing a file. Word placement on a
 * phone screen and the two-press back are also checked.
 */
package ss.ga.jess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BuildBrainActivityTest {
	/**
	 * Folder the saved brains are expected in; Screens.saved builds a file in it from a name, a
	 * number and a suffix such as _(1).
	 */
	static final String MAKING = "/sdcard/BrainMaking";

	@Before
	public void setUp() {
		Screens.reset();
	}

	/** Opens shape shapeId from the shape page, as 홍길동 (female), and lets it lay out. */
	static <T extends BrainActivity> T open(int shapeId, Class<T> screen) throws Exception {
		BuildActivity main = Screens.main();
		Screens.shapes(main, "홍길동", 1);
		main.findViewById(shapeId).performClick();
		T brain = Screens.next(main, screen);
		Screens.elapse(100);
		return brain;
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		Screens.idle();
	}

	/** Shares through the dialog that must ask first, answered yes; returns the image shared. */
	static Uri askedThenShared(Activity a, String question) {
		click(a, R.id.kakao);
		// The first click must share nothing yet, because it only raises the question dialog.
		assertNull(Screens.shared(a));
		assertEquals(question, shadowOf(Screens.dialog()).getMessage().toString());
		Screens.press(DialogInterface.BUTTON_POSITIVE);
		Screens.elapse(100); // the yes click waits behind the frame that the paused clock holds
		return Screens.shared(a);
	}

	@Test
	public void makesSavesAndSharesABrain() throws Exception {
		BuildBrainActivity4 brain = open(R.id.iv4, BuildBrainActivity4.class);
		Screens.type(brain, R.id.et1, "잠");
		Screens.type(brain, R.id.et2, "밥");
		Screens.type(brain, R.id.et3, "게임");
		brain.findViewById(R.id.button1).performClick();
		// The words were laid out on the brain when done captured it.
		assertTrue(brain.findViewById(R.id.iv3).getWidth() > 0);
		assertTrue(Screens.saved(MAKING, "홍길동", 1, "").isFile());
		assertEquals(Uri.fromFile(Screens.saved(MAKING, "홍길동", 1, "")), Screens.scanned(brain));
		// Right after done, share sends the saved file at once with no question.
		click(brain, R.id.kakao);
		assertEquals(Uri.fromFile(Screens.saved(MAKING, "홍길동", 1, "")), Screens.shared(brain));
	}

	/**
	 * On a phone, done draws every word of every shape inside the brain, in a box the brain holds
	 * whole; the last word, upright on each shape, has room for its text.
	 */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void wordsFitTheBrainOnAPhone() throws Exception {
		int[] shapes = { R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5, R.id.iv6, R.id.iv7, R.id.iv8, R.id.iv9 };
		for (int s = 0; s < shapes.length; s++) {
			BrainActivity brain = open(shapes[s],
					Class.forName("ss.ga.jess.BuildBrainActivity" + (s + 1)).asSubclass(BrainActivity.class));
			// count is the screen's number of slots; SLOT_IDS[0], [1] and [2] give each slot's
			// edit box, text and image ids.
			int count = brain.et.length;
			for (int i = 0; i < count; i++)
				Screens.type(brain, BrainActivity.SLOT_IDS[0][i], "낱말" + (i + 1));
			click(brain, R.id.button1);
			// a and b are the brain layout's half width and half height, the semi-axes of the
			// ellipse inscribed in it.
			float a = brain.layout.getWidth() / 2f, b = brain.layout.getHeight() / 2f;
			Drawable image = null;
			for (int i = 0; i < count; i++) {
				ImageView view = (ImageView) brain.findViewById(BrainActivity.SLOT_IDS[2][i]);
				image = view.getDrawable();
				float right = view.getPaddingLeft() + image.getIntrinsicWidth();
				float bottom = view.getPaddingTop() + image.getIntrinsicHeight();
				// The image box is placed by padding alone, so each view's origin is taken as the
				// layout's; x and y are the box centre's offset from the layout centre. Example: a
				// 1000 by 800 layout gives a 500 and b 400, and a centre at 700, 500 gives x 200,
				// y 100 and 0.16 + 0.0625 = 0.2225, inside.
				float x = (right + view.getPaddingLeft()) / 2 - a, y = (bottom + view.getPaddingTop()) / 2 - b;
				assertTrue("shape " + (s + 1) + ", word " + (i + 1),
						x * x / (a * a) + y * y / (b * b) < 1 && right <= 2 * a && bottom <= 2 * b);
			}
			TextView last = (TextView) brain.findViewById(BrainActivity.SLOT_IDS[1][count - 1]);
			// Only the last slot's image is sized against its text: with text size 40 and the
			// three letters of 낱말3, it must be at least 120 wide and 40 high.
			assertTrue("shape " + (s + 1), image.getIntrinsicWidth() >= last.getTextSize() * last.length()
					&& image.getIntrinsicHeight() >= last.getTextSize());
		}
	}

	@Test
	public void savesNeverOverwrite() throws Exception {
		BuildBrainActivity7 brain = open(R.id.iv7, BuildBrainActivity7.class);
		// Save before any done is refused with a press-done-first toast and writes nothing.
		click(brain, R.id.b1_2);
		assertEquals("먼저 '완료' 버튼을 눌러 화면을 저장해주세요.", ShadowToast.getTextOfLatestToast());
		assertFalse(Screens.saved(MAKING, "홍길동", 1, "").exists());

		Screens.saved(MAKING, "홍길동", 1, "").getParentFile().mkdirs();
		// Existing files with no suffix and with _(1) push the numbering on: done writes _(2), the
		// next save _(3), and both old files keep their contents.
		Files.write(Screens.saved(MAKING, "홍길동", 1, "").toPath(), "old".getBytes());
		Files.write(Screens.saved(MAKING, "홍길동", 1, "_(1)").toPath(), "old".getBytes());
		click(brain, R.id.button1);
		assertTrue(Screens.saved(MAKING, "홍길동", 1, "_(2)").isFile());
		click(brain, R.id.b1_2);
		assertTrue(Screens.saved(MAKING, "홍길동", 1, "_(3)").isFile());
		assertEquals("old", new String(Files.readAllBytes(Screens.saved(MAKING, "홍길동", 1, "").toPath())));
		assertEquals("old", new String(Files.readAllBytes(Screens.saved(MAKING, "홍길동", 1, "_(1)").toPath())));
	}

	@Test
	public void shareAsksToSaveUnlessTheSavedBrainIsShown() throws Exception {
		BuildBrainActivity2 brain = open(R.id.iv2, BuildBrainActivity2.class);
		assertEquals(Uri.fromFile(Screens.saved(MAKING, "홍길동", 1, "")),
				askedThenShared(brain, "현재 화면이 저장되어 있지 않습니다. 화면저장 후 공유하시겠습니까?"));

		for (int id : new int[] { R.id.et1, R.id.et2, R.id.et3, R.id.et4, R.id.et5 })
			Screens.type(brain, id, "생각");
		click(brain, R.id.button1);
		// After done with these words, isModified(5, 2) is false, while a different second
		// argument, another gender or another name each make it true.
		assertFalse(brain.isModified(5, 2));
		assertTrue(brain.isModified(5, 3));
		BuildActivity.gender = 0;
		assertTrue(brain.isModified(5, 2));
		BuildActivity.gender = 1;
		BuildActivity.name = "홍길순";
		assertTrue(brain.isModified(5, 2));
		BuildActivity.name = "홍길동";
		// With nothing changed since done, share sends _(1) directly without asking.
		click(brain, R.id.kakao);
		assertEquals(Uri.fromFile(Screens.saved(MAKING, "홍길동", 1, "_(1)")), Screens.shared(brain));

		// Editing one slot counts as a change, so share asks again and its yes saves _(2) before
		// sharing it.
		Screens.type(brain, R.id.et5, "잠");
		assertEquals(Uri.fromFile(Screens.saved(MAKING, "홍길동", 1, "_(2)")),
				askedThenShared(brain, "변경된 수정 사항이 있습니다. 새로 저장하신 다음 공유 하시겠습니까?"));
	}

	@Test
	public void backTwiceReturnsToTheShapePage() throws Exception {
		BuildBrainActivity1 brain = open(R.id.iv1, BuildBrainActivity1.class);
		// After the first press and 3000 of elapsed time, the second press only shows the
		// press-again toast and starts nothing; the third, with no time between, finishes the
		// screen.
		Screens.back(brain);
		Screens.elapse(3000);
		Screens.back(brain);
		assertEquals("이전 화면으로 돌아가시려면 '뒤로'버튼을 한 번 더 눌러주세요.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(brain).getNextStartedActivity());
		Screens.back(brain);
		assertTrue(brain.isFinishing());
		// Finishing opens a BuildActivity on the shape page fl2 with the background colour
		// expected for gender 1, as chosen in open.
		BuildActivity main = Screens.next(brain, BuildActivity.class);
		assertEquals(R.id.fl2, main.vf.getCurrentView().getId());
		assertEquals(Color.rgb(214, 76, 160), ((ColorDrawable) main.findViewById(R.id.fl2).getBackground()).getColor());
	}
}
