/*
 * Runs the app's main menu screen: it picks a layout from the screen size, sets up the ad views,
 * and moves between the panes of a ViewFlipper. The current child's id (fl0, fl1, fl2, fl3, fl5 or
 * another) decides what the back key and the two flip helpers do. A name typed in or loaded from
 * the "myname" preferences, plus a gender picked in a dialog, is kept in static fields.
 * DialogProgress passes that name to Name.calculateNumber and, after a 3.5 second progress dialog,
 * opens a result activity chosen from seedIndex; tapping one of nine brain images opens the
 * matching build activity instead. The static Values.fromMakeActivity records where the user came
 * back from, so onCreate skips the intro animations and starts on a different pane for 1 or 2,
 * then resets it to 0. animationFlag and mDisplayBlocked stay raised while a flip animation runs,
 * so touches and back presses are ignored until it ends.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.admixer.AdInfo;
import com.admixer.AdView;
import com.mocoplex.adlib.AdlibActivity;
import com.mocoplex.adlib.AdlibManager;
import com.pp.adsystem.focusm.Commons;
import com.pp.adsystem.focusm.FocusM;

import java.util.Calendar;
import java.util.Random;

import ss.ga.data.Name;
import ss.ga.data.Values;

/**
 * Extends AdlibActivity, which supplies setAdsContainer and setVersionCheckingListner.
 * Per-instance view and bitmap references live in instance fields, while state that must outlive
 * one instance (name, gender, flag) is static.
 */
public class BuildActivity extends AdlibActivity {
   
   /**
    * Name of the preferences file that holds the registered "name" string and "gender" int.
    * welcomeMessage and the use-name button read it, DialogRadio2 writes it and confirmDialog
    * blanks it.
    */
   final static String PREFS_NAME = "myname";
   /**
    * Static, so it outlives finish() and the next BuildActivity created in the same process starts
    * with the last value. Every input path strips spaces and newlines before storing it here.
    */
   public static String name; // 이름
   /**
    * 0 selects the resm image set and the blue pane tone, 1 selects the resw set and the pink
    * tone. It is set from a dialog's choice index or reloaded from preferences.
    */
   public static int gender = 0;// 성별
   int curYear; // 현재 년도
   int curMonth; // 현재 월
   int curHour; // 현재 시
   int curDay; // 현재 일
   int curDayOfWeek; // 현재 요일
   String date; // 요일 문자
   Calendar c;
   static String previousName;
   static int previousGender;
   static int previousBrainForm;
   static int previousTime;
   static String[] strArray = new String[7];
   static int flag = 0; // 1이면 이미 나왔던 인사메시지가 나왔음을 의미함
   /**
    * Copied from Name.seedIndex after calculateNumber runs on the current name. DialogProgress
    * routes to a result activity in bands of 20 of this value.
    */
   public int number;
   ProgressDialog myProgressDialog = null;
   boolean quit = false;
   AlertDialog alert;
   ProgressDialog dialog;
   /**
    * Nine pairs of decoded images: bdN is shown when gender is 1 and bdN_1 otherwise. onDestroy
    * recycles all eighteen.
    */
   Bitmap bd1, bd2, bd3, bd4, bd5, bd6, bd7, bd8, bd9, bd1_1, bd2_1, bd3_1,
         bd4_1, bd5_1, bd6_1, bd7_1, bd8_1, bd9_1, dr;
   Animation translateAnim, translateReverseAnim;
   Animation aniIntro;
   ImageView button;
   ImageView iv20;
   ImageView iv1, iv2, iv3, iv4, iv5, iv6, iv7, iv8, iv9;
   LinearLayout fl2;
   /**
    * True while a flip's in-animation runs. onBackPressed does nothing until that animation's end
    * callback clears it.
    */
   boolean animationFlag = false;
   ViewFlipper vf;
   LinearLayout mybutton;
   LinearLayout mybutton2;
   Button doUpdateButton; // 업데이트발견시 업데이트버튼
   Button updateCheck; // 업데이트기록관련
   AdView adView;
   /**
    * While true, dispatchTouchEvent swallows every touch. It is set and cleared in the same
    * animation callbacks as animationFlag.
    */
   public boolean mDisplayBlocked = false;
   Handler mHandler;
   
   @Override
   protected void onDestroy()
   {
      // Recycles the eighteen decoded bitmaps, then detaches every drawable callback and empties
      // every ViewGroup under rootview, so the view tree stops holding references to this
      // activity.
      super.onDestroy();
      bd1.recycle();
      bd2.recycle();
      bd3.recycle();
      bd4.recycle();
      bd5.recycle();
      bd6.recycle();
      bd7.recycle();
      bd8.recycle();
      bd9.recycle();
      bd1_1.recycle();
      bd2_1.recycle();
      bd3_1.recycle();
      bd4_1.recycle();
      bd5_1.recycle();
      bd6_1.recycle();
      bd7_1.recycle();
      bd8_1.recycle();
      bd9_1.recycle();
      // Must run after the bitmaps are recycled but while the layout is still attached, because
      // findViewById(R.id.rootview) needs the content view.
      unbindDrawables(findViewById(R.id.rootview)); 
      
      System.gc();
   }
   
   /**
    * Walks the tree depth first. Each view's background drawable has its callback cleared, and
    * each ViewGroup visits all its children before removeAllViews, so every descendant is handled
    * before the links between them are cut.
    */
   private void unbindDrawables(View view) {
      if (view.getBackground() != null) {
        view.getBackground().setCallback(null);
      }
      if (view instanceof ViewGroup) {
        // getChildCount is read on each pass, and no child is removed until the loop ends, so the
        // indices stay valid.
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
          unbindDrawables(((ViewGroup) view).getChildAt(i));
        }
        ((ViewGroup) view).removeAllViews();
      }
    }
   
   
   /**
    * Item ids passed to menu.add; onOptionsItemSelected switches on the same values.
    */
   private final int MENU_ITEM0 = 0;
   private final int MENU_ITEM1 = 1;
  
   @Override
   public boolean onCreateOptionsMenu(Menu menu)
   {
      super.onCreateOptionsMenu(menu);
      // The title is passed as null here and set on the next lines, together with a system icon
      // for each item.
      MenuItem item0 = menu.add(Menu.NONE, MENU_ITEM0, Menu.NONE, null);
      item0.setIcon(android.R.drawable.ic_menu_delete);
      item0.setTitle("사용자 데이터 초기화");
      MenuItem item1 = menu.add(Menu.NONE, MENU_ITEM1, Menu.NONE, null);
      item1.setIcon(android.R.drawable.ic_menu_info_details);
      item1.setTitle("어플리케이션 정보");
      return true;
   }
   
   /**
    * Item 0 opens a confirmation before the saved user is cleared, and item 1 shows the about box.
    * True is returned for every id, including unknown ones, so the menu treats the selection as
    * handled.
    */
   public boolean onOptionsItemSelected(MenuItem item)
   {
      switch (item.getItemId())
      {
         case MENU_ITEM0:
            confirmDialog();
            break;
         case MENU_ITEM1:
            infoDialog();
            break;
         default:
            break;
      }
      return true;
   }

   /**
    * Overwrites the static name and gender with the saved values. Only when a saved name exists
    * does it show a long custom toast: the name followed by one of seven greetings for the current
    * hour band. curHour must already be set by getTimeInfo, which onCreate calls just before.
    */
   public void welcomeMessage() // 저장된 이름이 있으면 환영메시지를 보여줌
   {

      // Set before the name check, so even with no saved name the greeting is not tried again in
      // this process until exitDialog resets the flag.
      flag = 1;
      String welcomeMsg;
      SharedPreferences pref = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
      name = pref.getString("name", "");
      gender = pref.getInt("gender", 0);
      // An empty string is the sentinel for "no registered user", the same value confirmDialog
      // writes.
      if (!name.equals(""))
      {
         Random random = new Random();
         // nextInt() also returns negative values, so c lies in -6..6. Cases 0 to 5 pick a
         // specific line, and every other value, including all negatives, takes the default. For
         // example, nextInt() = -15 gives c = -1 and the default greeting of the band.
         int c = random.nextInt() % 7;
         // Hour bands are 0-4, 5-9, 10-11, 12-15, 16-17 and 18-20, with 21-23 handled by the final
         // else. Each band has its own seven lines.
         if (curHour >= 0 && curHour < 5)
         {
            switch (c)
            {
               case 0:
                  welcomeMsg = "님\n" + "안녕하세요~! +_+";
                  break;
               case 1:
                  welcomeMsg = "님\n" + "아직도 안주무세요?";
                  break;
               case 2:
                  welcomeMsg = "님\n" + "좋은 꿈 꾸세요~!";
                  break;
               case 3:
                  welcomeMsg = "님\n" + "이 시간에 뭐하고 계신가요?!";
                  break;
               case 4:
                  welcomeMsg = "님\n" + "지금 새벽 아닌가요?";
                  break;
               case 5:
                  welcomeMsg = "님도 저처럼 야행성이신가요?";
                  break;
               default:
                  welcomeMsg = "님\n" + "설마 밤 새시는건 아니겠죠?^^;";
                  break;
            }
         }
         else if (curHour >= 5 && curHour < 10)
         {
            switch (c)
            {
               case 0:
                  welcomeMsg = "님\n" + "안녕하세요^_^";
                  break;
               case 1:
                  welcomeMsg = "님\n" + "좋은 아침입니다.";
                  break;
               case 2:
                  welcomeMsg = "님\n" + "굿모닝~!";
                  break;
               case 3:
                  welcomeMsg = "님\n" + "아침 식사는 하셨나요?";
                  break;
               case 4:
                  welcomeMsg = "님\n" + "조금 더 주무시고 싶으시죠?";
                  break;
               case 5:
                  welcomeMsg = "님\n" + "아침 식사 꼭꼭 챙겨드세요~!";
                  break;
               default:
                  welcomeMsg = "님\n" + "오늘 하루도 화이팅~!";
                  break;
            }
         }
         else if (curHour >= 10 && curHour < 12)
         {
            switch (c)
            {
               case 0:
                  welcomeMsg = "님\n" + "점심 꼭꼭 챙겨드세요.";
                  break;
               case 1:
                  welcomeMsg = "님\n" + "오늘 점심 메뉴는 뭔가요?";
                  break;
               case 2:
                  welcomeMsg = "님\n" + "안녕하세요?";
                  break;
               case 3:
                  welcomeMsg = "님\n" + "오늘 컨디션은 좀 어떠세요?";
                  break;
               case 4:
                  welcomeMsg = "님\n" + "곧 점심시간이네요~!";
                  break;
               case 5:
                  welcomeMsg = "님\n" + "오늘 무슨 일 있으세요?";
                  break;
               default:
                  welcomeMsg = "님\n" + "오늘도 자신감 넘치는 모습으로 화이팅~!";
                  break;
            }
         }
         else if (curHour >= 12 && curHour < 16)
         {
            switch (c)
            {
               case 0:
                  welcomeMsg = "님\n" + "긍정적인 생각은 행복의 지름길이랍니다^^";
                  break;
               case 1:
                  welcomeMsg = "님의 오늘 뇌구조는?";
                  break;
               case 2:
                  welcomeMsg = "님\n" + "오늘도 즐거운 하루 보내세요~!";
                  break;
               case 3:
                  welcomeMsg = "님\n" + "오늘 하루도 행운이 가득하시길~!";
                  break;
               case 4:
                  welcomeMsg = "님\n" + "나른한 오후, 커피 한잔 어때요?";
                  break;
               case 5:
                  welcomeMsg = "님\n" + "오늘 저녁엔 영화 한편 어때요?";
                  break;
               default:
                  welcomeMsg = "님\n" + "안녕하세요 :D";
                  break;
            }
         }
         else if (curHour >= 16 && curHour < 18)
         {
            switch (c)
            {
               case 0:
                  welcomeMsg = "님\n" + "다음번 업데이트도 기대해주세요~!";
                  break;
               case 1:
                  welcomeMsg = "님의 오늘 뇌구조는?";
                  break;
               case 2:
                  welcomeMsg = "님\n" + "다이어트하신다고 끼니 거르시면 안되요~!";
                  break;
               case 3:
                  welcomeMsg = "님\n" + "꾸준한 업데이트 약속드립니다^^";
                  break;
               case 4:
                  welcomeMsg = "님\n" + "무슨 고민이라도 있으신가요?";
                  break;
               case 5:
                  welcomeMsg = "님\n" + "행복은 늘 가까이에 있다는거 잊지마세요~!";
                  break;
               default:
                  welcomeMsg = "님\n" + "안녕하세요^^";
                  break;
            }
         }
         else if (curHour >= 18 && curHour < 21)
         {
            switch (c)
            {
               case 0:
                  welcomeMsg = "님\n" + "안녕하세요^^";
                  break;
               case 1:
                  welcomeMsg = "님\n" + "저녁식사는 하셨나요?";
                  break;
               case 2:
                  welcomeMsg = "님\n" + "하루가 참 빠르게 지나가죠?";
                  break;
               case 3:
                  welcomeMsg = "님\n" + "평온한 저녁시간 되시길~!";
                  break;
               case 4:
                  welcomeMsg = "님의 오늘 하루는 어떠셨나요?";
                  break;
               case 5:
                  welcomeMsg = "님에겐 휴식이 필요해요~!";
                  break;
               default:
                  welcomeMsg = "님\n" + "이용해주셔서 감사합니다^^";
                  break;
            }
         }
         else
         {
            switch (c)
            {
               case 0:
                  welcomeMsg = "님\n" + "오늘 하루도 잘 보내셨나요?";
                  break;
               case 1:
                  welcomeMsg = "님\n" + "안녕하세요^..^";
                  break;
               case 2:
                  welcomeMsg = "님\n" + "좋은 꿈 꾸세요~!";
                  break;
               case 3:
                  welcomeMsg = "님\n" + "아름다운 밤이에요 ^,.^";
                  break;
               case 4:
                  welcomeMsg = "님\n" + "새로운 업데이트로 찾아뵙겠습니다~!";
                  break;
               case 5:
                  welcomeMsg = "님\n" + "오늘 하루도 마무리 잘하시길 바랄께요^^";
                  break;
               default:
                  welcomeMsg = "님\n" + "오늘 하루는 어땠나요?";
                  break;
            }
         }
         // Inflates toast_layout using the toast_layout_root view, if this layout has one, as the
         // parent reference. The image and text ids come from the inflated layout.
         LayoutInflater inflater = getLayoutInflater(); // 토스트 이미지
         View layout = inflater.inflate(R.layout.toast_layout,
               (ViewGroup) findViewById(R.id.toast_layout_root));
         ImageView image = (ImageView) layout.findViewById(R.id.image);
         image.setImageResource(R.drawable.braintesticon);
         TextView text = (TextView) layout.findViewById(R.id.text);
         // Every greeting starts with the honorific suffix, so it is appended directly after the
         // name with no separator.
         text.setText(name + welcomeMsg);
         // A Toast built with new and setView is the only way to show a custom layout, so gravity,
         // duration and view are each set by hand.
         Toast toast = new Toast(getApplicationContext());
         toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0); // 토스트 위치
         toast.setDuration(Toast.LENGTH_LONG); // 토스트 출력 시간
         toast.setView(layout);
         toast.show(); // 커스텀 레이아웃 토스트 출력
      }
   }

   /**
    * With close false, shows the analysis dialog and schedules routing to a result screen. With
    * close true, it only dismisses the dialog stored in the field, so a true call must follow a
    * false one or dialog is null.
    */
   private void DialogProgress(boolean close) // 뇌구조 검사 프로그레스 다이얼로그
   {
      if (!close) {
         dialog = ProgressDialog.show(this, "뇌구조 테스트", name + ("님의 뇌구조를 분석 중입니다."), true);
         dialog.setIcon(R.drawable.braintesticon3);
         // Marks the next BuildActivity launch as a return from analysis, so onCreate shows the ad
         // and advances the flipper one pane.
         Values.fromMakeActivity = 2;
         Name nameclass = new Name();
         // Uses the static name set by whichever input path ran. number is filled in before the
         // delayed task reads it.
         nameclass.calculateNumber(1, name);
         number = nameclass.seedIndex;
         // The Handler is created on the UI thread, so the Runnable runs there after 3500 ms,
         // dismisses the dialog and starts the result activity.
         Handler handler = new Handler();
         handler.postDelayed(new Runnable() {
            public void run() {
               DialogProgress(true);
               // Bands of 20: below 20 opens MainActivity1, 20-39 MainActivity2, 40-59
               // MainActivity3, 60-79 MainActivity4, 80-99 MainActivity5, 100-119 MainActivity6,
               // and 120 or more MainActivity9. For example, number 45 opens MainActivity3. Every
               // branch finishes this activity after starting the next one.
               if (number < 20) {
                  Intent intent = new Intent(BuildActivity.this, MainActivity1.class);
                  startActivity(intent);
                  overridePendingTransition(R.anim.fade, R.anim.hold);
                  finish();
               }
               else if (number < 40)
               {
                  Intent intent = new Intent(BuildActivity.this, MainActivity2.class);
                  startActivity(intent);
                  overridePendingTransition(R.anim.fade, R.anim.hold);
                  finish();
               }
               else if (number < 60)
               {
                  Intent intent = new Intent(BuildActivity.this, MainActivity3.class);
                  startActivity(intent);
                  overridePendingTransition(R.anim.fade, R.anim.hold);
                  finish();
               }
               else if (number < 80)
               {
                  Intent intent = new Intent(BuildActivity.this, MainActivity4.class);
                  startActivity(intent);
                  overridePendingTransition(R.anim.fade, R.anim.hold);
                  finish();
               }
               else if (number < 100)
               {
                  Intent intent = new Intent(BuildActivity.this, MainActivity5.class);
                  startActivity(intent);
                  overridePendingTransition(R.anim.fade, R.anim.hold);
                  finish();
               }
               else if (number < 120)
               {
                  Intent intent = new Intent(BuildActivity.this, MainActivity6.class);
                  startActivity(intent);
                  overridePendingTransition(R.anim.fade, R.anim.hold);
                  finish();
               }
               else 
               {
                  Intent intent = new Intent(BuildActivity.this, MainActivity9.class);
                  startActivity(intent);
                  overridePendingTransition(R.anim.fade, R.anim.hold);
                  finish();
               }
            }
         }, 3500);
       }
       else {
         dialog.dismiss();
       }
   }

   /**
    * An about box with the app title, an info icon and one dismiss button. Nothing is read or
    * stored.
    */
   private void infoDialog()
   {
      AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
      alt_bld.setMessage("Copyright@Developer Version 3.7.5" + '\n' + "Last updated on 22 JULY 2013");
      alt_bld.setPositiveButton("확인", null);
      AlertDialog alert = alt_bld.create();
      alert.setTitle("뇌구조 테스트");
      alert.setIcon(android.R.drawable.ic_dialog_info);
      alert.show();
   }
   
   /**
    * A yes/no prompt that cannot be cancelled with back. Yes writes an empty name and gender 0,
    * which welcomeMessage and the use-name button then treat as no registered user. The static
    * name field keeps its current value.
    */
   private void confirmDialog()
   {
      AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
      alt_bld.setMessage("등록한 내 이름을 삭제하시겠습니까?").setCancelable(false).setPositiveButton("예", new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int id)
         {
            SharedPreferences pref = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
            SharedPreferences.Editor ePref = pref.edit();
            // Writes the same empty sentinel that the name checks elsewhere compare against.
            ePref.putString("name", "");
            ePref.putInt("gender", 0);
            ePref.commit();
            Toast.makeText(BuildActivity.this, "사용자 데이터가 초기화 되었습니다.",
                  Toast.LENGTH_SHORT).show();
          }
       }).setNegativeButton("아니오", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id)
          {
              dialog.cancel();

          }

      });
      AlertDialog alert = alt_bld.create();
      alert.setTitle("경고");
      alert.setIcon(android.R.drawable.ic_dialog_alert);
      alert.show();
    }

   /**
    * Fills the cur* fields from the device clock and sets date to a one-character weekday label.
    * welcomeMessage depends on curHour, so this must run first.
    */
   public void getTimeInfo() // 현재시간, 요일 정보 얻는 메소드
   {
      c = Calendar.getInstance();
      curYear = c.get(Calendar.YEAR);
      // Calendar.MONTH is zero-based, so 1 is added; January becomes 1.
      curMonth = c.get(Calendar.MONTH) + 1;
      curHour = c.get(Calendar.HOUR_OF_DAY);
      curDay = c.get(Calendar.DATE);
      // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Cases 1 to 6 map directly, and 7 falls
      // to the default branch.
      curDayOfWeek = c.get(Calendar.DAY_OF_WEEK);
      switch (curDayOfWeek)
      {
         case 1:
            date = "일";
            break;
         case 2:
            date = "월";
            break;
         case 3:
            date = "화";
            break;
         case 4:
            date = "수";
            break;
         case 5:
            date = "목";
            break;
         case 6:
            date = "금";
            break;
         default:
            date = "토";
            break;

      }
   }

   /**
    * Gender picker for the quick-test path. Tapping an item stores its index (0 or 1) in gender,
    * closes the dialog and starts DialogProgress(false) at once. Nothing is written to
    * preferences, and backing out of the dialog starts nothing.
    */
   private void DialogRadioInputActivity()
   {
      final CharSequence[] genders = {"남성", "여성"}; // 체크선택항목들 설정
      AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
      alt_bld.setIcon(R.drawable.braintesticon2);
      alt_bld.setTitle("성별을 선택하세요"); // 다이얼로그 타이틀 설정
      // -1 means no item is preselected, so a tap is needed to set the gender.
      alt_bld.setSingleChoiceItems(genders, -1, new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int item)
         {
            gender = item;
            dialog.cancel();
            DialogProgress(false);
          }
       });
      AlertDialog alert = alt_bld.create();
      alert.show();

   }

   /**
    * Registration dialog. Tapping an item only updates gender, and "등록" saves name and gender to
    * preferences. Since nothing is preselected, pressing register without a tap saves whatever
    * gender the static field already held.
    */
   private void DialogRadio2()
   {
      final CharSequence[] genders = {"남성", "여성"}; // 체크선택항목들 설정
      AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
      alt_bld.setIcon(R.drawable.braintesticon2);
      alt_bld.setTitle("성별을 선택하세요"); // 다이얼로그 타이틀 설정
      // Marked non-cancelable, so the dialog closes only through one of the two buttons.
      alt_bld.setCancelable(false).setPositiveButton("등록", new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int id)
         {
            SharedPreferences pref = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
            SharedPreferences.Editor ePref = pref.edit();
            ePref.putString("name", name);
            ePref.putInt("gender", gender);
            // commit writes to disk synchronously before the confirmation toast is shown.
            ePref.commit();
            Toast.makeText(BuildActivity.this, ("내 이름이 " + name + "(으)" + "로 등록되었습니다."),
                  Toast.LENGTH_SHORT).show();
          }
      }).setNegativeButton("취소", new DialogInterface.OnClickListener() { // 하단의
                                                                       // 버튼
                                                                       // 설정
         public void onClick(DialogInterface dialog, int id)
         {
            dialog.cancel();
            
         }
      });
      // Unlike the other pickers, a tap here does not close the dialog, so the user can change the
      // choice before pressing register.
      alt_bld.setSingleChoiceItems(genders, -1, new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int item)
         {
            gender = item;
         }
      });

      alert = alt_bld.create();
      alert.show();
   }
   
   /**
    * Ignored while animationFlag is set. On fl3 it asks to exit, and on fl5 it slides forward with
    * a right-push animation. On fl1 and fl0 it first plays the menu-image animations, then flips
    * back from fl1 or forward from fl0; any other pane goes to flipToPrevious. super.onBackPressed
    * is never called, so leaving happens only through exitDialog.
    */
   public void onBackPressed()
   {
      if (animationFlag == false)
      {
         if (R.id.fl3 == vf.getCurrentView().getId()) {
              exitDialog();
            }
            else if (R.id.fl5 == vf.getCurrentView().getId())
            {
               
               // The animations are set on the flipper before showNext, so this transition uses
               // them.
               Animation ani = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
               Animation ani2 = AnimationUtils.loadAnimation(this, R.anim.push_right_out);
               vf.setInAnimation(ani);
               vf.setOutAnimation(ani2);
               vf.showNext();
               // The listener raises both flags on start and clears them on end, which blocks
               // touches and repeated back presses for the length of the slide.
               ani.setAnimationListener(new Animation.AnimationListener()
               {
                  public void onAnimationStart(Animation animation)
                  {
                     mDisplayBlocked = true;
                     animationFlag = true;
                  }
                  public void onAnimationRepeat(Animation animation)
                  {
                                                                  
                  }

                  public void onAnimationEnd(Animation animation)
                  {
                     mDisplayBlocked = false;
                     animationFlag = false;
                  }
               });
            }
            else if (R.id.fl1 == vf.getCurrentView().getId())
            {
               // The tr/xr pair animates the images of the tile being left, then the flip is
               // delegated to the shared helper, which sets its own animations and the ad
               // visibility.
               Animation ani = AnimationUtils.loadAnimation(this, R.anim.tr);
               Animation ani2 = AnimationUtils.loadAnimation(this, R.anim.xr);
               ImageView aiv = (ImageView) findViewById(R.id.mainmenu3);
               ImageView aiv2 = (ImageView) findViewById(R.id.mainmenu2);
               aiv.startAnimation(ani);
               aiv2.startAnimation(ani2);
               flipToPrevious();
            }
            else if (R.id.fl0 == vf.getCurrentView().getId())
            {
               Animation ani = AnimationUtils.loadAnimation(this, R.anim.tr);
               Animation ani2 = AnimationUtils.loadAnimation(this, R.anim.xr);
               ImageView aiv = (ImageView) findViewById(R.id.mainmenu1);
               ImageView aiv2 = (ImageView) findViewById(R.id.mainmenu4);
               aiv.startAnimation(ani);
               aiv2.startAnimation(ani2);
               flipToNext();
            }
            else
               flipToPrevious(); // 그 밖의 화면에서는 이전 화면으로 되돌림
            // Re-enables the tiles that their click handlers and the intro animation disable, so
            // after any back press they respond again.
            mybutton.setClickable(true);
            mybutton2.setClickable(true);
       }
   }
   

   
   /**
    * Shows the update-notes dialog once per installed versionCode. It compares the code with the
    * int under "version" in the "VER" preferences (0 when absent), saves the new code, then shows
    * the layout; bForce shows it regardless. For example, stored 82 with installed 83 shows the
    * notes and stores 83, and the next call with false shows nothing.
    */
   public static void ShowUpdate(Context context, boolean bForce) //업데이트 기록 관련
   {
     SharedPreferences pref =  context.getSharedPreferences("VER", Context.MODE_PRIVATE);
     try
     {

       PackageManager pm = context.getPackageManager();
       // getPackageInfo can throw NameNotFoundException. The catch below drops it and any other
       // exception, and then no dialog appears.
       PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
       int VERSION = packageInfo.versionCode;

       int old_Ver = pref.getInt("version", 0);
       if( old_Ver < VERSION || bForce )
       {
         SharedPreferences.Editor edit = pref.edit();
         // The new code is saved before the dialog is built, so it counts as seen even if showing
         // fails.
         edit.putInt("version", VERSION);
         edit.commit();
         new AlertDialog.Builder(context)
              .setIcon(R.drawable.braintesticon2)
              .setTitle("업데이트 정보")
              .setView(LayoutInflater.from(context).inflate(R.layout.update, null))
              .setPositiveButton("확인", null)
              .show();
       }

    }
    catch (Exception e) {
    } 
}

   
   
   /**
    * Order matters here. The layout is set first so every findViewById below resolves, the bitmaps
    * are decoded before the fromMakeActivity branch uses them, and getTimeInfo runs before
    * welcomeMessage reads curHour.
    */
   public void onCreate(Bundle savedInstanceState) // 초기화하는 부분
   {
     
      super.onCreate(savedInstanceState); 
      // Raw pixel sizes and densityDpi choose the layout. The float equality tests match because
      // these metrics are whole numbers.
      float wPixel = getResources().getDisplayMetrics().widthPixels;
      float hPixel = getResources().getDisplayMetrics().heightPixels;
      DisplayMetrics metrics = new DisplayMetrics();
      getWindowManager().getDefaultDisplay().getMetrics(metrics); 
      
      // Requests hardware acceleration for this window before any content is set.
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
      float dpi = metrics.densityDpi;
      // 화면 해상도와 dpi에 맞는 레이아웃 선택
      if (hPixel > 1100){
         if (dpi == 160){
            setContentView(R.layout.bigbranch);
         }
         else if (wPixel == 720 && hPixel == 1280){
            setContentView(R.layout.branchhd);
         }
         else if (wPixel == 768 && hPixel == 1280){
            setContentView(R.layout.branchg);
         }
         else if (wPixel == 800 && hPixel == 1280){
            setContentView(R.layout.branchnote);
         }
         else if (wPixel == 720 && dpi == 320){
            setContentView(R.layout.branchnexus);
         }
         else if (wPixel == 1080 && dpi == 480){
            setContentView(R.layout.branchfhd);
         }
         else if (wPixel == 960 && hPixel == 1280){
            setContentView(R.layout.branchview3);
         }
         else if (wPixel > 1400 && hPixel > 2500){ // WQHD
            setContentView(R.layout.branchwqhd);
         }
         else if (wPixel > 1400 && hPixel > 2300){ // WQHD
            setContentView(R.layout.branchwqhd);
         }
         else 
            setContentView(R.layout.branch);
      }
      else if (wPixel == 768 && hPixel == 1024){
         setContentView(R.layout.branchview);
      }
      else if (wPixel == 320)
      setContentView(R.layout.smallbranch);

      else if (wPixel == 600)
         setContentView(R.layout.tabbranch);
      else if (wPixel == 540)
         setContentView(R.layout.atrixbranch);
      else if (dpi == 160)
         setContentView(R.layout.branchvega);
      else
         setContentView(R.layout.branch);
      
      // Adlib ads go in the ads container. The AdMixer view starts hidden and becomes visible only
      // on the panes where the flip code or the return branches show it.
      setAdsContainer(R.id.ads);
      AdInfo adInfo = new AdInfo("YOUR_ADMIXER_APP_ID");
      adInfo.setTestMode( true );
      
      adView = (AdView)findViewById(R.id.ad_view);
      adView.setAdInfo(adInfo, this);
      adView.setVisibility(View.GONE);
      
      // Starts the FocusM popup ad. Its listener only logs each callback and changes no state in
      // this activity.
      FocusM focusM = new FocusM(this,"YOUR_FOCUSM_APP_ID");
      focusM.PopupAD_Start();
      focusM.SetPopupADListener(new FocusM.OnPopupADListener()
      {

          @Override
          public void OnSeqChange(Commons.PopupADSeq seq)
          {
              Log.i("FocusM","OnSeqChange");
          }

          @Override
          public void OnPrepareComplete()
          {
              Log.i("FocusM","OnPrepareComplete");
          }

          @Override
          public void OnPopupSystemError(Commons.ADErrorType errortype)
          {
              Log.i("FocusM","OnPopupSystemError");
          }

          @Override
          public void OnPopupEnd()
          {
              Log.i("FocusM","OnPopupEnd");
          }

          
      });

      // Slide-in animations for the four menu images, played only on a fresh entry and not when
      // returning with fromMakeActivity 1 or 2.
      Animation ani = AnimationUtils.loadAnimation(this, R.anim.firstinfromright);
      Animation ani2 = AnimationUtils.loadAnimation(this, R.anim.firstinfromleft);
      ImageView aiv = (ImageView) findViewById(R.id.mainmenu3);
      ImageView aiv3 = (ImageView) findViewById(R.id.mainmenu4);
      ImageView aiv2 = (ImageView) findViewById(R.id.mainmenu2);
      ImageView aiv4 = (ImageView) findViewById(R.id.mainmenu1);
      ImageView email = (ImageView) findViewById(R.id.email);
      // The two menu tiles. Their clickability is turned off during animations and back on by
      // ani's end callback and by onBackPressed.
      mybutton = (LinearLayout) findViewById(R.id.l1);
      mybutton2 = (LinearLayout) findViewById(R.id.l2);
      doUpdateButton = (Button) findViewById(R.id.doupdate);
      updateCheck = (Button) findViewById(R.id.updatecheck);
      if (Values.fromMakeActivity != 1 && Values.fromMakeActivity != 2){
      aiv.startAnimation(ani);
      aiv3.startAnimation(ani2);
      aiv2.startAnimation(ani2);
      aiv4.startAnimation(ani);}
      
      // Values.choose decides what the update button does. 0 only shows a toast, 1 to 4 launch a
      // store intent or service, and any other value leaves the button without a listener.
      if (Values.choose == 0)
      {
         doUpdateButton.setOnClickListener(new View.OnClickListener() {
        	 
            public void onClick(View v)
            {
               Toast.makeText(BuildActivity.this, "삼성앱스에서 최신 업데이트를 확인하세요",
                     Toast.LENGTH_SHORT).show();
            }
         });
      }
      else if(Values.choose == 1){
         doUpdateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                Uri uri = Uri.parse("market://details?id=ss.ga.jess");
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent); // 마켓으로 이동 
             }
            });
      }
     
      else if(Values.choose == 2){
         doUpdateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                Uri uri = Uri.parse("http://m.tstore.co.kr/userpoc/mp.jsp?pid=YOUR_TSTORE_PRODUCT_ID");
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent); // 마켓으로 이동 
             }
            });
      }
      else if(Values.choose == 3){
         doUpdateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
               Intent intent = new Intent();
               intent.setClassName("android.lgt.appstore","android.lgt.appstore.Store");
               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               intent.putExtra("payload","YOUR_LGT_PRODUCT_ID");
               startActivity(intent); // 마켓으로 이동 
             }
            });
      }
      else if(Values.choose == 4){
         doUpdateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
               Intent intent = new Intent();
               Uri uri = Uri.parse("YOUR_OLLEH_APP_ID");
               intent.setDataAndType(uri,"vnd.olleh.app.store/vnd.contents.introduce");
               startService(intent); // 마켓으로 이동 
             }
            });
      }
      // Shows the update notes every time through ShowUpdate2, without checking or changing the
      // stored version.
      updateCheck.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            checkUpdateHistory(); // 업데이트 기록확인
        }
    });
      
      // Only ani carries this listener, and it plays on mainmenu3 and mainmenu1. On return visits
      // it is never started, so these callbacks do not fire and the tiles keep the clickability
      // the layout gives them.
      ani.setAnimationListener(new Animation.AnimationListener() // 애니메이션 중에는 메뉴 버튼 클릭을 막음
      {
         public void onAnimationStart(Animation animation)
         {
            mybutton.setClickable(false);
            mybutton2.setClickable(false);
         }

         public void onAnimationRepeat(Animation animation)
         {

         }

         public void onAnimationEnd(Animation animation)
         {
            mybutton.setClickable(true);
            mybutton2.setClickable(true);
         }
      });

      
      // Adlib reports the published version string, which is parsed as a double and compared with
      // the fixed 83. For example, "84" brings up the update prompt, while "83" or "82.5" does
      // nothing; the string must parse as a number. The confirm button then follows the same
      // Values.choose mapping as the update button.
      setVersionCheckingListner(new AdlibManager.AdlibVersionCheckingListener() {// 자동 버전 체크

         public void gotCurrentVersion(String ver) {
            double current = 83;
            // parseDouble accepts forms like "83" or "83.0", so whole-number strings compare
            // exactly against current.
            double newVersion = Double.parseDouble(ver);
            if (current >= newVersion) {
               // Nothing...
            } else {
               new AlertDialog.Builder(BuildActivity.this).setIcon(R.drawable.braintesticon2).setTitle("버전 업데이트")
                     .setMessage("최신버전이 발견되었습니다.\n업데이트 하시겠습니까?")
                     .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) //버튼 유형에 따라 다음 창 실행
                        {
                           if (Values.choose == 0) { //삼성앱스
                              Toast.makeText(BuildActivity.this,"삼성앱스에서 최신 업데이트를 확인하세요",Toast.LENGTH_SHORT).show();
                           } 
                           else if (Values.choose == 1) { // 구글마켓으로 이동
                              Uri uri = Uri.parse("market://details?id=ss.ga.jess");
                              Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                              startActivity(intent);}
                           else if (Values.choose == 2) { //T스토어
                              Uri uri = Uri.parse("http://m.tstore.co.kr/userpoc/mp.jsp?pid=YOUR_TSTORE_PRODUCT_ID");
                              Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                              startActivity(intent);}
                           else if (Values.choose == 3) { //LG
                              Intent intent = new Intent();
                              intent.setClassName("android.lgt.appstore", "android.lgt.appstore.Store");
                              intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                              intent.putExtra("payload", "YOUR_LGT_PRODUCT_ID");
                              startActivity(intent);
                           } else if (Values.choose == 4) { //KT
                              Intent intent = new Intent();
                              Uri uri = Uri.parse("YOUR_OLLEH_APP_ID");
                              intent.setDataAndType(uri, "vnd.olleh.app.store/vnd.contents.introduce");
                              startService(intent);
                           }
                        }
                     })
                     .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                           dialog.cancel();
                        }
                     }).show();

            }
         }
      });

      // The nine brain-shape images on the shape-picking pane. DialogRadio and the
      // fromMakeActivity 1 branch replace their bitmaps according to gender.
      iv1 = (ImageView) findViewById(R.id.iv1); 
      iv2 = (ImageView) findViewById(R.id.iv2);
      iv3 = (ImageView) findViewById(R.id.iv3); 
      iv4 = (ImageView) findViewById(R.id.iv4); 
      iv5 = (ImageView) findViewById(R.id.iv5);
      iv6 = (ImageView) findViewById(R.id.iv6); 
      iv7 = (ImageView) findViewById(R.id.iv7); 
      iv8 = (ImageView) findViewById(R.id.iv8);
      iv9 = (ImageView) findViewById(R.id.iv9);
      vf = (ViewFlipper) findViewById(R.id.vf);
      
      BitmapFactory.Options option = new BitmapFactory.Options();
      option.inPurgeable = true;
      option.inDither = true;
      
      // bd1 to bd9 come from the resw drawables and are shown when gender is 1. bd1_1 to bd9_1
      // come from resm and are shown otherwise.
      bd1 = BitmapFactory.decodeResource(getResources(), R.drawable.resw1, option); 
      bd2 = BitmapFactory.decodeResource(getResources(), R.drawable.resw2, option);
      bd3 = BitmapFactory.decodeResource(getResources(), R.drawable.resw3, option);
      bd4 = BitmapFactory.decodeResource(getResources(), R.drawable.resw4, option);
      bd5 = BitmapFactory.decodeResource(getResources(), R.drawable.resw5, option);
      bd6 = BitmapFactory.decodeResource(getResources(), R.drawable.resw6, option);
      bd7 = BitmapFactory.decodeResource(getResources(), R.drawable.resw7, option);
      bd8 = BitmapFactory.decodeResource(getResources(), R.drawable.resw8, option);
      bd9 = BitmapFactory.decodeResource(getResources(), R.drawable.resw9, option);
      bd1_1 = BitmapFactory.decodeResource(getResources(), R.drawable.resm1, option);
      bd2_1 = BitmapFactory.decodeResource(getResources(), R.drawable.resm2, option);
      bd3_1 = BitmapFactory.decodeResource(getResources(), R.drawable.resm3, option);
      bd4_1 = BitmapFactory.decodeResource(getResources(), R.drawable.resm4, option);
      bd5_1 = BitmapFactory.decodeResource(getResources(), R.drawable.resm5, option);
      bd6_1 = BitmapFactory.decodeResource(getResources(), R.drawable.resm6, option);
      bd7_1 = BitmapFactory.decodeResource(getResources(), R.drawable.resm7, option);
      bd8_1 = BitmapFactory.decodeResource(getResources(), R.drawable.resm8, option);
      bd9_1 = BitmapFactory.decodeResource(getResources(), R.drawable.resm9, option);
    
      
      // Coming back from a build screen moves four children forward from the first. Only gender 1
      // swaps in the resw images and the pink fl2 tone here; for gender 0 the images stay as the
      // layout defines them.
      if (Values.fromMakeActivity == 1) { // 뇌 모양을 선택한 직후 이 화면을 보여줌
         adView.setVisibility(View.VISIBLE);
         vf.showNext();
         vf.showNext();
         vf.showNext();
         vf.showNext();  
         if (gender == 1) // 여성 다시 돌아왔을때, 남자그림을 여자그림으로 바꿈, 버튼색상바꿈
         {
            iv1.setImageBitmap(bd1);
            iv2.setImageBitmap(bd2);
            iv3.setImageBitmap(bd3);
            iv4.setImageBitmap(bd4);
            iv5.setImageBitmap(bd5);
            iv6.setImageBitmap(bd6);
            iv7.setImageBitmap(bd7);
            iv8.setImageBitmap(bd8);
            iv9.setImageBitmap(bd9);
            fl2 = (LinearLayout) findViewById(R.id.fl2);
            fl2.setBackgroundColor(Color.rgb(214, 76, 160));
         }
         // Reset so that a later creation, not coming from a build screen, starts on the normal
         // pane.
         Values.fromMakeActivity = 0;
      }
      
      else if (Values.fromMakeActivity == 2) { // 뇌구조 분석을 거쳐 돌아왔을때
         // Coming back from analysis moves one child forward; the flag is cleared before the move.
         Values.fromMakeActivity = 0;
         adView.setVisibility(View.VISIBLE);
         vf.showNext();
       }

      else { // 그 밖의 경우에는 첫화면으로
         // A fresh entry moves two children forward from the first.
         vf.showNext();
         vf.showNext(); }

      // Shows the notes only when the installed versionCode differs from the one last shown.
      ShowUpdate(this, false);

      // Opens a mail composer with a mailto SENDTO intent, so only apps that handle mailto links
      // are offered.
      email.setOnClickListener(new View.OnClickListener() { // 이메일 건의사항 보내기
             public void onClick(View v)
             {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@support.example"));
                startActivity(intent);
             }
       });

      getTimeInfo();
      // flag is static, so the greeting appears on the first creation in a process and again only
      // after exitDialog clears it.
      if (flag == 0) // 1이면 이미 환영메시지가 나왔다는 뜻
      {
         welcomeMessage();
      }
      // edittext feeds the quick-test and register buttons. The separate editText further down
      // feeds the next button that leads to the shape choice.
      final EditText edittext = (EditText) findViewById(R.id.edittext); // 이름입력창
      Button buttonx = (Button) findViewById(R.id.button);
      buttonx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
               // Spaces and newlines are removed before validation. An empty result is rejected, a
               // single remaining character is rejected, and two or more hide the keyboard and
               // open the gender picker that starts the test. For example, " a \n" becomes "a" and
               // is rejected as too short.
               name = edittext.getText().toString();
               name = RemoveChar(name, ' ');
               name = RemoveChar(name, '\n');

               

                  if (name.equals(""))
                  {
                     Toast.makeText(BuildActivity.this, "이름을 입력하세요.", Toast.LENGTH_SHORT).show();
                  }
                  else if (name.length() < 2)
                  {
                     Toast.makeText(BuildActivity.this, "설마 이름이 한 글자는 아니시겠죠?", Toast.LENGTH_SHORT).show();
                  }
                  else{
                     InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                     imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
                     
                     DialogRadioInputActivity(); 
                  }	
            }
         });
      View button1 = findViewById(R.id.myNameButton);
      button1.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {

            // Register path: the keyboard is hidden first, and only an empty name is rejected, so
            // a one-character name can be saved. Any exception inside the block is caught and
            // dropped.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
            try
                    {
                       name = edittext.getText().toString();
                       name = RemoveChar(name, ' ');
                       name = RemoveChar(name, '\n');

                       if (name.equals(""))
                       {
                          Toast.makeText(BuildActivity.this, "등록할 이름을 아래에 먼저 입력하고 다시 눌러주세요.", Toast.LENGTH_SHORT).show();
                       }
                       else
                       {
                          DialogRadio2(); 
                       }
                    }
                    catch (Exception e) {}
         }
      });
      
    View button2 = findViewById(R.id.useNameButton);
    button2.setOnClickListener(new View.OnClickListener() {
    public void onClick(View v) {
    // Uses the saved name and gender, not the text field, and overwrites the static fields with
    // them before starting the analysis.
    SharedPreferences pref = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
    name = pref.getString("name", "");
    gender = pref.getInt("gender", 0);
  if (name.equals(""))
  {
     Toast.makeText(BuildActivity.this, "이름을 먼저 등록하세요.", Toast.LENGTH_SHORT).show();
  }
  else
  {
     // No gender dialog here; the saved gender is used as is.
     DialogProgress(false);  
  }
  
             }
   });
      ImageView button3 = (ImageView) findViewById(R.id.about);
      button3.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v)
         {
            // The about image uses the same back navigation as the helper, including the exit
            // prompt when fl5 is showing.
            flipToPrevious(); // 이전 화면으로 이동
         }
      });

      // The two translate animations restart each other from their end callbacks, so z9 moves back
      // and forth for as long as the activity lives.
      translateAnim = AnimationUtils.loadAnimation(this, R.anim.translate);
      translateReverseAnim = AnimationUtils.loadAnimation(this, R.anim.translater);
      iv20 = (ImageView) findViewById(R.id.z9);
      iv20.startAnimation(translateAnim); // 시작할 애니메이션 설정
      translateAnim.setAnimationListener(new Animation.AnimationListener() {
          public void onAnimationStart(Animation animation) {
          }

          public void onAnimationRepeat(Animation animation) {
          }

          public void onAnimationEnd(Animation animation) {
              iv20.startAnimation(translateReverseAnim);
          }
      });
      translateReverseAnim.setAnimationListener(new Animation.AnimationListener() {

          public void onAnimationStart(Animation animation) {
          }

          public void onAnimationRepeat(Animation animation) {
          }

          public void onAnimationEnd(Animation animation) {
               iv20.startAnimation(translateAnim);
          }
      });
      // Plays the t/x animations on mainmenu1 and mainmenu4, flips back, and disables both tiles.
      // onBackPressed enables them again.
      mybutton.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v)
         {
            Animation ani = AnimationUtils.loadAnimation(BuildActivity.this, R.anim.t);
            Animation ani2 = AnimationUtils.loadAnimation(BuildActivity.this, R.anim.x);
            ImageView aiv = (ImageView) findViewById(R.id.mainmenu1);
            ImageView aiv2 = (ImageView) findViewById(R.id.mainmenu4);
            aiv.startAnimation(ani);
            aiv2.startAnimation(ani2);
            flipToPrevious();
            mybutton.setClickable(false);
            mybutton2.setClickable(false);
         }
      });
      // Mirror of the first tile: it animates mainmenu3 and mainmenu2 and flips forward instead,
      // again leaving both tiles disabled.
      mybutton2.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v)
         {
            Animation ani = AnimationUtils.loadAnimation(BuildActivity.this, R.anim.t);
            Animation ani2 = AnimationUtils.loadAnimation(BuildActivity.this, R.anim.x);
            ImageView aiv = (ImageView) findViewById(R.id.mainmenu3);
            ImageView aiv2 = (ImageView) findViewById(R.id.mainmenu2);
            aiv.startAnimation(ani);
            aiv2.startAnimation(ani2);
            flipToNext();
            mybutton.setClickable(false);
            mybutton2.setClickable(false);
         }
      });

      Button button = (Button) findViewById(R.id.next); // 뇌모양 선택으로 이동
      final EditText editText = (EditText) findViewById(R.id.editText); // 이름입력창

      // Each of the nine images sets fromMakeActivity to 1 so that the next BuildActivity opens on
      // the shape-picking pane. It then opens the matching build activity and finishes this one.
      iv1.setOnClickListener(new View.OnClickListener() { // 이미지 클릭시
               // 해당
               // 뇌구조테스트로
               // 이동
               public void onClick(View v)
               {
                  Values.fromMakeActivity = 1;
                  Intent intent = new Intent(BuildActivity.this, BuildBrainActivity1.class);
                  startActivity(intent);
                  overridePendingTransition(R.anim.fade, R.anim.hold);
                  finish();
               }
            });
      iv2.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v)
         {
            Values.fromMakeActivity = 1;
            Intent intent = new Intent(BuildActivity.this, BuildBrainActivity2.class);
            startActivity(intent);
            overridePendingTransition(R.anim.fade, R.anim.hold);
            finish();
         }
      });
      iv3.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v)
         {
            Values.fromMakeActivity = 1;
            Intent intent = new Intent(BuildActivity.this, BuildBrainActivity3.class);
            startActivity(intent);
            overridePendingTransition(R.anim.fade, R.anim.hold);
            finish();
         }
      });
      iv4.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v)
         {
            Values.fromMakeActivity = 1;
            Intent intent = new Intent(BuildActivity.this, BuildBrainActivity4.class);
            startActivity(intent);
            overridePendingTransition(R.anim.fade, R.anim.hold);
            finish();
         }
      });
      iv5.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v)
         {
            Values.fromMakeActivity = 1;
            Intent intent = new Intent(BuildActivity.this, BuildBrainActivity5.class);
            startActivity(intent);
            overridePendingTransition(R.anim.fade, R.anim.hold);
            finish();
         }
      });
      iv6.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v)
         {
            Values.fromMakeActivity = 1;
            Intent intent = new Intent(BuildActivity.this, BuildBrainActivity6.class);
            startActivity(intent);
            overridePendingTransition(R.anim.fade, R.anim.hold);
            finish();
         }
      });
      iv7.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v)
         {
            Values.fromMakeActivity = 1;
            Intent intent = new Intent(BuildActivity.this, BuildBrainActivity7.class);
            startActivity(intent);
            overridePendingTransition(R.anim.fade, R.anim.hold);
            finish();
         }
      });
      iv8.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v)
         {
            Values.fromMakeActivity = 1;
            Intent intent = new Intent(BuildActivity.this, BuildBrainActivity8.class);
            startActivity(intent);
            overridePendingTransition(R.anim.fade, R.anim.hold);
            finish();
         }
      });
      iv9.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v)
         {
            Values.fromMakeActivity = 1;
            Intent intent = new Intent(BuildActivity.this, BuildBrainActivity9.class);
            startActivity(intent);
            overridePendingTransition(R.anim.fade, R.anim.hold);
            finish();
         }
      });

      // Same validation as the quick-test button, but a valid name leads to DialogRadio, which
      // swaps the image set and flips forward instead of starting the test.
      button.setOnClickListener(new View.OnClickListener() { // 이름 입력창 다음 누를때
               public void onClick(View v)
               {
                  name = editText.getText().toString();
                  name = RemoveChar(name, ' ');
                  name = RemoveChar(name, '\n');

                  if (name.equals(""))
                  {
                     Toast.makeText(BuildActivity.this, "이름을 입력하세요.", Toast.LENGTH_SHORT).show();
                  }
                  else if (name.length() < 2)
                  {
                     Toast.makeText(BuildActivity.this, "설마 이름이 한 글자는 아니시겠죠?", Toast.LENGTH_SHORT).show();
                  }
                  
                  else{
                  InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                  imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

                  DialogRadio(); }
               }
            });
   }

   /**
    * Copies every character except del into a new string. "a b\n" with ' ' gives "ab\n", and an
    * empty input returns an empty string. Callers run it twice, once for spaces and once for
    * newlines.
    */
   public String RemoveChar(String text, char del)
   {
      String r = "";
      for (int i = 0; i < text.length(); i++)
      {
         if (text.charAt(i) != del)
            r += text.charAt(i);
      }
      return r;
   }

   /**
    * Gender picker for the shape path. Tapping sets gender, closes the dialog, and swaps all nine
    * images to the matching set. fl2 is tinted pink (214, 76, 160) for 1 or blue (21, 101, 152)
    * for 0, then flipToNext runs. Backing out leaves the images and pane unchanged.
    */
   private void DialogRadio() // 라디오버튼
   {
      final CharSequence[] genders = {"남성", "여성"}; // 체크선택항목들 설정
      AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
      alt_bld.setIcon(R.drawable.braintesticon2);
      alt_bld.setTitle("성별을 선택하세요"); // 다이얼로그 타이틀
      // The index of the tapped item becomes gender directly, so the order of the genders array
      // fixes the meaning of 0 and 1.
      alt_bld.setSingleChoiceItems(genders, -1, new DialogInterface.OnClickListener() { // 선택 인덱스: 0은 남성, 1은 여성
         public void onClick(DialogInterface dialog, int item)
            {
               gender = item;
               dialog.cancel(); 
               if (gender == 1) // 여성이면 여성그림으로 바꿈, 화면톤도 바꿈
            {
               iv1.setImageBitmap(bd1); 
               iv2.setImageBitmap(bd2);
               iv3.setImageBitmap(bd3);
               iv4.setImageBitmap(bd4);
               iv5.setImageBitmap(bd5);
               iv6.setImageBitmap(bd6);
               iv7.setImageBitmap(bd7);
               iv8.setImageBitmap(bd8);
               iv9.setImageBitmap(bd9);
               fl2 = (LinearLayout) findViewById(R.id.fl2);
               fl2.setBackgroundColor(Color.rgb(214, 76, 160));
               
            }
            else
            {
               iv1.setImageBitmap(bd1_1);
               iv2.setImageBitmap(bd2_1);
               iv3.setImageBitmap(bd3_1);
               iv4.setImageBitmap(bd4_1);
               iv5.setImageBitmap(bd5_1);
               iv6.setImageBitmap(bd6_1);
               iv7.setImageBitmap(bd7_1);
               iv8.setImageBitmap(bd8_1);
               iv9.setImageBitmap(bd9_1);
               fl2 = (LinearLayout) findViewById(R.id.fl2);
               fl2.setBackgroundColor(Color.rgb(21, 101, 152));
            }   
               // Runs after the swap, so the shape pane is already tinted and filled when it
               // slides in.
               flipToNext();
      }
      });
      AlertDialog alert = alt_bld.create();
      alert.show();
   }

   /**
    * Each branch checks the current child's id. fl5 shows the exit prompt and does not flip, fl0
    * slides left, fl2 slides right and shows the ad, fl1 slides down and hides the ad, and any
    * other pane slides down and shows the ad.
    */
   private void flipToPrevious() // 현재 화면에 따라 이전 화면으로 넘기거나 종료 확인
   {
      if (R.id.fl5 == vf.getCurrentView().getId())
      {
         exitDialog();
      }
      else if (R.id.fl0 == vf.getCurrentView().getId())
      {
         Animation ani = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
         Animation ani2 = AnimationUtils.loadAnimation(this, R.anim.push_left_out);
         vf.setInAnimation(ani);
         vf.setOutAnimation(ani2);
         vf.showPrevious();
         // The listener is on the in-animation. Its start and end toggle the flags that block
         // touches and back presses during the slide.
         ani.setAnimationListener(new Animation.AnimationListener()
         {
            public void onAnimationStart(Animation animation)
            {
               mDisplayBlocked = true;
               animationFlag = true;
            }

            public void onAnimationRepeat(Animation animation)
            {

            }

            public void onAnimationEnd(Animation animation)
            {
               mDisplayBlocked = false;
               animationFlag = false;
            }
         });

      }
      else if (R.id.fl2 == vf.getCurrentView().getId())
      {
         Animation ani = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
         Animation ani2 = AnimationUtils.loadAnimation(this, R.anim.push_right_out);
         vf.setInAnimation(ani);
         vf.setOutAnimation(ani2);
         // The ad is shown when leaving fl2 and hidden when leaving fl1; flipToNext mirrors this
         // per pane.
         adView.setVisibility(View.VISIBLE);
         vf.showPrevious();
         ani.setAnimationListener(new Animation.AnimationListener()
         {
            public void onAnimationStart(Animation animation)
            {
               mDisplayBlocked = true;
               animationFlag = true;
            }

            public void onAnimationRepeat(Animation animation)
            {

            }

            public void onAnimationEnd(Animation animation)
            {
               mDisplayBlocked = false;
               animationFlag = false;
            }
         });
      }
      else if (R.id.fl1 == vf.getCurrentView().getId())
      {
         Animation ani = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
         Animation ani2 = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
         vf.setInAnimation(ani);
         vf.setOutAnimation(ani2);
         adView.setVisibility(View.GONE);
         vf.showPrevious();
         ani.setAnimationListener(new Animation.AnimationListener()
         {
            public void onAnimationStart(Animation animation)
            {
               mDisplayBlocked = true;
               animationFlag = true;
            }

            public void onAnimationRepeat(Animation animation)
            {

            }

            public void onAnimationEnd(Animation animation)
            {
               mDisplayBlocked = false;
               animationFlag = false;
            }
         });

      }
      else
      {
         Animation ani = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
         Animation ani2 = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
         vf.setInAnimation(ani);
         vf.setOutAnimation(ani2);
         adView.setVisibility(View.VISIBLE);
         vf.showPrevious();
         ani.setAnimationListener(new Animation.AnimationListener()
         {
            public void onAnimationStart(Animation animation)
            {
               mDisplayBlocked = true;
               animationFlag = true;
            }

            public void onAnimationRepeat(Animation animation)
            {

            }

            public void onAnimationEnd(Animation animation)
            {
               mDisplayBlocked = false;
               animationFlag = false;
            }
         });

      }
   }

   /**
    * Does nothing while fl2 is current, so repeated taps cannot move past the shape pane. From fl1
    * it slides left, from fl0 it slides up and hides the ad, and from anywhere else it slides up
    * and shows the ad.
    */
   private void flipToNext()
   {
      if (R.id.fl2 != vf.getCurrentView().getId()) // fl2 화면이 열려있지 않을 경우에만
      {                                 
         if (R.id.fl1 == vf.getCurrentView().getId())
         {
            Animation ani = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
            Animation ani2 = AnimationUtils.loadAnimation(this, R.anim.push_left_out);
            vf.setInAnimation(ani);
            vf.setOutAnimation(ani2);
            vf.showNext();
            ani.setAnimationListener(new Animation.AnimationListener()
            {
               public void onAnimationStart(Animation animation)
               {
                  mDisplayBlocked = true;
                  animationFlag = true;
               }

               public void onAnimationRepeat(Animation animation)
               {

               }

               public void onAnimationEnd(Animation animation)
               {
                  mDisplayBlocked = false;
                  animationFlag = false;
               }
            });

         }
         else if (R.id.fl0 == vf.getCurrentView().getId())
         {
            Animation ani = AnimationUtils.loadAnimation(this, R.anim.push_top_in);
            Animation ani2 = AnimationUtils.loadAnimation(this, R.anim.push_top_out);
            vf.setInAnimation(ani);
            vf.setOutAnimation(ani2);
            // The ad is hidden before the pane moves away from fl0, so it is not visible on the
            // next pane during the slide.
            adView.setVisibility(View.GONE);
            vf.showNext();
            ani.setAnimationListener(new Animation.AnimationListener()
            {
               public void onAnimationStart(Animation animation)
               {
                  mDisplayBlocked = true;
                  animationFlag = true;
               }

               public void onAnimationRepeat(Animation animation)
               {

               }

               public void onAnimationEnd(Animation animation)
               {
                  mDisplayBlocked = false;
                  animationFlag = false;
               }
            });

         }
         else
         {
            Animation ani = AnimationUtils.loadAnimation(this, R.anim.push_top_in);
            Animation ani2 = AnimationUtils.loadAnimation(this, R.anim.push_top_out);
            vf.setInAnimation(ani);
            vf.setOutAnimation(ani2);
            adView.setVisibility(View.VISIBLE);
            vf.showNext();
            ani.setAnimationListener(new Animation.AnimationListener()
            {
               public void onAnimationStart(Animation animation)
               {
                  mDisplayBlocked = true;
                  animationFlag = true;
               }

               public void onAnimationRepeat(Animation animation)
               {

               }

               public void onAnimationEnd(Animation animation)
               {
                  mDisplayBlocked = false;
                  animationFlag = false;
               }
            });

         }

      }
   }

   /**
    * Yes clears flag and fromMakeActivity, so a later launch replays the greeting and intro
    * animations, then finishes this activity. No closes the prompt, and back also cancels it.
    */
   public void exitDialog()
   {
      AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
      alt_bld.setMessage("정말 종료하시겠습니까?").setCancelable(true).setPositiveButton("예", new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int id)
         {
            BuildActivity.flag = 0;
            Values.fromMakeActivity = 0;
            finish();
          }
      }).setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int id)
                  {
                     dialog.cancel();
                  }
               });
      AlertDialog alert = alt_bld.create();
      alert.setTitle(" 뇌구조 테스트");
      alert.setIcon(R.drawable.braintesticon2);
      alert.show();
   }
   
   /**
    * While mDisplayBlocked is set, it returns true without dispatching, so no view receives
    * touches during a flip; otherwise touches go through normal dispatch.
    */
   public boolean dispatchTouchEvent(MotionEvent pEvent) {
       return mDisplayBlocked? mDisplayBlocked:super.dispatchTouchEvent(pEvent);
   }

   /**
    * Menu entry point for the update history; it always shows the notes.
    */
   public void checkUpdateHistory()
   {
      ShowUpdate2(this, false);
   }
   
   /**
    * Unlike ShowUpdate, it shows the notes dialog every time and neither reads nor writes the
    * stored version, whatever bForce is.
    */
   public static void ShowUpdate2(Context context, boolean bForce) //업데이트 기록 관련
   {

         new AlertDialog.Builder(context)
              .setIcon(R.drawable.braintesticon2)
              .setTitle("업데이트 정보")
              .setView(LayoutInflater.from(context).inflate(R.layout.update, null))
              .setPositiveButton("확인", null)
              .show();
  
}
}
