/*
 * Builds a brain-structure result screen: a header with the entered name, a title bar with the
 * current date, a gender-specific background, and three text views filled with words read from the
 * words database. BuildActivity.gender chooses the title-bar color, the background and which word
 * tables are queried. The inherited wPixel, hPixel and dpi choose text sizes, padding and the
 * numbers handed to convert. Three buttons return to BuildActivity, save a screenshot, or open the
 * exit dialog. The kakao image shares filePath and only sends it when that file exists.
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
import android.view.View.OnClickListener;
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

/**
 * Fields and helpers such as wPixel, hPixel, dpi, filePath, kakao, layout, convert and
 * screenshotForMain are not declared here, so they come from BrainActivity.
 */
public class MainActivity5 extends BrainActivity {
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		 // The root FrameLayout goes to unbindDrawables after the superclass teardown. System.gc
		 // is then only a request to the runtime.
		 unbindDrawables(findViewById(R.id.layout));
    	System.gc();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initializeWindows();
		setContentView(R.layout.main5);
		initializeAds();
		// The brain-test path resource is passed to initializeFilePath. The share handler below
		// tests filePath and the save handler scans it.
		initializeFilePath((String) getResources().getText(R.string.filePathBrainTest));
		kakao = (ImageView)findViewById(R.id.kakao);
		
		kakao.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sharing needs an image on disk: when filePath is null or the file is missing,
				// confirmDialogForMain is shown instead of the send intent.
				if((filePath == null)|| (filePath.exists() != true)) {
					confirmDialogForMain();
				} else {
					  // ACTION_SEND with a JPEG type carries the file Uri as EXTRA_STREAM. It is
					  // wrapped in a chooser titled '공유하기' (Share) so the user picks the target
					  // app.
					  Intent intent = new Intent(android.content.Intent.ACTION_SEND); 
					  intent.setType("image/jpeg"); 
					  Uri uri = Uri.fromFile(filePath); 
					  intent.putExtra(Intent.EXTRA_STREAM, uri); 
					  startActivity(Intent.createChooser(intent,"공유하기"));
				}
			}
		});
		
		Typeface face = Typeface.createFromAsset(getAssets(), "nanum.mp3");
		
		// A custom title only applies if FEATURE_CUSTOM_TITLE was requested on this window before
		// setContentView. Keep the window setup ahead of the layout.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
		R.layout.title);
		// The title bar is pink for gender 1 and blue for every other value.
		LinearLayout customTitleBarLayout = (LinearLayout)findViewById(R.id.custom_title_bar);
		if(BuildActivity.gender == 1){
			customTitleBarLayout.setBackgroundColor(Color.rgb(190, 36, 112));
		} else {
			customTitleBarLayout.setBackgroundColor(Color.rgb(50, 85, 123));
		}
		
		// densityDpi is kept in dpi because both screen-size chains below branch on 160 dpi, the
		// medium-density baseline.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		dpi = metrics.densityDpi;
		
		final TextView tv = (TextView)findViewById(R.id.tv);
		tv.setText(" ");
		tv.setTextSize(20);
		final SpannableStringBuilder sb = new SpannableStringBuilder();
		// The header reads the entered name followed by '님의 뇌구조' ('s brain structure). It replaces
		// the blank text set just above.
		final String str = BuildActivity.name + "님의 뇌구조";
		sb.append(str);
		tv.setText(sb);
		tv.setTypeface(face);
		
		// This first chain sets header padding and size per screen, and its order matters. The
		// wPixel == 720 test catches every height at that width. The 1080 test with hPixel != 1920
		// comes first, so the next branch only sees 1080x1920. Screens matching nothing reach the
		// dpi check at the end.
		if(wPixel == 320 && hPixel == 480){
			tv.setPadding(0, 32, 0, 0);
			tv.setTextSize(20);
			
		} else if(wPixel == 540 && hPixel == 960){
			tv.setPadding(0, 60, 0, 0);
			tv.setTextSize(22);
			
		} else if(wPixel == 720){
			if(dpi == 160) {
				tv.setPadding(0, 70, 0, 0);
				tv.setTextSize(45);
				// At 720 wide and 160 dpi the bottom bar is fixed at 100 px tall; these layout
				// params replace the ones from the XML.
				LinearLayout.LayoutParams bottomlayoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100);
				((LinearLayout)findViewById(R.id.bottomlayout)).setLayoutParams(bottomlayoutparams);
			} else {
				tv.setPadding(0, 68, 0, 0);
				tv.setTextSize(22);
			}
		} else if (wPixel == 800 && hPixel== 1280){
			tv.setPadding(0, 68, 0, 0);
			tv.setTextSize(22);
		} else if(wPixel == 1080 && hPixel != 1920) {
			tv.setPadding(0, 111, 0, 0);
			tv.setTextSize(23);
			
		} else if(wPixel == 1080) {
			tv.setPadding(0, 120, 0, 0);
			tv.setTextSize(23);
			
		}else if (wPixel == 800 && hPixel< 1280){
			tv.setPadding(0, 70, 0, 0);
			tv.setTextSize(45);
			LinearLayout.LayoutParams bottomlayoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100);
			((LinearLayout)findViewById(R.id.bottomlayout)).setLayoutParams(bottomlayoutparams);
		}else if (wPixel == 600 && hPixel== 1024){
			tv.setPadding(0, 50, 0, 0);
			tv.setTextSize(26);
		} else if (wPixel == 240 && hPixel== 320){
			tv.setPadding(0, 16, 0, 0);
			tv.setTextSize(20);
		} else if(wPixel > 1400 && hPixel > 2500) {
			tv.setPadding(0, 156, 0, 0);
			tv.setTextSize(23);
		} else if(wPixel > 1400 && hPixel > 2300) {
			tv.setPadding(0, 156, 0, 0);
			tv.setTextSize(23);
		} else {
			// At 160 dpi the header grows and the bottom bar becomes 65 px. Other screens only
			// change the top padding and keep the 20 sp size set earlier.
			dpi = metrics.densityDpi;
			if(dpi == 160){
				tv.setPadding(0, 50, 0, 0);
				tv.setTextSize(26);
				LinearLayout.LayoutParams bottomlayoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 65);
				((LinearLayout)findViewById(R.id.bottomlayout)).setLayoutParams(bottomlayoutparams);
				
			} else {
				tv.setPadding(0, 53, 0, 0);
				
			}
		}
		
		final TextView tv_title= (TextView)findViewById(R.id.title_text);
		// The title shows year, month, day and weekday with the unit words 년, 월, 일, 요일, after two
		// leading spaces.
		tv_title.setText("  "+ia.curYear+"년 "+ia.curMonth+"월 "+ia.curDay+"일 "+ia.date+"요일"); 
		tv_title.setTypeface(face);

		b1 = findViewById(R.id.b1_1);
		b2 = findViewById(R.id.b1_2);
		b3 = findViewById(R.id.b1_3);
		layout = (FrameLayout)findViewById(R.id.layout);	

		b1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// fromMakeActivity is reset to 0 before returning to BuildActivity. b1 is
					// disabled so a second tap cannot start another copy before finish removes
					// this screen from the back stack.
					Values.fromMakeActivity = 0;
					b1.setClickable(false);
					Intent intent = new Intent(MainActivity5.this, BuildActivity.class);
					startActivity(intent);
					// fade animates the entering BuildActivity and hold animates this screen
					// leaving.
					overridePendingTransition(R.anim.fade, R.anim.hold);
					finish();
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		});

		b2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {	
					// kakao is hidden before the capture so the share icon is left out of the
					// image. It is made visible again on both the normal and the exception path.
					kakao.setVisibility(View.INVISIBLE); 
					// The capture uses the window's root view rather than layout alone, so the
					// title bar and buttons are included. The bitmap is kept in BitmapResources.bm
					// and passed to screenshotForMain.
					View v1 = layout.getRootView();
					v1.setDrawingCacheEnabled(true);
					BitmapResources.bm = v1.getDrawingCache(); 

					if(screenshotForMain(BitmapResources.bm) == true){
						// The file name in the toast is built as year, month, day, name and genderSuffix,
						// ending in ".jpg".
						Toast.makeText(MainActivity5.this, Integer.toString(ia.curYear) + "년_" + Integer.toString(ia.curMonth) + "월_" + Integer.toString(ia.curDay) + "일_" + BuildActivity.name + genderSuffix + ".jpg 로 저장되었습니다.", Toast.LENGTH_SHORT).show();
						// API 18 and above asks for a scan of the saved file. Older releases
						// send the media-mounted broadcast instead.
						if(Build.VERSION.SDK_INT > 17){
							Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE); 
							Uri contentUri = Uri.fromFile(filePath); 
							mediaScanIntent.setData(contentUri); 
							sendBroadcast(mediaScanIntent); } 

						else{ 
							sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, 
									Uri.parse("file://" + Environment.getExternalStorageDirectory()))); 
						} 

					} else {
						// A false result from screenshotForMain is shown to the user as '이미
						// 저장하셨습니다.' (already saved).
						Toast.makeText(MainActivity5.this, "이미 저장하셨습니다.", Toast.LENGTH_SHORT).show();
					}
					kakao.setVisibility(View.VISIBLE); 

				} catch(Exception e) {
					e.printStackTrace();
					kakao.setVisibility(View.VISIBLE);
				}	

			}
		});

		b3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {		
					// Any exception from exitDialog is printed and swallowed, leaving the screen
					// unchanged.
					exitDialog();
				} catch(Exception e) {
					e.printStackTrace();
				}	

			}
		});
		
		


		// 320x480 and 768x1024 each have their own background images. Every other screen uses
		// braintype7, taking the w variant for gender 1 and the m variant otherwise.
		if(wPixel == 320 && hPixel == 480){
			if(BuildActivity.gender == 1){
	
				layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.smallbraintype9w));
			} else {
				
				layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.smallbraintype9m));
			}
		} else if(wPixel == 768 && hPixel == 1024){
			if(BuildActivity.gender == 1){
				layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.w5));}
			else{
				layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.m5));
			}
		} else if(BuildActivity.gender == 1){
			
			layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.braintype7w));
		} else {

			layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.braintype7m));
		}

		iv1 = (ImageView)findViewById(R.id.iv1);
		iv2 = (ImageView)findViewById(R.id.iv2);
		iv3 = (ImageView)findViewById(R.id.iv3);
	
		// tv1 and tv2 start white, bold, 30 sp and top-centered; tv3 starts black, 20 sp and
		// centered. Their sizes are overwritten per screen once the words are loaded.
		tv1 = (TextView)findViewById(R.id.tv1);
		tv1.setText("");
		tv1.setTextColor(Color.WHITE);
		tv1.setTextSize(30);
		tv1.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		tv1.setBackgroundColor(Color.TRANSPARENT);
		tv2 = (TextView)findViewById(R.id.tv2);
		tv2.setText("");
		tv2.setTextColor(Color.WHITE);
		tv2.setTextSize(30);
		tv2.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		tv2.setBackgroundColor(Color.TRANSPARENT);
		tv3 = (TextView)findViewById(R.id.tv3);
		tv3.setText("");
		tv3.setTextColor(Color.BLACK);
		tv3.setTextSize(20);
		tv3.setGravity(Gravity.CENTER);
		tv3.setBackgroundColor(Color.TRANSPARENT);

		tv1.setTypeface(face, Typeface.BOLD);
		tv2.setTypeface(face, Typeface.BOLD);
		tv3.setTypeface(face);

		// The helper is opened with Values.DBVersion. The database and helper are closed only
		// after all three lookups finish.
		WordsDBHelper mHelper = new WordsDBHelper(MainActivity5.this, Values.DBVersion);

		SQLiteDatabase db = mHelper.getReadableDatabase();
		Cursor cursor = null;
		String[] str1 = new String[3];
		Name rg = new Name();
		// Only NUMBER[0] to NUMBER[2] are read after makeArray, one per text view.
		rg.makeArray(Values.THE_NUMBER_OF_WORDS_MAX, Values.MAX_ITEMS_BRAIN5);
		if (BuildActivity.gender == 1){
			try {

				// Each _id is a NUMBER entry modulo the table's word count, plus one, so a
				// non-negative entry maps into 1 to count. For example, 23 with a count of 10
				// gives _id 4. Slots 0 and 1 come from onew and slot 2 from smallw.
				cursor = db.rawQuery("SELECT * FROM onew WHERE _id=" + Integer.toString(rg.NUMBER[0] % Values.THE_NUMBER_OF_WORDS_ONEW + 1), null);
				cursor.moveToNext();
				str1[0] = cursor.getString(1); 
				// Each cursor is closed once read; the finally block closes the one held last.
				cursor.close();
				cursor = db.rawQuery("SELECT * FROM onew WHERE _id=" + Integer.toString(rg.NUMBER[1] % Values.THE_NUMBER_OF_WORDS_ONEW + 1), null);
				cursor.moveToNext();
				str1[1] = cursor.getString(1);
				cursor.close();
				cursor = db.rawQuery("SELECT * FROM smallw WHERE _id=" + Integer.toString(rg.NUMBER[2] % Values.THE_NUMBER_OF_WORDS_SMALLW + 1), null);
				cursor.moveToNext();
				str1[2] = cursor.getString(1);
			}
			finally {
				if (cursor != null)
					cursor.close();
			}


		} else {
			try {
				
				// These are the same three lookups as the gender-1 branch, against onem twice and
				// smallm once, each with its own count.
				cursor = db.rawQuery("SELECT * FROM onem WHERE _id=" + Integer.toString(rg.NUMBER[0] % Values.THE_NUMBER_OF_WORDS_ONEM + 1), null);
				cursor.moveToNext();
				str1[0] = cursor.getString(1); 
				cursor.close();
				cursor = db.rawQuery("SELECT * FROM onem WHERE _id=" + Integer.toString(rg.NUMBER[1] % Values.THE_NUMBER_OF_WORDS_ONEM + 1), null);
				cursor.moveToNext();
				str1[1] = cursor.getString(1);
				cursor.close();
				cursor = db.rawQuery("SELECT * FROM smallm WHERE _id=" + Integer.toString(rg.NUMBER[2] % Values.THE_NUMBER_OF_WORDS_SMALLM + 1), null);
				cursor.moveToNext();
				str1[2] = cursor.getString(1);
			}
			finally {
				if (cursor != null)
					cursor.close();
			}


		}

		db.close();
		mHelper.close();

		// Column 1 of each fetched row becomes the text of tv1, tv2 and tv3 in that order.
		tv1.setText(str1[0]);
		tv2.setText(str1[1]);
		tv3.setText(str1[2]);	
		// This second chain sizes the words and passes each text view, its image view and five
		// per-screen numbers to convert. Unlike the header chain, 720x1280 is matched exactly and
		// 720 widths shorter than 1280 come later. A 720 screen taller than 1280 therefore reaches
		// the final else.
		if(wPixel == 320 && hPixel == 480){
			tv1.setTextSize(21);
			tv2.setTextSize(21);
			tv3.setTextSize(14);

			convert(tv1, iv1, 63, 119, 340,  150, 150);
			convert(tv2, iv2, 163, 183, 340, 140, 120);
			convert(tv3, iv3, 249, 339, 0, 80, 50);
		} else if(wPixel == 720 && hPixel == 1280){
			tv1.setTextSize(50);
			tv2.setTextSize(50);
			tv3.setTextSize(25);

			convert(tv1, iv1, 144, 282, 340, 700, 300);
			convert(tv2, iv2, 330, 442, 340, 700, 300);

			convert(tv3, iv3, 562, 822, 0, 290, 100);
		} else if(wPixel == 1080 && hPixel != 1920) {
			tv1.setTextSize(75);
			tv2.setTextSize(75);
			tv3.setTextSize(38);
			convert(tv1, iv1, 212, 381, 340, 1610, 690);
			convert(tv2, iv2, 495, 600, 340, 1610, 690);
			convert(tv3, iv3, 843, 1141, 0, 667, 230);
		} else if(wPixel == 1080) {
			tv1.setTextSize(75);
			tv2.setTextSize(75);
			tv3.setTextSize(38);

			convert(tv1, iv1, 216, 423, 340, 1610, 690);
			convert(tv2, iv2, 495, 663, 340, 1610, 690);
			convert(tv3, iv3, 843, 1233, 0, 667, 230);
		} else if(wPixel == 768 && hPixel == 1280){
			tv1.setTextSize(50);
			tv2.setTextSize(50);
			tv3.setTextSize(25);

			convert(tv1, iv1, 164, 282, 340, 700, 300);
			convert(tv2, iv2, 370, 442, 340, 700, 300);
			convert(tv3, iv3, 608, 826, 0, 290, 100);
		} else if(wPixel == 768 && hPixel == 1024){
			tv1.setTextSize(40);
			tv2.setTextSize(40);
			tv3.setTextSize(25);

			convert(tv1, iv1, 164, 222, 340, 700, 300);
			convert(tv2, iv2, 338, 350, 340, 700, 300);
			convert(tv3, iv3, 557, 687, 0, 290, 100);
		} else if(wPixel == 720 && hPixel < 1280){
			if(dpi == 160) {
				tv1.setTextSize(50);
				tv2.setTextSize(50);
				tv3.setTextSize(28);

				convert(tv1, iv1, 120, 266, 340, 400, 300);
				convert(tv2, iv2, 368, 416, 340, 350, 300);

				convert(tv3, iv3, 558, 806, 0, 170, 100);

			} else {
				tv1.setTextSize(50);
				tv2.setTextSize(50);
				tv3.setTextSize(25);

				convert(tv1, iv1, 146, 250, 340, 700, 300);
				convert(tv2, iv2, 334, 400, 340, 700, 300);

				convert(tv3, iv3, 564, 759, 0, 300, 100);
			}
		} else if (wPixel == 800 && hPixel== 1280){
			tv1.setTextSize(50);
			tv2.setTextSize(50);
			tv3.setTextSize(25);

			convert(tv1, iv1, 175, 283, 340, 700, 300);
			convert(tv2, iv2, 390, 440, 340, 700, 300);
			convert(tv3, iv3, 620, 820, 0, 400, 100);
		} else if(wPixel == 800 && hPixel< 1280){
			tv1.setTextSize(50);
			tv2.setTextSize(50);
			tv3.setTextSize(28);

			convert(tv1, iv1, 150, 270, 340, 400, 300);
			convert(tv2, iv2, 408, 408, 340, 400, 300);
			convert(tv3, iv3, 620, 805, 0, 180, 100);
		}else if (wPixel == 600 && hPixel== 1024){
			tv1.setTextSize(40);
			tv2.setTextSize(40);
			tv3.setTextSize(25);

			convert(tv1, iv1, 125, 230, 340, 400, 300);
			convert(tv2, iv2, 293, 355, 340, 400, 300);
			convert(tv3, iv3, 460, 652, 0, 300, 60);
		} else if (wPixel == 540 && hPixel== 960){
			tv1.setTextSize(40);
			tv2.setTextSize(40);
			tv3.setTextSize(27);

			convert(tv1, iv1, 105, 208, 340, 400, 300);
			convert(tv2, iv2, 265, 320, 340, 400, 300);
			convert(tv3, iv3, 415, 613, 0, 250, 60);
		} else if(wPixel > 1400 && hPixel > 2500) {
			tv1.setTextSize(100);
			tv2.setTextSize(100);
			tv3.setTextSize(51);

			convert(tv1, iv1, 330, 585, 340, 2400, 500);
			convert(tv2, iv2, 715, 900, 340, 2400, 500);
			convert(tv3, iv3, 1120, 1644, 0, 1300, 300);
		} else if(wPixel > 1400 && hPixel > 2300) {
			tv1.setTextSize(100);
			tv2.setTextSize(100);
			tv3.setTextSize(51);

			convert(tv1, iv1, 320, 525, 340, 2400, 500);
			convert(tv2, iv2, 717, 810, 340, 2400, 500);
			convert(tv3, iv3, 1108, 1524, 0, 1300, 300);
		} else {
			// The last case tests 160 dpi first, then splits other screens on whether hPixel
			// exceeds 800. Those two cases share text sizes and differ only in the convert values.
			if(dpi == 160){
				tv1.setTextSize(30);
				tv2.setTextSize(33);
				tv3.setTextSize(23);

				convert(tv1, iv1, 38, 155, 340, 350, 200);
				convert(tv2, iv2, 250, 257, 340, 250, 200);
				convert(tv3, iv3, 369, 510, 0, 150, 60);
			} else if(hPixel > 800) {
				tv1.setTextSize(33);
				tv2.setTextSize(33);
				tv3.setTextSize(17);
				convert(tv1, iv1, 95, 186, 340, 350, 200);
				convert(tv2, iv2, 226, 288, 340, 350, 200);
				convert(tv3, iv3, 374, 545, 0, 150, 60);	
			} else {
				tv1.setTextSize(33);
				tv2.setTextSize(33);
				tv3.setTextSize(17);

				convert(tv1, iv1, 95, 174, 340, 350, 200);
				convert(tv2, iv2, 228, 266, 340, 350, 200);
				convert(tv3, iv3, 374, 508, 0, 150, 60);
			}
		}

	}
}
