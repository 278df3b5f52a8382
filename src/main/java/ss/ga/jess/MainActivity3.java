/*
 * Shows a randomly composed "brain structure" screen for the name and gender held in
 * BuildActivity, then lets the user rebuild, save or share it. onCreate prepares the window and
 * ads, styles the title bar and headline, and picks one of three backgrounds at random. It then
 * reads one word from each of four gender-specific SQLite tables and places the words with sizes
 * and positions tuned to the screen. The save button captures the root view into
 * BitmapResources.bm and hands it to screenshotForMain. The share icon sends the file at filePath
 * once that file exists. Layout choices depend on wPixel, hPixel and dpi, tested in fixed if-else
 * orders where the first match wins.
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

import java.util.Random;

import ss.ga.data.BitmapResources;
import ss.ga.data.Name;
import ss.ga.data.Values;
import ss.ga.database.WordsDBHelper;

/**
 * Reads the static BuildActivity.name and BuildActivity.gender for the headline, colours,
 * backgrounds and word tables; gender 1 selects one set and any other value selects the other.
 */
public class MainActivity3 extends BrainActivity {
	
	@Override
	protected void onDestroy() 
	{
		// The superclass teardown runs first, then the background layout is unbound so that its
		// drawables, including the random background chosen in onCreate, can be released before a
		// collection is requested.
		super.onDestroy();
		//배경 레이아웃에 묶여 있던 Drawable 자원들을 해제하여 준다.
		unbindDrawables(findViewById(R.id.layout));	   	
	    //이후 System.gc()로 GarbageCollection 이 일어나도록 유도하는 기능
		System.gc();
	}
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // Kept ahead of setContentView because Android only accepts window feature requests before
        // content is set, and the custom title applied further down needs such a feature.
        initializeWindows();
 		setContentView(R.layout.main3);
 		
 		initializeAds();
 		// filePath is derived from this string resource; the share icon and the media scan both
 		// use it, so it is set before any click handler can run.
 		initializeFilePath((String)getResources().getText(R.string.filePathBrainTest));
 		
 		
 		kakao = (ImageView) findViewById(R.id.kakao);
 		
     	kakao.setOnClickListener(new View.OnClickListener() { 
 			@Override 
 			public void onClick(View v) { 
 				// Sharing happens only once a saved image exists at filePath; a null path or a
 				// missing file goes to confirmDialogForMain instead.
 				if (filePath!=null && filePath.exists()) { 
 					// 만들어진 파일이 있다면 해당 파일을 공유합니다. 
 					Intent shareIntent  = new Intent(Intent.ACTION_SEND); 
 					shareIntent.setType("image/jpeg"); 
 					
 					// A file URI is handed to the chooser, so the receiving app reads the JPEG
 					// directly from that path.
 					Uri uri = Uri.fromFile(filePath); 
 					
 					shareIntent.putExtra(Intent.EXTRA_STREAM, uri); 
 					startActivity(Intent.createChooser(shareIntent, "공유하기")); 
 				} else { 
 					confirmDialogForMain(); 
 				}
 			}
 		}); 
     	
     	// One typeface loaded from this asset is reused for the headline, the date line and all
     	// four word views.
     	Typeface face=Typeface.createFromAsset(getAssets(), "nanum.mp3");   	
     	
 		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
 		LinearLayout customTitleBarLayout=(LinearLayout)findViewById(R.id.custom_title_bar);
 		// Gender 1 gets a rose title bar (190, 36, 112); any other value gets the blue-grey one
 		// (50, 85, 123).
 		if(BuildActivity.gender==1){
 			customTitleBarLayout.setBackgroundColor(Color.rgb(190, 36, 112));
 		}else{
 			customTitleBarLayout.setBackgroundColor(Color.rgb(50, 85, 123));
 		}
 		

 		DisplayMetrics metrics = new DisplayMetrics(); // 디바이스의 dpi를 체크해줌

 		getWindowManager().getDefaultDisplay().getMetrics(metrics);
 		// dpi is stored in a field because both resolution chains below test for 160 to tell apart
 		// screens that share a pixel size but differ in density.
 		dpi = metrics.densityDpi;

 		TextView tv=(TextView)findViewById(R.id.tv); // 이름, 누구의 뇌구조?
 		tv.setText(" ");
 		tv.setTextSize(20);
 		SpannableStringBuilder sb = new SpannableStringBuilder();
 		String str;
 		// The headline is the stored name followed by the Korean words for "brain structure"; the
 		// single space and size 20 set just above are only starting values.
 		str=BuildActivity.name+"님의 뇌구조";
 		sb.append(str);
 		tv.setText(sb);
 		tv.setTypeface(face);
 		
 		// 해상도별 제목 여백과 글씨 크기
 		if(wPixel==320 && hPixel==480){
 			tv.setPadding(0, 32, 0, 0);
 			tv.setTextSize(20);
 		}
 		else if(wPixel==540 && hPixel==960){
 			tv.setPadding(0, 60, 0, 0);//위 버튼 아래간격
 			tv.setTextSize(22);//글씨크기
 		}
 		else if(wPixel==720){
 			if(dpi==160){
 				tv.setPadding(0, 70, 0, 0);//위 버튼 아래간격
 				tv.setTextSize(45);//글씨크기
 				
 				// The bottom bar spans the full width with a fixed height of 100 pixels.
 				LinearLayout.LayoutParams bottomlayoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100);
 				LinearLayout bottomlayout = (LinearLayout)findViewById(R.id.bottomlayout);
 				bottomlayout.setLayoutParams(bottomlayoutparams);
 				
 			}else{
 				tv.setPadding(0, 68, 0, 0);//위 버튼 아래간격
 				tv.setTextSize(22);//글씨크기
 			}
 			
 		}else if(wPixel==800 && hPixel==1280){
 			tv.setPadding(0, 68, 0, 0);//위 버튼 아래간격
 			tv.setTextSize(22);//글씨크기
 		}else if(wPixel==1080 && hPixel!=1920){
 			tv.setPadding(0, 111, 0, 0);//위 버튼 아래간격
 			tv.setTextSize(23);//글씨크기
 		}else if(wPixel==1080){
 			tv.setPadding(0, 120, 0, 0);//위 버튼 아래간격 
 			tv.setTextSize(23);//글씨크기
 		}else if(wPixel==800 && hPixel<1280){
 			tv.setPadding(0, 70, 0, 0);//위 버튼 아래간격
 			tv.setTextSize(45);//글씨크기
 			
 			LinearLayout.LayoutParams bottomlayoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100);
 			LinearLayout bottomlayout = (LinearLayout)findViewById(R.id.bottomlayout);
 			bottomlayout.setLayoutParams(bottomlayoutparams);
 			
 		}else if(wPixel==600 && hPixel==1024){
 			tv.setPadding(0, 50, 0, 0);//위 버튼 아래간격
 			tv.setTextSize(26);//글씨크기
 		}else if(wPixel==240 && hPixel==320){
 			tv.setPadding(0, 16, 0, 0);//위 버튼 아래간격
 			tv.setTextSize(20);//글씨크기
 		}else if(wPixel>1400 && hPixel>2500){
 			tv.setPadding(0, 156, 0, 0);//위 버튼 아래간격 
 			tv.setTextSize(23);//글씨크기
 		}else if(wPixel>1400 && hPixel>2300){
 			tv.setPadding(0, 156, 0, 0);//위 버튼 아래간격 
 			tv.setTextSize(23);//글씨크기
 		}
 		else {
 			// Unmatched screens fall back on density: exactly 160 dpi gets padding 50, size 26 and
 			// a 65-pixel bottom bar, while any other density only gets padding 53 and keeps the
 			// size-20 text set earlier.
 			dpi = metrics.densityDpi;

 			if(dpi==160){
 				tv.setPadding(0, 50, 0, 0);//위 버튼 아래간격
 				tv.setTextSize(26);//글씨크기
 				
 				LinearLayout.LayoutParams bottomlayoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 65);
 				LinearLayout bottomlayout = (LinearLayout)findViewById(R.id.bottomlayout);
 				bottomlayout.setLayoutParams(bottomlayoutparams);
 				
 			}else{
 				tv.setPadding(0, 53, 0, 0);//위 버튼 아래간격
 			}
 		} 		
 		

 		
 		TextView tv_title=(TextView)findViewById(R.id.title_text); //0000년0월0일0요일
 		// The year, month and day are printed as numbers, and ia.date is printed directly before
 		// the Korean word for weekday.
 		tv_title.setText("  "+ ia.curYear +"년 "+ ia.curMonth +"월 "+ ia.curDay +"일 "+ ia.date +"요일");
 		tv_title.setTypeface(face);

 		
 		b1=findViewById(R.id.b1_1); //이미지 만들기
 		b2=findViewById(R.id.b1_2); //저장하기
 		b3=findViewById(R.id.b1_3);
 		
 		layout = (FrameLayout)findViewById(R.id.layout);
 		
 		
 		b1.setOnClickListener(new View.OnClickListener() {
 			@Override
 			public void onClick(View v) {
 				try{
 					Values.fromMakeActivity=0;
 					
 					// The button is disabled before BuildActivity starts, so a quick second tap
 					// cannot launch it twice while the fade transition runs.
 					b1.setClickable(false);
 					
 					Intent intent = new Intent(MainActivity3.this, BuildActivity.class);
 					startActivity(intent);
 					overridePendingTransition(R.anim.fade, R.anim.hold);
 					// finish() removes this screen, so going back from BuildActivity does not
 					// return to the old result.
 					finish();
 					
 				}
 				catch(Exception e){e.printStackTrace();}
 			}
 		});
 		b2.setOnClickListener(new View.OnClickListener() {
 			@Override
 			public void onClick(View v) {
 				try 
             	{ 
 					// The share icon is hidden first so it is not drawn into the captured bitmap;
 					// it is shown again after either outcome and in the catch block.
 					kakao.setVisibility(View.INVISIBLE);
 					
 					// Capturing the root view instead of the layout also takes in the custom title
 					// bar and the rest of the window content.
 					View v1 = layout.getRootView();
 					v1.setDrawingCacheEnabled(true);
 					BitmapResources.bm = v1.getDrawingCache();

     		        
     		        // screenshotForMain reports whether it wrote the file; a false result gets the
     		        // "already saved" toast and skips the media scan.
     		        if(screenshotForMain(BitmapResources.bm)) 
     		        { 
     		        	
     		        	Toast.makeText(MainActivity3.this, Integer.toString(ia.curYear)+"년_" +Integer.toString(ia.curMonth)+"월_" +Integer.toString(ia.curDay)+"일_"+BuildActivity.name+genderSuffix+".jpg 로 저장되었습니다.", Toast.LENGTH_SHORT).show();
             		
             		        		        
             		// SDK 버전에 따른 미디어 스캐너 
             		if(android.os.Build.VERSION.SDK_INT > 17)
             		{ 
             			// On SDK levels above 17 only the saved file is scanned so that gallery
             			// apps list it; older levels instead broadcast a mount event for the whole
             			// external storage root.
             			Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE); 
             		   
             			Uri contentUri = Uri.fromFile(filePath); 
             		    
             			mediaScanIntent.setData(contentUri); 
             			sendBroadcast(mediaScanIntent); 
             		} 
             		else 
             			sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory()))); 
         		} 
     		        else 
     		        	Toast.makeText(MainActivity3.this, "이미 저장하셨습니다.", Toast.LENGTH_SHORT).show(); 
     		        
     		        kakao.setVisibility(View.VISIBLE);
     						
 		        }
 		        catch(Exception e){e.printStackTrace(); kakao.setVisibility(View.VISIBLE);}
 				
 			}
 		});
 		b3.setOnClickListener(new View.OnClickListener() {
 			@Override
 			public void onClick(View v) {
 				try{
 					
 					// The exit confirmation is left to exitDialog, and any exception is only
 					// printed.
 					exitDialog();
 					
 				}
 				catch(Exception e){e.printStackTrace();}
 			}
 		});

 		
 		
 		Random r = new Random();
 	
         // nextInt(3) yields 0, 1 or 2, so exactly one of the three drawables in the matching
         // branch is applied.
         int number = r.nextInt(3);
         
        	
         // 해상도와 성별에 따라 배경 그림을 무작위로 고른다
         if(wPixel==320 && hPixel==480){
      		// A 320x480 screen uses the _0 drawable set, 768x1024 uses the w/m set, and every
      		// other resolution uses the plain brain set; gender 1 gets brain14–16 or w21–23, and
      		// other values get brain10–12 or m21–23.
      		if(BuildActivity.gender==1){
      			if(number==0) layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.brain14_0));
     			else if(number==1) layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.brain15_0));
     			else if(number==2) layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.brain16_0));
    		}else {
    			if(number==0) layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.brain10_0));
    			else if(number==1) layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.brain11_0));
    			else if(number==2) layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.brain12_0));
    		}
      	}else if(wPixel==768 && hPixel==1024){
 			if(BuildActivity.gender==1){
 				if(number==0) layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.w21));
 				else if(number==1) layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.w22));
 				else if(number==2) layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.w23));
 			}else {
 				if(number==0) layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.m21));
 				else if(number==1) layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.m22));
 				else if(number==2) layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.m23));
 			}
       	}else{
      		if(BuildActivity.gender==1){
      			if(number==0) layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.brain14));
        		else if(number==1) layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.brain15));
        		else if(number==2) layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.brain16));
      		}else {
      			if(number==0) layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.brain10));
      			else if(number==1) layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.brain11));
      			else if(number==2) layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.brain12));
      		}
      	}
 		
      	//---------------이미지---------------------//
         iv1=(ImageView) findViewById(R.id.iv1);
		iv2=(ImageView) findViewById(R.id.iv2);
		iv3=(ImageView) findViewById(R.id.iv3);
		iv4=(ImageView) findViewById(R.id.iv4);
		
		//------------text설정-----------------//
		tv1=(TextView) findViewById(R.id.tv1); 
		// These starting sizes (25, 43, 22, 20) never last, because every branch of the resolution
		// chain after the database read sets all four sizes again.
		tv1.setText("");
		tv1.setTextColor(Color.BLACK);
		tv1.setTextSize(25);//텍스트사이즈
		tv1.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		tv1.setBackgroundColor(Color.TRANSPARENT);
		
		tv2=(TextView) findViewById(R.id.tv2); 
		tv2.setText("");
		tv2.setTextColor(Color.BLACK);
		tv2.setTextSize(43);//텍스트사이즈
		tv2.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		tv2.setBackgroundColor(Color.TRANSPARENT);

		tv3=(TextView) findViewById(R.id.tv3); 
		tv3.setText("");
		tv3.setTextColor(Color.BLACK);
		tv3.setTextSize(22);//텍스트사이즈
		tv3.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		tv3.setBackgroundColor(Color.TRANSPARENT);
		
		tv4=(TextView) findViewById(R.id.tv4); 
		tv4.setText("");
		tv4.setTextColor(Color.BLACK);
		tv4.setTextSize(20);//텍스트사이즈
		tv4.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		tv4.setBackgroundColor(Color.TRANSPARENT);
		
		
		
		tv1.setTypeface(face);
		// Only the middle word, tv2, is bold, and it is also given the largest size in every
		// resolution branch.
		tv2.setTypeface(face, Typeface.BOLD);
		tv3.setTypeface(face);
		tv4.setTypeface(face);
		
		
		
		// The database is opened for four single-row lookups and closed again as soon as strArray
		// is filled.
		WordsDBHelper mHelper = new WordsDBHelper(MainActivity3.this, Values.DBVersion);
		final SQLiteDatabase db = mHelper.getReadableDatabase();
		String[] strArray = new String[4];
		
		Name rg = new Name();
		// rg.NUMBER supplies the random picks, and its first four entries index the four word
		// tables in order.
		rg.makeArray(Values.THE_NUMBER_OF_WORDS_MAX, Values.MAX_ITEMS_BRAIN3);
		
		
		// 각 테이블에서 무작위 번호의 단어를 하나씩 가져온다
		Cursor cursor = null;
		// Gender 1 reads the tables ending in w and any other value reads those ending in m; slots
		// 0 to 3 come from the common, one, long and small tables and go to tv1 to tv4.
		if(BuildActivity.gender==1){
			try{
					// Each pick is folded into that table's id range as NUMBER % count + 1, so
					// NUMBER 57 with a count of 50 queries _id 8, and ids run from 1 to the count.
					// Column 1 of the row holds the word.
					cursor=db.rawQuery("SELECT * FROM commonw WHERE _id="+Integer.toString(rg.NUMBER[0]%Values.THE_NUMBER_OF_WORDS_COMMONW+1), null);
					cursor.moveToNext();
					strArray[0]=cursor.getString(1);
					// Each cursor is closed before the variable is reused, so the finally block
					// only has to close the last one, or whichever was open when a query threw.
					cursor.close();
	
					cursor=db.rawQuery("SELECT * FROM onew WHERE _id="+Integer.toString(rg.NUMBER[1]%Values.THE_NUMBER_OF_WORDS_ONEW+1), null);
					cursor.moveToNext();
					strArray[1]=cursor.getString(1);
					cursor.close();
	
					cursor=db.rawQuery("SELECT * FROM longw WHERE _id="+Integer.toString(rg.NUMBER[2]%Values.THE_NUMBER_OF_WORDS_LONGW+1), null);
					cursor.moveToNext();
					strArray[2]=cursor.getString(1);
					cursor.close();
	
					cursor=db.rawQuery("SELECT * FROM smallw WHERE _id="+Integer.toString(rg.NUMBER[3]%Values.THE_NUMBER_OF_WORDS_SMALLW+1), null);
					cursor.moveToNext();
					strArray[3]=cursor.getString(1);

			}finally{
		         if (cursor != null) {
		         	cursor.close();
		         }
			}
		}else {
			try{
				cursor=db.rawQuery("SELECT * FROM commonm WHERE _id="+Integer.toString(rg.NUMBER[0]%Values.THE_NUMBER_OF_WORDS_COMMONM+1), null);
				cursor.moveToNext();
				strArray[0]=cursor.getString(1);
				cursor.close();

				cursor=db.rawQuery("SELECT * FROM onem WHERE _id="+Integer.toString(rg.NUMBER[1]%Values.THE_NUMBER_OF_WORDS_ONEM+1), null);
				cursor.moveToNext();
				strArray[1]=cursor.getString(1);
				cursor.close();

				cursor=db.rawQuery("SELECT * FROM longm WHERE _id="+Integer.toString(rg.NUMBER[2]%Values.THE_NUMBER_OF_WORDS_LONGM+1), null);
				cursor.moveToNext();
				strArray[2]=cursor.getString(1);
				cursor.close();
				
				cursor=db.rawQuery("SELECT * FROM smallm WHERE _id="+Integer.toString(rg.NUMBER[3]%Values.THE_NUMBER_OF_WORDS_SMALLM+1), null);
				cursor.moveToNext();
				strArray[3]=cursor.getString(1);
			}finally{
		         if (cursor != null) {
		         	cursor.close();
		         }
			}
		}

        
        // Closing here is possible because every word has already been copied into strArray.
        db.close();
        mHelper.close();
        
        tv1.setText(strArray[0]);
        tv2.setText(strArray[1]);
        tv3.setText(strArray[2]);
        tv4.setText(strArray[3]);
        
        
        // 해상도별 단어 글씨 크기와 위치
        if(wPixel==320 && hPixel==480){
        	tv1.setTextSize(16);
    		tv2.setTextSize(26);
    		tv3.setTextSize(16);
    		tv4.setTextSize(14);
    		
    		convert(tv1,iv1,53,103,290,140,80);
    		convert(tv2,iv2,110,152,15,180,80);
    		convert(tv3,iv3,117,253,12,140,80);
    		convert(tv4,iv4,218,355,0,100,60);
        }else if(wPixel==720 && hPixel==1280){
			tv1.setTextSize(35);
			tv2.setTextSize(60);
			tv3.setTextSize(35);
			tv4.setTextSize(30);
			
			convert(tv1,iv1,140,314,290,400,600);
			convert(tv2,iv2,248,365,15,750,450);
			convert(tv3,iv3,235,608,13,700,400);
			convert(tv4,iv4,501,855,0,400,100);
        }else if(wPixel==1080 && hPixel!=1920){
        	tv1.setTextSize(53);
			tv2.setTextSize(90);
			tv3.setTextSize(53);
			tv4.setTextSize(45);
			
			convert(tv1,iv1,210,421,290,920,1380);
			convert(tv2,iv2,360,503,15,1725,1035);
			convert(tv3,iv3,343,836,13,1610,920);
			convert(tv4,iv4,752,1187,0,920,230);
        }else if(wPixel==1080){
        	tv1.setTextSize(53);
			tv2.setTextSize(90);
			tv3.setTextSize(53);
			tv4.setTextSize(45);
			
			convert(tv1,iv1,210,471,290,920,1380);
			convert(tv2,iv2,372,548,15,1725,1035);
			convert(tv3,iv3,353,912,13,1610,920);
			convert(tv4,iv4,752,1283,0,920,230);
        }else if(wPixel==768 && hPixel==1280){
        	tv1.setTextSize(35);
			tv2.setTextSize(60);
			tv3.setTextSize(35);
			tv4.setTextSize(30);
			
			convert(tv1,iv1,156,314,290,400,600);
			convert(tv2,iv2,278,360,15,750,450);
			convert(tv3,iv3,265,606,13,700,400);
			convert(tv4,iv4,546,860,0,400,100);
        }else if(wPixel==768 && hPixel==1024){
        	tv1.setTextSize(30);
			tv2.setTextSize(53);
			tv3.setTextSize(30);
			tv4.setTextSize(28);
			
			convert(tv1,iv1,175,239,290,400,600);
			convert(tv2,iv2,252,290,15,750,450);
			convert(tv3,iv3,240,496,13,700,400);
			convert(tv4,iv4,501,721,0,400,100);
        }else if(wPixel==720 && hPixel<1280){
        	// On 720-wide screens shorter than 1280, 160 dpi gets a larger middle word (66) than
        	// other densities (57), along with different convert numbers.
        	if(dpi==160){
				tv1.setTextSize(32);
				tv2.setTextSize(66);
				tv3.setTextSize(32);
				tv4.setTextSize(26);
				
				convert(tv1,iv1,127,260,290,300,100);
				convert(tv2,iv2,197,330,15,500,300);
				convert(tv3,iv3,285,604,12,300,100);
				convert(tv4,iv4,510,846,0,200,80);
        	}else{
        		tv1.setTextSize(32);
				tv2.setTextSize(57);
				tv3.setTextSize(32);
				tv4.setTextSize(27);
				
				convert(tv1,iv1,146,280,290,420,200);
				convert(tv2,iv2,267,343,15,700,400);
				convert(tv3,iv3,306,571,12,500,200);
				convert(tv4,iv4,518,795,0,350,80);
        	}
        }else if(wPixel==800 && hPixel==1280){
        	tv1.setTextSize(35);
			tv2.setTextSize(65);
			tv3.setTextSize(35);
			tv4.setTextSize(30);
			
			convert(tv1,iv1,156,293,290,500,100);
			convert(tv2,iv2,310,358,15,800,300);
			convert(tv3,iv3,297,604,12,800,100);
			convert(tv4,iv4,575,865,0,400,80);
        }else if(wPixel==800 && hPixel<1280){
        	tv1.setTextSize(35);
			tv2.setTextSize(68);
			tv3.setTextSize(35);
			tv4.setTextSize(30);
				
			convert(tv1,iv1,145,260,290,300,100);
			convert(tv2,iv2,220,330,15,500,300);
			convert(tv3,iv3,325,600,12,300,100);
			convert(tv4,iv4,576,845,0,200,80);
        }else if(wPixel==600 && hPixel==1024){
        	tv1.setTextSize(30);
			tv2.setTextSize(50);
			tv3.setTextSize(30);
			tv4.setTextSize(25);
			
			convert(tv1,iv1,114,232,290,300,100);
			convert(tv2,iv2,185,285,15,550,300);
			convert(tv3,iv3,252,493,12,350,100);
			convert(tv4,iv4,412,685,0,300,80);
        }else if(wPixel==540 && hPixel==960){
        	tv1.setTextSize(27);
			tv2.setTextSize(46);
			tv3.setTextSize(27);
			tv4.setTextSize(25);
			
			convert(tv1,iv1,97,211,290,300,100);
			convert(tv2,iv2,154,266,15,500,300);
			convert(tv3,iv3,216,462,12,350,100);
			convert(tv4,iv4,368,643,0,250,80);
	    }else if(wPixel>1400 && hPixel>2500){
        	tv1.setTextSize(71);
			tv2.setTextSize(120);
			tv3.setTextSize(71);
			tv4.setTextSize(60);
			
			convert(tv1,iv1,280,618,290,1800,2000);
			convert(tv2,iv2,575,731,15,2800,800);
			convert(tv3,iv3,543,1228,13,2200,1500);
			convert(tv4,iv4,1000,1711,0,1700,450);
	    }else if(wPixel>1400 && hPixel>2300){
        	tv1.setTextSize(71);
			tv2.setTextSize(120);
			tv3.setTextSize(71);
			tv4.setTextSize(60);
			
			convert(tv1,iv1,272,535,290,1800,2000);
			convert(tv2,iv2,575,670,15,2800,800);
			convert(tv3,iv3,543,1130,13,2200,1500);
			convert(tv4,iv4,1000,1590,0,1700,450);
        }else if(dpi==160){
        	tv1.setTextSize(23);
			tv2.setTextSize(40);
			tv3.setTextSize(22);
			tv4.setTextSize(20);
			
			convert(tv1,iv1,67,115,290,300,100);
			convert(tv2,iv2,104,219,15,300,300);
			convert(tv3,iv3,134,375,12,300,100);
			convert(tv4,iv4,328,545,0,150,60);
        }else if(hPixel>800){
			tv1.setTextSize(22);
			tv2.setTextSize(38);
			tv3.setTextSize(20);
			tv4.setTextSize(20);
			
			convert(tv1,iv1,83,171,290,300,100);
			convert(tv2,iv2,121,226,15,500,300);
			convert(tv3,iv3,190,413,12,300,100);
			convert(tv4,iv4,335,573,0,200,80);
  		}else {
			tv1.setTextSize(22);
			tv2.setTextSize(38);
			tv3.setTextSize(20);
			tv4.setTextSize(20);
			
			convert(tv1,iv1,83,158,290,300,100);
			convert(tv2,iv2,121,209,15,500,300);
			convert(tv3,iv3,190,382,12,300,100);
			convert(tv4,iv4,335,531,0,200,80);
  		}	
}
}
