/*
 * Builds a result screen that shows a custom title with the stored name, the current date, and two
 * words read from a SQLite database, laid over a gender-specific background image. onCreate runs
 * in a fixed order: window and ad setup, the saved-image path, the share view and buttons, the
 * title bar, the background, and then the two word views. The text sizes and placement of the
 * title and words come from hard-coded tables keyed on the inherited wPixel, hPixel and dpi
 * values. BuildActivity.gender picks the colours, backgrounds and word tables. Saving captures the
 * root view into the static BitmapResources.bm, and sharing later sends whatever file filePath
 * points to.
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
import android.view.ViewGroup;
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

public class MainActivity6 extends BrainActivity{

	@SuppressWarnings("deprecation")
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Runs after super.onDestroy() on the FrameLayout with id layout, whose background
		// onCreate sets, so that view tree is handed to unbindDrawables as the activity goes away.
		unbindDrawables(findViewById(R.id.layout));
		System.gc();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features can only be requested before setContentView, so any request made in
		// initializeWindows must stay above it; the FEATURE_CUSTOM_TITLE layout set further down
		// needs that feature to have been requested.
		initializeWindows();
		setContentView(R.layout.main6);
		initializeAds();
		// The path comes from a string resource and is set before any click handler is attached,
		// since both the share and save handlers read filePath when tapped.
		initializeFilePath((String) getResources().getText(R.string.filePathBrainTest));
		
		kakao = (ImageView) findViewById(R.id.kakao);	
		kakao.setOnClickListener(new View.OnClickListener() {
		      @Override
		      public void onClick(View v) {
		    	  // Sharing needs a file already written by the save handler; with no path or no
		    	  // file on disk, the dialog is shown instead of sending an empty share.
		    	  if(filePath==null || !filePath.exists()){
		    		  confirmDialogForMain();
		    	  }
		    	  else{
		    		  Intent intent = new Intent(android.content.Intent.ACTION_SEND);    
		    		  intent.setType("image/jpeg");		    		 
		    		  // The file URI with type image/jpeg goes through a chooser, so the user
		    		  // picks the receiving app each time.
		    		  Uri uri = Uri.fromFile(filePath);		             
		    		  intent.putExtra(Intent.EXTRA_STREAM, uri);	             
		    		  startActivity(Intent.createChooser(intent, "공유하기"));
		    	  }
		    	  
		      }
		    });
		
		
		/**********************************************
		 * Title Bar
		**********************************************/
		final Typeface face = Typeface.createFromAsset(getAssets(), "nanum.mp3");
		// setFeatureInt swaps in R.layout.title as the title bar, so custom_title_bar is looked up
		// only after this call.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		LinearLayout customTitleBarLayout = (LinearLayout)findViewById(R.id.custom_title_bar);
		// Gender 1 gets the colour (190, 36, 112), and every other value gets (50, 85, 123); the
		// same test picks the background and word tables below.
		if(BuildActivity.gender==1 ){
			customTitleBarLayout.setBackgroundColor(Color.rgb(190, 36, 112));
		}
		else{			
			customTitleBarLayout.setBackgroundColor(Color.rgb(50, 85, 123));
		}
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Kept in the inherited dpi field because both the title table and the word table below
		// branch on dpi == 160.
		dpi = metrics.densityDpi;
		
		TextView tv = (TextView) findViewById(R.id.tv);
		tv.setText(" ");
		tv.setTextSize(20);
		
		
		SpannableStringBuilder sb = new SpannableStringBuilder();	
		String title = BuildActivity.name + "님의 뇌구조";
		sb.append(title);
	    tv.setText(sb);
		tv.setTypeface(face);
		
		// Title padding and size per screen resolution
		if(wPixel==320 && hPixel ==480){
			tv.setPadding(0, 32, 0, 0);
			tv.setTextSize(20);
		}
		else if(wPixel==540 && hPixel ==960){
			tv.setPadding(0, 60, 0, 0);
			tv.setTextSize(22);
		}
		else if(wPixel ==720){			
			if(dpi==160){				
				tv.setPadding(0, 70, 0, 0);
				tv.setTextSize(45);
				
				// A 720-wide screen at dpi 160 also replaces bottomlayout's params, giving it full
				// width and a fixed height of 100 pixels.
				LinearLayout.LayoutParams bottomlayoutparams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,100);
				LinearLayout bottomlayout =(LinearLayout)findViewById(R.id.bottomlayout);
				bottomlayout.setLayoutParams(bottomlayoutparams);
			}
			else{
				tv.setPadding(0, 68, 0, 0);
				tv.setTextSize(22);
			}
		}
		else if(wPixel ==800 && hPixel ==1280){			
			tv.setPadding(0, 68, 0, 0);
			tv.setTextSize(22);			
		}	
		else if(wPixel ==1080 && hPixel !=1920){
			// Order matters: a 1080-wide screen of any height but 1920 takes this branch, so
			// 1080x2160 gets top padding 111, and only 1080x1920 reaches the next branch with 120.
			tv.setPadding(0, 111, 0, 0);
			tv.setTextSize(23);			
		}
		else if(wPixel ==1080 ){
			tv.setPadding(0, 120, 0, 0);
			tv.setTextSize(23);			
		}
		else if(wPixel ==800 && hPixel < 1280){
				tv.setPadding(0, 70, 0, 0);
				tv.setTextSize(45);
				
				LinearLayout.LayoutParams bottomlayoutparams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,100);
				LinearLayout bottomlayout =(LinearLayout)findViewById(R.id.bottomlayout);
				bottomlayout.setLayoutParams(bottomlayoutparams);
		}
		else if(wPixel ==600 && hPixel ==1024){
			tv.setPadding(0, 50, 0, 0);
			tv.setTextSize(26);
		}
		else if(wPixel ==240 && hPixel ==320){
			tv.setPadding(0, 16, 0, 0);
			tv.setTextSize(20);
		}
		else if(wPixel > 1400 && hPixel > 2500){
			// Tested before the 2300 check, so 1440x2560 lands here and 1440x2400 falls to the
			// next branch; both get padding 156 and size 23.
			tv.setPadding(0, 156, 0, 0);
			tv.setTextSize(23);
		}
		else if(wPixel > 1400 && hPixel > 2300){
			tv.setPadding(0, 156, 0, 0);
			tv.setTextSize(23);		
		}
		else{
			// Any resolution not listed, such as 768x1024, ends here. At dpi 160 the bottom bar
			// shrinks to 65 pixels; otherwise only the top padding changes, and the text keeps the
			// size 20 set above.
			dpi = metrics.densityDpi;
			if(dpi==160){
				tv.setPadding(0, 50, 0, 0);
				tv.setTextSize(26);
				LinearLayout.LayoutParams bottomlayoutparams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,65);
				LinearLayout bottomlayout =(LinearLayout)findViewById(R.id.bottomlayout);
				bottomlayout.setLayoutParams(bottomlayoutparams);				
			}
			else{
				tv.setPadding(0, 53, 0, 0);			
			}
		}
		
		TextView tv_title = (TextView) findViewById(R.id.title_text);		
		tv_title.setText("  " + ia.curYear + "년 " + ia.curMonth + "월 " + ia.curDay + "일 " + ia.date + "요일");
		tv_title.setTypeface(face);
		
		
		
		b1 = findViewById(R.id.b1_1);         
		b2 = findViewById(R.id.b1_2);        
		b3 = findViewById(R.id.b1_3);  
		
		layout = (FrameLayout) findViewById(R.id.layout);
		b1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try{
					Values.fromMakeActivity = 0;
					// Clicks are disabled before BuildActivity starts, so a second tap before
					// finish() cannot launch it twice; Values.fromMakeActivity is reset to 0
					// first.
					b1.setClickable(false);
					Intent intent = new Intent(MainActivity6.this, BuildActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.fade, R.anim.hold);
					// finish() drops this screen from the back stack, so going back from
					// BuildActivity does not return here.
					finish();
				}catch(Exception e){e.printStackTrace();}
			}
		});

		b2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					// The share view is hidden before the capture so it is left out of the saved
					// image. It is made visible again after the toasts and also in the catch
					// block.
					kakao.setVisibility(View.INVISIBLE);
					View v1 = layout.getRootView();
					// With the drawing cache enabled on the root view, getDrawingCache returns a
					// bitmap of the whole window, title bar included. That bitmap is stored in the
					// static BitmapResources.bm and passed to screenshotForMain.
					v1.setDrawingCacheEnabled(true);
					BitmapResources.bm = v1.getDrawingCache();
					// A false result gives the already-saved toast instead. The success toast
					// names the file from the date fields, BuildActivity.name and genderSuffix.
					if(screenshotForMain(BitmapResources.bm)==true){
						Toast.makeText(MainActivity6.this, Integer.toString(ia.curYear)+"년_"+Integer.toString(ia.curMonth)+"월_"+Integer.toString(ia.curDay)+"일_"+BuildActivity.name+genderSuffix+ ".jpg 로 저장되었습니다.", Toast.LENGTH_SHORT).show();
						// Above API 17 the saved file is sent as a scan-file broadcast; older
						// versions send a media-mounted broadcast for the storage root so the gallery
						// picks up the image.
						if (Build.VERSION.SDK_INT > 17) {							
				            Intent mediaScanIntent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);    
				            Uri contentUri = Uri.fromFile(filePath);
				            mediaScanIntent.setData(contentUri);
				            sendBroadcast(mediaScanIntent);		            
				    	}
				    	else {			            
				            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
				    	}
					}
					else Toast.makeText(MainActivity6.this, "이미 저장하셨습니다.", Toast.LENGTH_SHORT).show();
					
					kakao.setVisibility(View.VISIBLE);				
				}catch(Exception e){e.printStackTrace(); kakao.setVisibility(View.VISIBLE);}
			}
		});

		b3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					exitDialog();
				}catch(Exception e){e.printStackTrace();}
			}
		});

		
		if(wPixel==320 && hPixel==480){
			if(BuildActivity.gender==1 ){
				// Only 320x480 and 768x1024 have their own backgrounds; every other resolution
				// uses brain3_1 or brain3, again keyed on gender 1.
				layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.brain3_1_0));
			}
			else{
				layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.brain3_0));
			}
		}
		else if(wPixel==768 && hPixel==1024){
			if(BuildActivity.gender==1 ){
				layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.w3));
			}
			else{
				layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.m3));
			}
		}
		else{
			if(BuildActivity.gender==1 ){
				layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.brain3_1));
			}
			else{
				layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.brain3));
			}
		}	
		
		
		
		/**********************************************
		 * View
		**********************************************/
		
	
		iv1 = (ImageView) findViewById(R.id.iv1);
		iv2 = (ImageView) findViewById(R.id.iv2);
		
		tv1 = (TextView) findViewById(R.id.tv1); 
		tv1.setText("");
		tv1.setTextColor(Color.WHITE);	
		// Every branch of the word table below sets new sizes for both views, so 50 and 20 are
		// always replaced.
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
		
		
		String[] strArray = new String[2];
		Name rg = new Name(); 		
		WordsDBHelper mHelper = new WordsDBHelper(MainActivity6.this, Values.DBVersion);   		
		// The database is opened for reading only; it and the helper are both closed after the two
		// lookups.
		SQLiteDatabase db = mHelper.getReadableDatabase();			
		Cursor cursor=null;
		if(BuildActivity.gender==1 ){
			// Both branches make the same makeArray call and differ only in tables and row counts:
			// gender 1 reads onew and smallw, and other values read onem and smallm.
			rg.makeArray(Values.THE_NUMBER_OF_WORDS_MAX,Values.MAX_ITEMS_BRAIN6);	 
			try
		    {
				// The _id is rg.NUMBER[0] modulo the table's row count plus one, which for a
				// non-negative value stays within 1..count. For example, with a count of 50, a
				// value of 123 gives 123 % 50 + 1 = 24. getString(1) reads the row's second
				// column.
				cursor = db.rawQuery("SELECT * FROM onew WHERE _id="+Integer.toString(rg.NUMBER[0]%Values.THE_NUMBER_OF_WORDS_ONEW+1), null);
				cursor.moveToNext();strArray[0]=cursor.getString(1);	
				// The first cursor is closed here before the variable is reused, because the
				// finally block closes only the cursor it refers to last.
				cursor.close();
				cursor = db.rawQuery("SELECT * FROM smallw WHERE _id="+Integer.toString(rg.NUMBER[1]%Values.THE_NUMBER_OF_WORDS_SMALLW+1), null);
				cursor.moveToNext();strArray[1]=cursor.getString(1);	
		    }
			finally
		    {
		        if(cursor != null)
		        	cursor.close();
		    } 
		}
		else{
			rg.makeArray(Values.THE_NUMBER_OF_WORDS_MAX,Values.MAX_ITEMS_BRAIN6);	 
			try
		    {
				cursor = db.rawQuery("SELECT * FROM onem WHERE _id="+Integer.toString(rg.NUMBER[0]%Values.THE_NUMBER_OF_WORDS_ONEM+1), null);
				cursor.moveToNext();strArray[0]=cursor.getString(1);	
				cursor.close();
				cursor = db.rawQuery("SELECT * FROM smallm WHERE _id="+Integer.toString(rg.NUMBER[1]%Values.THE_NUMBER_OF_WORDS_SMALLM+1), null);
				cursor.moveToNext();strArray[1]=cursor.getString(1);	
		    }
			finally
		    {
		        if(cursor != null)
		        	cursor.close();
		    } 
		}
			
		db.close();
		mHelper.close();
		
		
		
		
		tv1.setText(strArray[0]);
		tv1.setShadowLayer(5, 2.5f, 2.5f, Color.BLACK);
		tv2.setText(strArray[1]);
		
		
		
		// Word sizes and positions per screen resolution
		if(wPixel==320 && hPixel ==480){
			tv1.setTextSize(32);
			tv2.setTextSize(14);
			// Each convert call takes one word's text view and image view plus five numbers tuned
			// to this resolution; the first word always passes 20 as its third number and the
			// second word passes 0.
			convert(tv1, iv1,0,116,20,280,200);			
			convert(tv2, iv2,252,339,0,80,50);	
			
		}
		else if(wPixel==720 && hPixel ==1280){
			tv1.setTextSize(70);
			tv2.setTextSize(25);
			convert(tv1, iv1,125,316,20,960,400);	
			convert(tv2, iv2,554,807,0,310,120);
			
		}
		else if(wPixel==1080 && hPixel !=1920){
			// As in the title table, 1080x1920 skips this branch and uses the next one, whose
			// convert numbers differ (474 and 1211 instead of 428 and 1120).
			tv1.setTextSize(105);
			tv2.setTextSize(38);
			convert(tv1, iv1,165,428,20,2208,920);	
			convert(tv2, iv2,831,1120,0,713,276);	
			
		}
		else if(wPixel==1080 ){
			tv1.setTextSize(105);
			tv2.setTextSize(38);
			convert(tv1, iv1,170,474,20,2208,920);	
			convert(tv2, iv2,831,1211,0,713,276);	
			
		}
		else if(wPixel==768 && hPixel ==1280){
			tv1.setTextSize(70);
			tv2.setTextSize(25);
			convert(tv1, iv1,150,320,20,960,400);	
			convert(tv2, iv2,595,809,0,310,120);
			
		}
		else if(wPixel==768 && hPixel ==1024){
			tv1.setTextSize(63);
			tv2.setTextSize(25);
			convert(tv1, iv1,135,240,20,960,400);	
			convert(tv2, iv2,567,687,0,310,120);
		}
		else if(wPixel==720  && hPixel <1280){	
			// 720x1280 was caught earlier, so only shorter 720-wide screens get here; at dpi 160
			// they use their own numbers.
			if(dpi==160 ){ 			      
				tv1.setTextSize(70);
				tv2.setTextSize(25);
				convert(tv1, iv1,8,293,20,600,400);	
				convert(tv2, iv2,548,787,0,200,120);
			}
			else{
				tv1.setTextSize(65);
				tv2.setTextSize(30);
				convert(tv1, iv1,125,295,20,950,400);	
				convert(tv2, iv2,547,748,0,400,120);
				
			}	
			
		}
		else if(wPixel==800  && hPixel ==1280){
			tv1.setTextSize(75);
			tv2.setTextSize(30);
			convert(tv1, iv1,170,317,20,1000,400);	
			convert(tv2, iv2,611,812,0,400,120);	
			
		}
		else if(wPixel==800 && hPixel<1280){
			tv1.setTextSize(70);
			tv2.setTextSize(30);
			convert(tv1, iv1,50,290,20,600,400);	
			convert(tv2, iv2,605,794,0,200,120);
			
		}
		else if(wPixel==600 && hPixel ==1024){
			tv1.setTextSize(60);
			tv2.setTextSize(25);
			convert(tv1, iv1,80,250,20,650,300);	
			convert(tv2, iv2,456,645,0,300,80);
		}
		else if(wPixel==540 && hPixel ==960){
			tv1.setTextSize(50);
			tv2.setTextSize(25);
			convert(tv1, iv1,60,240,20,600,300);	
			convert(tv2, iv2,409,607,0,250,80);
		}
		else if(wPixel>1400 && hPixel>2500){
			tv1.setTextSize(140);
			tv2.setTextSize(51);
			convert(tv1, iv1,315,620,20,3800,780);	
			convert(tv2, iv2,1108,1615,0,1200,276);
		}	
		else if(wPixel>1400 && hPixel>2300){
			tv1.setTextSize(140);
			tv2.setTextSize(51);
			convert(tv1, iv1,328,545,20,3800,780);	
			convert(tv2, iv2,1108,1495,0,1200,276);
		}	
	
		else if(dpi==160 ){ 
				// Reached only when no listed resolution matched. Other screens then split on
				// height: 480x854 takes the next branch, and 480x800 takes the last one because
				// 800 is not greater than 800. Those two share sizes 43 and 17 and differ only in
				// their convert numbers.
				tv1.setTextSize(58);
				tv2.setTextSize(20);
				convert(tv1, iv1,6,140,20,500,300);	
				convert(tv2, iv2,360,500,0,160,80);
		}
		else if(hPixel > 800 ){			
			tv1.setTextSize(43);
			tv2.setTextSize(17);
			convert(tv1, iv1,54,207,20,500,300);	
			convert(tv2, iv2,364,540,0,168,80);			
		}
		else{
			tv1.setTextSize(43);
			tv2.setTextSize(17);
			convert(tv1, iv1,54,192,20,500,300);	
			convert(tv2, iv2,364,500,0,168,80);
		}
		
		
		
	}//onCreate
	
}
