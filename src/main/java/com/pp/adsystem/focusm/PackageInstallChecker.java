/*
 * Receives broadcasts. For a package install or add, it looks up a stored ad record by package
 * name and reports the install through Mgr_ADInfoSender when it falls within an hour of the
 * record's check time. Any other action starts LocalPushNotificationService if it is not already
 * running.
 */
package com.pp.adsystem.focusm;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.List;

public class PackageInstallChecker extends BroadcastReceiver
{
	static final String	Tag_PackageInstall	= "android.intent.action.PACKAGE_INSTALL"; 
	static final String	Tag_PackageAdded	= "android.intent.action.PACKAGE_ADDED"; 
	Context				ctx					= null;
	
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		ctx = context;
		
		if (intent != null)
		{
			String action = intent.getAction();
			
			// Uses contains rather than equals, so any action string that holds either name
			// matches.
			if (action.contains(Tag_PackageInstall) || action.contains(Tag_PackageAdded))
				func_ProcessCheckPackage( intent );
			else
			{
				if( !func_IsRunService( ctx ) )
				{
					Intent i = new Intent( ctx, LocalPushNotificationService.class );
					ctx.startService( i );
				}
			}
		}
	}

	
	private boolean func_IsRunService( Context context ) 
	{
		ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE); 
		List<ActivityManager.RunningServiceInfo> apList = manager.getRunningServices(Integer.MAX_VALUE);
		
		for( int i=0; i<apList.size(); i++ ) 
		{
			// The service is matched by its fully qualified class name among all running services.
			if( "com.pp.adsystem.focusm.LocalPushNotificationService".equals(apList.get(i).service.getClassName())) 
			{
				return true;
			}
		} 
		return false;
	} 
	
	
	
	
	private void func_ProcessCheckPackage( Intent intent )
	{
		//패키지명 분리
		String packageName = intent.getData().getSchemeSpecificPart();
		// The encoded name is both the database lookup key and the CUSTURL value that is sent.
		packageName = URLEncoder.encode( packageName );
		
		AdMgrDatabase mDB_FocusM = new AdMgrDatabase( ctx );
		
		AdMgrDatabase.ADInfoUnit pData = mDB_FocusM.func_GetADInfoByPackagename( packageName );
		
		if( pData != null )
		{
			Calendar cal = Calendar.getInstance();
			long curTime = cal.getTimeInMillis();
			
			//한시간 타이밍인지를 검사한다
			cal.setTimeInMillis( pData.mCheckTime );
			cal.add( Calendar.HOUR,  1 );
			long checkTime = cal.getTimeInMillis();
			
			//30분 타이밍인지를 검사한다
			cal.setTimeInMillis( pData.mCheckTime );
			cal.add( Calendar.MINUTE,  30 );
			long checkTime_noti = cal.getTimeInMillis();
			
			// Example: a check time of 10:00 gives a window to 11:00 and a mark at 10:30. An
			// install at 10:20 reports NOTIVIEW 0, one at 10:45 reports 1, and one at 11:05
			// reports nothing. An install at exactly 10:30 counts as 0.
			if( curTime < checkTime )
			{
				SharedPreferences		LocalFocusM = ctx.getSharedPreferences( "focusm_Adinfo", Context.MODE_PRIVATE );
				
				String appID = LocalFocusM.getString( "appid", "" );
				
				// With no stored app ID nothing is sent, but the record is still deleted below.
				if( appID.length() != 0 )
				{
					if( curTime > checkTime_noti )
						func_SendInstallInfo( appID, pData.getADNum(), packageName, "1" );
					else
						func_SendInstallInfo( appID, pData.getADNum(), packageName, "0" );
				}
			}
			
			//현재 인스톨이 된 앱의 광고 아이디를 삭제한다
			mDB_FocusM.func_DeleteByIdx( pData.mIdx );
		}
		
		mDB_FocusM.close();
	}
	
	
	private void func_SendInstallInfo( String appID, int idx, String pakName, String notiView )
	{
		Mgr_ADInfoSender sender = new Mgr_ADInfoSender( ctx, appID, notiView, idx, false, pakName );
		
		sender.func_SendADInstallInfo_WorkStart();
	}
	
}
