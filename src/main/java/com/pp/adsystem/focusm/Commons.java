/*
 * Holds shared values for the ad client: the server endpoints, a network timeout, enums for
 * display steps, ad data fields and error kinds, and a helper that derives a stable device
 * identifier.
 */
package com.pp.adsystem.focusm;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

//////////////////////////////////////////////////////////////////////////////////////////////////////
/// 공통으로 사용하는 정의값
//////////////////////////////////////////////////////////////////////////////////////////////////////
public class Commons {
	
	/**
	 * Each URL ends with "?", so callers append query parameters straight after it.
	 */
	public static final String 	StrDefine_BaseInfoUrl  = "http://ads.example/xml/adDownCheckNew.asp?";
	public static final String 	StrDefine_ADUrl   = "http://ads.example/xml/adXmlNew2.asp?";
	public static final String 	StrDefine_InstallUrl  = "http://ads.example/xml/install.asp?";
	
	//define Timeout Value
	public static final int		Define_NetworkTimeDelay  = 30000;
	
	public enum PopupADSeq {
		PrepareCheck,
		Init,
		ReqADInfo,
		DownloadRes,
		ShowAD
	}
	
	public enum ADInfoType{
		None,
		ADIndex,
		ADTempletType,
		ADTargetUrl,
		ImgUrl_BG,
		ImgUrl_Body,
		ImgUrl_Cancle,
		ImgUrl_OK,
		ADTargetPakName1,
		ADTargetPakName2,
		ADTargetPakName3,
		GTypeTargetUrl,
		Flag_Noti,
		Flag_Install,
		Msg_Noti,
		Pos_BG_X,
		Pos_BG_Y,
		Pos_AD_X,
		Pos_AD_Y,
		Pos_Close_X,
		Pos_Close_Y,
		Pos_OK_X,
		Pos_OK_Y,
		Frequency
	}
	
	public enum ADErrorType {
		NotAbleService,
		NetworkFail,
		XmlDataFail,
		NoData
	}
	
	//UID제작.<--- IMEI와 SerialNumber를 이용하여 UID를 생성함.
	public static String func_GetDeviceID(Context ctx) {
		TelephonyManager telephonyManager;
		telephonyManager = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
		
		final String tmDevice, tmSerial, androidID;
		// Concatenating with "" turns a null from the platform into the text "null", so hashCode
		// is never called on null.
		tmDevice = ""+telephonyManager.getDeviceId();
		tmSerial = ""+telephonyManager.getSimSerialNumber();
		androidID = ""+Settings.Secure.getString(ctx.getContentResolver(),  Settings.Secure.ANDROID_ID);
		
		// Packs the Android ID hash into the high 64 bits and the device ID and SIM serial hashes
		// into the low 64, so the same three values always give the same string.
		UUID deviceUuid = new UUID(androidID.hashCode(), ((long)tmDevice.hashCode() << 32)| tmSerial.hashCode());
		return deviceUuid.toString();
	}
	
}
