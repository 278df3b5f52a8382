/*
 * Reports one ad install event to a server. It builds a GET query string from the stored ad fields
 * and device details, then fetches it on a daemon thread. A result code goes back through a
 * Handler to the thread that created the sender. Success and failure both end by calling the
 * listener's SendDataEnd, so the listener learns only that the attempt finished. Set the listener
 * before the result arrives; func_SenderEnd interrupts the worker and drops the reference to it.
 */
package com.pp.adsystem.focusm;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.apache.http.util.ByteArrayBuffer;

public class Mgr_ADInfoSender 
{
	Context					m_pMainCtx				= null;
	
	String					mAppID					= "";
	String					mNotiView				= "";
	int						mADNum					= 0;
	boolean					mPreInstall				= false;
	String					mTargetPackage			= "";
	
	Nt_Thread_InstallInfo	thADSender				= null;
	
	OnInfoSenderListener	mInfoSenderListener		= null;
	
	
	public void SetInfoSenderListener( OnInfoSenderListener l )
	{
		mInfoSenderListener = l;
	}
	
	public interface OnInfoSenderListener 
	{
		public void SendDataEnd();
	}
	
	
	//Mgr_ADInfoSender
	public Mgr_ADInfoSender( Context ctx, String strAppID, String notiView, int adNum, boolean bPreInstall, String packageName )
	{
		m_pMainCtx			= ctx;
		mAppID				= strAppID;
		mNotiView			= notiView;
		mADNum				= adNum;
		mPreInstall			= bPreInstall;
		mTargetPackage 		= packageName;
	}
	
	
	
	//----------------------------------------------------------------------------
	//	광고 설치 정보를 서버에 전송하는 스레드를 시작한다
	//	UDID, APPID, ADID, PREINSTALL, COUNTRY, MODELNAME
	//	MARKET, CUSTURL, NOTIVIEW
	//----------------------------------------------------------------------------
	public void func_SendADInstallInfo_WorkStart()
	{
		thADSender = new Nt_Thread_InstallInfo();
		thADSender.func_SetParentHandler(mLinkThread);
		// As a daemon, the request thread does not keep the process alive.
		thADSender.setDaemon(true);
		thADSender.start();
	}

	
	private class Nt_Thread_InstallInfo extends Thread
	{
		Handler					m_ptParent;

		// --------------------------------------------------------
		public void func_SetParentHandler( Handler pt )
		{
			m_ptParent = pt;
		}

		// 스레드 본체
		public void run()
		{
			// Stays 99 unless every step through reading the response completes, so any exception
			// is reported as failure.
			int Result = 99;

			try
			{
				String strUrl = func_MakePacket();
				URL url = new URL(strUrl);

				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(Commons.Define_NetworkTimeDelay);
				conn.setReadTimeout(Commons.Define_NetworkTimeDelay);

				BufferedInputStream bstream_In = new BufferedInputStream(
						conn.getInputStream());
				ByteArrayBuffer baf = new ByteArrayBuffer(50);
				int bufSize = 512;
				byte[] buffer = new byte[bufSize];
				int current = 0;
				// The finally closes the stream and disconnects even when a read throws.
				try
				{
					while ((current = bstream_In.read(buffer)) != -1)
					{
						baf.append(buffer, 0, current);
					}
				} finally
				{
					bstream_In.close();
					conn.disconnect();
				}

				Result = 0;

			} catch (IllegalArgumentException e)
			{
			} catch (IOException e)
			{
			} catch (Exception e)
			{
			}

			// The result is posted rather than delivered directly, so the listener runs on the
			// Handler's thread, not on this worker.
			Message msgData = new Message();
			msgData.what = Result;
			m_ptParent.sendMessage(msgData);
		}
	}

	/**
	 * Created with no Looper argument, so it binds to the Looper of the thread that constructs
	 * Mgr_ADInfoSender; that thread must have one.
	 */
	Handler mLinkThread = new Handler()
	{
		public void handleMessage( Message msg )
		{
			if( msg.what == 0 )
				func_ProcessSuccess();
			else
				func_ProcessFail();
		}
	};
	
	
	
	private void func_ProcessSuccess()
	{
		if( mInfoSenderListener != null )
			mInfoSenderListener.SendDataEnd();
	}
	
	
	private void func_ProcessFail()
	{
		if( mInfoSenderListener != null )
			mInfoSenderListener.SendDataEnd();
	}
	
	
	private String func_MakePacket()
	{
		
		String strUrl = "http://popup.adnetwork.example/xml/install.asp?";
		
		strUrl += "UDID="+Commons.func_GetDeviceID( m_pMainCtx );
		
		strUrl += "&APPID="+mAppID;
		
		strUrl += "&ADID="+String.valueOf( mADNum );

	
		if( mPreInstall )
			strUrl += "&PREINSTALL=Y";
		else
			strUrl += "&PREINSTALL=N";
	
		
		// The country comes from the configuration locale and may be empty.
		Locale locale = m_pMainCtx.getResources().getConfiguration().locale;
		strUrl += "&COUNTRY="+locale.getCountry();
	
		
		// Spaces are stripped from the model name so it can sit in the query without encoding; the
		// other values are appended as given.
		String targetModel = Build.MODEL.replace (" ", "");
		strUrl += "&MODELNAME="+targetModel;
	
		
		strUrl += "&MARKET=A";

		strUrl += "&CUSTURL="+mTargetPackage;

		strUrl += "&NOTIVIEW="+mNotiView;
		
		
		return strUrl;
	}
	
	
	
	public void func_SenderEnd()
	{
		if( thADSender != null )
		{
			thADSender.interrupt();
			thADSender = null;
		}
	}
}
