/*
 * Reports to the ad server whether the user chose to install an ad, without blocking the caller.
 * func_SendADBaseInfo_WorkStart starts a daemon thread that builds a GET URL from the device ID,
 * app ID, ad number, install choice and model name. The thread reads the whole response, throws it
 * away and posts a result code to mLinkThread. The handler then calls the listener's SendDataEnd
 * on the thread that built this object, on success and failure alike.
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

import org.apache.http.util.ByteArrayBuffer;

public class Mgr_ADBaseInfoSender {
	
	Context								m_pMainCtx 		= null;							//. 메인 컨텍스
	String								mAppID					="";						//. 광고를 보여줄 AppId
	int									mADNum					=0;						//. 광고 번호
	boolean							mYesClick				=false;					//. 설치클릭과 건너뜀의 구분자
	Nt_Thread_BaseInfo 					thADSender				= null;					//. AD전송 쓰레드
	OnBaseInfoSenderListener			mBaseInfoSenderListener = null;
	
	public Mgr_ADBaseInfoSender(Context ctx, String strAppID, int iADNum, boolean bYesClick){
		m_pMainCtx = ctx;
		mAppID = strAppID;
		mADNum = iADNum;
		mYesClick = bYesClick;
	}
	
	public void SetBaseInfoSenderListener(OnBaseInfoSenderListener l){
		mBaseInfoSenderListener = l;
	}
	
	/**
	 * Each call starts a new thread; set the listener first, or the end is reported to no one.
	 */
	public void	func_SendADBaseInfo_WorkStart(){
		thADSender = new Nt_Thread_BaseInfo();
		thADSender.func_SetParentHandler(mLinkThread);
		thADSender.setDaemon(true);
		thADSender.start();
	}
	
	private class Nt_Thread_BaseInfo extends Thread{
		Handler	m_ptParent;
		public Nt_Thread_BaseInfo(){
			
		}
		public void	func_SetParentHandler(Handler pt){
			m_ptParent = pt;
		}
		
		@Override
		public void run() {
			// 99 stands for failure; it becomes 0 only after the response body has been read
			// completely.
			int iResult	= 99;
			
			try{
				BufferedInputStream bstream_In;
				ByteArrayBuffer baf;

				String	strUrl = func_MakePacket();

				int read;
				URL url = new URL(strUrl);

				HttpURLConnection conn = (HttpURLConnection)url.openConnection();
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(Commons.Define_NetworkTimeDelay);
				conn.setReadTimeout(Commons.Define_NetworkTimeDelay);
				
				bstream_In	= new BufferedInputStream(conn.getInputStream());
				baf	= new ByteArrayBuffer(50);

				int	bufSize = 512;
				byte[] buffer = new byte[bufSize];

				try{
					while(true){
						read = bstream_In.read(buffer);
						if(read == -1)
							break;

						baf.append(buffer, 0, read);					
					}
				}finally{
					bstream_In.close();
					conn.disconnect();
				}
				
				iResult = 0;
			}catch(IllegalArgumentException e){
				;
			}catch(IOException e){
				;
			}catch(Exception e){
				;
			}
			// The message is sent whatever happened, so each started thread reports back exactly
			// once.
			Message msgData = new Message();
			msgData.what = iResult;
			m_ptParent.sendMessage(msgData );
		}
	}
	
	private void	func_ProcessSuccess(){
		if(mBaseInfoSenderListener != null){
			mBaseInfoSenderListener.SendDataEnd();
		}
	}
	
	private void	func_ProcessFail(){
		if( mBaseInfoSenderListener != null){
			mBaseInfoSenderListener.SendDataEnd();
		}
	}
	
	private String	func_MakePacket(){
		String	strUrl = Commons.StrDefine_BaseInfoUrl;
		
		//. Work..UDID
		strUrl += "UDID="  		+ Commons.func_GetDeviceID(m_pMainCtx);
		
		//. 기본 AppId, ADId값 사용.
		strUrl += "&APPID="		+ mAppID;
		strUrl += "&ADID="		+ String.valueOf(mADNum);
		// isDown is Y for an install click and N for a skip.
		if(mYesClick){
			strUrl += "&isDown="	+ "Y";
		}else{
			strUrl += "&isDown="	+ "N";
		}
		
		
		//. 모델명 읽기.
		String targetModel = Build.MODEL;
		// Spaces are dropped because the URL is not otherwise encoded; for example, "Nexus One"
		// becomes "NexusOne".
		targetModel = targetModel.replace(" ", "");
		strUrl += "&MODELNAME=" + targetModel;
		
		return strUrl;
	}
	
	/**
	 * Built with the no-argument constructor while this object is created, so it binds to that
	 * thread's Looper; creating the object on a thread without a Looper throws.
	 */
	Handler mLinkThread	= new Handler(){
		@Override public void handleMessage(Message msg) {
			//..Result값은 무시함. 결과값은 의미 없음 임.
			if(msg.what == 0){
				func_ProcessSuccess();
			}else{
				func_ProcessFail();
			}
		}
	};
	
	//. 쓰레드 초기화
	public void func_SenderEnd(){
		// Clearing the reference lets a later WorkStart call create a fresh thread.
		if(thADSender != null){
			thADSender.interrupt();
			thADSender = null;
		}
	}
	
	public interface OnBaseInfoSenderListener{
		public abstract void SendDataEnd();
	}
	
}
