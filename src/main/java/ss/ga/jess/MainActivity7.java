/*
 * Builds one result screen: a header with the BuildActivity name, a date line, a background and
 * title colour chosen by BuildActivity.gender, and two words read from the SQLite word tables into
 * tv1 and tv2. onCreate does all setup in a fixed order: window and ads, file path, share icon,
 * title bar, header sizing by exact screen pixel size, button listeners, background, then the word
 * lookup and per-screen sizing through convert. The three buttons go back to BuildActivity, save a
 * capture of the root view, and open the exit dialog; the share icon sends filePath. State is
 * shared through inherited fields such as wPixel, hPixel, dpi, filePath and layout, and through
 * static fields of BuildActivity, Values and BitmapResources.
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
 * Relies on inherited fields such as wPixel, hPixel, dpi, filePath, layout, kakao, b1 to b3, iv1,
 * iv2, tv1 and tv2; every view it touches comes from R.layout.main7 or the custom title layout.
 */
public class MainActivity7 extends BrainActivity {

    @Override
    protected void onDestroy() {
        // The superclass teardown runs first; then the FrameLayout root is passed to
        // unbindDrawables and a collection is requested with System.gc, which the VM is free to
        // ignore.
        super.onDestroy();
        unbindDrawables(findViewById(R.id.layout));
        System.gc();
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        initializeWindows();
        // Order matters here: setFeatureInt for FEATURE_CUSTOM_TITLE further down only takes
        // effect if that feature was requested before setContentView, so any window setup belongs
        // ahead of this line.
        setContentView(R.layout.main7);

        initializeAds();

        // 나중에 쓰이는 파일 경로
        initializeFilePath(
                (String) getResources().getText(R.string.filePathBrainTest));


        kakao = (ImageView) findViewById(R.id.kakao);
        kakao.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (filePath != null && filePath.exists()) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/jpeg");
                    Uri uri = Uri.fromFile(filePath);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(intent, "공유하기"));
                } else {
                    confirmDialogForMain();
                }
            }

        });

        // The asset is read as a Typeface whatever its extension; this one instance is reused for
        // the header, the date line and both word views.
        Typeface face = Typeface.createFromAsset(getAssets(), "nanum.mp3");

        // Replaces the title bar with R.layout.title, which the gender check then colours: gender
        // 1 gives rgb(190, 36, 112), any other value rgb(50, 85, 123).
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        LinearLayout customTitleBarLayout = (LinearLayout) findViewById(R.id.custom_title_bar);
        if (BuildActivity.gender == 1) {
            customTitleBarLayout.setBackgroundColor(Color.rgb(190, 36, 112));
        } else {
            customTitleBarLayout.setBackgroundColor(Color.rgb(50, 85, 123));
        }


        // densityDpi is stored in the inherited dpi field, which both screen-size chains below
        // consult to tell apart screens that share a pixel width.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        dpi = metrics.densityDpi;
        TextView tv = (TextView) findViewById(R.id.tv);
        tv.setText(" ");
        // Size 20 is the default that survives when a branch below changes only the padding, as
        // the final non-160-dpi fallback does.
        tv.setTextSize(20);
        SpannableStringBuilder sb = new SpannableStringBuilder();

        // The header is the BuildActivity name followed by a fixed suffix, set through a
        // SpannableStringBuilder.
        final String nameTitle = BuildActivity.name + "님의 뇌구조";
        sb.append(nameTitle);

        tv.setText(sb);
        tv.setTypeface(face);

        // Branches are tested in order and the first match wins, so order settles overlaps:
        // 1080x1920 skips the hPixel != 1920 branch and lands on the plain 1080 one with padding
        // 120, while 1080x2160 takes padding 111. Padding values are pixels; text sizes are scaled
        // pixels.
        if (wPixel == 320 && hPixel == 480) {
            tv.setPadding(0, 32, 0, 0);
            tv.setTextSize(20);
        } else if (wPixel == 540 && hPixel == 960) {
            tv.setPadding(0, 60, 0, 0);
            tv.setTextSize(22);
        } else if (wPixel == 720) {
            // Every 720-wide screen ends here whatever its height; only at 160 dpi is the bottom
            // layout also given a fixed 100-pixel height.
            if (dpi == 160) {
                tv.setPadding(0, 70, 0, 0);
                tv.setTextSize(45);
                LinearLayout.LayoutParams bottomlayoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 100);
                LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.bottomlayout);
                bottomLayout.setLayoutParams(bottomlayoutparams);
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
            LinearLayout.LayoutParams bottomlayoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 100);
            LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.bottomlayout);
            bottomLayout.setLayoutParams(bottomlayoutparams);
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
            // Screens matching no listed size, every 768-wide one included, fall back on density
            // alone; at 160 dpi the bottom layout gets a fixed 65-pixel height.
            dpi = metrics.densityDpi;
            if (dpi == 160) {
                tv.setPadding(0, 50, 0, 0);
                tv.setTextSize(26);
                LinearLayout.LayoutParams bottomlayoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 65);
                LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.bottomlayout);
                bottomLayout.setLayoutParams(bottomlayoutparams);
            } else {
                tv.setPadding(0, 53, 0, 0);
            }
        }


        TextView tv_title = (TextView) findViewById(R.id.title_text);
        // The date line is assembled from the year, month, day and weekday fields of ia.
        tv_title.setText("  " + ia.curYear + "년 " + ia.curMonth + "월 " + ia.curDay + "일 " + ia.date + "요일");
        tv_title.setTypeface(face);

        b1 = findViewById(R.id.b1_1);
        b2 = findViewById(R.id.b1_2);
        b3 = findViewById(R.id.b1_3);

        // The save listener captures this FrameLayout's root view, and its background is chosen
        // further down.
        layout = (FrameLayout) findViewById(R.id.layout);


        b1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // fromMakeActivity is reset to 0 before BuildActivity starts, and b1 stops
                    // taking clicks so a second tap cannot start it again before finish closes
                    // this screen.
                    Values.fromMakeActivity = 0;
                    b1.setClickable(false);
                    Intent intent = new Intent(MainActivity7.this,
                            BuildActivity.class);
                    startActivity(intent);
                    // overridePendingTransition applies the fade to the start just made, so it has
                    // to follow startActivity directly.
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
                    // The share icon is hidden while the drawing cache is taken so it stays out of
                    // the captured bitmap, and is shown again on both the success and the
                    // exception path.
                    kakao.setVisibility(View.INVISIBLE);
                    View v1 = layout.getRootView();
                    v1.setDrawingCacheEnabled(true);
                    // The capture is kept in the static BitmapResources.bm and passed to
                    // screenshotForMain; true shows a file name built from the date, the
                    // BuildActivity name and genderSuffix, false shows a different message and
                    // sends no broadcast.
                    BitmapResources.bm = v1.getDrawingCache();
                    if (screenshotForMain(BitmapResources.bm)) {
                        Toast.makeText(
                                MainActivity7.this,
                                Integer.toString(ia.curYear) + "년_"
                                        + Integer.toString(ia.curMonth) + "월_"
                                        + Integer.toString(ia.curDay) + "일_"
                                        + BuildActivity.name + genderSuffix + ".jpg 로 저장되었습니다.", Toast.LENGTH_SHORT)
                                .show();
                        // Apps are not allowed to broadcast ACTION_MEDIA_MOUNTED on newer
                        // releases, so from API 18 on a media scanner scan of the saved file is
                        // requested instead.
                        if (Build.VERSION.SDK_INT > 17) {
                            Intent mediaScanIntent = new Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri contentUri = Uri.fromFile(filePath);
                            mediaScanIntent.setData(contentUri);
                            sendBroadcast(mediaScanIntent);
                        } else {
                            sendBroadcast(new Intent(
                                    Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
                                    + Environment.getExternalStorageDirectory())));
                        }
                    } else {
                        Toast.makeText(MainActivity7.this,
                                "이미 저장하셨습니다.", Toast.LENGTH_SHORT).show();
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
                    // Exceptions from exitDialog are printed and otherwise ignored, so the screen
                    // stays as it is.
                    exitDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // 320x480 takes the small variant, 768x1024 takes w7 or m7, every other size the
        // braintype8 pair; gender 1 always picks the w-suffixed drawable.
        if (wPixel == 320 && hPixel == 480) {
            if (BuildActivity.gender == 1) {
                layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.smallbraintype7w));
            } else {
                layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.smallbraintype7m));
            }
        } else if (wPixel == 768 && hPixel == 1024) {
            if (BuildActivity.gender == 1) {
                layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.w7));
            } else {
                layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.m7));
            }
        } else {
            if (BuildActivity.gender == 1) {
                layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.braintype8w));
            } else {
                layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.braintype8m));
            }
        }

        iv1 = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);

        // tv1 and tv2 start empty with centred, transparent styling; the sizes set here are
        // replaced by the per-screen chain at the end.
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

        // The helper is opened with Values.DBVersion and a readable handle; both are closed once
        // the two strings are copied into values, so the views never hold cursor data.
        WordsDBHelper mHelper = new WordsDBHelper(this, Values.DBVersion);
        SQLiteDatabase db = mHelper.getReadableDatabase();

        String[] values = new String[2];
        // The first two entries of numbers.NUMBER, as makeArray leaves them, pick the rows: each
        // is reduced modulo the table's word count and raised by one to give a 1-based _id, e.g.
        // 37 with 30 words gives _id 8.
        Name numbers = new Name();
        numbers.makeArray(Values.THE_NUMBER_OF_WORDS_MAX, 2);
        Cursor cursor = null;

        // Gender 1 reads from onew and smallw, any other value from onem and smallm; column 1 of
        // the first row holds the word.
        if (BuildActivity.gender == 1) {
            try {
                cursor = db.rawQuery(
                        "SELECT * FROM onew WHERE _id="
                                + Integer.toString((numbers.NUMBER[0] % Values.THE_NUMBER_OF_WORDS_ONEW) + 1),
                        null);
                // moveToNext puts the new cursor on its first row before column 1 is read.
                cursor.moveToNext();
                values[0] = cursor.getString(1);
                // The first cursor is closed here because the variable is reassigned next, and the
                // finally block only reaches whichever cursor the variable holds last.
                cursor.close();

                cursor = db.rawQuery(
                        "SELECT * FROM smallw WHERE _id="
                                + Integer.toString((numbers.NUMBER[1] % Values.THE_NUMBER_OF_WORDS_SMALLW) + 1),
                        null);

                cursor.moveToNext();
                values[1] = cursor.getString(1);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            try {
                cursor = db.rawQuery(
                        "SELECT * FROM onem WHERE _id="
                                + Integer.toString((numbers.NUMBER[0] % Values.THE_NUMBER_OF_WORDS_ONEM) + 1),
                        null);
                cursor.moveToNext();
                values[0] = cursor.getString(1);
                cursor.close();

                cursor = db.rawQuery(
                        "SELECT * FROM smallm WHERE _id="
                                + Integer.toString((numbers.NUMBER[1] % Values.THE_NUMBER_OF_WORDS_SMALLM) + 1),
                        null);

                cursor.moveToNext();
                values[1] = cursor.getString(1);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        db.close();
        mHelper.close();

        // The word from onew or onem goes to tv1 with a black shadow of radius 5 offset 2.5 pixels
        // each way; the smallw or smallm word goes to tv2.
        tv1.setText(values[0]);
        tv1.setShadowLayer(5, 2.5f, 2.5f, Color.BLACK);
        tv2.setText(values[1]);


        // Each branch sets both text sizes and calls convert once for tv1 with iv1 and once for
        // tv2 with iv2, with arguments tuned per screen. Unlike the header chain, 768-wide screens
        // have their own branches here, and a 720-wide screen taller than 1280 skips both 720
        // branches and reaches the density fallbacks.
        if (wPixel == 320 && hPixel == 480) {
            tv1.setTextSize(32);
            tv2.setTextSize(14);
            convert(tv1, iv1, 0, 116, 20, 280, 200);
            convert(tv2, iv2, 252, 339, 0, 80, 50);
        } else if (wPixel == 720 && hPixel == 1280) {
            tv1.setTextSize(70);
            tv2.setTextSize(25);
            convert(tv1, iv1, 125, 316, 20, 960, 400);
            convert(tv2, iv2, 554, 807, 0, 310, 120);
        } else if (wPixel == 1080 && hPixel != 1920) {
            tv1.setTextSize(105);
            tv2.setTextSize(38);
            convert(tv1, iv1, 165, 428, 20, 2208, 920);
            convert(tv2, iv2, 831, 1120, 0, 713, 276);
        } else if (wPixel == 1080) {
            tv1.setTextSize(105);
            tv2.setTextSize(38);
            convert(tv1, iv1, 170, 474, 20, 2208, 920);
            convert(tv2, iv2, 831, 1211, 0, 713, 276);
        } else if (wPixel == 768 && hPixel == 1280) {
            tv1.setTextSize(70);
            tv2.setTextSize(25);
            convert(tv1, iv1, 150, 320, 20, 960, 400);
            convert(tv2, iv2, 595, 809, 0, 310, 120);
        } else if (wPixel == 768 && hPixel == 1024) {
            tv1.setTextSize(63);
            tv2.setTextSize(25);
            convert(tv1, iv1, 135, 240, 20, 960, 400);
            convert(tv2, iv2, 567, 687, 0, 310, 120);
        } else if (wPixel == 720 && hPixel < 1280) {
            if (dpi == 160) {
                tv1.setTextSize(70);
                tv2.setTextSize(25);
                convert(tv1, iv1, 8, 293, 20, 600, 400);
                convert(tv2, iv2, 548, 787, 0, 200, 120);
            } else {
                tv1.setTextSize(65);
                tv2.setTextSize(30);
                convert(tv1, iv1, 125, 295, 20, 950, 400);
                convert(tv2, iv2, 547, 748, 0, 400, 120);
            }
        } else if (wPixel == 800 && hPixel == 1280) {
            tv1.setTextSize(75);
            tv2.setTextSize(30);
            convert(tv1, iv1, 170, 317, 20, 1000, 400);
            convert(tv2, iv2, 611, 812, 0, 400, 120);
        } else if (wPixel == 800 && hPixel < 1280) {
            tv1.setTextSize(70);
            tv2.setTextSize(30);
            convert(tv1, iv1, 50, 290, 20, 600, 400);
            convert(tv2, iv2, 605, 794, 0, 200, 120);
        } else if (wPixel == 600 && hPixel == 1024) {
            tv1.setTextSize(60);
            tv2.setTextSize(25);
            convert(tv1, iv1, 80, 250, 20, 650, 300);
            convert(tv2, iv2, 456, 645, 0, 300, 80);
        } else if (wPixel == 540 && hPixel == 960) {
            tv1.setTextSize(50);
            tv2.setTextSize(25);
            convert(tv1, iv1, 60, 240, 20, 600, 300);
            convert(tv2, iv2, 409, 607, 0, 250, 80);
        } else if (wPixel > 1400 && hPixel > 2500) {
            tv1.setTextSize(140);
            tv2.setTextSize(51);
            convert(tv1, iv1, 315, 620, 20, 3800, 780);
            convert(tv2, iv2, 1108, 1615, 0, 1200, 276);
        } else if (wPixel > 1400 && hPixel > 2300) {
            tv1.setTextSize(140);
            tv2.setTextSize(51);
            convert(tv1, iv1, 328, 545, 20, 3800, 780);
            convert(tv2, iv2, 1108, 1495, 0, 1200, 276);
        } else if (dpi == 160) {
            tv1.setTextSize(58);
            tv2.setTextSize(20);
            convert(tv1, iv1, 6, 140, 20, 500, 300);
            convert(tv2, iv2, 360, 500, 0, 160, 80);
        } else if (hPixel > 800) {
            tv1.setTextSize(43);
            tv2.setTextSize(17);
            convert(tv1, iv1, 54, 207, 20, 500, 300);
            convert(tv2, iv2, 364, 540, 0, 168, 80);
        } else {
            tv1.setTextSize(43);
            tv2.setTextSize(17);
            convert(tv1, iv1, 54, 192, 20, 500, 300);
            convert(tv2, iv2, 364, 500, 0, 168, 80);
        }
    }

}
