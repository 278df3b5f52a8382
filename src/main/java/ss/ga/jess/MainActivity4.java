/*
 * Builds the fourth brain-structure result screen. onCreate sets a custom title colored by gender,
 * sizes the heading for the detected screen and picks a background. It then reads one word from
 * each of three gender-specific word tables and places them in three labels through convert.
 * wPixel, hPixel, dpi, the date holder ia, filePath and the dialog and screenshot helpers are
 * inherited, not declared here. Three buttons return to BuildActivity, save a screenshot or open
 * the exit dialog, and the share icon sends the saved image.
 */
package ss.ga.jess;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ss.ga.data.BitmapResources;
import ss.ga.data.Name;
import ss.ga.data.Values;
import ss.ga.database.WordsDBHelper;

public class MainActivity4 extends BrainActivity {

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Uses the same root layout that onCreate fills, after the superclass teardown; System.gc
		// is only a request to the runtime.
		unbindDrawables(findViewById(R.id.layout));
		System.gc();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initializeWindows();
		setContentView(R.layout.main4);
		// Banner configuration
		initializeAds();
		initializeFilePath((String) getResources().getText(
				R.string.filePathBrainTest));
		// 공유하기 버튼을 눌렀을 경우
		kakao = (ImageView) findViewById(R.id.kakao);
		kakao.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// 파일 공유하기
				if (filePath != null && filePath.exists()) {
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("image/jpeg");
					// The share intent carries a file Uri built straight from the path and is
					// typed as JPEG for the receiving app.
					Uri uri = Uri.fromFile(filePath);
					intent.putExtra(Intent.EXTRA_STREAM, uri);
					startActivity(Intent.createChooser(intent, "공유하기"));
				} else {
					confirmDialogForMain();
				}
			}
		});

		// This one typeface, loaded from an app asset, is reused for the heading, the date title
		// and all three word labels.
		Typeface face1 = Typeface.createFromAsset(getAssets(), "nanum.mp3");
		// setFeatureInt installs R.layout.title as the window's custom title, and custom_title_bar
		// is looked up only after that.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);
		LinearLayout customTitleBarLayout = (LinearLayout) findViewById(R.id.custom_title_bar);
		// Gender 1 gets the pink-red tone; any other value, not just one specific code, gets the
		// blue tone.
		if (BuildActivity.gender == 1)
			customTitleBarLayout.setBackgroundColor(Color.rgb(190, 36, 112));
		else
			customTitleBarLayout.setBackgroundColor(Color.rgb(50, 85, 123));
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// dpi is stored in a field so the label chain further down tests the same density.
		dpi = metrics.densityDpi;
		TextView tv = (TextView) findViewById(R.id.tv);
		tv.setText(" ");
		tv.setTextSize(20);
		// The heading is the user's name plus a fixed suffix; the " " set just above is replaced
		// at once.
		SpannableStringBuilder sb = new SpannableStringBuilder();
		String str = BuildActivity.name + "님의 뇌구조";
		sb.append(str);
		tv.setText(sb);
		tv.setTypeface(face1);
		// The first matching branch wins, so order settles overlaps: 1080x1920 skips the first
		// 1080 branch because of hPixel != 1920 and lands in the next, and 1440x2560 matches the
		// >2500 test before >2300. Any 720-wide screen takes the 720 branch, e.g. 720x1280 at 320
		// dpi gets padding 68 and size 22.
		if (wPixel == 320 && hPixel == 480) {
			tv.setPadding(0, 32, 0, 0);
			tv.setTextSize(20);

		} else if (wPixel == 540 && hPixel == 960) {
			tv.setPadding(0, 60, 0, 0);
			tv.setTextSize(22);

		} else if (wPixel == 720) {
			if (dpi == 160) {
				tv.setPadding(0, 70, 0, 0);
				tv.setTextSize(45);
				// At 160 dpi the bottom bar is forced to 100 pixels high; LayoutParams sizes are
				// raw pixels, not dp.
				android.widget.LinearLayout.LayoutParams bottomlayoutparams = new android.widget.LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 100);
				LinearLayout bottomlayout = (LinearLayout) findViewById(R.id.bottomlayout);
				bottomlayout.setLayoutParams(bottomlayoutparams);
			} else {
				tv.setPadding(0, 68, 0, 0);
				tv.setTextSize(22);
			}
		} else if (wPixel == 800 && hPixel == 1280) {
			tv.setPadding(0, 68, 0, 0);
			tv.setTextSize(22);

		} else if (wPixel == 1080 && hPixel != 1920) {
			tv.setPadding(0, 111, 0, 0);
			tv.setTextSize(23);
		} else if (wPixel == 1080) {
			tv.setPadding(0, 120, 0, 0);
			tv.setTextSize(23);
		} else if (wPixel == 800 && hPixel < 1280) {
			tv.setPadding(0, 70, 0, 0);
			tv.setTextSize(45);
			android.widget.LinearLayout.LayoutParams bottomlayoutparams = new android.widget.LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 100);
			LinearLayout bottomlayout = (LinearLayout) findViewById(R.id.bottomlayout);
			bottomlayout.setLayoutParams(bottomlayoutparams);
		} else if (wPixel == 600 && hPixel == 1024) {
			tv.setPadding(0, 50, 0, 0);
			tv.setTextSize(26);
		} else if (wPixel == 240 && hPixel == 320) {
			tv.setPadding(0, 16, 0, 0);
			tv.setTextSize(20);
		} else if (wPixel > 1400 && hPixel > 2500) {
			tv.setPadding(0, 156, 0, 0);
			tv.setTextSize(23);
		} else if (wPixel > 1400 && hPixel > 2300) {
			tv.setPadding(0, 156, 0, 0);
			tv.setTextSize(23);
		} else {
			// Fallback for unlisted sizes: 160 dpi gets padding 50, size 26 and a 65-pixel bottom
			// bar, while other densities change only the padding and keep size 20 from above.
			dpi = metrics.densityDpi;
			if (dpi == 160) {
				tv.setPadding(0, 50, 0, 0);
				tv.setTextSize(26);
				android.widget.LinearLayout.LayoutParams bottomlayoutparams = new android.widget.LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 65);
				LinearLayout bottomlayout = (LinearLayout) findViewById(R.id.bottomlayout);
				bottomlayout.setLayoutParams(bottomlayoutparams);
			} else
				tv.setPadding(0, 53, 0, 0);
		}

		TextView tv_title = (TextView) findViewById(R.id.title_text);
		// Built from ia's year, month, day and weekday fields with Korean unit words between them.
		tv_title.setText("  " + ia.curYear + "년 " + ia.curMonth + "월 "
				+ ia.curDay + "일 " + ia.date + "요일");
		tv_title.setTypeface(face1);

		b1 = findViewById(R.id.b1_1);
		b2 = findViewById(R.id.b1_2);
		b3 = findViewById(R.id.b1_3);
		layout = (FrameLayout) findViewById(R.id.layout);

		b1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				try {
					// The flag is reset to 0 before going back to BuildActivity.
					Values.fromMakeActivity = 0;
					// Disabling clicks first stops a second tap from starting another
					// BuildActivity before finish closes this one.
					b1.setClickable(false);
					Intent intent = new Intent(MainActivity4.this,
							BuildActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.fade, R.anim.hold);
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		b2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				try {
					// The share icon is hidden so it is left out of the capture, and it is shown
					// again on success, on a false result and after any exception.
					kakao.setVisibility(View.INVISIBLE);
					// The capture comes from the window's root view rather than the FrameLayout,
					// so the custom title bar is in the image; the bitmap is kept in the shared
					// BitmapResources.bm field.
					v = layout.getRootView();
					v.setDrawingCacheEnabled(true);
					BitmapResources.bm = v.getDrawingCache();
					// On true the toast names the file by date, user name and genderSuffix; on
					// false the user is told it was already saved, so screenshotForMain's result
					// alone decides which message appears.
					if (screenshotForMain(BitmapResources.bm)) {
						Toast.makeText(
								MainActivity4.this,
								Integer.toString(ia.curYear)
										+ "년_"
										+ Integer.toString(ia.curMonth)
										+ "월_"
										+ Integer.toString(ia.curDay)
										+ "일_" + BuildActivity.name + genderSuffix
										+ ".jpg 로 저장되었습니다.",
								Toast.LENGTH_SHORT).show();
						// Above API 17 a media scan of the saved file is requested. Older
						// versions get a MEDIA_MOUNTED broadcast instead.
						if (Build.VERSION.SDK_INT > 17) {
							Intent mediaScanIntent = new Intent(
									Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
							Uri contentUri = Uri.fromFile(filePath);
							mediaScanIntent.setData(contentUri);
							MainActivity4.this.sendBroadcast(mediaScanIntent);
						} else {
							MainActivity4.this
									.sendBroadcast(new Intent(
											Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
						}
					} else {
						Toast.makeText(MainActivity4.this, "이미 저장하셨습니다.",
								Toast.LENGTH_SHORT).show();
					}
					kakao.setVisibility(View.VISIBLE);

				} catch (Exception e) {
					e.printStackTrace();
					kakao.setVisibility(View.VISIBLE);
				}

			}
		});
		b3.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				try {
					// Exceptions from the exit dialog are only printed and do not propagate out of
					// the click handler.
					exitDialog();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Background를 설정하기
		if (wPixel == 320 && hPixel == 480) {
			// Same first-match idea: 320x480 and 768x1024 each get their own image pair, every
			// other size uses the default pair, and gender 1 picks the w image.
			if (BuildActivity.gender == 1)
				layout.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.braintype5ws));
			else
				layout.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.braintype5ms));
		} else if (wPixel == 768 && hPixel == 1024) {
			if (BuildActivity.gender == 1)
				layout.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.braintype5wv));
			else
				layout.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.braintype5mv));
		} else {
			if (BuildActivity.gender == 1)
				layout.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.braintype5w));
			else
				layout.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.braintype5m));
		}

		// The labels start blank, black, centered and transparent, so nothing shows until the
		// words are read below.
		iv1 = (ImageView) findViewById(R.id.iv1);
		iv2 = (ImageView) findViewById(R.id.iv2);
		iv3 = (ImageView) findViewById(R.id.iv3);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv1.setText("");
		tv1.setTextColor(Color.BLACK);
		tv1.setTextSize(25);

		tv1.setGravity(Gravity.CENTER);
		tv1.setBackgroundColor(Color.TRANSPARENT);

		tv2 = (TextView) findViewById(R.id.tv2);
		tv2.setText("");
		tv2.setTextColor(Color.BLACK);
		tv2.setTextSize(43);

		tv2.setGravity(Gravity.CENTER);
		tv2.setBackgroundColor(Color.TRANSPARENT);

		tv3 = (TextView) findViewById(R.id.tv3);
		tv3.setText("");
		tv3.setTextColor(Color.BLACK);
		tv3.setTextSize(20);

		tv3.setGravity(Gravity.CENTER);
		tv3.setBackgroundColor(Color.TRANSPARENT);
		tv1.setTypeface(face1, Typeface.BOLD);
		tv2.setTypeface(face1);
		tv3.setTypeface(face1);
		// The database is opened at Values.DBVersion; it and the helper are closed right after the
		// three lookups, before the labels are filled.
		WordsDBHelper mHelper = new WordsDBHelper(MainActivity4.this, Values.DBVersion);
		SQLiteDatabase db = mHelper.getReadableDatabase();
		Cursor cursor = null;
		String[] strArray = new String[3];
		Name rg = new Name();
		// makeArray fills rg.NUMBER; only its first three entries are read here.
		rg.makeArray(Values.THE_NUMBER_OF_WORDS_MAX, Values.MAX_ITEMS_BRAIN4);

		// strArray fills in the order tv1, tv2, tv3, so the first query feeds the large label and the
		// last feeds the small one.
		if (BuildActivity.gender == 1) {
			try {
				// Each id is NUMBER[i] modulo the table's word count plus one, which lands in
				// 1..count for non-negative values: NUMBER[0] = 57 with 50 words asks for _id 8.
				// Each table needs a row for every such id, since moveToNext's result is not
				// checked before column 1 is read.
				cursor = db.rawQuery("SELECT * FROM onew WHERE _id="
						+ Integer.toString(rg.NUMBER[0] % Values.THE_NUMBER_OF_WORDS_ONEW + 1), null);
				cursor.moveToNext();
				strArray[0] = cursor.getString(1);
				// Intermediate cursors are closed inline; only the last one is left to the finally
				// block, which also closes whichever cursor is open if a query throws midway.
				cursor.close();
				cursor = db.rawQuery("SELECT * FROM commonw WHERE _id="
						+ Integer.toString(rg.NUMBER[1] % Values.THE_NUMBER_OF_WORDS_COMMONW + 1), null);
				cursor.moveToNext();
				strArray[1] = cursor.getString(1);
				cursor.close();
				cursor = db.rawQuery("SELECT * FROM smallw WHERE _id="
						+ Integer.toString(rg.NUMBER[2] % Values.THE_NUMBER_OF_WORDS_SMALLW + 1), null);
				cursor.moveToNext();
				strArray[2] = cursor.getString(1);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} else {
			// Any gender value other than 1 reads the m tables, with the same id rule and column.
			try {
				cursor = db.rawQuery("SELECT * FROM onem WHERE _id="
						+ Integer.toString(rg.NUMBER[0] % Values.THE_NUMBER_OF_WORDS_ONEM + 1), null);
				cursor.moveToNext();
				strArray[0] = cursor.getString(1);
				cursor.close();
				cursor = db.rawQuery("SELECT * FROM commonm WHERE _id="
						+ Integer.toString(rg.NUMBER[1] % Values.THE_NUMBER_OF_WORDS_COMMONM + 1), null);
				cursor.moveToNext();
				strArray[1] = cursor.getString(1);
				cursor.close();
				cursor = db.rawQuery("SELECT * FROM smallm WHERE _id="
						+ Integer.toString(rg.NUMBER[2] % Values.THE_NUMBER_OF_WORDS_SMALLM + 1), null);
				cursor.moveToNext();
				strArray[2] = cursor.getString(1);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		db.close();
		mHelper.close();
		tv1.setText(strArray[0]);
		tv2.setText(strArray[1]);
		tv3.setText(strArray[2]);
		// Label sizes and placement use their own first-match chain, whose tests differ from the
		// heading's: 720x1440 takes the 720 heading branch but here falls through to the density
		// and height cases. Every branch passes 345 as convert's third argument for tv2 and 0 for
		// tv1 and tv3.
		if (wPixel == 320 && hPixel == 480) {
			tv1.setTextSize(26);
			tv2.setTextSize(14);
			tv3.setTextSize(14);
			convert(tv1, iv1, 74, 165, 0, 200, 80);
			convert(tv2, iv2, 198, 238, 345, 100, 80);
			convert(tv3, iv3, 244, 343, 0, 80, 40);

		} else if (wPixel == 720 && hPixel == 1280) {
			tv1.setTextSize(65);
			tv2.setTextSize(30);
			tv3.setTextSize(25);
			convert(tv1, iv1, 131, 386, 0, 1000, 300);
			convert(tv2, iv2, 433, 570, 345, 530, 260);
			convert(tv3, iv3, 562, 822, 0, 290, 100);
		} else if (wPixel == 1080 && hPixel != 1920) {
			tv1.setTextSize(98);
			tv2.setTextSize(45);
			tv3.setTextSize(38);
			convert(tv1, iv1, 185, 516, 0, 2300, 690);
			convert(tv2, iv2, 650, 778, 345, 1219, 598);
			convert(tv3, iv3, 843, 1141, 0, 667, 230);
		} else if (wPixel == 1080) {
			tv1.setTextSize(98);
			tv2.setTextSize(45);
			tv3.setTextSize(38);
			convert(tv1, iv1, 190, 579, 0, 2300, 690);
			convert(tv2, iv2, 650, 848, 345, 1219, 598);
			convert(tv3, iv3, 843, 1233, 0, 667, 230);
		} else if (wPixel == 768 && hPixel == 1280) {
			tv1.setTextSize(67);
			tv2.setTextSize(30);
			tv3.setTextSize(25);
			convert(tv1, iv1, 131, 378, 0, 1100, 300);
			convert(tv2, iv2, 470, 567, 345, 530, 260);
			convert(tv3, iv3, 608, 826, 0, 290, 100);
		} else if (wPixel == 768 && hPixel == 1024) {
			tv1.setTextSize(60);
			tv2.setTextSize(26);
			tv3.setTextSize(25);
			convert(tv1, iv1, 145, 304, 0, 1000, 300);
			convert(tv2, iv2, 430, 462, 345, 530, 260);
			convert(tv3, iv3, 557, 687, 0, 290, 100);
		} else if (wPixel == 720 && hPixel < 1280) {
			if (dpi == 160) {
				tv1.setTextSize(66);
				tv2.setTextSize(32);
				tv3.setTextSize(28);
				convert(tv1, iv1, 105, 370, 0, 550, 300);
				convert(tv2, iv2, 432, 549, 345, 280, 150);
				convert(tv3, iv3, 558, 806, 0, 170, 100);
			} else {
				tv1.setTextSize(65);
				tv2.setTextSize(30);
				tv3.setTextSize(26);
				convert(tv1, iv1, 131, 348, 0, 1000, 300);
				convert(tv2, iv2, 433, 518, 345, 530, 260);
				convert(tv3, iv3, 564, 759, 0, 300, 100);
			}
		} else if (wPixel == 800 && hPixel == 1280) {
			tv1.setTextSize(65);
			tv2.setTextSize(32);
			tv3.setTextSize(32);
			convert(tv1, iv1, 171, 383, 0, 1000, 300);
			convert(tv2, iv2, 495, 566, 345, 530, 260);
			convert(tv3, iv3, 620, 820, 0, 400, 100);
		} else if (wPixel == 800 && hPixel < 1280) {
			tv1.setTextSize(68);
			tv2.setTextSize(32);
			tv3.setTextSize(28);
			convert(tv1, iv1, 145, 370, 0, 550, 300);
			convert(tv2, iv2, 485, 551, 345, 280, 150);
			convert(tv3, iv3, 620, 805, 0, 180, 100);
		} else if (wPixel == 600 && hPixel == 1024) {
			tv1.setTextSize(53);
			tv2.setTextSize(25);
			tv3.setTextSize(25);
			convert(tv1, iv1, 116, 304, 0, 600, 300);
			convert(tv2, iv2, 358, 452, 345, 350, 150);
			convert(tv3, iv3, 460, 652, 0, 300, 60);
		} else if (wPixel == 540 && hPixel == 960) {
			tv1.setTextSize(46);
			tv2.setTextSize(27);
			tv3.setTextSize(27);
			convert(tv1, iv1, 102, 290, 0, 550, 300);
			convert(tv2, iv2, 322, 414, 345, 350, 150);
			convert(tv3, iv3, 415, 613, 0, 250, 60);
		}
		else if (wPixel > 1400 && hPixel > 2500) {
			tv1.setTextSize(131);
			tv2.setTextSize(60);
			tv3.setTextSize(51);
			convert(tv1, iv1, 260, 772, 0, 4000, 690);
			convert(tv2, iv2, 925, 1151, 345, 1600, 598);
			convert(tv3, iv3, 1105, 1644, 0, 1300, 230);
		} else if (wPixel > 1400 && hPixel > 2300) {
			tv1.setTextSize(131);
			tv2.setTextSize(60);
			tv3.setTextSize(51);
			convert(tv1, iv1, 260, 690, 0, 4000, 690);
			convert(tv2, iv2, 925, 1060, 345, 1600, 598);
			convert(tv3, iv3, 1105, 1510, 0, 1300, 230);
		}
		else if (dpi == 160) {
			tv1.setTextSize(48);
			tv2.setTextSize(25);
			tv3.setTextSize(23);
			convert(tv1, iv1, 25, 220, 0, 500, 300);
			convert(tv2, iv2, 300, 330, 345, 220, 150);
			convert(tv3, iv3, 369, 510, 0, 150, 60);
		} else if (hPixel > 800) {
			tv1.setTextSize(38);
			tv2.setTextSize(20);
			tv3.setTextSize(17);
			convert(tv1, iv1, 87, 256, 0, 500, 300);
			convert(tv2, iv2, 303, 380, 345, 220, 150);
			convert(tv3, iv3, 374, 545, 0, 150, 60);
		} else {
			tv1.setTextSize(38);
			tv2.setTextSize(20);
			tv3.setTextSize(17);
			convert(tv1, iv1, 87, 239, 0, 500, 300);
			convert(tv2, iv2, 303, 355, 345, 220, 150);
			convert(tv3, iv3, 374, 508, 0, 150, 60);
		}

	}
}
