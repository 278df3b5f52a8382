/*
 * Requests one popup ad description from the ad server over HTTP GET on a daemon worker thread,
 * then parses the XML reply on the thread that created this object. The worker stores the reply
 * text in m_strPacket_Recive and posts a result code to mLinkThread. On success,
 * func_ProcessSuccess parses the text into the member fields. It then reports each field to the
 * listener with a separate ReceiveData call and finishes with ReceiveDataEnd. Network or parse
 * failures go to ReceiveDataError instead. Set the listener before starting the request, because
 * calls made without one are dropped.
 */
package com.pp.adsystem.focusm;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.pp.adsystem.focusm.Commons.ADErrorType;
import com.pp.adsystem.focusm.Commons.ADInfoType;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.util.ByteArrayBuffer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Mgr_ADInfoReceiver
{
	Context m_pMainCtx = null;
	/**
	 * Written by the worker thread and read by func_ProcessSuccess only after the worker's success
	 * message has been handled.
	 */
	String 	m_strPacket_Recive = "";
	
	//AccessKey ..
	String m_strAppID = "";
	
	//Load AD Data...
	OnDataReceiverListener mDataListener = null;
	
	/**
	 * These fields hold the values of the last ITEM parsed. Before any ITEM is parsed they keep
	 * their defaults (0, "" and false), and those defaults are still reported if the reply
	 * contains no ITEM.
	 */
	int m_iADIdx = 0;
	int m_iTempletType = 0;
	String m_strTargetUrl = "";
	String m_strImgUrl_BG = "";
	String m_strImgUrl_Body = "";
	String m_strImgUrl_Cancle = "";
	String m_strImgUrl_OK = "";
	String m_strTargetPakName1 = "";
	String m_strTargetPakName2 = "";
	String m_strTargetPakName3 = "";
	String m_strGTypeTargetUrl = "";
	
	boolean mFlag_Noti = false;
	boolean mFlag_Install = false;
	String  m_strMsgNoti = "";

	int mPos_BG_X = 0;						//배경
	int mPos_BG_Y = 0;
	
	int mPos_AD_X = 0;						//AD내용
	int mPos_AD_Y = 0;
	
	int mPos_Close_X = 0;					//닫기버튼
	int mPos_Close_Y = 0;
	
	int mPos_OK_X = 0;						//이동버튼
	int mPos_OK_Y = 0;
	
	int mFrequency = 0;
	//-------------------------------------------------------------
	//Lifecycle
	public Mgr_ADInfoReceiver(Context context, String strApp)
	{
		m_pMainCtx = context;
		m_strAppID = strApp;
	}
	
	public void SetDataReceiverListener(OnDataReceiverListener listener)
	{
		mDataListener = listener;
	}
	
	//===============================================================//
	//------------------------ Request -------------------------------//
	public void func_ReqADInfo_WorkStart()
	{
		//Receive Popup List
		Nt_Thread_PopupADs thPopupADs = new Nt_Thread_PopupADs();
		// The handler must be set before start(), because run() always ends by sending to it.
		thPopupADs.func_SetParentHandler(mLinkThread);
		thPopupADs.setDaemon(true);
		thPopupADs.start();
	}
	
	private void func_ProcessSuccess()
	{
		// Fields are reported in a fixed order, boxed as Integer, String or Boolean, then
		// ReceiveDataEnd follows. When parsing fails, only XmlDataFail is reported, so the
		// listener never sees partial data.
		if(func_ProcessLoadData(m_strPacket_Recive) == true)
		{
			func_OnListenerData(ADInfoType.ADIndex, m_iADIdx);
			func_OnListenerData(ADInfoType.ADTempletType, m_iTempletType);
			func_OnListenerData(ADInfoType.ADTargetUrl, m_strTargetUrl);
			func_OnListenerData(ADInfoType.ImgUrl_BG, m_strImgUrl_BG);
			func_OnListenerData(ADInfoType.ImgUrl_Body, m_strImgUrl_Body);
			func_OnListenerData(ADInfoType.ImgUrl_Cancle, m_strImgUrl_Cancle);
			func_OnListenerData(ADInfoType.ImgUrl_OK, m_strImgUrl_OK);
			
			func_OnListenerData(ADInfoType.ADTargetPakName1, m_strTargetPakName1);
			func_OnListenerData(ADInfoType.ADTargetPakName2, m_strTargetPakName2);
			func_OnListenerData(ADInfoType.ADTargetPakName3, m_strTargetPakName3);
			func_OnListenerData(ADInfoType.GTypeTargetUrl, m_strGTypeTargetUrl);
			
			func_OnListenerData(ADInfoType.Flag_Noti, mFlag_Noti);
			func_OnListenerData(ADInfoType.Flag_Install, mFlag_Install);
			func_OnListenerData(ADInfoType.Msg_Noti, m_strMsgNoti);
			
			func_OnListenerData(ADInfoType.Pos_BG_X, mPos_BG_X);
			func_OnListenerData(ADInfoType.Pos_BG_Y, mPos_BG_Y);
			
			func_OnListenerData(ADInfoType.Pos_AD_X, mPos_AD_X);
			func_OnListenerData(ADInfoType.Pos_AD_Y, mPos_AD_Y);
			
			func_OnListenerData(ADInfoType.Pos_Close_X, mPos_Close_X);
			func_OnListenerData(ADInfoType.Pos_Close_Y, mPos_Close_Y);
			
			func_OnListenerData(ADInfoType.Pos_OK_X, mPos_OK_X);
			func_OnListenerData(ADInfoType.Pos_OK_Y, mPos_OK_Y);
			
			func_OnListenerData(ADInfoType.Frequency, mFrequency);
			
			func_StartPopupAD();
		}
		else
		{
			func_ProcessFail(ADErrorType.XmlDataFail);
		}
	}
	
	/**
	 * Returns true when the parser reaches END_DOCUMENT without an XML, I/O or number-format
	 * exception. A malformed number therefore fails the whole parse.
	 */
	private boolean func_ProcessLoadData(String strData)
	{
		boolean bReturn = false;
		
		// Reads the fields of each <ITEM> element; position values come as "x*y".
		try
		{
			XmlPullParserFactory xmlfactory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlParser = xmlfactory.newPullParser();
			
			xmlParser.setInput( new StringReader(strData));
			int eventType = xmlParser.getEventType();
			
			//Data
			int iCheckValue = 0;
			
			String strData_ADID = "";				//광고 고유 인덱스
			String strData_ADTEMPLET = "";			//A ~ G
			String strData_ADURL = "";				//타겟경로
			String strData_ADIMAGE = "";			//AD이미지
			String strData_CANCLEIMAGE = "";		//Cancle
			String strData_OKIMAGE = "";			//OK
			String strData_BGIMAGE = "";			//배경
			String strData_CUSTURL = "";			//PackageName
			String strData_CUSTURL1 = "";			//PackageName1
			String strData_CUSTURL2 = "";			//PackageName2
			String strData_GTYPEURL = "";			//경로
			String strData_NOTIYN = "";				//Noti
			String strData_NOTIDESC = "";			//Noti 설명
			String strData_INSTALLCHECK = "";
			
			//x*y
			String strData_BGIMAGEXY = "";
			String strData_ADIMAGEXY = "";
			String strData_CLOSEIMAGEXY = "";
			String strData_OKIMAGEXY = "";
			
			String strData_FREQUENCY = "";

			// iCheckValue records which field the next TEXT event belongs to, and 0 means the text
			// is ignored. For example, START_TAG ADURL sets it to 3, the TEXT event stores
			// strData_ADURL, and END_TAG resets it to 0.
			while( eventType != XmlPullParser.END_DOCUMENT )
			{
				switch( eventType )
				{
				case XmlPullParser.START_TAG:
					{
						String strTagName = xmlParser.getName();
						// Clearing the temporaries at each ITEM start keeps one item's values from
						// leaking into the next.
						if(strTagName.equals("ITEM"))
						{
							iCheckValue = 0;
							
							strData_ADID = "";
							strData_ADTEMPLET = "";
							strData_ADURL = "";
							strData_ADIMAGE = "";
							strData_CANCLEIMAGE = "";
							strData_OKIMAGE = "";
							strData_BGIMAGE = "";
							strData_CUSTURL = "";
							strData_CUSTURL1 = "";
							strData_CUSTURL2 = "";
							strData_GTYPEURL = "";
							strData_NOTIYN = "";
							strData_NOTIDESC = "";
							strData_INSTALLCHECK = "";

							strData_BGIMAGEXY = "";
							strData_ADIMAGEXY = "";
							strData_CLOSEIMAGEXY = "";
							strData_OKIMAGEXY = "";
							
							strData_FREQUENCY = "";
						}
						else if(strTagName.equals("ADID"))
						{
							iCheckValue = 1;
						}
						else if(strTagName.equals("ADTEMPLET"))
						{
							iCheckValue = 2;
						}	
						else if(strTagName.equals("ADURL"))
						{
							iCheckValue = 3;
						}
						else if(strTagName.equals("ADIMAGE"))
						{
							iCheckValue = 4;
						}
						else if(strTagName.equals("CANCLEIMAGE"))
						{
							iCheckValue = 5;
						}
						else if(strTagName.equals("OKIMAGE"))
						{
							iCheckValue = 6;
						}
						else if(strTagName.equals("BGIMAGE"))
						{
							iCheckValue = 7;
						}
						else if(strTagName.equals("CUSTURL"))
						{
							iCheckValue = 9;
						}
						else if(strTagName.equals("CUSTURL1"))
						{
							iCheckValue = 10;
						}
						else if(strTagName.equals("CUSTURL2"))
						{
							iCheckValue = 11;
						}
						else if(strTagName.equals("GTYPEURL"))
						{
							iCheckValue = 12;
						}
						else if(strTagName.equals("NOTIYN"))
						{
							iCheckValue = 13;
						}
						else if(strTagName.equals("NOTIDESC"))
						{
							iCheckValue = 14;
						}
						else if(strTagName.equals("INSTALLCHECK"))
						{
							iCheckValue = 15;
						}
						else if(strTagName.equals("BGIMAGEXY"))
						{
							iCheckValue = 16;
						}
						else if(strTagName.equals("ADIMAGEXY"))
						{
							iCheckValue = 17;
						}
						else if(strTagName.equals("CLOSEIMAGEXY"))
						{
							iCheckValue = 18;
						}
						else if(strTagName.equals("OKIMAGEXY"))
						{
							iCheckValue = 19;
						}
						else if(strTagName.equals("FREQUENCY"))
						{
							iCheckValue = 20;
						}
						break;
					}
					//--------------------------- Set Data Start --------------------------//
					case XmlPullParser.TEXT:
					{
						// Whitespace between tags arrives while iCheckValue is 0, because every
						// END_TAG resets it, so that whitespace is never stored.
						String strIdValue = xmlParser.getText();
						switch(iCheckValue)
						{
							case 1:
								strData_ADID = strIdValue;
								break;
							case 2:
								strData_ADTEMPLET = strIdValue;
								break;
							case 3:
								strData_ADURL = strIdValue;
								break;
							case 4:
								strData_ADIMAGE = strIdValue;
								break;
							case 5:
								strData_CANCLEIMAGE = strIdValue;
								break;
							case 6:
								strData_OKIMAGE = strIdValue;
								break;
							case 7:
								strData_BGIMAGE = strIdValue;
								break;
							case 9:
								strData_CUSTURL = strIdValue;
								break;
							case 10:
								strData_CUSTURL1 = strIdValue;
								break;
							case 11:
								strData_CUSTURL2 = strIdValue;
								break;
							case 12:
								strData_GTYPEURL = strIdValue;
								break;
							case 13:
								strData_NOTIYN = strIdValue;
								break;
							case 14:
								strData_NOTIDESC = strIdValue;
								break;
							case 15:
								strData_INSTALLCHECK = strIdValue;
								break;
							case 16:
								strData_BGIMAGEXY = strIdValue;
								break;
							case 17:
								strData_ADIMAGEXY = strIdValue;
								break;
							case 18:
								strData_CLOSEIMAGEXY = strIdValue;
								break;
							case 19:
								strData_OKIMAGEXY = strIdValue;
								break;
							case 20:
								strData_FREQUENCY = strIdValue;
								break;
						}
						break;
					}
					//-------------------------- Set Data End ----------------------------//
					case XmlPullParser.END_TAG:
					{
						String strTagName = xmlParser.getName();
						if(strTagName.equals("ITEM"))
						{	
							// When several ITEMs are present, each one overwrites the fields, so
							// the last one wins. An empty or non-numeric ADID throws
							// NumberFormatException, which makes this method return false and
							// leads to XmlDataFail.
							m_iADIdx = Integer.parseInt(strData_ADID);
							m_strTargetUrl = strData_ADURL;
							m_iTempletType = func_ChangeTempletType(strData_ADTEMPLET);
							
							m_strImgUrl_BG = strData_BGIMAGE;
							m_strImgUrl_Body = strData_ADIMAGE;
							m_strImgUrl_Cancle = strData_CANCLEIMAGE;
							m_strImgUrl_OK = strData_OKIMAGE;

							m_strTargetPakName1 = strData_CUSTURL;
							m_strTargetPakName2 = strData_CUSTURL1;
							m_strTargetPakName3 = strData_CUSTURL2;

							m_strGTypeTargetUrl = strData_GTYPEURL;
							
							mFlag_Noti = func_GetBooleanFlag(strData_NOTIYN);
							mFlag_Install = func_GetBooleanFlag(strData_INSTALLCHECK);
							m_strMsgNoti = strData_NOTIDESC;
							
							//BG -> AD -> Close -> Ok
							mPos_BG_X = func_GetPosX(strData_BGIMAGEXY);
							mPos_BG_Y = func_GetPosY(strData_BGIMAGEXY);
							
							mPos_AD_X = func_GetPosX(strData_ADIMAGEXY);
							mPos_AD_Y = func_GetPosY(strData_ADIMAGEXY);
							
							mPos_Close_X = func_GetPosX(strData_CLOSEIMAGEXY);
							mPos_Close_Y = func_GetPosY(strData_CLOSEIMAGEXY);
							
							mPos_OK_X = func_GetPosX(strData_OKIMAGEXY);
							mPos_OK_Y = func_GetPosY(strData_OKIMAGEXY);
							
							// An empty FREQUENCY keeps mFrequency from any earlier ITEM. A
							// non-numeric value fails the whole parse.
							if(strData_FREQUENCY.length() != 0)
								mFrequency = Integer.parseInt(strData_FREQUENCY);
						}
						
						// Resetting on every end tag, not just ITEM, ties text only to the element
						// directly opened before it.
						iCheckValue = 0;
						break;
					}
				}
				// Runs after every event type, including ones the switch ignores, so the loop
				// always moves toward END_DOCUMENT.
				eventType = xmlParser.next();
			}			
			
			bReturn = true;
		}
		catch (XmlPullParserException e)
		{						
			e.printStackTrace();
		}
		catch (IOException e)
		{					
			e.printStackTrace();
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		
		return bReturn;		
	}
		
	/**
	 * An exact, case-sensitive match maps "A" to 1 through "G" to 7. Any other value, including
	 * "a" or "", gives 0.
	 */
	private int func_ChangeTempletType(String strValue)
	{
		int iReturn = 0;
		
		if(strValue.compareTo("A") == 0)
			iReturn = 1;
		else if(strValue.compareTo("B") == 0)
			iReturn = 2;
		else if(strValue.compareTo("C") == 0)
			iReturn = 3;
		else if(strValue.compareTo("D") == 0)
			iReturn = 4;
		else if(strValue.compareTo("E") == 0)
			iReturn = 5;
		else if(strValue.compareTo("F") == 0)
			iReturn = 6;
		else if(strValue.compareTo("G") == 0)
			iReturn = 7;
		
		return iReturn;
	}
	
	/**
	 * Only the exact string "Y" gives true. "y", "N" and "" all give false.
	 */
	private boolean func_GetBooleanFlag(String strValue)
	{
		boolean bReturn = false;
		if(strValue.compareTo("Y") == 0)
			bReturn = true;
		
		return bReturn;
	}

	/**
	 * Examples: "120*45" gives 120, "120" gives 120, "1*2*3" gives 0 because it has three parts,
	 * "abc*5" gives 0 because the parse exception is swallowed, and "" gives 0.
	 */
	private int func_GetPosX(String value)
	{
		int iResult = 0;
		
		if(value.length() != 0)
		{
			String[] temps = value.split("\\*");
			if(temps.length != 0)
			{
				if(2 >= temps.length)
				{
					String number = temps[0];
					try{
						iResult = Integer.parseInt(number);
					}
					catch(Exception e){}
				}
			}
		}
		
		return iResult;
	}
	
	/**
	 * Examples: "120*45" gives 45, and "120" gives 0. "120*" also gives 0, because String.split
	 * drops trailing empty parts and leaves a single element.
	 */
	private int func_GetPosY(String value)
	{
		int iResult = 0;
		
		if(value.length() != 0)
		{
			String[] temps = value.split("\\*");
			if(temps.length != 0)
			{
				// The y part exists only when the value has the form "x*y"
				if(2 == temps.length)
				{
					String number = temps[1];
					try{
						iResult = Integer.parseInt(number);
					}
					catch(Exception e){}
				}
			}
		}
		
		return iResult;
	}

	//===============================================//
	Handler mLinkThread = new Handler()
	{
		// This handler is bound to the looper of the thread that constructed the receiver. Parsing
		// and every listener callback therefore run on that thread, not on the worker.
		@Override
		public void handleMessage(Message msg)
		{
			if(msg.what == 0)
				func_ProcessSuccess();
			else
				func_ProcessFail(ADErrorType.NetworkFail);
		}
	};
	
	private void func_ProcessFail(ADErrorType eType)
	{
		// Errors are NetworkFail from the handler or XmlDataFail from parsing, and ReceiveDataEnd
		// is never sent after either.
		if(mDataListener != null)
			mDataListener.ReceiveDataError(eType);
	}
	
	//-----------------------------------------------------------//
	private class Nt_Thread_PopupADs extends Thread
	{
		Handler	m_ptParent;
		
		public void func_SetParentHandler(Handler pt)
		{
			m_ptParent = pt;
		}
		
		@Override
		public void run()
		{
			// Stays 99 unless the full reply was read and stored.
			int		iResult = 99;
			
			//URL Setting...
			try
			{
				// The URL is built inside the try, so an exception while building it also counts
				// as a network failure.
				String strUrl = func_MakePacket();
				
				URL url = new URL(strUrl);						
				HttpURLConnection conn = (HttpURLConnection)url.openConnection();			
				
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(Commons.Define_NetworkTimeDelay);
				conn.setReadTimeout(Commons.Define_NetworkTimeDelay);
	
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
	                // Runs even if reading throws. The exception then reaches a catch below and
	                // the result stays 99.
	                bstream_In.close();
	                conn.disconnect();
	            }
	            
	            // Always decoded as UTF-8, whatever charset the response headers name.
	            m_strPacket_Recive = new String(baf.toByteArray(), "UTF-8");
	            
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
            // Always sent, so every request ends in either func_ProcessSuccess or
            // func_ProcessFail.
            msgData.what = iResult;
            m_ptParent.sendMessage(msgData);
		}	
	}
	
	/**
	 * Builds the query string from the device ID, the app ID, a fixed ad type and SDK version, and
	 * the device model with spaces removed. For example, a model of "AB 12 C" is sent as "AB12C".
	 */
	private String func_MakePacket()
	{
		String strPacket;
		
		strPacket = "http://popup.adserver.example/xml/adXmlNew2.asp?";
		
		strPacket += "UDID=" + Commons.func_GetDeviceID(m_pMainCtx);
		strPacket += "&APPID=" + m_strAppID;			

		strPacket += "&userAdType=A";
		
		String targetModel = Build.MODEL.replace(" ", "");
		strPacket += "&MODELNAME=" + targetModel;
		
		strPacket += "&sdkver=2.0";
		
		return strPacket;
	}
	
	
	
	//==========================================================//
	private void func_OnListenerData(ADInfoType type, Object objData)
	{
		// Without a listener the value is silently dropped.
		if(mDataListener != null)
			mDataListener.ReceiveData(type, objData);
	}
	
	private void func_StartPopupAD()
	{
		// Sent only after every ReceiveData call for this reply.
		if(mDataListener != null)
			mDataListener.ReceiveDataEnd();
	}
	
	//==========================================================//
	//------------------------- 광고 종료 처리 ----------------------//
	public void func_PopupADEnd()
	{
	}
	
	//=========================================================//
	public interface OnDataReceiverListener
	{
		/**
		 * ReceiveData is called once per field, and ReceiveDataEnd after the last one. When this
		 * error method is called, neither of the others is called for that request.
		 */
		void ReceiveDataError(ADErrorType eType);
    	void ReceiveDataEnd();
    	void ReceiveData(ADInfoType type, Object objData);
	}
}
