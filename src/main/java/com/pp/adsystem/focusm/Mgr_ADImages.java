/*
 * Downloads up to four ad images (background, body, cancel button, OK button) one after another
 * and keeps their raw bytes in memory so callers can decode them later. Callers first reserve each
 * image type with its URL, then call func_DownloadRes_WorkStart. Each download runs on its own
 * worker thread, which reads m_eCurWork to find its unit and posts its result to mLinkThread. The
 * handler then moves the chain on to the next type, or ends it with an error. The listener gets
 * ImgResDownloadEnd once the OK slot is done, or DownloadError when the chain stops early.
 */
package com.pp.adsystem.focusm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.pp.adsystem.focusm.Commons.ADErrorType;
import com.pp.adsystem.focusm.Commons.ADInfoType;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.util.ByteArrayBuffer;

public class Mgr_ADImages 
{
	/**
	 * ImgResDownloadEnd and DownloadError are called on the thread that created this object,
	 * because mLinkThread is bound to that thread's looper.
	 */
	public interface OnImgResDownloaderListener{
    	void ImgResDownloadEnd();
    	void DownloadData(ADInfoType eType);
    	void DownloadError(ADErrorType eType);
    }
	
	Context m_pMainCtx = null;
	OnImgResDownloaderListener mListener = null;
	/**
	 * Names the slot now being fetched. The worker thread reads it when it starts, and it is only
	 * advanced after that worker's message arrives, so it stays fixed while a download is running.
	 */
	ADInfoType m_eCurWork = ADInfoType.None;
	/**
	 * Holds at most one unit per type, because func_ReserveImageRes skips types that are already
	 * present.
	 */
	ArrayList<ADImgUnit> m_apADImgUnitList = new ArrayList<Mgr_ADImages.ADImgUnit>();
	
	public Mgr_ADImages(Context context)
	{
		m_pMainCtx = context;
	}
	
	public void SetImgResDownloaderListener(OnImgResDownloaderListener listener)
	{
		mListener = listener;
	}
	
	public void func_ReserveImageRes(ADInfoType type, String targetUrl)
	{
		// If the type is already reserved, targetUrl is ignored, even when it differs. Call
		// func_PopupADEnd first to replace it.
		ADImgUnit pUnit = func_GetUnit(type);
		if(pUnit == null)
		{
			pUnit = new ADImgUnit();
			pUnit.eType = type;
			pUnit.strImgUrl = targetUrl;
			
			m_apADImgUnitList.add(pUnit);
		}
	}
	
	public Bitmap func_GetImageRes_Bitmap(ADInfoType type)
	{
		// Decodes a new Bitmap on every call. It returns null when the type was never reserved,
		// its URL was empty, its download has not finished or failed, or BitmapFactory cannot
		// decode the bytes.
		Bitmap pReturn = null;
		
		ADImgUnit pUnit = func_GetUnit(type);
		if(pUnit != null)
		{
			if(pUnit.pImgData != null)
				pReturn = BitmapFactory.decodeByteArray(pUnit.pImgData, 0, pUnit.pImgData.length);
		}
		
		return pReturn;
	}

	//============================== Private ==============================//
	private ADImgUnit func_GetUnit(ADInfoType type)
	{
		// A linear search that returns the first unit whose type matches, or null.
		ADImgUnit pReturn = null;
		
		for(int i = 0; i < m_apADImgUnitList.size(); i++)
		{
			ADImgUnit pUnit = m_apADImgUnitList.get(i);
			if(type == pUnit.eType)
			{
				pReturn = pUnit;
				break;
			}
		}
	
		return pReturn;
	}
	
	//==================================================================//
	//---------------------------- Proc Downloader ---------------------//
	public void func_DownloadRes_WorkStart()
	{
		// The chain always starts at the background slot and needs all four image types reserved.
		// A missing type stops it with NoData.
		m_eCurWork = ADInfoType.ImgUrl_BG;
		func_DownloadProcess();
	}
	
	private void func_DownloadProcess()
	{
		ADImgUnit pUnit = func_GetUnit(m_eCurWork);
		if(pUnit == null)
		{
			// The remaining slots are not tried, and ImgResDownloadEnd is never sent for this run.
			func_DownloadFail(ADErrorType.NoData);
		}
		else
		{
			//만약 길이가 0이면 없는것으로 판정하고 Skip..
			if(pUnit.strImgUrl.length() == 0)
				func_NextProcess();
			else
			{
				// A daemon worker is used so it does not keep the process alive. Only one is
				// started per slot, so downloads run strictly in sequence.
				Network_Thread_R thDownloader = new Network_Thread_R();		
				thDownloader.func_SetParentHandler(mLinkThread);
				thDownloader.setDaemon(true);
				thDownloader.start();
			}
		}
	}

	
	private void func_NextProcess()
	{
		// The order is BG, then Body, then Cancle, then OK, then success. Any other value of
		// m_eCurWork, such as None, does nothing.
		if(ADInfoType.ImgUrl_BG == m_eCurWork)
		{
			m_eCurWork = ADInfoType.ImgUrl_Body;
			func_DownloadProcess();
		}
		else if(ADInfoType.ImgUrl_Body == m_eCurWork)
		{
			m_eCurWork = ADInfoType.ImgUrl_Cancle;
			func_DownloadProcess();
		}
		else if(ADInfoType.ImgUrl_Cancle == m_eCurWork)
		{
			m_eCurWork = ADInfoType.ImgUrl_OK;
			func_DownloadProcess();
		}
		else if(ADInfoType.ImgUrl_OK == m_eCurWork)
		{
			func_DownloadSuccess();
		}
	}
	
	//============================= Listener ===========================//
	Handler mLinkThread = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// A what of 0 means the worker stored the bytes. Any other value (the worker sends 99)
			// ends the chain with NetworkFail.
			if(msg.what == 0)
				func_NextProcess();
			else
				func_DownloadFail(ADErrorType.NetworkFail);
		}
	};
	
	private void func_DownloadFail(ADErrorType eType)
	{
		if(mListener != null)
			mListener.DownloadError(eType);
	}
	
	private void func_DownloadSuccess()
	{
		if(mListener != null)
			mListener.ImgResDownloadEnd();
	}
	
	//==============================================================//
	//------------------------- 광고 종료 처리 ----------------------//
	public void func_PopupADEnd()
	{
		// Dropping both the bytes and the units means later Bitmap lookups return null, and every
		// type must be reserved again before the next download.
		for(int i = 0; i < m_apADImgUnitList.size(); i++)
		{
			ADImgUnit pUnit = m_apADImgUnitList.get(i);
			pUnit.pImgData = null;
		}
		
		m_apADImgUnitList.clear();
	}
	
	//====================================================================//
	class Network_Thread_R extends Thread
	{
		Handler	m_ptParent;
		
		public void func_SetParentHandler(Handler pt)
		{
			m_ptParent = pt;
		}
		
		@Override
		public void run()
		{
			// Stays 99 unless the whole body was read and stored.
			int		iResult = 99;
			
			ADImgUnit pUnit = func_GetUnit(m_eCurWork);
			
			try
			{				
				URL url = new URL(pUnit.strImgUrl);						
				HttpURLConnection conn = (HttpURLConnection)url.openConnection();			
				
				conn.setConnectTimeout(Commons.Define_NetworkTimeDelay);
				conn.setReadTimeout(Commons.Define_NetworkTimeDelay);
				conn.setDoInput(true);
	
				BufferedInputStream bstream_In = new BufferedInputStream(conn.getInputStream());
			
	            ByteArrayBuffer baf  = new ByteArrayBuffer(50);
	            int read = 0;
	            int bufSize = 512;
	            byte[] buffer = new byte[bufSize];
	            
	            try
	            {
	                while(true)
	                {
	                    read = bstream_In.read(buffer);
	                    if(read == -1)
	                        break;
	                    baf.append(buffer, 0, read);
	                }
	            }
	            finally
	            {
	                // Runs even if a read throws. The exception then reaches a catch below, so the
	                // result is 99 and pImgData keeps its earlier value.
	                bstream_In.close();
	                conn.disconnect();
	            }
	            
	            // The unit is only filled after the full body is read, never with partial data.
	            pUnit.pImgData = baf.toByteArray();
	            
	            iResult = 0;
        	}
        	catch(IllegalArgumentException e)
        	{
        		iResult = 99;
        	}
        	catch (IOException e)
        	{
        		iResult = 99;
        	}
        	catch(Exception e)
        	{
        		iResult = 99;
        	}
        	
            //Result ..
            Message msgData = new Message();
            // A message is always sent, on success or failure, so the chain always either moves on
            // or reports an error.
            msgData.what = iResult;
            m_ptParent.sendMessage(msgData);
		}	
	};	

	/**
	 * One image slot. pImgData stays null until its download succeeds.
	 */
	class ADImgUnit
	{
		ADInfoType eType;
		String strImgUrl;
		byte[] pImgData;
		
		public ADImgUnit()
		{
			eType = ADInfoType.None;
			strImgUrl = "";
		}
	};
}
