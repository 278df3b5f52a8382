/*
 * Builds a screen where the user types up to seven words that are drawn, rotated, onto a brain
 * picture, then saves the whole window as a JPEG under a dated file name and shares it.
 * initializeBuildBrain wires the screen. Its done button renders each word through convert and
 * calls saveBrain, which captures the root view, writes it with screenshot and records the words,
 * form, gender, name and day with saveStatus. The share button compares that record with the
 * screen through isModified, then either offers to save first or shares the last file. Much of the
 * state lives in static fields of BuildActivity, BitmapResources and Values.
 */
package ss.ga.jess;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mocoplex.adlib.AdlibActivity;
import com.mocoplex.adlib.AdlibAdViewContainer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import net.daum.adam.publisher.AdInterstitial;

import ss.ga.data.BitmapResources;
import ss.ga.data.Values;

public class BrainActivity extends AdlibActivity{
	
	public boolean showInterstitial = false;
	/**
	 * Interstitial ad created by loadInterstitialAd; onDestroy only drops the reference.
	 */
	AdInterstitial mAdInterstitial = null;		
	/**
	 * Screen size in pixels, read in initializeWindows.
	 */
	float hPixel;
	float wPixel;
	float dpi;
	/**
	 * True from the first back press until a two-second CntTimer ends; a second back press inside
	 * that window returns to BuildActivity.
	 */
	public boolean isTwoClickBack = false;
	/**
	 * One edit field per word slot, filled by initializeBuildBrain in SLOT_IDS order; isModified
	 * and saveStatus read indices 0 to count-1.
	 */
	EditText[] et;
	/**
	 * File last chosen by initializeFilePath or screenshot; filePathBeforeJPG is the same path
	 * without the .jpg ending and serves as the stem for numbered names.
	 */
	File filePath;
	File filePathBeforeJPG;
	Button button1;
	AdlibAdViewContainer ad;
	Typeface face;
	/**
	 * Stays 0 until saveBrain first succeeds, then becomes 1; the share and save buttons branch on
	 * it.
	 */
	int flag = 0;
	/**
	 * Plain instance, never started as an activity, used to hold the date that getTimeInfo fills
	 * for file names and initializeAds.
	 */
	BuildActivity ia = new BuildActivity();
	String genderSuffix;
	ImageView kakao;
	ImageView iv1, iv2, iv3, iv4, iv5, iv6, iv7;
	TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7;
	View b1,b2,b3;
	FrameLayout layout;	
	TextView tv;
	DisplayMetrics metrics;
	String str1, str2, str3, str4, str5, str6, str7;
	/**
	 * Keeps isTwoClickBack true from construction until the countdown ends.
	 */
	class CntTimer extends CountDownTimer {
		public CntTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			isTwoClickBack = true;
		}
		@Override
		public void onFinish() {
			isTwoClickBack = false;
		}
		@Override
		public void onTick(long millisUntilFinished) {
			Log.i("Test", " isTwoClickBack " + isTwoClickBack);
		}
	}
	/**
	 * Returns true as soon as one slot differs from the stored words, where a stored "temp" counts
	 * as a match. For example, stored {"a","temp"} against fields {"a","b"} passes the loop. After
	 * the loop it returns false only if form, gender, name and day also equal what saveStatus last
	 * recorded, so unchanged words saved on an earlier day still count as modified.
	 */
	public boolean isModified(int count, int previousBrainForm) {
		boolean modified = true;
		for (int i = 0; i < count; i++) {
			if (BuildActivity.strArray[i].equals(et[i].getText().toString()) == true
					|| BuildActivity.strArray[i].equals("temp") == true) {
			} else {
				return modified;
			}
		}
		
		// A fresh BuildActivity supplies today's date through getTimeInfo; only the day of month
		// is compared, not the month or year.
		BuildActivity ba = new BuildActivity();
		ba.getTimeInfo();
		
		if (BuildActivity.previousBrainForm == previousBrainForm
				&& BuildActivity.previousGender == BuildActivity.gender
				&& BuildActivity.previousName.equals(BuildActivity.name)
				&& BuildActivity.previousTime == ba.curDay) {
			modified = false;
		}
		return modified;
	}
	/**
	 * Records the current words, form, gender, name and day as the baseline for isModified;
	 * saveBrain calls it only after screenshot has returned.
	 */
	public void saveStatus(int count, int previousBrainForm) {
		for (int i = 0; i < count; i++) {
			BuildActivity.strArray[i] = et[i].getText().toString();
		}
		BuildActivity ba = new BuildActivity();
		ba.getTimeInfo();
		BuildActivity.previousBrainForm = previousBrainForm;
		BuildActivity.previousGender = BuildActivity.gender;
		BuildActivity.previousName = BuildActivity.name;
		BuildActivity.previousTime = ba.curDay;
	}
	
	/**
	 * Creates the folder if it is missing, then builds the dated name from ia's date,
	 * BuildActivity.name and a gender suffix. ia must have run getTimeInfo first, which
	 * initializeWindows does. Numbers are not zero padded, so month 3 appears as 3, not 03.
	 */
	public void initializeFilePath(String temp){
		File path = new File(temp);
		if (!path.isDirectory())
			path.mkdirs();
		String med = temp + "/";
		if (BuildActivity.gender == 1)
			genderSuffix = "(여성)";
		else
			genderSuffix = "(남성)";
		med = med + Integer.toString(ia.curYear) + "년_"
				+ Integer.toString(ia.curMonth) + "월_"
				+ Integer.toString(ia.curDay) + "일_" + BuildActivity.name
				+ genderSuffix;
		filePathBeforeJPG = new File(med);
		filePath = new File(med + ".jpg");
		
	}
	
	/**
	 * Never overwrites: if X.jpg and X_(1).jpg exist, the image goes to X_(2).jpg. A file that
	 * can't be opened is logged, and its IOException reaches the caller like any other.
	 */
	public void screenshot(Bitmap bm) throws IOException {
		try {
			int number = 1;

			initializeFilePath(getString(R.string.filePathBrainMaking));
			
			// Each pass builds the next name from filePathBeforeJPG, so the counter only moves
			// forward. With a gap, for example only X.jpg and X_(2).jpg present, the result is
			// X_(1).jpg.
			while (filePath.isFile()) {
				filePath = new File(filePathBeforeJPG + "_(" + Integer.toString(number) + ").jpg");
				number++;
			}
			FileOutputStream out = new FileOutputStream(filePath);
			// Writes the whole bitmap as a quality 100 JPEG; the stream is closed before the media
			// broadcast.
			bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			
			// Above API 17 only the new file is announced to the media scanner; older releases get
			// a media-mounted broadcast for all of external storage.
			if (android.os.Build.VERSION.SDK_INT > 17) {
				Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri contentUri = Uri.fromFile(filePath);
				mediaScanIntent.setData(contentUri);
				sendBroadcast(mediaScanIntent);
			} else {
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
			}

			
		} catch (FileNotFoundException e) {
			Log.d("FileNotFoundException:", e.getMessage());
			throw e;
		}
	}
	

	/**
	 * Writes only when today's file for this name and gender does not exist yet. Returns true only
	 * when it wrote one, and false if the file exists; a file that can't be opened throws.
	 */
	public boolean screenshotForMain(Bitmap bm) throws IOException {
		try {
			initializeFilePath(getString(R.string.filePathBrainTest));
			
			if (filePath != null) {
				if (!filePath.exists()) {
					FileOutputStream out = new FileOutputStream(filePath);
					bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
					
					if (android.os.Build.VERSION.SDK_INT > 17) {					
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						Uri contentUri = Uri.fromFile(filePath);
						mediaScanIntent.setData(contentUri);
						sendBroadcast(mediaScanIntent);
					} else {
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
					}					
					out.close();
					return true;
				}
			}
		} catch (FileNotFoundException e) {
			Log.d("FileNotFoundException:", e.getMessage());
			throw e;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (mAdInterstitial != null) {
			mAdInterstitial = null;
		}
	}
	/**
	 * Back is consumed only on a second press within two seconds, which opens BuildActivity with a
	 * fade and finishes this screen. The first press shows a hint and starts CntTimer. Other keys
	 * and the first back press return false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: {
				if (isTwoClickBack == true) {
					Intent intent = new Intent(BrainActivity.this,
							BuildActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.fade, R.anim.hold);
					finish();
					return true;
				} else {
					Toast.makeText(
							BrainActivity.this,
							"이전 화면으로 돌아가시려면 '뒤로'버튼을 한 번 더 눌러주세요.",
							Toast.LENGTH_SHORT).show();
					// 2000 ms window; the 1 ms interval only drives the logging in onTick.
					CntTimer timer = new CntTimer(2000, 1);
					timer.start();
				}
			}
			}
		}
		return false;
	}

	/**
	 * Hint shown by the save button while nothing has been saved yet (flag 0).
	 */
	public void print() {
		Toast.makeText(
				BrainActivity.this,
				"먼저 \'완료\' 버튼을 눌러 화면을 저장해주세요.",
				Toast.LENGTH_SHORT).show();
	}
	/**
	 * On yes, resets BuildActivity.flag and Values.fromMakeActivity to 0 before finishing; the b1
	 * button instead leaves fromMakeActivity unchanged.
	 */
	public void exitDialog(){
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(
				BrainActivity.this);
		alt_bld.setMessage("정말 종료하시겠습니까?")
				.setCancelable(true)
				.setPositiveButton("예", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						BuildActivity.flag = 0;
						Values.fromMakeActivity = 0;
						finish();
					}
				})
				.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = alt_bld.create();
		alert.setTitle(" 뇌구조 테스트");
		alert.setIcon(R.drawable.braintesticon2);
		alert.show();
	}
	/**
	 * Renders tv into a new width x height bitmap, rotates it by rotation degrees and shows it in
	 * iv, offset by left and top padding. The rotated bitmap grows when the angle is not a
	 * multiple of 90: 100x20 turned 45 degrees gives about 85x85. Both results go to static
	 * BitmapResources fields that the next call overwrites, so a caller must use rotatedBMP before
	 * converting another word.
	 */
	public void convert(TextView tv, ImageView iv, int marginLeft, int marginTop,
			int rotation, int width, int height) {
		BitmapResources.bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(BitmapResources.bitmap);
		// Laying tv out to the bitmap's size makes draw fill exactly that area, with the centering
		// gravity set in initializeBuildBrain.
		tv.layout(0, 0, width, height);
		tv.draw(c);
		iv.setImageBitmap(BitmapResources.bitmap);
		int w = BitmapResources.bitmap.getWidth();
		int h = BitmapResources.bitmap.getHeight();
		Matrix mtx = new Matrix();
		mtx.postRotate(rotation);
		BitmapResources.rotatedBMP = Bitmap.createBitmap(BitmapResources.bitmap, 0, 0, w, h, mtx,
				true);
		BitmapDrawable bmd = new BitmapDrawable(BitmapResources.rotatedBMP);
		iv.setImageDrawable(bmd);
		iv.setPadding(marginLeft, marginTop, 0, 0);
	}
	
	/**
	 * Walks the tree depth first, detaching each background drawable's callback and emptying every
	 * ViewGroup after its children are handled.
	 */
	public void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}
	/**
	 * Must run before setContentView, because requestWindowFeature is accepted only before content
	 * is set; initializeTitleBar later fills the custom title requested here. It also loads ia's
	 * date for file names and ads.
	 */
	public void initializeWindows(){
		ia.getTimeInfo();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		hPixel = getResources().getDisplayMetrics().heightPixels;
		wPixel = getResources().getDisplayMetrics().widthPixels;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	}

	/**
	 * Shown by share when nothing has been saved yet. Yes hides the done and share buttons, saves
	 * a numbered file, restores the buttons, then shares the file if it exists. It calls neither
	 * saveStatus nor sets flag, so the next share press opens this dialog again.
	 */
	public void confirmDialog() {
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(
				BrainActivity.this);
		alt_bld.setMessage("현재 화면이 저장되어 있지 않습니다."+" 화면저장 후 공유하시겠습니까?")
				.setCancelable(true)
				.setPositiveButton("예", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						button1.setVisibility(View.INVISIBLE);
						kakao.setVisibility(View.INVISIBLE);
						try {
							View v1 = layout.getRootView();
							v1.setDrawingCacheEnabled(true);
							BitmapResources.bm = v1.getDrawingCache();
							screenshot(BitmapResources.bm);	
							printToastMessage();							
							if (android.os.Build.VERSION.SDK_INT > 17) {
								Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
								Uri contentUri = Uri.fromFile(filePath);
								mediaScanIntent.setData(contentUri);
								sendBroadcast(mediaScanIntent);
							} else {
								sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						button1.setVisibility(View.VISIBLE);
						kakao.setVisibility(View.VISIBLE);
						if (!filePath.isFile()) // not written: nothing to share
							return;
						Intent intent = new Intent(android.content.Intent.ACTION_SEND);
						intent.setType("image/jpeg");
						Uri uri = Uri.fromFile(filePath);
						intent.putExtra(Intent.EXTRA_STREAM, uri);
						startActivity(Intent.createChooser(intent, "공유하기"));
					}
				})
				.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = alt_bld.create();
		alert.setTitle("뇌구조 테스트");
		alert.setIcon(R.drawable.braintesticon2);
		alert.show();
	}
	
	/**
	 * Same flow for the test screen, but only the share button is hidden and the image is saved
	 * through screenshotForMain. When today's file already exists nothing is written, yet the
	 * toast still appears and the existing file passes the isFile check and is shared.
	 */
	public void confirmDialogForMain() {
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(
				BrainActivity.this);
		alt_bld.setMessage("현재 화면이 저장되어 있지 않습니다."
				+ " 화면저장 후 공유하시겠습니까?")
				.setCancelable(true)
				.setPositiveButton("예", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						kakao.setVisibility(View.INVISIBLE);
						try {
							View v1 = layout.getRootView();
							v1.setDrawingCacheEnabled(true);
							BitmapResources.bm = v1.getDrawingCache();
							screenshotForMain(BitmapResources.bm);
							printToastMessage();							
							if (android.os.Build.VERSION.SDK_INT > 17) {
								Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
								Uri contentUri = Uri.fromFile(filePath);
								mediaScanIntent.setData(contentUri);
								sendBroadcast(mediaScanIntent);
							} else {
								sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						kakao.setVisibility(View.VISIBLE);
						if (!filePath.isFile()) // not written: nothing to share
							return;
						Intent intent = new Intent(android.content.Intent.ACTION_SEND);
						intent.setType("image/jpeg");
						Uri uri = Uri.fromFile(filePath);
						intent.putExtra(Intent.EXTRA_STREAM, uri);
						startActivity(Intent.createChooser(intent, "공유하기"));

					}
				})
				.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = alt_bld.create();
		alert.setTitle("뇌구조 테스트");
		alert.setIcon(R.drawable.braintesticon2);
		alert.show();
	}
	
	/**
	 * Shows filePath, which after screenshot is the numbered name actually written.
	 */
	public void printToastMessage(){
		Toast.makeText(
				BrainActivity.this,
				filePath+" 로 저장되었습니다.",
				Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Shown by share when the screen differs from the last save. It saves and shares a new
	 * numbered file but leaves the stored status unchanged, so isModified stays true until the
	 * done or save button saves again.
	 */
	public void confirmDialogModified() {
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(
				BrainActivity.this);
		alt_bld.setMessage("변경된 수정 사항이 있습니다. 새로 저장하신 다음 공유 하시겠습니까?")
				.setCancelable(true)
				.setPositiveButton("예", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						button1.setVisibility(View.INVISIBLE);
						kakao.setVisibility(View.INVISIBLE);
						try {
							View v1 = layout.getRootView();
							v1.setDrawingCacheEnabled(true);
							BitmapResources.bm = v1.getDrawingCache();
							screenshot(BitmapResources.bm);
							printToastMessage();	
							if (android.os.Build.VERSION.SDK_INT > 17) {
								Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
								Uri contentUri = Uri.fromFile(filePath);
								mediaScanIntent.setData(contentUri);
								sendBroadcast(mediaScanIntent);
							} else {
								sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						button1.setVisibility(View.VISIBLE);
						kakao.setVisibility(View.VISIBLE);
						if (!filePath.isFile()) // not written: nothing to share
							return;
						Intent intent = new Intent(android.content.Intent.ACTION_SEND);
						intent.setType("image/jpeg");
						Uri uri = Uri.fromFile(filePath);
						intent.putExtra(Intent.EXTRA_STREAM, uri);
						startActivity(Intent.createChooser(intent, "공유하기"));
					}
				})
				.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();					}
				});
		AlertDialog alert = alt_bld.create();
		alert.setTitle("뇌구조 테스트");
		alert.setIcon(R.drawable.braintesticon2);
		alert.show();
	}
	
	/**
	 * Needs FEATURE_CUSTOM_TITLE requested and the content view set first; setFeatureInt places
	 * R.layout.title in that slot. The name label is filled but stays invisible. Gender 1 gets one
	 * bar color and any other value gets the other.
	 */
	public void initializeTitleBar() {
		face = Typeface.createFromAsset(getAssets(), "nanum.mp3"); 
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title);
		LinearLayout customTitleBarLayout = (LinearLayout) findViewById(R.id.custom_title_bar);
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		dpi = metrics.densityDpi;
		tv = (TextView) findViewById(R.id.nametitle);
		tv.setText(" ");
		tv.setTextSize(20);
		// getting SpannableString from name
		SpannableStringBuilder sb = new SpannableStringBuilder();
		String str = BuildActivity.name + "님의 뇌구조";
		sb.append(str);
		tv.setText(sb);
		tv.setTypeface(face);
		tv.setVisibility(View.INVISIBLE);
		if (BuildActivity.gender == 1)
			customTitleBarLayout.setBackgroundColor(Color.rgb(190, 36, 112));
		else
			customTitleBarLayout.setBackgroundColor(Color.rgb(50, 85, 123));
		TextView tv_title = (TextView) findViewById(R.id.title_text);
		tv_title.setText(" 뇌구조 테스트");
		tv_title.setTypeface(face);
	}
	
	/**
	 * Skips the interstitial only when Values.choose is 2 or 3 and ia's date is one fixed day;
	 * every other case loads it. It needs ia's date, so it runs after initializeWindows.
	 */
	public void initializeAds() {
		if((Values.choose != 2 && Values.choose != 3) ||
			!(ia.curYear == 2014 && ia.curMonth == 10 && ia.curDay == 6))
			loadInterstitialAd();
	}

	/**
	 * Row 0 holds edit fields, row 1 text views and row 2 image views; column i is word slot i, so
	 * pos may have at most seven rows.
	 */
	static final int[][] SLOT_IDS = {
			{ R.id.et1, R.id.et2, R.id.et3, R.id.et4, R.id.et5, R.id.et6, R.id.et7 },
			{ R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7 },
			{ R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5, R.id.iv6, R.id.iv7 } };

	/**
	 * Sets up a brain-making screen: one word slot per row of pos, each row giving convert's left,
	 * top, rotation, width and height on a 320x340 brain, on the form's background for the chosen
	 * gender.
	 */
	public void initializeBuildBrain(int layoutId, final int form, int menBackground,
			int womenBackground, final int[][] pos) {
		initializeWindows();
		setContentView(layoutId);
		initializeTitleBar();
		initializeAds();
		layout = (FrameLayout) findViewById(R.id.layout);
		layout.setBackgroundResource(BuildActivity.gender == 1 ? womenBackground : menBackground);
		// One slot per row of pos; slots beyond count are never looked up.
		final int count = pos.length;
		final TextView[] tvs = new TextView[count];
		final ImageView[] ivs = new ImageView[count];
		et = new EditText[count];
		for (int i = 0; i < count; i++) {
			et[i] = (EditText) findViewById(SLOT_IDS[0][i]);
			tvs[i] = (TextView) findViewById(SLOT_IDS[1][i]);
			ivs[i] = (ImageView) findViewById(SLOT_IDS[2][i]);
			tvs[i].setTextColor(Color.BLACK);
			tvs[i].setGravity(Gravity.CENTER);
			tvs[i].setTypeface(face);
		}
		button1 = (Button) findViewById(R.id.button1);
		// Done button: renders every word onto the brain, then saves a new file.
		button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// pos is given for a 320x340 brain: places scale to this brain, and words keep
				// their shape, so that each stays on it. setImageBitmap shows each word at its
				// bitmap's own size, which convert's drawable would shrink by the density.
				float sx = layout.getWidth() / 320f, sy = layout.getHeight() / 340f;
				// Example: a 640x510 layout gives sx 2, sy 1.5 and scale 1.5. Text is then 21 px,
				// and pos {40, 60, -15, 100, 30} is padded to (80, 90) and drawn in a 150x45
				// bitmap turned -15 degrees.
				float scale = Math.min(sx, sy);
				for (int i = 0; i < count; i++) {
					tvs[i].setText(et[i].getText().toString());
					tvs[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * scale);
					convert(tvs[i], ivs[i], (int) (pos[i][0] * sx), (int) (pos[i][1] * sy), pos[i][2],
							(int) (pos[i][3] * scale), (int) (pos[i][4] * scale));
					ivs[i].setImageBitmap(BitmapResources.rotatedBMP);
				}
				saveBrain(count, form);
			}
		});
		kakao = (ImageView) findViewById(R.id.kakao);
		// Share: with no save yet, or with changes since the last save, a dialog offers to save
		// first; otherwise the last saved file is shared as it is.
		kakao.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (flag == 0)
					confirmDialog();
				else if (isModified(count, form))
					confirmDialogModified();
				else {
					Intent intent = new Intent(android.content.Intent.ACTION_SEND);
					intent.setType("image/jpeg");
					intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(filePath));
					startActivity(Intent.createChooser(intent, "공유하기"));
				}
			}
		});
		b1 = findViewById(R.id.b1_1);
		b1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Values.fromMakeActivity is left at 1, so BuildActivity opens on the shape page.
				startActivity(new Intent(BrainActivity.this, BuildActivity.class));
				overridePendingTransition(R.anim.fade, R.anim.hold);
				finish();
			}
		});
		b2 = findViewById(R.id.b1_2);
		b2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Save button: saves only after the done button has saved at least once; before
				// that it shows a hint.
				if (flag == 0)
					print();
				else
					saveBrain(count, form);
			}
		});
		b3 = findViewById(R.id.b1_3);
		b3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				exitDialog();
			}
		});
	}

	/**
	 * Saves the screen without the done and share buttons as a new file, and records what it
	 * shows for isModified.
	 */
	void saveBrain(int count, int form) {
		// The words convert has just put on the brain are sized only by the next layout pass,
		// after this capture; lay the brain out now so that the image holds them.
		layout.measure(View.MeasureSpec.makeMeasureSpec(layout.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(layout.getHeight(), View.MeasureSpec.EXACTLY));
		layout.layout(layout.getLeft(), layout.getTop(), layout.getRight(), layout.getBottom());
		// Hidden so that the buttons are absent from the captured image.
		button1.setVisibility(View.INVISIBLE);
		kakao.setVisibility(View.INVISIBLE);
		try {
			// The root view is the top of the window's hierarchy, so the capture covers the custom
			// title bar as well as the brain.
			View v1 = layout.getRootView();
			v1.setDrawingCacheEnabled(true);
			BitmapResources.bm = v1.getDrawingCache();
			screenshot(BitmapResources.bm);
			// Runs only after screenshot has returned. On an IOException, flag and the stored
			// status keep their previous values and only the stack trace is printed.
			saveStatus(count, form);
			flag = 1;
			printToastMessage();
		} catch (IOException e) {
			e.printStackTrace();
		}
		button1.setVisibility(View.VISIBLE);
		kakao.setVisibility(View.VISIBLE);
	}

	/**
	 * Called from initializeAds; the reference is kept until onDestroy clears it.
	 */
	public void loadInterstitialAd() {
		mAdInterstitial = new AdInterstitial(this);
		mAdInterstitial.loadAd();
	}
}
