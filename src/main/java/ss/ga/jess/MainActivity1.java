/*
 * Builds a personalised result screen: a dated custom title, a heading with the user's name, and
 * seven word labels placed over a background image, with the words drawn from a SQLite word
 * database. onCreate does all the work in one pass. It chooses padding, text sizes, the background
 * and label placement from chains of exact screen-size checks on the inherited wPixel, hPixel and
 * dpi values, so the order of those branches decides which layout a device gets. Three buttons
 * return to BuildActivity, save a screenshot of the whole window, or open the exit dialog, and a
 * share icon sends the saved file once it exists. BuildActivity.gender and BuildActivity.name are
 * read as shared static state.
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

/**
 * View fields, the screen metrics wPixel, hPixel and dpi, filePath, ia, and the helpers
 * screenshotForMain, confirmDialogForMain, exitDialog, convert and unbindDrawables are all
 * inherited; this class only wires them together.
 */
public class MainActivity1 extends BrainActivity
{
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Runs after super.onDestroy and hands the root FrameLayout, which carries the background
        // drawable set in onCreate, to the inherited unbindDrawables; System.gc afterwards is only
        // a hint to the runtime.
        unbindDrawables(findViewById(R.id.layout));
        System.gc();
    }
    
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The custom title applied later with setFeatureInt needs FEATURE_CUSTOM_TITLE to have
		// been requested before setContentView, so window setup has to stay ahead of the next
		// line.
		initializeWindows();
		setContentView(R.layout.main1);

		initializeAds();
			
		// The share icon and the media scan after saving both read filePath, so it has to be set
		// here before any click can arrive.
		initializeFilePath((String)(getResources().getText(R.string.filePathBrainTest)));
		
		kakao = (ImageView)findViewById(R.id.kakao);
		kakao.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Sharing is offered only once the file exists on disk; before the first save, or
				// while filePath is null, a tap shows the confirmation dialog instead.
				if(filePath != null &&
				   filePath.exists())
				{
					// An ACTION_SEND intent typed image/jpeg carries the file Uri as EXTRA_STREAM
					// and is wrapped in a chooser, so the user picks the receiving app on each
					// tap.
					Intent intent = new Intent(android.content.Intent.ACTION_SEND);
				    intent.setType("image/jpeg");
				    
				    Uri uri = Uri.fromFile(filePath);
				    intent.putExtra(Intent.EXTRA_STREAM,uri);				    
				    startActivity(Intent.createChooser(intent,"공유하기"));
				}
				else
				{
					confirmDialogForMain();
				}
			}
		});
		
		// A single typeface loaded from an asset is shared by the name heading, the dated title
		// and all seven word labels.
		Typeface face = Typeface.createFromAsset(getAssets(), "nanum.mp3");
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title);

		LinearLayout customTitleBarLayout = (LinearLayout) findViewById(R.id.custom_title_bar);		

		// Gender 1 selects the pink title bar, the w1/brain7_1 backgrounds and the w word tables;
		// any other value gets the blue bar and the m set, so both sets have to be kept in step.
		if(BuildActivity.gender == 1)
		{
			customTitleBarLayout.setBackgroundColor(Color.rgb(190, 36, 112));
		}
		else
		{
			customTitleBarLayout.setBackgroundColor(Color.rgb(50, 85, 123));
		}	
	
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// dpi is kept in a field because both layout chains below fall back on dpi == 160 checks.
		dpi=metrics.densityDpi;
		
		TextView tv=(TextView)findViewById(R.id.tv);
		tv.setText(" ");
		tv.setTextSize(20);

		SpannableStringBuilder sb = new SpannableStringBuilder();
		String str= BuildActivity.name+"님의 뇌구조";	
		sb.append(str);
		tv.setText(sb);

		tv.setTypeface(face);

		// Branches are tested in order and the first match wins: every 720-wide screen takes the
		// 720 branch whatever its height, 1080x1920 reaches the second 1080 branch only because
		// the first one excludes it, and 1440x2560 matches the >2500 test before the >2300 one.
		// Unlisted sizes such as 768x1024 end in the final else.
		if(wPixel  == 320 && hPixel == 480)
		{
			tv.setPadding(0,32,0,0);		
			tv.setTextSize(20);	
		}
		else if(wPixel  == 540 && hPixel == 960)
		{
			tv.setPadding(0,60,0,0);		
			tv.setTextSize(22);
		}
		else if(wPixel  == 720)
		{
			if(dpi == 160)
			{
				tv.setPadding(0,70,0,0);		
				tv.setTextSize(45);			
				// On 720-wide mdpi screens the bottom bar's params are replaced with a fixed
				// height of 100 pixels, since LayoutParams sizes are in pixels; the 800-wide
				// branch below does the same.
				LinearLayout.LayoutParams bottomlayoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100);
				LinearLayout bottomLayout = (LinearLayout)findViewById(R.id.bottomlayout);
				bottomLayout.setLayoutParams(bottomlayoutparams);
			}
			else
			{
				tv.setPadding(0,68,0,0);	
				tv.setTextSize(22);
			}
		}
		else if(wPixel  == 800 && hPixel == 1280)
		{
			tv.setPadding(0,68,0,0);		
			tv.setTextSize(22);
		}
		else if(wPixel  == 1080 && hPixel != 1920)
		{
			tv.setPadding(0,111,0,0);		
			tv.setTextSize(23);
		}
		
		else if(wPixel  == 1080)
		{
			tv.setPadding(0,120,0,0);		
			tv.setTextSize(23);
		}
		
		else if(wPixel  == 800 && hPixel < 1280)
		{
			// Only 800-wide screens shorter than 1280 get here, because 800x1280 is caught by an
			// earlier branch.
			tv.setPadding(0,70,0,0);		
			tv.setTextSize(45);
			LinearLayout.LayoutParams bottomlayoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100);
			LinearLayout bottomLayout = (LinearLayout)findViewById(R.id.bottomlayout);
			bottomLayout.setLayoutParams(bottomlayoutparams);
		}
		else if(wPixel  == 600 && hPixel == 1024)
		{
			tv.setPadding(0,50,0,0);		
			tv.setTextSize(26);
		}
		else if(wPixel  == 240 && hPixel == 320)
		{
			tv.setPadding(0,16,0,0);		
			tv.setTextSize(20);
		}
		else if(wPixel > 1400 && hPixel > 2500)
		{
			tv.setPadding(0,156,0,0);		
			tv.setTextSize(23);
		}
		else if(wPixel > 1400 && hPixel > 2300)
		{
			tv.setPadding(0,156,0,0);		
			tv.setTextSize(23);
		}
		else
		{	
			dpi=metrics.densityDpi;
			
			// Fallback for unlisted sizes: mdpi screens get a larger heading and a 65-pixel bottom
			// bar, while others change only the top padding and keep the text size of 20 set
			// above.
			if(dpi == 160)
			{
				tv.setPadding(0,50,0,0);		
				tv.setTextSize(26);
				LinearLayout.LayoutParams bottomlayoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 65);
				LinearLayout bottomLayout = (LinearLayout)findViewById(R.id.bottomlayout);
				bottomLayout.setLayoutParams(bottomlayoutparams);
			}
			else
			{
				tv.setPadding(0,53,0,0);	
			}
		}
		
		TextView tv_title = (TextView)findViewById(R.id.title_text);
		// The date parts come from ia's current-date fields and are joined with Korean unit
		// suffixes, followed by the weekday.
		tv_title.setText("  "+ia.curYear+"년 "+ia.curMonth+"월 "+ia.curDay+"일 "+ia.date+"요일");
		tv_title.setTypeface(face);
			
		b1 = findViewById(R.id.b1_1);
		b2 = findViewById(R.id.b1_2);
		b3 = findViewById(R.id.b1_3);	

		layout = (FrameLayout)findViewById(R.id.layout);		
			
		b1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					// Values.fromMakeActivity is cleared to 0 before BuildActivity starts, and b1
					// is made unclickable so a second tap cannot launch it again before finish()
					// closes this screen.
					Values.fromMakeActivity = 0;
					b1.setClickable(false);
					Intent intent = new Intent(MainActivity1.this, BuildActivity.class);
					startActivity(intent);	
					// overridePendingTransition has to follow startActivity to apply the fade and
					// hold animations to this transition.
					overridePendingTransition(R.anim.fade,R.anim.hold);
					finish();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		
		b2.setOnClickListener
		(
			new View.OnClickListener()
			{
				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View v)
				{
					try
					{
						// The share icon is hidden first so it does not appear in the captured
						// image.
						kakao.setVisibility(View.INVISIBLE);
						View v1 = layout.getRootView();

						// With the drawing cache enabled, getDrawingCache returns a bitmap of the
						// whole root view, so the title bar, heading and labels are all captured.
						v1.setDrawingCacheEnabled(true);
						BitmapResources.bm = v1.getDrawingCache();
						
						// The bitmap is kept in the static BitmapResources.bm and also passed to
						// screenshotForMain, whose boolean result picks the message: true leads to
						// the file-name toast and a gallery refresh, false to the already-saved
						// toast.
						if(screenshotForMain(BitmapResources.bm))
						{
							// The message builds a file name from the same ia date fields as the
							// title, separated by underscores, followed by the user's name,
							// genderSuffix and .jpg.
							Toast.makeText(MainActivity1.this, Integer.toString(ia.curYear)+"년_"+
							   Integer.toString(ia.curMonth)+"월_"+
							   Integer.toString(ia.curDay)+"일_"+
							   BuildActivity.name+genderSuffix+".jpg 로 저장되었습니다.",
							   Toast.LENGTH_SHORT).show();
							
							// API 18 and up gets a scan request for the saved file; older
							// versions get ACTION_MEDIA_MOUNTED so the gallery picks up the new
							// file.
							if(Build.VERSION.SDK_INT > 17)
							{
								//갤러리에 갱신 스캔날려주는 부분
								Intent mediaScanIntent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
								Uri contentUri = Uri.fromFile(filePath);
								mediaScanIntent.setData(contentUri);
								sendBroadcast(mediaScanIntent);
								
							}
							else
							{
								sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
								Uri.parse("file://"+ Environment.getExternalStorageDirectory())));
							}										
						}
						else
						{
							Toast.makeText(MainActivity1.this,"이미 저장하셨습니다.", Toast.LENGTH_SHORT).show();
						}
						
						// kakao is shown again both here and in the catch, so it comes back
						// whether saving succeeds or throws.
						kakao.setVisibility(View.VISIBLE);
					}
					catch(Exception e)
					{
						e.printStackTrace();
						kakao.setVisibility(View.VISIBLE);
					}
				}
			}
		);
		
		b3.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					// As with the other two buttons, any exception from the dialog is only logged.
					exitDialog();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}	
			}
		});	

		// Only 320x480 and 768x1024 get their own backgrounds, brain7_1_0/brain7_0 and w1/m1;
		// every other size uses brain7_1 or brain7.
		if(wPixel  == 320 && hPixel == 480)
		{
			if(BuildActivity.gender==1)
			{
				layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.brain7_1_0));
			}
			else
			{
				layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.brain7_0));
			}
		}
		else if(wPixel  == 768 && hPixel == 1024)
		{
			if(BuildActivity.gender==1)
			{
				layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.w1));
			}
			else
			{
				layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.m1));
			}
		}
		else
		{
			if(BuildActivity.gender==1)
			{
				layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.brain7_1));
			}
			else
			{
				layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.brain7));
			}
		}
		
		iv1 = (ImageView)findViewById(R.id.iv1);
		iv2 = (ImageView)findViewById(R.id.iv2);
		iv3 = (ImageView)findViewById(R.id.iv3);
		iv4 = (ImageView)findViewById(R.id.iv4);
		iv5 = (ImageView)findViewById(R.id.iv5);
		iv6 = (ImageView)findViewById(R.id.iv6);
		iv7 = (ImageView)findViewById(R.id.iv7);
		
		
		// Every label starts empty, black, centred and transparent so only the chosen word shows
		// over the background; tv4 is larger and later set bold because it holds the single word
		// from the one table.
		tv1 = (TextView)findViewById(R.id.tv1);
		tv1.setText("");
		tv1.setTextColor(Color.BLACK);
		tv1.setTextSize(20);
		tv1.setGravity(Gravity.CENTER);
		tv1.setBackgroundColor(Color.TRANSPARENT);
		
		tv2 = (TextView)findViewById(R.id.tv2);
		tv2.setText("");
		tv2.setTextColor(Color.BLACK);
		tv2.setTextSize(20);
		tv2.setGravity(Gravity.CENTER);
		tv2.setBackgroundColor(Color.TRANSPARENT);		
		
		tv3 = (TextView)findViewById(R.id.tv3);
		tv3.setText("");
		tv3.setTextColor(Color.BLACK);
		tv3.setTextSize(20);
		tv3.setGravity(Gravity.CENTER);
		tv3.setBackgroundColor(Color.TRANSPARENT);

		tv4 = (TextView)findViewById(R.id.tv4);
		tv4.setText("");
		tv4.setTextColor(Color.BLACK);
		tv4.setTextSize(30);
		tv4.setGravity(Gravity.CENTER);
		tv4.setBackgroundColor(Color.TRANSPARENT);
		
		tv5 = (TextView)findViewById(R.id.tv5);
		tv5.setText("");
		tv5.setTextColor(Color.BLACK);
		tv5.setTextSize(20);
		tv5.setGravity(Gravity.CENTER);
		tv5.setBackgroundColor(Color.TRANSPARENT);		
		
		tv6 = (TextView)findViewById(R.id.tv6);
		tv6.setText("");
		tv6.setTextColor(Color.BLACK);
		tv6.setTextSize(20);
		tv6.setGravity(Gravity.CENTER);
		tv6.setBackgroundColor(Color.TRANSPARENT);
		
		tv7 = (TextView)findViewById(R.id.tv7);
		tv7.setText("");
		tv7.setTextColor(Color.BLACK);
		tv7.setTextSize(20);
		tv7.setGravity(Gravity.CENTER);
		tv7.setBackgroundColor(Color.TRANSPARENT);
		
		tv1.setTypeface(face);
		tv2.setTypeface(face);
		tv3.setTypeface(face);
		tv4.setTypeface(face,Typeface.BOLD);
		tv5.setTypeface(face);
		tv6.setTypeface(face);
		tv7.setTypeface(face);
	
		// The helper is opened with Values.DBVersion, and both it and the database are closed once
		// all seven words are read, before any label text is set.
		WordsDBHelper mHelper = new WordsDBHelper(this, Values.DBVersion);
		SQLiteDatabase db = mHelper.getReadableDatabase();	
		
		String [] strArray =new String[7];
		Name rg = new Name();
		// makeArray has to leave at least seven entries in rg.NUMBER. For non-negative values,
		// each entry is reduced with modulo table size plus one to a row _id from 1 to that
		// table's word count; for example, NUMBER[0] = 57 with a 20-word table gives 57 % 20 + 1 =
		// 18.
		rg.makeArray(Values.THE_NUMBER_OF_WORDS_MAX,Values.MAX_ITEMS_BRAIN1);
		Cursor cursor = null;
		
		// Slots 0, 2, 4 and 5 read the common table, slot 1 the long table, slot 3 the one table
		// and slot 6 the small table, so two common slots show the same word whenever their
		// numbers are equal modulo the table size.
		if(BuildActivity.gender==1)
		{
			try
			{
				cursor = db.rawQuery("SELECT * FROM commonw WHERE _id="+Integer.toString(rg.NUMBER[0]%Values.THE_NUMBER_OF_WORDS_COMMONW+1),null);
				// moveToNext positions on the row with the computed _id, and column index 1 of
				// that row becomes the label text; this relies on every computed id having a row.
				cursor.moveToNext();
				strArray[0] = cursor.getString(1);
				// Each cursor is closed before the variable is reused, so the finally block only
				// has to close the last one, or whichever was open when a query threw.
				cursor.close();
				
				cursor = db.rawQuery("SELECT * FROM longw WHERE _id="+Integer.toString(rg.NUMBER[1]%Values.THE_NUMBER_OF_WORDS_LONGW+1),null);
				cursor.moveToNext();
				strArray[1] = cursor.getString(1);
				cursor.close();
				
				cursor = db.rawQuery("SELECT * FROM commonw WHERE _id="+Integer.toString(rg.NUMBER[2]%Values.THE_NUMBER_OF_WORDS_COMMONW+1),null);
				cursor.moveToNext();
				strArray[2] = cursor.getString(1);
				cursor.close();
				
				cursor = db.rawQuery("SELECT * FROM onew WHERE _id="+Integer.toString(rg.NUMBER[3]%Values.THE_NUMBER_OF_WORDS_ONEW+1),null);
				cursor.moveToNext();
				strArray[3] = cursor.getString(1);
				cursor.close();
				
				cursor = db.rawQuery("SELECT * FROM commonw WHERE _id="+Integer.toString(rg.NUMBER[4]%Values.THE_NUMBER_OF_WORDS_COMMONW+1),null);
				cursor.moveToNext();
				strArray[4] = cursor.getString(1);
				cursor.close();
				
				cursor = db.rawQuery("SELECT * FROM commonw WHERE _id="+Integer.toString(rg.NUMBER[5]%Values.THE_NUMBER_OF_WORDS_COMMONW+1),null);
				cursor.moveToNext();
				strArray[5] = cursor.getString(1);
				cursor.close();
				
				cursor = db.rawQuery("SELECT * FROM smallw WHERE _id="+Integer.toString(rg.NUMBER[6]%Values.THE_NUMBER_OF_WORDS_SMALLW+1),null);
				cursor.moveToNext();
				strArray[6] = cursor.getString(1);
			}
			finally
			{
				if(cursor != null) cursor.close();
			}
		}
		else
		{
			try
			{
				// Same as the branch above, but with the m tables and their word counts; the slot
				// order and the modulo mapping are unchanged.
				cursor = db.rawQuery("SELECT * FROM commonm WHERE _id="+Integer.toString(rg.NUMBER[0]%Values.THE_NUMBER_OF_WORDS_COMMONM+1),null);
				cursor.moveToNext();
				strArray[0] = cursor.getString(1);
				cursor.close();
				
				cursor = db.rawQuery("SELECT * FROM longm WHERE _id="+Integer.toString(rg.NUMBER[1]%Values.THE_NUMBER_OF_WORDS_LONGM+1),null);
				cursor.moveToNext();
				strArray[1] = cursor.getString(1);
				cursor.close();
				
				cursor = db.rawQuery("SELECT * FROM commonm WHERE _id="+Integer.toString(rg.NUMBER[2]%Values.THE_NUMBER_OF_WORDS_COMMONM+1),null);
				cursor.moveToNext();
				strArray[2] = cursor.getString(1);
				cursor.close();
				
				cursor = db.rawQuery("SELECT * FROM onem WHERE _id="+Integer.toString(rg.NUMBER[3]%Values.THE_NUMBER_OF_WORDS_ONEM+1),null);
				cursor.moveToNext();
				strArray[3] = cursor.getString(1);
				cursor.close();
				
				cursor = db.rawQuery("SELECT * FROM commonm WHERE _id="+Integer.toString(rg.NUMBER[4]%Values.THE_NUMBER_OF_WORDS_COMMONM+1),null);
				cursor.moveToNext();
				strArray[4] = cursor.getString(1);
				cursor.close();
				
				cursor = db.rawQuery("SELECT * FROM commonm WHERE _id="+Integer.toString(rg.NUMBER[5]%Values.THE_NUMBER_OF_WORDS_COMMONM+1),null);
				cursor.moveToNext();
				strArray[5] = cursor.getString(1);
				cursor.close();
				
				cursor = db.rawQuery("SELECT * FROM smallm WHERE _id="+Integer.toString(rg.NUMBER[6]%Values.THE_NUMBER_OF_WORDS_SMALLM+1),null);
				cursor.moveToNext();
				strArray[6] = cursor.getString(1);
			}
			finally
			{
				if(cursor != null) cursor.close();
			}
		}
		
		db.close();
		mHelper.close();
		
		// strArray index i goes to label tv(i+1), so slot 3 lands in the bold, larger tv4.
		tv1.setText(strArray[0]);
		tv2.setText(strArray[1]);
		tv3.setText(strArray[2]);
		tv4.setText(strArray[3]);
		tv5.setText(strArray[4]);
		tv6.setText(strArray[5]);
		tv7.setText(strArray[6]);
		
		// This chain uses its own order. 720x1280 and shorter 720-wide screens are handled
		// separately, 768x1280 and 768x1024 get tuned values, and a 720x1440 screen matches none
		// of the listed widths, so it ends in the dpi or height fallback.
		if(wPixel  == 320 && hPixel == 480)
		{
			tv1.setTextSize(14);
			tv2.setTextSize(14);
			tv3.setTextSize(14);
			tv4.setTextSize(21);
			tv5.setTextSize(14);
			tv6.setTextSize(14);
			tv7.setTextSize(14);
			
			// convert gets each label with its image and five screen-specific numbers. Across the
			// branches, the third number for each slot stays almost fixed (322-325, 30-33, 60, 0,
			// 310, 8, 0), while the others change per screen.
			convert(tv1,iv1,57,112,323,100,50);
			convert(tv2,iv2,151,100,30,150,50);
			convert(tv3,iv3,22,176,60,100,50);	
			convert(tv4,iv4,106,195,0,150,50);	
			convert(tv5,iv5,235,199,310,100,50);
			convert(tv6,iv6,117,264,8,100,50);
			convert(tv7,iv7,246,339,0,100,50);		
		}
		else if(wPixel  == 720 && hPixel == 1280)
		{
			tv1.setTextSize(30);
			tv2.setTextSize(30);
			tv3.setTextSize(28);
			tv4.setTextSize(46);
			tv5.setTextSize(28);
			tv6.setTextSize(30);
			tv7.setTextSize(25);
			
			convert(tv1,iv1,137,272,323,400,200);
			convert(tv2,iv2,367,256,33,480,250);
			convert(tv3,iv3,65,432,60,400,200);	
			convert(tv4,iv4,273,464,0,520,280);
			convert(tv5,iv5,518,490,310,400,200);
			convert(tv6,iv6,280,632,8,400,200);
			convert(tv7,iv7,562,822,0,290,100);	
		}	
		else if(wPixel  == 1080 && hPixel != 1920)
		{
			tv1.setTextSize(45);
			tv2.setTextSize(45);
			tv3.setTextSize(42);
			tv4.setTextSize(69);
			tv5.setTextSize(42);
			tv6.setTextSize(45);
			tv7.setTextSize(38);
						
			convert(tv1,iv1,210,390,323,800,400);
			convert(tv2,iv2,551,355,33,1100,500);
			convert(tv3,iv3,118,615,60,800,400);	
			convert(tv4,iv4,405,644,0,1200,560);
			convert(tv5,iv5,790,694,310,800,400);
			convert(tv6,iv6,420,877,8,800,400);
			// 840+3 gives 843, the same value used for this slot in the 1080x1920 branch below.
			convert(tv7,iv7,840+3,1141,0,700,150);
		}
		else if(wPixel  == 1080)
		{
			tv1.setTextSize(45);
			tv2.setTextSize(45);
			tv3.setTextSize(42);
			tv4.setTextSize(69);
			tv5.setTextSize(42);
			tv6.setTextSize(45);
			tv7.setTextSize(38);
						
			convert(tv1,iv1,210,422,323,800,400);
			convert(tv2,iv2,551,384,33,1100,500);
			convert(tv3,iv3,110,672,60,800,400);	
			convert(tv4,iv4,405,696,0,1200,560);
			convert(tv5,iv5,790,750,310,800,400);
			convert(tv6,iv6,420,948,8,800,400);
			convert(tv7,iv7,843,1233,0,700,150);
		}

		else if(wPixel  == 768 && hPixel == 1280)
		{
			tv1.setTextSize(30);
			tv2.setTextSize(30);
			tv3.setTextSize(28);
			tv4.setTextSize(46);
			tv5.setTextSize(28);
			tv6.setTextSize(30);
			tv7.setTextSize(25);
			
			convert(tv1,iv1,152,277,323,400,200);
			convert(tv2,iv2,397,256,33,480,250);
			convert(tv3,iv3,75,437,60,400,200);	
			convert(tv4,iv4,299,464,0,520,280);
			convert(tv5,iv5,558,495,310,400,200);
			convert(tv6,iv6,300,635,8,400,200);
			convert(tv7,iv7,607,822,0,290,100);
		}

			else if(wPixel  == 768 && hPixel == 1024)
			{
				tv1.setTextSize(27);
				tv2.setTextSize(27);
				tv3.setTextSize(25);
				tv4.setTextSize(38);
				tv5.setTextSize(25);
				tv6.setTextSize(27);
				tv7.setTextSize(25);
				
				convert(tv1,iv1,168,208,323,400,200);
				convert(tv2,iv2,368,190,33,480,250);
				convert(tv3,iv3,96,346,60,400,200);	
				convert(tv4,iv4,289,385,0,520,280);
				convert(tv5,iv5,519,396,310,400,200);
				convert(tv6,iv6,287,522,8,400,200);
				convert(tv7,iv7,564,685,0,290,100);
			}
		else if(wPixel  == 720 && hPixel < 1280)
		{
			// As in the title chain, dpi == 160 splits 720-wide screens shorter than 1280 into two
			// tuned sets.
			if(dpi == 160)
			{
				tv1.setTextSize(30);
				tv2.setTextSize(30);
				tv3.setTextSize(30);
				tv4.setTextSize(50);
				tv5.setTextSize(30);
				tv6.setTextSize(30);
				tv7.setTextSize(28);	
				
				convert(tv1,iv1,55,207,325,400,200);
				convert(tv2,iv2,263,213,30,400,200);
				convert(tv3,iv3,73,433,60,180,100);
				convert(tv4,iv4,205,452,0,400,200);
				convert(tv5,iv5,532,499,310,150,100);
				convert(tv6,iv6,166,603,8,400,200);
				convert(tv7,iv7,562,806,0,170,100);
			}
			else
			{
				tv1.setTextSize(30);
				tv2.setTextSize(30);
				tv3.setTextSize(28);
				tv4.setTextSize(46);
				tv5.setTextSize(28);
				tv6.setTextSize(28);
				tv7.setTextSize(26);
				
				convert(tv1,iv1,136,249,325,400,200);
				convert(tv2,iv2,390,238,32,450,200);
				convert(tv3,iv3,68,395,60,400,200);
				convert(tv4,iv4,254,425,0,600,200);
				convert(tv5,iv5,519,447,310,400,200);
				convert(tv6,iv6,275,580,8,400,200);	
				// 531+33 gives 564 for the last label on these screens.
				convert(tv7,iv7,531+33,759,0,300,100);
			}
		}
		else if(wPixel  == 800 && hPixel == 1280)
		{
			tv1.setTextSize(32);
			tv2.setTextSize(32);
			tv3.setTextSize(32);
			tv4.setTextSize(50);
			tv5.setTextSize(32);
			tv6.setTextSize(32);
			tv7.setTextSize(26);
			
			convert(tv1,iv1,160,275,325,400,200);
			convert(tv2,iv2,430,260,30,500,200);
			convert(tv3,iv3,88,438,60,400,200);
			convert(tv4,iv4,251,460,0,800,200);
			convert(tv5,iv5,582,490,310,400,200);
			convert(tv6,iv6,320,630,8,400,200);
			convert(tv7,iv7,620,826,0,400,100);
		}
		else if(wPixel  == 800 && hPixel < 1280)
		{
			tv1.setTextSize(35);
			tv2.setTextSize(35);
			tv3.setTextSize(32);
			tv4.setTextSize(53);
			tv5.setTextSize(32);
			tv6.setTextSize(35);
			tv7.setTextSize(28);
			
			convert(tv1,iv1,78,210,325,400,200);
			convert(tv2,iv2,315,210,30,400,200);
			convert(tv3,iv3,4,429,60,200,200);
			convert(tv4,iv4,246,450,0,400,200);
			convert(tv5,iv5,597,499,310,150,100);
			convert(tv6,iv6,205,604,8,400,200);
			convert(tv7,iv7,632,805,0,180,100);
		}
		else if(wPixel  == 600 && hPixel == 1024)
		{
			tv1.setTextSize(26);
			tv2.setTextSize(26);
			tv3.setTextSize(26);
			tv4.setTextSize(40);
			tv5.setTextSize(26);
			tv6.setTextSize(26);
			tv7.setTextSize(25);

			convert(tv1,iv1,100,204,322,300,100);
			convert(tv2,iv2,312,203,30,350,100);
			convert(tv3,iv3,93,359,60,200,80);
			convert(tv4,iv4,222,370,0,350,100);
			convert(tv5,iv5,440,404,310,200,80);
			convert(tv6,iv6,215,500,8,300,100);
			convert(tv7,iv7,465,652,0,300,60);
		}
		else if(wPixel  == 540 && hPixel == 960)
		{
			tv1.setTextSize(23);
			tv2.setTextSize(23);
			tv3.setTextSize(23);
			tv4.setTextSize(38);
			tv5.setTextSize(23);
			tv6.setTextSize(23);
			tv7.setTextSize(23);

			convert(tv1,iv1,83,189,322,300,100);
			convert(tv2,iv2,279,189,30,300,100);
			convert(tv3,iv3,72,332,60,200,80);
			convert(tv4,iv4,140,344,0,500,100);
			convert(tv5,iv5,391,375,310,200,80);
			convert(tv6,iv6,183,468,8,300,100);
			convert(tv7,iv7,415,613,0,250,60);
		}

		else if(wPixel > 1400 && hPixel > 2500)
		{
			tv1.setTextSize(60);
			tv2.setTextSize(60);
			tv3.setTextSize(56);
			tv4.setTextSize(92);
			tv5.setTextSize(56);
			tv6.setTextSize(60);
			tv7.setTextSize(51);

			convert(tv1,iv1,280,563,323,1400,800);
			convert(tv2,iv2,710,517,33,1950,1150);
			convert(tv3,iv3,151,917,60,1200,750);
			convert(tv4,iv4,540,928,0,2100,1200);
			convert(tv5,iv5,1053,1000,310,1450,950);
			convert(tv6,iv6,570,1270,8,1400,900);
			convert(tv7,iv7,1124,1644,0,1200,350);
		}
		else if(wPixel > 1400 && hPixel > 2300)
		{
			tv1.setTextSize(60);
			tv2.setTextSize(60);
			tv3.setTextSize(56);
			tv4.setTextSize(92);
			tv5.setTextSize(56);
			tv6.setTextSize(60);
			tv7.setTextSize(51);

			convert(tv1,iv1,285,510,323,1400,800);
			convert(tv2,iv2,690,455,33,1950,1150);
			convert(tv3,iv3,160,835,60,1200,750);
			convert(tv4,iv4,540,850,0,2100,1200);
			convert(tv5,iv5,1053,906,310,1450,950);
			convert(tv6,iv6,570,1162,8,1400,900);
			convert(tv7,iv7,1124,1508,0,1200,350);
		}
		else if(dpi == 160)
		{
			// Fallback for unlisted sizes: mdpi keeps the text sizes of 20 and 30 set earlier,
			// while the other two branches shrink labels 3, 5 and 7 to 17 and label 6 to 18, with
			// hPixel above 800 choosing between two position sets.
			convert(tv1,iv1,20,125,325,300,100);
			convert(tv2,iv2,180,124,30,300,100);
			convert(tv3,iv3,15,239,60,200,80);
			convert(tv4,iv4,119,290,0,300,100);
			convert(tv5,iv5,350,310,310,120,80);
			convert(tv6,iv6,96,386,8,300,100);
			convert(tv7,iv7,368,520,0,120,60);
		}
		else if(hPixel > 800)
		{
			tv3.setTextSize(17);
			tv5.setTextSize(17);
			tv6.setTextSize(18);
			tv7.setTextSize(17);
			
			convert(tv1,iv1,64,159,325,300,100);
			convert(tv2,iv2,237,157,32,300,100);
			convert(tv3,iv3,56,285,60,200,80);
			convert(tv4,iv4,167,310,0,300,100);
			convert(tv5,iv5,346,324,310,200,80);
			convert(tv6,iv6,152,419,8,300,100);
			convert(tv7,iv7,374,549,0,150,60);
		}
		else
		{
			tv3.setTextSize(17);
			tv5.setTextSize(17);
			tv6.setTextSize(18);
			tv7.setTextSize(17);
			
			convert(tv1,iv1,64,147,325,300,100);
			convert(tv2,iv2,237,145,32,300,100);
			convert(tv3,iv3,56,264,60,200,80);
			convert(tv4,iv4,167,287,0,300,100);
			convert(tv5,iv5,346,300,310,200,80);
			convert(tv6,iv6,152,388,8,300,100);
			convert(tv7,iv7,374,508,0,150,60);
		}
	}
}
