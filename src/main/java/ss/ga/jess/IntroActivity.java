/*
 * Shows a splash screen with ads, a background picked by screen size and a back-button exit
 * confirmation, and tapping the background opens BuildActivity and closes this screen. On creation
 * it compares the stored "dbversion" preference with the app's versionCode. When the app is newer,
 * or the update is forced, it records the new version and runs BackThread. BackThread shows a
 * non-cancelable progress dialog held in mProgress and steps the shared counter mValue on a worker
 * thread. The task's callbacks or onDestroy dismiss the dialog.
 */
package ss.ga.jess;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.mocoplex.adlib.AdlibActivity;
import com.mocoplex.adlib.AdlibConfig;

import ss.ga.database.WordsDBHelper;
import ss.ga.data.Values;

public class IntroActivity extends AdlibActivity {
	/**
	 * Null until the first upgrade run creates it in BackThread.onPreExecute.
	 */
	private ProgressDialog mProgress;
	/**
	 * Written by doInBackground on a worker thread and reset to 0 before each run.
	 */
	int mValue;

	private void exitDialog() {

		// The dialog is cancelable, so back or an outside touch dismisses it just like the
		// negative button.
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
		alt_bld.setMessage("정말 종료하시겠습니까?").setCancelable(true).setPositiveButton("예",

		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				finish();

			}
		}).setNegativeButton("아니오", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		AlertDialog alert = alt_bld.create();
		alert.setTitle("뇌구조 테스트");
		alert.setIcon(R.drawable.braintesticon2);
		alert.show();

	}

	@Override
	public void onBackPressed() {
		// Back never closes the screen directly; it always goes through the confirmation dialog.
		exitDialog();

	}

	protected void initAds() {
		// The platforms and key must be set before setAdsContainer attaches the ad view in
		// onCreate.
		AdlibConfig.getInstance().bindPlatform("ADAM", "adlib.project.ads.SubAdlibAdViewAdam");
		AdlibConfig.getInstance().bindPlatform("CAULY", "adlib.project.ads.SubAdlibAdViewCauly");
		AdlibConfig.getInstance().bindPlatform("TAD", "adlib.project.ads.SubAdlibAdViewTAD");
		AdlibConfig.getInstance().setAdlibKey("YOUR_ADLIB_KEY");
	}

	public void DatabaseUpdate(Context context,boolean bForce){
		SharedPreferences pref = context.getSharedPreferences("VER", MODE_PRIVATE);
		// Any exception, such as a failed package lookup, skips the upgrade without any message.
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			int VERSION = packageInfo.versionCode;
			// Example: on first install the stored value defaults to 0, so any versionCode of 1 or
			// more triggers the upgrade. After that it runs only when versionCode grows or bForce
			// is true.
			int old_Ver = pref.getInt("dbversion", 0);
			if(old_Ver < VERSION || bForce) {
				// The new version is saved before the task starts, so an interrupted run is not
				// repeated on the next launch unless forced.
				SharedPreferences.Editor edit = pref.edit();
				edit.putInt("dbversion", VERSION);
				edit.commit();

				BackThread initThread = new BackThread();
				initThread.execute(100);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 타이틀 바 없애기
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Window features must be requested before content is set, or Android throws, so
		// requestWindowFeature stays above this call.
		setContentView(R.layout.intro);

		initAds();
		setAdsContainer(R.id.ads);

		DatabaseUpdate(this, false);

		// Overwrites the first seven entries of BuildActivity's static array, which therefore must
		// hold at least seven.
		for (int i = 0; i < 7; i++)
			BuildActivity.strArray[i] = "temp";

		ImageView iv_background = (ImageView) findViewById(R.id.background);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);


		// Sizes are matched exactly, and any size that matches no branch keeps the image set in
		// the layout. Example: 720x1184 fails the 720x1280 test but matches the next branch.
		float wPixel = getResources().getDisplayMetrics().widthPixels;
		float hPixel = getResources().getDisplayMetrics().heightPixels;


		if (wPixel == 320 && hPixel ==480){
			iv_background.setImageDrawable(getResources().getDrawable(R.drawable.background_0));
		}
		else if (wPixel == 540 && hPixel == 960) {
			iv_background.setImageDrawable(getResources().getDrawable(R.drawable.background2));
		} else if (wPixel == 720 && hPixel == 1280) {
			iv_background.setImageDrawable(getResources().getDrawable(R.drawable.background2));
		} else if (wPixel == 720 && hPixel < 1280) {
			iv_background.setImageDrawable(getResources().getDrawable(R.drawable.background2));
		} else if (wPixel == 768 && hPixel == 1024) {
			iv_background.setImageDrawable(getResources().getDrawable(R.drawable.backgroundview));
		} else if (wPixel == 960 && hPixel == 1280) {
			iv_background.setImageDrawable(getResources().getDrawable(R.drawable.backgroundview));
		} else if (wPixel == 1080 && hPixel == 1920) {
			iv_background.setImageDrawable(getResources().getDrawable(R.drawable.background2));
		}




		iv_background.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(IntroActivity.this,
						BuildActivity.class);
				startActivity(intent);
				// Called right after startActivity so the fade/hold transition applies to this
				// switch.
				overridePendingTransition(R.anim.fade, R.anim.hold);
				finish();
			}
		});

	}

	@Override
	protected void onDestroy() {
		// The upgrade dialog goes with this window; the task's later dismiss then does nothing.
		if (mProgress != null)
			mProgress.dismiss();
		super.onDestroy();
	}

	public class BackThread extends AsyncTask<Integer, Integer, Integer> {

		@Override
		protected void onPreExecute() {
			mValue=0;
			// Built here on the UI thread because doInBackground must not touch views.
			mProgress = new ProgressDialog(IntroActivity.this);
			mProgress.setIcon(R.drawable.braintesticon2);
			mProgress.setTitle("뇌구조 테스트");
			mProgress.setMessage("데이터베이스 업그레이드 중..");
			mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgress.setCancelable(false);
			mProgress.setProgress(0);
			mProgress.show();
		}

		@Override
		protected Integer doInBackground(Integer... steps) {
			WordsDBHelper mHelper = new WordsDBHelper(IntroActivity.this, Values.DBVersion);
			// Counts 1..steps[0] with 30 ms per step. With 100 that is about 3 seconds, and the
			// dialog's default maximum of 100 fills exactly.
			while(true){
				/* 백그라운드 작업의 취소 여부를 알려주는 메소드 */
				if(isCancelled() == true) {
					// 작업 취소 명령이 들어왔는지 계속 체크해준다.
					break;
				}
				mValue++;
				if(mValue > steps[0]) break;
				/* publishProgress() 메소드 : UI 변경 작업을 요청하는 메소드 */
				publishProgress(mValue);
				try {
					Thread.sleep(30);
				} catch (InterruptedException e) {
					// An interrupt is only logged, and the loop continues until the count passes
					// steps[0] or the task is cancelled.
					e.printStackTrace();
				}
			}
			mHelper.close();

			// Without a cancel this returns steps[0] + 1 (101 for 100), because the loop breaks
			// only after the increment.
			return mValue;
		}

		protected void onProgressUpdate(Integer... values) {
			/* doInBackground()의 콜백 메소드, UI변경이 필요한 명령어를 추가한다. */
			mProgress.setProgress(values[0]);
		}

		/* 백그라운드 작업이 종료되는 시점에서 호출되는 콜백 메소드 */
		protected void onPostExecute(Integer result) {
			mProgress.dismiss();
		}

		/* 작업이 강제 취소되었을 때 호출되는 콜백 메소드 */
		protected void onCancelled() {
			mProgress.dismiss();
		}
	}


}
