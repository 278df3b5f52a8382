/*
 * Runs as a sticky background service that, once a minute, posts a system notification for each
 * stored ad that is flagged for one and is more than 30 minutes old. Each tick opens
 * AdMgrDatabase, reads the flagged rows, notifies and marks them by ad number, prunes rows older
 * than an hour, and closes the database. The service stops itself on a tick that finds no flagged
 * rows, and onDestroy then cancels the timer.
 */
package com.pp.adsystem.focusm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.IBinder;

import java.net.URLDecoder;
import java.util.Calendar;

public class LocalPushNotificationService extends Service{
	/***********************************************************************
	 *  MainTimer선언
	 ************************************************************************/
	CountDownTimer		m_mMainTimer		= null;
	
	Context				pCtx				= null;
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		
		pCtx = this;
		
		// Repeated start commands reuse the running timer instead of starting a second one.
		if(m_mMainTimer == null)
			func_StartTimer();
		
		return START_STICKY;
	}
    
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
	}	
	
	@Override
	public void onDestroy() {
	        super.onDestroy();
	        if(m_mMainTimer != null)
	        	m_mMainTimer.cancel();
	}
	
	/***********************************************************************
	 * 서비스 운영 정의
	 ***********************************************************************/
	public void		func_StartTimer(){	
		// Total timer span in milliseconds, about 15.2 days, with a tick every 60 seconds;
		// onFinish does nothing, so the checks end after that span.
		long m_lmil_CheckTime = 1314000000;
		int checkPeriod = 60000;		
		m_mMainTimer = new CountDownTimer(m_lmil_CheckTime, checkPeriod) {
			@Override
			public void onTick(long millisUntilFinished) {
				func_CheckNotiAD();
			}
			@Override
			public void onFinish() {
				//Nothing
			}			
		}.start();		
	}
	
	
	private void func_CheckNotiAD(){
		long curCheck;
		Calendar cal = Calendar.getInstance();
		AdMgrDatabase	mDB_FocusM;
		AdMgrDatabase.ADInfoUnitList apList;
		
		mDB_FocusM		= new AdMgrDatabase(pCtx);
		apList			= mDB_FocusM.func_GetNotiableList();
		curCheck		= cal.getTimeInMillis();
		
		for(int i=0; i < apList.size(); i++){
			cal.setTimeInMillis(apList.get(i).getCheckTime());
			cal.add(Calendar.MINUTE, 30);
			
			// For example, a row stored at 10:00 is notified on the first tick after 10:30.
			if(curCheck > cal.getTimeInMillis()){
				func_NotiAlaramWork(apList.get(i));
				// Marking by ad number flags every row for that ad, so later ticks don't repeat
				// the notification.
				mDB_FocusM.func_UpdateNotiSendByAdNum(apList.get(i).mADNum);
			}
		}
		//1시간 이전의 리스트는 모두 삭제함.
		Calendar cal_delete = Calendar.getInstance();
		// Rows with a check time more than an hour old are deleted whatever their flag.
		cal_delete.add(Calendar.HOUR_OF_DAY, -1);
		mDB_FocusM.func_DeleteByTime(cal_delete.getTimeInMillis());
		
		mDB_FocusM.close();
		
		// The size was taken before marking, so the service stops only on a tick whose query found
		// nothing.
		if(apList.size() == 0){
			//Stop
			stopSelf();
		}
	}
	
	private void func_NotiAlaramWork(AdMgrDatabase.ADInfoUnit pUnit){
		if(pUnit != null){
			try{
				// Reverses the URL encoding applied in func_InsertData.
				String strURL = URLDecoder.decode(pUnit.mTargetUrl);

				Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
				marketLaunch.setData(Uri.parse(strURL));
				// The ad number serves as both the PendingIntent request code and the notification
				// id, so a second notice for the same ad replaces the first.
				PendingIntent targetIntent = PendingIntent.getActivity(pCtx, pUnit.mADNum, marketLaunch, PendingIntent.FLAG_ONE_SHOT);
				NotificationManager nm = (NotificationManager)pCtx.getSystemService(Context.NOTIFICATION_SERVICE);

				Notification notification = new Notification.Builder(pCtx).setSmallIcon(android.R.drawable.stat_sys_download)
						.setTicker(pUnit.getNotiMsg()).setWhen(System.currentTimeMillis())
						.setContentTitle(pUnit.getNotiMsg()).setContentText("").setContentIntent(targetIntent).build();
				
				// Assigning the flags outright makes the notice disappear when tapped and alert
				// only once.
				notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;
				nm.notify(pUnit.mADNum, notification);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
}
