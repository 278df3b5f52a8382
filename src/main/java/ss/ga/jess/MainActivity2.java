/*
 * Builds the result screen: it fills a custom title bar with the user's name and the date, loads
 * five result words from an SQLite database, positions them for the detected screen size, and
 * wires restart, screenshot, exit and share buttons. The words are read from tables chosen by
 * BuildActivity.gender, and each row id is derived from the numbers Name generates. Screen width,
 * height and density (wPixel, hPixel, dpi) pick hand-tuned paddings, text sizes and convert
 * arguments through ordered if/else chains. The screenshot handler and the share icon both rely on
 * filePath, which initializeFilePath sets up early in onCreate.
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
 * Everything happens in onCreate, whose steps run in a fixed order: window setup, then layout,
 * then title, buttons, background, database words, and finally per-resolution placement. It relies
 * on inherited fields and helpers from BrainActivity, such as wPixel, hPixel, dpi, filePath,
 * convert and unbindDrawables.
 */
public class MainActivity2 extends BrainActivity{		//두번째 메인액티비티
	
	@Override
    protected void onDestroy() {		//액티비티가 종료 되었을 때 Drawable 들을 회수 해주기 위하여.
		// The base class is destroyed first; the drawables are then released from the layout view
		// tree, which findViewById can still reach at this point.
		super.onDestroy();
		//사용된 이미지 회수
		unbindDrawables(findViewById(R.id.layout));
		System.gc();
	}
	
@Override
public void onCreate(Bundle savedInstanceState) {		//새로 액티비티가 만들어 졌을때
	super.onCreate(savedInstanceState);
	// Window features can only be requested before setContentView, so this call must stay ahead of
	// it.
	initializeWindows();		//윈도 초기화
    setContentView(R.layout.main2); 	//main2 layout 파일로 초기화
    initializeAds();
    // The filePath prepared here is read both by the share icon and by the media scan after a
    // save, so it must be set before any click can arrive.
    initializeFilePath((String) getResources().getText(R.string.filePathBrainTest));		//파일 경로 만들기
    
	kakao = (ImageView) findViewById(R.id.kakao);		//카카오톡 버튼 아이콘 초기화
    kakao.setOnClickListener(new View.OnClickListener(){    	//카카오톡 버튼을 눌렀을 때, 공유하기 OR 확인 대화상자
		@Override
		public void onClick(View v) {
	        // If nothing has been saved yet, either because filePath is null or because the file
	        // does not exist, sharing is skipped and a confirm dialog is shown instead.
	        if(filePath!= null && filePath.exists()){		//이미지가 존재한다면 그 이미지를 공유한다.
		    	Intent sendIntent = new Intent(Intent.ACTION_SEND); 
		    	sendIntent.setType("image/jpeg");		//이미지는 jpeg로
		    	Uri uri = Uri.fromFile( filePath );		//이미지
		    	sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
		    	startActivity(Intent.createChooser(sendIntent, "공유하기"));		//안드로이드 기본 공유하기 창
				}
	   	    else{				//만약 이미지가 없다면 확인 대화상자를 띄운다.
				confirmDialogForMain();
	   	    }
			}
    });
	
	// One Typeface is loaded here and reused for the title, the date line and all five result
	// views.
	Typeface nanum= Typeface.createFromAsset(getAssets(), "nanum.mp3");		//사용될 폰트
	getWindow().setFeatureInt( Window.FEATURE_CUSTOM_TITLE, R.layout.title );
	// custom_title_bar is looked up only after setFeatureInt has installed the title layout that
	// contains it.
	LinearLayout customTitleBarLayout = (LinearLayout) findViewById(R.id.custom_title_bar);
	
	// Only gender value 1 gets the first color; every other value, including 0, gets the second.
	if(BuildActivity.gender==1)
		customTitleBarLayout.setBackgroundColor(Color.rgb(190,36,112));
	else
		customTitleBarLayout.setBackgroundColor(Color.rgb(50,85,123));
	
	DisplayMetrics metrics = new DisplayMetrics();		//스크린 픽셀값 구하기
    // Only densityDpi is taken from these metrics; the pixel sizes compared below are wPixel and
    // hPixel.
    getWindowManager().getDefaultDisplay().getMetrics(metrics);
    
	
    /*
     ****************************************************************
     *****             Title 의 설정을 하기위한 부분               ******* 
     ****************************************************************
    */
    
    dpi = metrics.densityDpi;
    TextView tv = (TextView)findViewById(R.id.tv);
    tv.setText(" ");
    tv.setTextSize(20);
	SpannableStringBuilder sb = new SpannableStringBuilder();
	String titleString = BuildActivity.name+"님의 뇌구조";
	sb.append(titleString);
	tv.setText(sb);
	tv.setTypeface(nanum);
	
	// Branch order matters because only the first match applies. For example, a 720-wide screen
	// always stops at the 720 test, whatever its height, and no title branch exists for 768-wide
	// screens, which fall through to the dpi test or to the final else.
	if(wPixel==320&&hPixel==480){		//HVGA
		tv.setPadding(0, 32, 0, 0);
		tv.setTextSize(20);
	}
	else if(wPixel==540&&hPixel==960){
		tv.setPadding(0, 60, 0, 0);
		tv.setTextSize(22);
	}
	else if(wPixel==720){					//720
		// At 160 dpi on a 720-wide screen, the bottom bar is also forced to 100 px tall in
		// addition to the larger title text.
		if(dpi==160){
			tv.setPadding(0, 70, 0, 0);
			tv.setTextSize(45);
			LinearLayout.LayoutParams bottomlayoutparams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 100);
			LinearLayout bottomlayout=(LinearLayout)findViewById(R.id.bottomlayout);
			bottomlayout.setLayoutParams(bottomlayoutparams);
		}
		else{
			tv.setPadding(0, 68, 0, 0);
			tv.setTextSize(22);
		}	
	}else if(wPixel==800&&hPixel==1280){
		tv.setPadding(0, 68, 0, 0);
		tv.setTextSize(22);
	}
	else if(wPixel==1080&&hPixel!=1920){		//WXGA1080
		tv.setPadding(0, 111, 0, 0);			//1080x1920 제외
		tv.setTextSize(23);
	}
	else if(wPixel==1080){		
		tv.setPadding(0, 120, 0, 0);			//1080x1920
		tv.setTextSize(23);
	}else if(wPixel==800&&hPixel<1280){
		tv.setPadding(0, 70, 0, 0);
		tv.setTextSize(45);
		LinearLayout.LayoutParams bottomlayoutparams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 100);
		LinearLayout bottomlayout=(LinearLayout)findViewById(R.id.bottomlayout);
		bottomlayout.setLayoutParams(bottomlayoutparams);
	}
	else if(wPixel==600&&hPixel==1024){			//600x1024
		tv.setPadding(0, 50, 0, 0);
		tv.setTextSize(26);
	}
	else if(wPixel==240&&hPixel==320){			//QVGA
		tv.setPadding(0, 16, 0, 0);
		tv.setTextSize(20);
	}
	else if(wPixel>1400&&hPixel>2500){
		tv.setPadding(0, 156, 0, 0);
		tv.setTextSize(23);
	}
	else if(wPixel>1400&&hPixel>2300){
		tv.setPadding(0, 156, 0, 0);
		tv.setTextSize(23);
	}
	else if(dpi == 160){				//dpi 160
		tv.setPadding(0, 50, 0, 0);
		tv.setTextSize(26);
		LinearLayout.LayoutParams bottomlayoutparams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 65);
		LinearLayout bottomlayout=(LinearLayout)findViewById(R.id.bottomlayout);
		bottomlayout.setLayoutParams(bottomlayoutparams);
	}
	else{
		// Only the padding changes here; the text size stays at the 20 set earlier.
		tv.setPadding(0, 53, 0, 0);
	}
	/*
	*******************************
	** title 설정 END ****
	*******************************
	*/
    
    TextView tv_title = (TextView)findViewById(R.id.title_text);
    tv_title.setText("  "+ia.curYear+"년 "+ia.curMonth+"월 "+ia.curDay+"일 "+ia.date+"요일");			//년 월 일 요일의 순서로
    tv_title.setTypeface(nanum);
	
	b1 = findViewById(R.id.b1_1);
	b2 = findViewById(R.id.b1_2);
	b3 = findViewById(R.id.b1_3);
	layout = (FrameLayout)findViewById(R.id.layout);
	
	b1.setOnClickListener(new View.OnClickListener(){		//다시 하기 버튼.
		@Override
		public void onClick(View v) {
			try{
			// Values.fromMakeActivity is reset to 0 before BuildActivity starts again.
			Values.fromMakeActivity = 0;
			// Disabling the view stops a second tap from launching another BuildActivity while
			// this activity is finishing.
			b1.setClickable(false);
			Intent intent = new Intent(MainActivity2.this,BuildActivity.class);
			MainActivity2.this.startActivity(intent);
			MainActivity2.this.overridePendingTransition(R.anim.fade, R.anim.hold);
			// finish removes this screen, so going back from BuildActivity does not return to the
			// old result.
			finish();
			}catch(Exception e)
			{e.printStackTrace();}
		}				
	});
	
	b2.setOnClickListener(new View.OnClickListener(){		//화면 저장 버튼
		@Override
		public void onClick(View v) {
			try{
			// The share icon is hidden so that it does not appear in the captured image.
			kakao.setVisibility(View.INVISIBLE);		//캡쳐할 때 카카오톡 버튼은 보이면 안되므로 잠시 Invisible로
			View rootview = layout.getRootView();
			rootview.setDrawingCacheEnabled(true);
			// The drawing cache of the whole root view, title bar included, is stored in the
			// shared static BitmapResources.bm, and screenshotForMain then receives it.
			BitmapResources.bm = rootview.getDrawingCache();		//지정된 view인 rootview를 바로bitmap 변수인 bm에 담는다.
			
			if(screenshotForMain(BitmapResources.bm)){
				// The file name shown must match what screenshotForMain writes.
				Toast.makeText(MainActivity2.this,Integer.toString(ia.curYear)+"년_"+Integer.toString(ia.curMonth)+"월_"+Integer.toString(ia.curDay)+"일_"+BuildActivity.name+genderSuffix+".jpg 로 저장되었습니다.",Toast.LENGTH_SHORT).show();
				// On SDK levels above 17, only the saved file is scanned. Older levels instead
				// broadcast MEDIA_MOUNTED for the whole external storage directory.
				if(Build.VERSION.SDK_INT > 17) {
					Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					Uri contentUri = Uri.fromFile(filePath);
					mediaScanIntent.setData(contentUri);
					MainActivity2.this.sendBroadcast(mediaScanIntent);
				} else {
					sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,Uri.parse("file://" + Environment.getExternalStorageDirectory())));
				}
			}
			else{
				// A false result from screenshotForMain is reported to the user as already saved.
				Toast.makeText(MainActivity2.this,"이미 저장하셨습니다.",Toast.LENGTH_SHORT).show();
			} 				
			// The icon is made visible again on success, and the catch block does the same on
			// failure, so the icon never stays hidden.
			kakao.setVisibility(View.VISIBLE);
			}catch(Exception e){e.printStackTrace(); kakao.setVisibility(View.VISIBLE);}
		}
	});
	
	b3.setOnClickListener(new View.OnClickListener(){		//종료 버튼
		@Override
		public void onClick(View v) {
			try{
			exitDialog();
			}catch(Exception e){e.printStackTrace();}
		}				
	});

	// Only HVGA and 768x1024 screens get their own background variants; every other size uses the
	// default pair, chosen by gender.
	if(wPixel==320&&hPixel==480 ){					// HVGA
		if(BuildActivity.gender==1){				// 여성일 때
			layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.braintype6ws));
		}
		else{
			layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.braintype6ms));
		}
	}
	
	else if(wPixel==768&&hPixel==1024){		//WXGA768x1024
		if(BuildActivity.gender==1){
			layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.braintype6wv));
		}
		else{
			layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.braintype6mv));
		}
	}
	else{
		if(BuildActivity.gender==1){
			layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.braintype6w));
		}
		else{
			layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.braintype6m));
		}
	}
	
	iv1 = (ImageView)findViewById(R.id.iv1);
	iv2 = (ImageView)findViewById(R.id.iv2);
	iv3 = (ImageView)findViewById(R.id.iv3);
	iv4 = (ImageView)findViewById(R.id.iv4);
	iv5 = (ImageView)findViewById(R.id.iv5);
	// Each result view is reset to empty black centered text on a transparent background before
	// any word is set. tv4 starts at 30, while the other views start at 20.
	tv1 = (TextView)findViewById(R.id.tv1);		//결과 텍스트
	tv1.setText("");
	tv1.setTextColor(Color.BLACK);				//설정 초기화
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
	
	// 폰트 설정
	tv1.setTypeface(nanum);
	tv2.setTypeface(nanum);
	// The middle slot, tv3, is the only one drawn in bold.
	tv3.setTypeface(nanum,Typeface.BOLD);
	tv4.setTypeface(nanum);
	tv5.setTypeface(nanum);
	
	
	
	WordsDBHelper mHelper = new WordsDBHelper(this, Values.DBVersion);
    // The helper is opened with Values.DBVersion, and the database is only read here, never
    // written.
    SQLiteDatabase db = mHelper.getReadableDatabase();
	
	String[] strArray=new String[5];		//결과 배열
    Name nameGen = new Name();
    // makeArray fills nameGen.NUMBER, and its first five entries pick the five words below.
    nameGen.makeArray(Values.THE_NUMBER_OF_WORDS_MAX, Values.MAX_ITEMS_BRAIN2);
    Cursor cursor=null;
    
	if(BuildActivity.gender==1){//여자 라면
		try{
		// Each row id is NUMBER[i] modulo the table's word count plus one, mapping the number onto
		// ids from 1 to the count. For example, with NUMBER[0] = 37 and a count of 30, 37 % 30 + 1
		// = 8, so _id=8 is read. Column index 1, the second column, holds the word.
		cursor=db.rawQuery("SELECT * FROM longw WHERE _id="+Integer.toString((nameGen.NUMBER[0]%Values.THE_NUMBER_OF_WORDS_LONGW)+1), null);
		cursor.moveToNext();
		strArray[0]=cursor.getString(1);
		cursor.close();
		
		cursor=db.rawQuery("SELECT * FROM commonw WHERE _id="+Integer.toString((nameGen.NUMBER[1]%Values.THE_NUMBER_OF_WORDS_COMMONW)+1), null);
		cursor.moveToNext();
		strArray[1]=cursor.getString(1);
		cursor.close();
		
		cursor=db.rawQuery("SELECT * FROM onew WHERE _id="+Integer.toString((nameGen.NUMBER[2]%Values.THE_NUMBER_OF_WORDS_ONEW)+1), null);
		cursor.moveToNext();
		strArray[2]=cursor.getString(1);
		cursor.close();
		
		// Slots 1 and 3 both draw from the common table, but they use different numbers, NUMBER[1]
		// and NUMBER[3].
		cursor=db.rawQuery("SELECT * FROM commonw WHERE _id="+Integer.toString((nameGen.NUMBER[3]%Values.THE_NUMBER_OF_WORDS_COMMONW)+1), null);
		cursor.moveToNext();
		strArray[3]=cursor.getString(1);
		cursor.close();
		
		// This fifth cursor is not closed inside the try block; the finally block closes it, along
		// with whichever cursor is open if a query or read throws.
		cursor=db.rawQuery("SELECT * FROM smallw WHERE _id="+Integer.toString((nameGen.NUMBER[4]%Values.THE_NUMBER_OF_WORDS_SMALLW)+1), null);
		cursor.moveToNext();
		strArray[4]=cursor.getString(1);
	}finally{				//오류가 나든 안나든 무조건 작동하는 부분
		if(cursor!=null)		//커서가 존재하면
			cursor.close();		//커서를 닫는다.
	}
	}
	else{									//남자라면 남성용 테이블에서 가져온다.
		try{
		// The male branch mirrors the female one, with the same slot order and id formula, but
		// reads from the tables ending in m and uses their word counts.
		cursor=db.rawQuery("SELECT * FROM longm WHERE _id="+Integer.toString((nameGen.NUMBER[0]%Values.THE_NUMBER_OF_WORDS_LONGM)+1), null);
		cursor.moveToNext();
		strArray[0]=cursor.getString(1);
		cursor.close();
		
		cursor=db.rawQuery("SELECT * FROM commonm WHERE _id="+Integer.toString((nameGen.NUMBER[1]%Values.THE_NUMBER_OF_WORDS_COMMONM)+1), null);
		cursor.moveToNext();
		strArray[1]=cursor.getString(1);
		cursor.close();
		
		cursor=db.rawQuery("SELECT * FROM onem WHERE _id="+Integer.toString((nameGen.NUMBER[2]%Values.THE_NUMBER_OF_WORDS_ONEM)+1), null);
		cursor.moveToNext();
		strArray[2]=cursor.getString(1);
		cursor.close();
		
		cursor=db.rawQuery("SELECT * FROM commonm WHERE _id="+Integer.toString((nameGen.NUMBER[3]%Values.THE_NUMBER_OF_WORDS_COMMONM)+1), null);
		cursor.moveToNext();
		strArray[3]=cursor.getString(1);
		cursor.close();
		
		cursor=db.rawQuery("SELECT * FROM smallm WHERE _id="+Integer.toString((nameGen.NUMBER[4]%Values.THE_NUMBER_OF_WORDS_SMALLM)+1), null);
		cursor.moveToNext();
		strArray[4]=cursor.getString(1);
		}finally{
			if(cursor!=null)
				cursor.close();
		}
		
	}
	
	// The database and helper are closed before the texts are set, which is possible because the
	// words were already copied into strArray.
	db.close();
	mHelper.close();
	tv1.setText(strArray[0]);
	tv2.setText(strArray[1]);
	tv3.setText(strArray[2]);
	tv4.setText(strArray[3]);
	tv5.setText(strArray[4]);
	
	/*
	********************************************
	 *****     결과 레이아웃 설정 START    *****
	********************************************
	*/
	
	if(wPixel==320&&hPixel==480){				//HVGA
		tv1.setTextSize(14);
		tv2.setTextSize(14);
		tv3.setTextSize(21);
		tv4.setTextSize(14);
		tv5.setTextSize(14);
		// Across every branch, each slot's third convert argument is the same: 20, 65, 20, 335 and
		// 0 for slots 1 to 5. Only the other numbers vary with the screen.
		convert(tv1, iv1, 137, 96, 20, 120, 50);
		convert(tv2, iv2, 18, 170, 65, 100, 50);
		convert(tv3, iv3, 94, 162, 20, 150, 50);
		convert(tv4, iv4, 188, 238, 335, 100, 50);
		convert(tv5, iv5, 244, 343, 0, 80, 40);
		
	}else if(wPixel==720&&hPixel==1280){
		tv1.setTextSize(32);
		tv2.setTextSize(32);
		tv3.setTextSize(50);
		tv4.setTextSize(32);
		tv5.setTextSize(25);
		convert(tv1, iv1, 316, 232, 20, 500, 200);
		convert(tv2, iv2, 41, 402, 65, 500, 200);
		convert(tv3, iv3, 185, 377, 20, 800, 200);
		convert(tv4, iv4, 411, 572, 335, 500, 200);
		convert(tv5, iv5, 562, 822, 0, 290, 100);
		
	}else if(wPixel==1080&&hPixel!=1920){			//WXGA1080
		tv1.setTextSize(48);
		tv2.setTextSize(48);
		tv3.setTextSize(75);
		tv4.setTextSize(48);
		tv5.setTextSize(38);
		convert(tv1, iv1, 474, 322, 20, 1150, 460);
		convert(tv2, iv2, 66, 552, 65, 1150, 460);
		convert(tv3, iv3, 268, 520, 20, 1840, 460);
		convert(tv4, iv4, 617, 784, 335, 1150, 460);
		convert(tv5, iv5, 843, 1141, 0, 667, 230);
		
	}else if(wPixel==1080){						//WXGA1080  1080x1920
		tv1.setTextSize(48);
		tv2.setTextSize(48);
		tv3.setTextSize(75);
		tv4.setTextSize(48);
		tv5.setTextSize(38);
		convert(tv1, iv1, 474, 348, 20, 1150, 460);
		convert(tv2, iv2, 62, 603, 65, 1150, 460);
		convert(tv3, iv3, 273, 566, 20, 1840, 460);
		convert(tv4, iv4, 617, 853, 335, 1150, 460);
		convert(tv5, iv5, 843, 1233, 0, 667, 230);
		
	}else if(wPixel==768&&hPixel==1280){			//WXGA 768x1280
		tv1.setTextSize(32);
		tv2.setTextSize(32);
		tv3.setTextSize(50);
		tv4.setTextSize(32);
		tv5.setTextSize(25);
		convert(tv1, iv1, 353, 227, 20, 500, 200);
		convert(tv2, iv2, 56, 402, 65, 500, 200);
		convert(tv3, iv3, 212, 374, 20, 800, 200);
		convert(tv4, iv4, 447, 570, 335, 500, 200);
		convert(tv5, iv5, 608, 822, 0, 290, 100);
		
	}else if(wPixel==768&&hPixel==1024){		//WXGA 768x1024
		tv1.setTextSize(28);
		tv2.setTextSize(28);
		tv3.setTextSize(46);
		tv4.setTextSize(28);
		tv5.setTextSize(25);
		convert(tv1, iv1, 327, 174, 20, 500, 200);
		convert(tv2, iv2, 72, 310, 65, 500, 200);
		convert(tv3, iv3, 195, 295, 20, 800, 200);
		convert(tv4, iv4, 421, 457, 335, 500, 200);
		convert(tv5, iv5, 564, 685, 0, 290, 100);
		
	}else if(wPixel==720&&hPixel<1280){
		// Within 720-wide screens shorter than 1280, 160 dpi gets its own placements and a larger
		// tv3.
		if(dpi==160){
			tv1.setTextSize(32);
			tv2.setTextSize(32);
			tv3.setTextSize(55);
			tv4.setTextSize(32);
			tv5.setTextSize(28);
			convert(tv1, iv1, 170, 184, 20, 500, 200);
			convert(tv2, iv2, 54, 412, 65, 200, 100);
			convert(tv3, iv3, 36, 290, 20, 800, 200);
			convert(tv4, iv4, 410, 537, 335, 300, 200);
			convert(tv5, iv5, 556, 806, 0, 170, 100);
		
		}else{
			tv1.setTextSize(32);
			tv2.setTextSize(32);
			tv3.setTextSize(50);
			tv4.setTextSize(32);
			tv5.setTextSize(26);
			convert(tv1, iv1, 323, 206, 20, 500, 200);
			convert(tv2, iv2, 43, 360, 65, 500, 200);
			convert(tv3, iv3, 185, 340, 20, 800, 200);
			convert(tv4, iv4, 411, 519, 335, 500, 200);
			convert(tv5, iv5, 564, 759, 0, 300, 100);
		}
		
		
	}else if(wPixel==800&&hPixel==1280){	//800*1280
		tv1.setTextSize(32);
		tv2.setTextSize(32);
		tv3.setTextSize(50);
		tv4.setTextSize(32);
		tv5.setTextSize(26);
		convert(tv1, iv1, 376, 231, 20, 500, 200);
		convert(tv2, iv2, 56, 393, 65, 500, 200);
		convert(tv3, iv3, 225, 377, 20, 800, 200);
		convert(tv4, iv4, 465, 572, 335, 500, 200);
		convert(tv5, iv5, 620, 826, 0, 400, 100);
	
	}else if(wPixel==800&&hPixel<1280){
		tv1.setTextSize(32);
		tv2.setTextSize(32);
		tv3.setTextSize(55);
		tv4.setTextSize(32);
		tv5.setTextSize(26);
		convert(tv1, iv1, 230, 184, 20, 500, 200);	
		convert(tv2, iv2, 69, 412, 65, 200, 100);
		convert(tv3, iv3, 37, 290, 20, 800, 200);
		convert(tv4, iv4, 447, 546, 335, 300, 200);
		convert(tv5, iv5, 615, 795, 0, 250, 100);
		
	}else if(wPixel==600&&hPixel==1024){		//WSVGA600
		tv1.setTextSize(26);
		tv2.setTextSize(26);
		tv3.setTextSize(40);
		tv4.setTextSize(26);
		tv5.setTextSize(25);
		convert(tv1, iv1, 275, 185, 20, 300, 100);
		convert(tv2, iv2, 59, 307, 65, 350, 80);
		convert(tv3, iv3, 160, 300, 20, 500, 100);
		convert(tv4, iv4, 350, 455, 335, 300, 100);
		convert(tv5, iv5, 460, 652, 0, 300, 60);
	
	}else if(wPixel==540&&hPixel==960){			//540x960
		tv1.setTextSize(23);
		tv2.setTextSize(23);
		tv3.setTextSize(36);
		tv4.setTextSize(23);
		tv5.setTextSize(23);
		convert(tv1, iv1, 235, 169, 20, 300, 100);
		convert(tv2, iv2, 65, 329, 65, 200, 80);
		convert(tv3, iv3, 125, 276, 20, 500, 100);
		convert(tv4, iv4, 302, 426, 335, 300, 100);
		convert(tv5, iv5, 415, 613, 0, 250, 60);
		
	}else if(wPixel>1400&&hPixel>2500){
		tv1.setTextSize(64);
		tv2.setTextSize(64);
		tv3.setTextSize(100);
		tv4.setTextSize(64);
		tv5.setTextSize(51);
		convert(tv1, iv1, 632, 464, 20, 2000, 820);
		convert(tv2, iv2, 83, 823, 65, 1800, 820);
		convert(tv3, iv3, 385, 755, 20, 3000, 820);
		convert(tv4, iv4, 823, 1165, 335, 1800, 820);
		convert(tv5, iv5, 1124, 1644, 0, 1200, 400);
		
	}else if(wPixel>1400&&hPixel>2300){
		tv1.setTextSize(64);
		tv2.setTextSize(64);
		tv3.setTextSize(100);
		tv4.setTextSize(64);
		tv5.setTextSize(51);
		convert(tv1, iv1, 630, 417, 20, 2000, 820);
		convert(tv2, iv2, 95, 745, 65, 1800, 820);
		convert(tv3, iv3, 389, 690, 20, 3000, 820);
		convert(tv4, iv4, 830, 1061, 335, 1800, 820);
		convert(tv5, iv5, 1120, 1515, 0, 1200, 400);
	
	}else if(dpi == 160){				//dpi 160
			tv1.setTextSize(20);
			tv2.setTextSize(20);
			tv3.setTextSize(32);
			tv4.setTextSize(20);
			tv5.setTextSize(20);
			convert(tv1, iv1, 143, 122, 20, 300, 100);
			convert(tv2, iv2, 10, 231, 65, 200, 80);
			convert(tv3, iv3, 95, 228, 20, 300, 100);
			convert(tv4, iv4, 259, 350, 335, 200, 100);
			convert(tv5, iv5, 369, 509, 0, 150, 60);
	}
	else if(hPixel>800){
		tv2.setTextSize(20);
		tv3.setTextSize(30);
		tv4.setTextSize(20);
		tv5.setTextSize(17);
		
		convert(tv1, iv1, 195, 147, 20, 300, 100);
		convert(tv2, iv2, 50, 282, 65, 200, 80);
		convert(tv3, iv3, 153, 262, 20, 300, 100);
		convert(tv4, iv4, 260, 371, 335, 300, 100);
		convert(tv5, iv5, 374, 544, 0, 150, 60);
	}
	else{
		tv2.setTextSize(20);
		tv3.setTextSize(30);
		tv4.setTextSize(20);
		tv5.setTextSize(17);
		
		convert(tv1, iv1, 195, 140, 20, 300, 100);
		convert(tv2, iv2, 50, 253, 65, 200, 80);
		convert(tv3, iv3, 153, 242, 20, 300, 100);
		convert(tv4, iv4, 260, 343, 335, 300, 100);
		convert(tv5, iv5, 374, 508, 0, 150, 60);
	}
	/*
	********************************************
	 *****      결과 레이아웃 설정 END     *****
	********************************************
	*/
	//두번째 액티비티 설정 종료
	}

}
