/*
 * Shows a finished "brain structure" result screen. onCreate builds a custom title bar with the
 * user's name and the date, then picks a gendered background and text placement by exact screen
 * pixel size and density. It fills two text views with words read from a local SQLite word
 * database at ids derived from the NUMBER array of a Name object. Three buttons return to
 * BuildActivity, save a screenshot of the whole window, or open an exit dialog, and an image
 * button shares the saved file. Saving and sharing both go through the inherited filePath. Gender
 * and name are read from static fields of BuildActivity rather than from the launching intent.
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

public class MainActivity8 extends BrainActivity
{
	/**
	 * Passes the frame layout that holds the background image to unbindDrawables once the
	 * superclass teardown has run, then asks the runtime for a garbage collection.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		unbindDrawables(findViewById(R.id.layout));
		System.gc();
	} // end onDestroy()

	/**
	 * Setup order matters: the content view must be set before any findViewById call, and dpi is
	 * stored from the display metrics before either of the two size-matching chains below reads
	 * it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState); 
		initializeWindows();
		setContentView(R.layout.main8);

		initializeAds();

		// initializeFilePath receives the text of the filePathBrainTest string resource; the share
		// and save listeners both read the filePath it leaves behind.
		initializeFilePath((String) getResources().getText(R.string.filePathBrainTest));

		
		
		
		kakao = (ImageView)findViewById(R.id.kakao);
    	kakao.setOnClickListener(new View.OnClickListener()
    	{
    		@Override
    		public void onClick(View v)
    		{
    		 		
    			// When the screenshot file exists it is sent as a JPEG through the system chooser
    			// under the Korean title given here. When filePath is null or the file has not
    			// been written yet, confirmDialogForMain is shown instead, so sharing needs a
    			// prior save.
    			if( filePath !=null && filePath.exists()){
    		 		
    			final Intent intent = new Intent(Intent.ACTION_SEND);
    			intent.setType("image/jpeg");
    			
                final Uri uri = Uri.fromFile(filePath);
                intent.putExtra(Intent.EXTRA_STREAM,uri);
                startActivity(Intent.createChooser(intent, "공유하기"));
    			} else {
					confirmDialogForMain();
    			}
    			
    		}
    	});
    	
    	
		// Built once from the asset named nanum.mp3 and reused for the name line, the date title
		// and both word views.
		final Typeface face = Typeface.createFromAsset(getAssets(), "nanum.mp3");

		// Installs the custom title layout after setContentView; the custom_title_bar lookup comes
		// after this call so it can find that layout's view.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title); // title bar customizing

		final LinearLayout customTitleBarLayout = (LinearLayout) findViewById(R.id.custom_title_bar); // title bar

		// Gender 1 gives the pink bar and, further down, the w-suffixed backgrounds and word
		// tables; any other value uses the blue bar and the m-suffixed ones.
		if (BuildActivity.gender == 1) // woman
		{
			customTitleBarLayout.setBackgroundColor(Color.rgb(190, 36, 112)); // set color
		}
		else
		{
			customTitleBarLayout.setBackgroundColor(Color.rgb(50, 85, 123)); // set color
		}

		final DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		dpi = metrics.densityDpi;

		final TextView tv = (TextView) findViewById(R.id.tv);
		
		
		// The single space is replaced a few lines later by the builder holding the user name plus
		// a Korean suffix.
		tv.setText(" ");
		tv.setTextSize(20);
		SpannableStringBuilder sb=new SpannableStringBuilder();
		String str=BuildActivity.name+"님의 뇌구조";
			sb.append(str);
			tv.setText(sb);
			
		tv.setTypeface(face);

		// Branches are tested in order and the first match wins. Every 720-wide screen lands in
		// the 720 branch whatever its height, and 1080 by 1920 skips the first 1080 test and
		// reaches the second. Example: 720 by 1280 at 320 dpi gets top padding 68 and text size
		// 22.
		if ((wPixel == 320) && (hPixel == 480))
		{
			tv.setPadding(0, 32, 0, 0);
			tv.setTextSize(20);
		}
		else if ((wPixel == 540) && (hPixel == 960))
		{
			tv.setPadding(0, 60, 0, 0);
			tv.setTextSize(22);
		}
		else if (wPixel == 720)
		{
			if (dpi == 160)
			{
				tv.setPadding(0, 70, 0, 0);
				tv.setTextSize(45);

				// At 160 dpi this size also gets a bottom bar fixed at 100 pixels high, filling
				// the parent width.
				final LinearLayout.LayoutParams bottomlayoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 100);
				final LinearLayout bottomlayout = (LinearLayout) findViewById(R.id.bottomlayout);
				bottomlayout.setLayoutParams(bottomlayoutparams);
			}
			else
			{
				tv.setPadding(0, 68, 0, 0);
				tv.setTextSize(22);
			}
		}
		else if ((wPixel == 800) && (hPixel == 1280))
		{
			tv.setPadding(0, 68, 0, 0);
			tv.setTextSize(22);
		}
		else if ((wPixel == 1080) && (hPixel != 1920))
		{
			tv.setPadding(0, 111, 0, 0);
			tv.setTextSize(23);
		}
		else if (wPixel == 1080)
		{
			tv.setPadding(0, 120, 0, 0);
			tv.setTextSize(23);
		}
		else if ((wPixel == 800) && (hPixel < 1280))
		{
			tv.setPadding(0, 70, 0, 0);
			tv.setTextSize(45);

			final LinearLayout.LayoutParams bottomlayoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 100);
			final LinearLayout bottomlayout = (LinearLayout) findViewById(R.id.bottomlayout);
			bottomlayout.setLayoutParams(bottomlayoutparams);
		}

		else if ((wPixel == 600) && (hPixel == 1024))
		{
			tv.setPadding(0, 50, 0, 0);
			tv.setTextSize(26);
		}
		else if ((wPixel == 240) && (hPixel == 320))
		{
			tv.setPadding(0, 16, 0, 0);
			tv.setTextSize(20);
		}
		else if ((wPixel > 1400) && (hPixel > 2500))
		{
			// This test and the next overlap: the next is reached only by heights from 2301 to
			// 2500 with width above 1400, and both set identical values.
			tv.setPadding(0, 156, 0, 0);
			tv.setTextSize(23);
		}
		else if ((wPixel > 1400) && (hPixel > 2300))
		{
			tv.setPadding(0, 156, 0, 0);
			tv.setTextSize(23);
		}
		else
		{
			// Fallback for unmatched sizes. At 160 dpi the padding and text size change and the
			// bottom bar shrinks to 65 pixels; at any other density only the padding changes and
			// the text keeps the size 20 set above.
			this.dpi = metrics.densityDpi;

			if (this.dpi == 160)
			{
				tv.setPadding(0, 50, 0, 0);
				tv.setTextSize(26);

				final LinearLayout.LayoutParams bottomlayoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 65);
				final LinearLayout bottomlayout = (LinearLayout) findViewById(R.id.bottomlayout);
				bottomlayout.setLayoutParams(bottomlayoutparams);
			}
			else
			{
				tv.setPadding(0, 53, 0, 0);
			}
		}
		final TextView tv_title = (TextView) findViewById(R.id.title_text);
		// Date line built from ia's curYear, curMonth, curDay and date fields, each followed by a
		// Korean unit word; the two leading spaces indent it inside the bar.
		tv_title.setText("  " + ia.curYear + "년 " + ia.curMonth + "월 " + ia.curDay + "일 " + ia.date + "요일");
		tv_title.setTypeface(face);

		b1 = findViewById(R.id.b1_1);
		b2 = findViewById(R.id.b1_2);
		b3 = findViewById(R.id.b1_3);

		layout = (FrameLayout) findViewById(R.id.layout); // for background image

		b1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{

					// Clears Values.fromMakeActivity and disables the button so a second tap
					// cannot start another BuildActivity before this screen finishes with the fade
					// transition.
					Values.fromMakeActivity = 0;
					b1.setClickable(false);
					final Intent intent = new Intent(MainActivity8.this, BuildActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.fade, R.anim.hold);
					finish();

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});

		b2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
	
					// The share icon is hidden so it does not appear in the capture, and it is
					// made visible again on both exits from this handler, including the catch
					// block.
					kakao.setVisibility(View.INVISIBLE);
					// The root view is captured, so the title bar and every overlaid word end up
					// in the bitmap stored in BitmapResources.bm for screenshotForMain.
					View v1 = layout.getRootView();
					v1.setDrawingCacheEnabled(true);
					BitmapResources.bm = v1.getDrawingCache();
	
					// On true, the toast names the file from the date, BuildActivity.name and
					// genderSuffix with a .jpg ending; on false a Korean notice says the image was
					// already saved.
					if(screenshotForMain(BitmapResources.bm)== true){
						Toast.makeText(MainActivity8.this, Integer.toString(ia.curYear) + "년_" + Integer.toString(ia.curMonth) + "월_" + Integer.toString(ia.curDay)+ "일_" + BuildActivity.name+ genderSuffix+ ".jpg 로 저장되었습니다.", Toast.LENGTH_SHORT).show();   
						// Above API 17 the one saved file is handed to the media scanner; older
						// releases get a media-mounted broadcast for the whole external storage
						// root.
						if (Build.VERSION.SDK_INT > 17) {
							Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
							Uri contentUri = Uri.fromFile(filePath);
							mediaScanIntent.setData(contentUri);
							sendBroadcast(mediaScanIntent);
						} else {
							sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
									Uri.parse("file://" + Environment.getExternalStorageDirectory())));
						}
					}
					else {
						Toast.makeText(MainActivity8.this, "이미 저장하셨습니다.", Toast.LENGTH_SHORT).show();
					}
	
					kakao.setVisibility(View.VISIBLE);
				} 
				catch (Exception e)
				{	e.printStackTrace(); kakao.setVisibility(View.VISIBLE);}
			}
		});

		b3.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{

					// Only delegates to exitDialog; an exception from it is printed and the screen
					// stays open.
					exitDialog();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});

		// Background choice: 320 by 480 uses the small images, 768 by 1024 uses the w8 or m8 pair,
		// and every other size uses the braintype9 pair, each picked by gender.
		if ((wPixel == 320) && (hPixel == 480))
		{
			if (BuildActivity.gender == 1) // woman
			{
				layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.smallbraintype8w)); // set background image
			}
			else
			{
				layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.smallbraintype8m)); // set background image
			}
		}

		else if ((wPixel == 768) && (hPixel == 1024))
		{
			if (BuildActivity.gender == 1) // woman
			{
				layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.w8)); // set background image
			}
			else
			{
				layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.m8)); // set background image
			}
		}
		else
		{
			if (BuildActivity.gender == 1) // woman
			{
				layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.braintype9w)); // set background image
			}
			else
			{
				layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.braintype9m)); // set background image
			}
		}

		iv1 = (ImageView) findViewById(R.id.iv1);
		iv2 = (ImageView) findViewById(R.id.iv2);

		// tv1 shows the first word as large white bold text and tv2 the second word in smaller
		// black text; both sizes are replaced below for each screen class.
		tv1 = (TextView) findViewById(R.id.tv1);
		tv1.setText("");
		tv1.setTextColor(Color.WHITE);
		tv1.setTextSize(50);
		tv1.setGravity(Gravity.CENTER);
		tv1.setBackgroundColor(Color.TRANSPARENT);

		tv2 = (TextView) findViewById(R.id.tv2);
		tv2.setText("");
		tv2.setTextColor(Color.BLACK);
		tv2.setTextSize(20);
		tv2.setGravity(Gravity.CENTER);
		tv2.setBackgroundColor(Color.TRANSPARENT);

		tv1.setTypeface(face, Typeface.BOLD);
		tv2.setTypeface(face);

		// Helper opened with Values.DBVersion; database and helper are closed right after the two
		// lookups, once the words are held in strArray.
		final WordsDBHelper mHelper = new WordsDBHelper(MainActivity8.this, Values.DBVersion);
		final SQLiteDatabase db = mHelper.getReadableDatabase();

		// Index 0 takes the word from onew or onem, index 1 the word from smallw or smallm.
		String strArray[] = new String[2];

		final Name rg = new Name();
		rg.makeArray(Values.THE_NUMBER_OF_WORDS_MAX, 2);

		Cursor cursor = null;
		if (BuildActivity.gender == 1) // woman
		{
			try
			{
				// Row id is the NUMBER entry modulo the table's word count plus one, so a
				// non-negative value maps into 1 to count; for example 57 with a count of 50 gives
				// id 8. Column 1 of that row is the word.
				cursor = db.rawQuery("SELECT * FROM onew WHERE _id=" + Integer.toString((rg.NUMBER[0] % Values.THE_NUMBER_OF_WORDS_ONEW) + 1), null);
				cursor.moveToNext();
				strArray[0] = cursor.getString(1);
				// Closed here because the variable is reassigned next; the finally block only sees
				// the last cursor.
				cursor.close();

				cursor = db.rawQuery("SELECT * FROM smallw WHERE _id=" + Integer.toString((rg.NUMBER[1] % Values.THE_NUMBER_OF_WORDS_SMALLW) + 1), null);
				cursor.moveToNext();
				strArray[1] = cursor.getString(1);
			}
			finally
			{
				// Runs even when a query or getString throws, releasing the open cursor before the
				// exception leaves onCreate.
				if (cursor != null)
				{
					cursor.close();
				}
			}
		}
		else // man
		{
			try
			{
				// Same id arithmetic as the woman branch, against the man tables and their own
				// word counts.
				cursor = db.rawQuery("SELECT * FROM onem WHERE _id=" + Integer.toString((rg.NUMBER[0] % Values.THE_NUMBER_OF_WORDS_ONEM) + 1), null);
				cursor.moveToNext();
				strArray[0] = cursor.getString(1);
				cursor.close();

				cursor = db.rawQuery("SELECT * FROM smallm WHERE _id=" + Integer.toString((rg.NUMBER[1] % Values.THE_NUMBER_OF_WORDS_SMALLM) + 1), null);
				cursor.moveToNext();
				strArray[1] = cursor.getString(1);
			}
			finally
			{
				if (cursor != null)
				{
					cursor.close();
				}
			}
		}
		db.close(); // DB close
		mHelper.close();

		tv1.setText(strArray[0]);
		// A black shadow with radius 5 and offset 2.5 keeps the white word visible over the
		// background.
		tv1.setShadowLayer(5, 2.5f, 2.5f, Color.BLACK);
		tv2.setText(strArray[1]);

		// 320x480*********************************************************************************************************************
		if ((wPixel == 320) && (hPixel == 480))
		{
			// Second size chain, again first match wins. Each branch sets both text sizes and
			// passes screen-specific numbers to convert for tv1 with iv1 and tv2 with iv2. A
			// 720-wide screen taller than 1280 matches no 720 branch and falls through to the
			// later tests.
			tv1.setTextSize(32);
			tv2.setTextSize(14);

			convert(tv1, iv1, 0, 116, 20, 280, 200);
			convert(tv2, iv2, 252, 339, 0, 80, 50);
		}
		// 720*1280**********************************************************************************************************************
		else if ((wPixel == 720) && (hPixel == 1280))
		{
			tv1.setTextSize(70);
			tv2.setTextSize(25);

			convert(tv1, iv1, 125, 316, 20, 960, 400);
			convert(tv2, iv2, 554, 807, 0, 310, 120);
		}
		// 1080xOthers*******************************************************************************************************************
		else if ((wPixel == 1080) && (hPixel != 1920))
		{
			tv1.setTextSize(105);
			tv2.setTextSize(38);

			convert(tv1, iv1, 165, 428, 20, 2208, 920);
			convert(tv2, iv2, 831, 1120, 0, 713, 276);
		}
		// 1080x1920*******************************************************************************************************************
		else if (wPixel == 1080)
		{
			tv1.setTextSize(105);
			tv2.setTextSize(38);

			convert(tv1, iv1, 170, 474, 20, 2208, 920);
			convert(tv2, iv2, 831, 1211, 0, 713, 276);
		}

		// 768*1280*************************************************************************************************************************************
		else if ((wPixel == 768) && (hPixel == 1280))
		{
			tv1.setTextSize(70);
			tv2.setTextSize(25);
			convert(tv1, iv1, 150, 320, 20, 960, 400);
			convert(tv2, iv2, 595, 809, 0, 310, 120);
		}
		// 768*1024*************************************************************************************************************************************
		else if ((wPixel == 768) && (hPixel == 1024))
		{
			tv1.setTextSize(63);
			tv2.setTextSize(25);

			convert(tv1, iv1, 135, 240, 20, 960, 400);
			convert(tv2, iv2, 567, 687, 0, 310, 120);
		}
		// 720x<1280*************************************************************************************************************************************
		else if ((wPixel == 720) && (hPixel < 1280))
		{
			if (dpi == 160)
			{
				tv1.setTextSize(70);
				tv2.setTextSize(25);

				// Same 160 dpi split as in the title chain for 720-wide screens shorter than 1280.
				convert(tv1, iv1, 8, 293, 20, 600, 400);
				convert(tv2, iv2, 548, 787, 0, 200, 120);
			}
			else
			{
				tv1.setTextSize(65);
				tv2.setTextSize(30);
				convert(tv1, iv1, 125, 295, 20, 950, 400);
				convert(tv2, iv2, 547, 748, 0, 400, 120);
			}
		}
		// 800x1280***************************************************************************************************************************************
		else if ((wPixel == 800) && (hPixel == 1280))
		{
			tv1.setTextSize(75);
			tv2.setTextSize(30);

			convert(tv1, iv1, 170, 317, 20, 1000, 400);
			convert(tv2, iv2, 611, 812, 0, 400, 120);
		}
		// 800x<1280**************************************************************************************************************************************
		else if ((wPixel == 800) && (hPixel < 1280))
		{
			tv1.setTextSize(70);
			tv2.setTextSize(30);
			convert(tv1, iv1, 50, 290, 20, 600, 400);
			convert(tv2, iv2, 605, 794, 0, 200, 120);
		}

		// 600x1024**********************************************************************************************************
		else if ((wPixel == 600) && (hPixel == 1024))
		{
			tv1.setTextSize(60);
			tv2.setTextSize(25);
			convert(tv1, iv1, 80, 250, 20, 650, 300);
			convert(tv2, iv2, 456, 645, 0, 300, 80);
		}

		// 540x960******************************************************************************************************************
		else if ((wPixel == 540) && (hPixel == 960))
		{
			tv1.setTextSize(50);
			tv2.setTextSize(25);
			convert(tv1, iv1, 60, 240, 20, 600, 300);
			convert(tv2, iv2, 409, 607, 0, 250, 80);
		}
		// WxHHigh*******************************************************************************************************************************************
		else if ((wPixel > 1400) && (hPixel > 2500))
		{
			tv1.setTextSize(140);
			tv2.setTextSize(51);
			convert(tv1, iv1, 315, 620, 20, 3800, 780);
			convert(tv2, iv2, 1108, 1615, 0, 1200, 276);
		}
		// WxHHigh******************************************************************************************************************************************
		else if ((wPixel > 1400) && (hPixel > 2300))
		{
			tv1.setTextSize(140);
			tv2.setTextSize(51);
			convert(tv1, iv1, 328, 545, 20, 3800, 780);
			convert(tv2, iv2, 1108, 1495, 0, 1200, 276);
		}
		// 160 dpi*****************************************************************************************************************************
		else if (dpi == 160)
		{
			// Fallback for 160 dpi screens missed by every exact size; it is tested before height,
			// so a 160 dpi screen taller than 800 lands here.
			tv1.setTextSize(58);
			tv2.setTextSize(20);
			convert(tv1, iv1, 6, 140, 20, 500, 300);
			convert(tv2, iv2, 360, 500, 0, 160, 80);
		}

		// height > 800******************************************************************************
		else if (hPixel > 800)
		{
			// Differs from the final branch only in the second number passed to each convert call.
			tv1.setTextSize(43);
			tv2.setTextSize(17);
			convert(tv1, iv1, 54, 207, 20, 500, 300);
			convert(tv2, iv2, 364, 540, 0, 168, 80);
		}
		// others***********************************************************************************************************
		else
		{
			tv1.setTextSize(43);
			tv2.setTextSize(17);
			convert(tv1, iv1, 54, 192, 20, 500, 300);
			convert(tv2, iv2, 364, 500, 0, 168, 80);
		}
	}
}
