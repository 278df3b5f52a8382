/*
 * Runs one popup advertisement through a fixed chain of steps. Init creates the info receiver and
 * the image manager. ReqADInfo asks the receiver for the ad, whose fields arrive one by one in
 * mDataReceiverL and are stored in this object. DownloadRes fetches the reserved images, and
 * ShowAD builds one of three layouts picked by the template number. The managers' callbacks drive
 * each step: an end callback calls func_ProcessSeq with the next step, and an error callback
 * reports to the client listener and ends the run. A user choice records the result in
 * AdMgrDatabase, sends base and install info to the server, may start
 * LocalPushNotificationService, and opens the target URL.
 */
package com.pp.adsystem.focusm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pp.adsystem.focusm.AdMgrDatabase.ADCheckUnit;
import com.pp.adsystem.focusm.AdMgrDatabase.ADInfoUnit;
import com.pp.adsystem.focusm.Commons.ADErrorType;
import com.pp.adsystem.focusm.Commons.ADInfoType;
import com.pp.adsystem.focusm.Commons.PopupADSeq;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Ad fields are filled by callbacks and read later by the show and click methods. Init never
 * resets them, so a second PopupAD_Start on the same instance keeps the old values until the new
 * ad overwrites them.
 */
public class FocusM {
	
	/**
	 * OnSeqChange fires before each step runs. OnPrepareComplete fires after the images are
	 * downloaded and just before ShowAD. OnPopupSystemError carries receiver, download or NoData
	 * errors, and OnPopupEnd fires from func_PopupADEnd.
	 */
	public interface OnPopupADListener {
		public void OnSeqChange(PopupADSeq eType);
		public void OnPrepareComplete();
		public void OnPopupSystemError(ADErrorType eType);
		public void OnPopupEnd();
	}	
	
	/**
	 * May be null; every call site checks it first, so set it before PopupAD_Start to receive the
	 * Init notification.
	 */
	OnPopupADListener mListener;
	public void SetPopupADListener(OnPopupADListener l) {mListener = l;}
	
	Context m_pMainCtx = null;
	/**
	 * Info receiver and image manager are created in func_PopupAD_Init and set to null in
	 * func_PopupADEnd. The two senders are replaced on each send, and the previous one is ended
	 * first.
	 */
	Mgr_ADInfoReceiver m_pMgr_Info = null;
	Mgr_ADInfoSender m_pMgr_Sender = null;
	Mgr_ADBaseInfoSender m_pMgr_BaseSender = null;
	Mgr_ADImages m_pMgr_ImgRes = null;
	
	/**
	 * Updated on each func_ProcessSeq call before the client is notified.
	 */
	PopupADSeq m_eCurSeq = PopupADSeq.Init;
	
	int m_iADIdx = 0;
	/**
	 * Zero means no ad data arrived. 2 to 5 use the basic dialog, 1 and 6 the slide-up overlay,
	 * and 7 the HTML dialog.
	 */
	int m_iTempletType = 0;
	String m_strTargetUrl = "";
	String m_strTargetPakName1 = "";
	String m_strTargetPakName2 = "";
	String m_strTargetPakName3 = "";
	String m_strGTypeTargetUrl = "";
	boolean mFlag_Noti = false;
	boolean mFlag_Install = false;
	String m_strMsgNoti = "";
	/**
	 * Pixel offsets from the server, applied as left and top margins inside the background layout.
	 */
	int mPos_BG_X = 0, mPos_BG_Y = 0;
	int mPos_AD_X = 0, mPos_AD_Y = 0;
	int mPos_Close_X = 0, mPos_Close_Y = 0;
	int mPos_OK_X = 0, mPos_OK_Y = 0;
	/**
	 * Zero makes func_IsShowADAble refuse to show the ad.
	 */
	int mFrequency = 0;
	
	/**
	 * Set only by the basic and HTML layouts; the slide-up overlay is attached to the activity
	 * window instead.
	 */
	Dialog m_pDlg_PopupAD = null;
	
	RelativeLayout m_Rlay_Popup = null;
	RelativeLayout m_Rlay_BG = null;
	ImageView m_pImg_Body = null;
	ImageView m_pImg_Cancle = null;
	ImageView m_pImg_OK = null;
	
	WebView mWebView = null;
	
	String m_strAppID = "";
	
	/**
	 * Writes the app id into the private preferences file "focusm_Adinfo" under "appid"; commit
	 * writes synchronously before the constructor returns.
	 */
	public FocusM(Context ctx, String strAppID) {
		m_pMainCtx = ctx;
		m_strAppID = strAppID;

		SharedPreferences prefs = m_pMainCtx.getSharedPreferences("focusm_Adinfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString("appid", m_strAppID);
		edit.commit();
	}
	
	public void PopupAD_Start() {
		func_ProcessSeq(PopupADSeq.Init);
	}
	
	/**
	 * Records and announces the step, then runs it. Steps nest: Init calls this again for
	 * ReqADInfo before returning. Later steps come from manager callbacks. A step value not listed
	 * in the switch does nothing.
	 */
	private void func_ProcessSeq(PopupADSeq eType) {
		m_eCurSeq = eType;

		if (mListener != null) {
			mListener.OnSeqChange(m_eCurSeq);
		}
		
		switch (m_eCurSeq) {
		case Init:
			func_PopupAD_Init();
			break;
			
		case ReqADInfo:
			func_ReqADInfo_Start();
			break;
			
		case DownloadRes:
			func_DownloadRes_Start();
			break;
			
		case ShowAD:
			func_ShowAD_Start();
			break;
		}
	}
	
	/**
	 * The image manager must exist before ReqADInfo starts, because ReceiveData reserves image
	 * URLs in it as they arrive.
	 */
	private void func_PopupAD_Init() {
		// 각 Manager 객체 생성.
		m_pMgr_Info = new Mgr_ADInfoReceiver(m_pMainCtx, m_strAppID);
		m_pMgr_Info.SetDataReceiverListener(mDataReceiverL);

		m_pMgr_ImgRes = new Mgr_ADImages(m_pMainCtx);
		m_pMgr_ImgRes.SetImgResDownloaderListener(mImgResDListener);		

		// 다음 단계 시작.
		func_ProcessSeq(PopupADSeq.ReqADInfo);
	}
	
	private void func_ReqADInfo_Start() {
		m_pMgr_Info.func_ReqADInfo_WorkStart();
	}
	
	/**
	 * Reached from ReceiveDataEnd. If no template number was received, the run reports NoData and
	 * ends instead of downloading.
	 */
	private void func_DownloadRes_Start() {
		// no data (템플릿 번호가 없으면 데이터를 받지 않은 상태임).
		if (m_iTempletType == 0) {
			if (mListener != null) {
				mListener.OnPopupSystemError(ADErrorType.NoData);
			}
			func_PopupADEnd();
		}
		else {
			m_pMgr_ImgRes.func_DownloadRes_WorkStart();
		}
	}
	
	/**
	 * Template numbers outside 1 to 7 fall through every branch and return without showing
	 * anything.
	 */
	private void func_ShowAD_Start() {
		if (func_IsShowADAble()) {
			// 기본 광고 템플릿 (2, 3, 4, 5)
			if (2 == m_iTempletType || 3 == m_iTempletType
					|| 4 == m_iTempletType || 5 == m_iTempletType) {
				func_ShowAD_Start_Basis();
			}
			else if (1 == m_iTempletType || 6 == m_iTempletType) {
				func_ShowAD_Start_UpaniPopup();
			}
			else if (7 == m_iTempletType) {
				func_ShowAD_Start_HtmlPopup();
			}
		}
		else {
			func_PopupADEnd();
		}
	}

	/**
	 * Uses the per-ad check row to decide whether to show. With no row, a row is inserted with the
	 * current frequency and the ad shows. With a row, a changed frequency is first written back
	 * and copied to the object, so isViewAD judges it by the new value. If it allows showing, the
	 * stored count goes up by one, for example from 2 to 3. The database is opened and closed on
	 * each call.
	 */
	private boolean func_IsShowADAble() {
		boolean bTrue = true;

		// Returns before opening the database, so a zero frequency leaves no check row behind.
		if (mFrequency == 0) return false;
		
		AdMgrDatabase mDB_FocusM;
		mDB_FocusM = new AdMgrDatabase(m_pMainCtx);
		ADCheckUnit adCheck = mDB_FocusM.func_GetADCheckUnit(m_iADIdx);
		if (adCheck == null) {
			mDB_FocusM.func_insertADCheck(m_iADIdx, mFrequency);
			bTrue = true;
		}
		else {
			if (adCheck.mFrequency != mFrequency) {
				mDB_FocusM.func_UpdateADFrequency(adCheck.getIdx(), mFrequency);
				adCheck.setFrequency(mFrequency);
			}

			if (adCheck.isViewAD()) {
				mDB_FocusM.func_UpdateADCheckCount(adCheck.getIdx(), adCheck.getCheckCount()+1);
				bTrue = true;
			}
			else {
				bTrue = false;
			}
		}

		mDB_FocusM.close();
		
		return bTrue;
	}
	
	@SuppressLint("InlinedApi")
	private void func_ShowAD_Start_Basis() {
		// A full-screen translucent dialog with no title bar, so the half-dark layer below covers
		// the whole screen.
		m_pDlg_PopupAD = new Dialog(m_pMainCtx, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		
		// Main Layout for Popup Dialog.
		m_Rlay_Popup = new RelativeLayout(m_pMainCtx);
		RelativeLayout.LayoutParams pParam = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);		
		m_Rlay_Popup.setLayoutParams(pParam);
		// Alpha 128 of 255 gives roughly half-opaque black around the ad.
		m_Rlay_Popup.setBackgroundColor(Color.argb(128, 0, 0, 0)); 	// background 인접 영역 투명도 처리.		
		// Background for m_pImgBody (이미지는 메니져를 통해서 가져옴).
		m_Rlay_BG = new RelativeLayout(m_pMainCtx);
		Bitmap bmBG = m_pMgr_ImgRes.func_GetImageRes_Bitmap(ADInfoType.ImgUrl_BG);
		if (null != bmBG) {
			// The background is sized exactly to its bitmap and centred. Without a bitmap it gets
			// no layout params or drawable, but the child views are still added below.
			RelativeLayout.LayoutParams pBgParam = new RelativeLayout.LayoutParams(bmBG.getWidth(), bmBG.getHeight());
			// RelativeLayout treats any nonzero subject as true, so TRUE here and 1 below both
			// switch the rule on.
			pBgParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			m_Rlay_BG.setLayoutParams(pBgParam);
			/* We can Use BitmapDrawable */
			m_Rlay_BG.setBackgroundDrawable(new BitmapDrawable(bmBG));
		}
		
		// BodyImage Object (이미지는 메니져를 통해서 가져옴).		
		m_pImg_Body = new ImageView(m_pMainCtx);
		Bitmap bmBody = m_pMgr_ImgRes.func_GetImageRes_Bitmap(ADInfoType.ImgUrl_Body);
		if (null != bmBody) {
			RelativeLayout.LayoutParams pBodyParam = new RelativeLayout.LayoutParams(bmBody.getWidth(), bmBody.getHeight());
			// The body's top-left comes from the server's AD coordinates, relative to the
			// background layout.
			func_GetPopupADPos_Body(pBodyParam, m_iTempletType);
			m_pImg_Body.setLayoutParams(pBodyParam);
			m_pImg_Body.setImageBitmap(bmBody);

			// Only template 5 makes the body image itself an accept button; the other basic
			// templates rely on the OK image.
			if (5 == m_iTempletType) {
				m_pImg_Body.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						func_BtnClick(true);
					}
				});
			}
		}

		// Cancle Button.
		m_pImg_Cancle = new ImageView(m_pMainCtx);
		Bitmap bmCancle = m_pMgr_ImgRes.func_GetImageRes_Bitmap(ADInfoType.ImgUrl_Cancle);
		if (null != bmCancle) {
			RelativeLayout.LayoutParams pCancelParam = new RelativeLayout.LayoutParams(bmCancle.getWidth(), bmCancle.getHeight());
			func_GetPopupADPos_Cancle(pCancelParam, m_iTempletType);
			m_pImg_Cancle.setLayoutParams(pCancelParam);
			m_pImg_Cancle.setImageBitmap(bmCancle);
			m_pImg_Cancle.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					func_BtnClick(false);
				}
			});
		}

		// Ok Button.
		m_pImg_OK = new ImageView(m_pMainCtx);
		Bitmap bmOK = m_pMgr_ImgRes.func_GetImageRes_Bitmap(ADInfoType.ImgUrl_OK);
		if (null != bmOK) {
			RelativeLayout.LayoutParams pOkParam = new RelativeLayout.LayoutParams(bmOK.getWidth(), bmOK.getHeight());
			func_GetPopupADPos_Ok(pOkParam, m_iTempletType);
			m_pImg_OK.setLayoutParams(pOkParam);
			m_pImg_OK.setImageBitmap(bmOK);
			m_pImg_OK.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					func_BtnClick(true);
				}
			});
		}

		// Add Views.
		m_Rlay_BG.addView(m_pImg_Body);
		m_Rlay_BG.addView(m_pImg_Cancle);
		m_Rlay_BG.addView(m_pImg_OK);
				
		m_Rlay_Popup.addView(m_Rlay_BG);

		// Show Dialog.
		m_pDlg_PopupAD.setContentView(m_Rlay_Popup);
		// The back key cancels the dialog, which mCancelL turns into a decline.
		m_pDlg_PopupAD.setOnCancelListener(mCancelL);
		m_pDlg_PopupAD.show();
	}
		
	/**
	 * Attaches the overlay to the activity's decor view instead of a dialog, so m_pMainCtx must be
	 * an Activity. The overlay has no dimmed background. Its clicks go through
	 * func_BtnClick_Upani, which removes the view rather than dismissing a dialog.
	 */
	private void func_ShowAD_Start_UpaniPopup() {
		// Main Layout.
		m_Rlay_Popup = new RelativeLayout(m_pMainCtx);
		RelativeLayout.LayoutParams pParam = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);		
		m_Rlay_Popup.setLayoutParams(pParam);
		
		// Background.
		m_Rlay_BG = new RelativeLayout(m_pMainCtx);
		Bitmap bmBG = m_pMgr_ImgRes.func_GetImageRes_Bitmap(ADInfoType.ImgUrl_BG);
		// Wraps its content and sits bottom-centre, 50 px above the bottom edge, whether or not a
		// background bitmap exists.
		RelativeLayout.LayoutParams pBgParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		pBgParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		pBgParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		pBgParam.bottomMargin = 50;
		m_Rlay_BG.setLayoutParams(pBgParam);
		if (null != bmBG) {
			/* We can Use BitmapDrawable */
			m_Rlay_BG.setBackgroundDrawable(new BitmapDrawable(bmBG));
		}

		// BodyImage Object (이미지는 메니져를 통해서 가져옴).		
		m_pImg_Body = new ImageView(m_pMainCtx);
		Bitmap bmBody = m_pMgr_ImgRes.func_GetImageRes_Bitmap(ADInfoType.ImgUrl_Body);
		if (null != bmBody) {
			RelativeLayout.LayoutParams pBodyParam = new RelativeLayout.LayoutParams(bmBody.getWidth(), bmBody.getHeight());
			func_GetPopupADPos_Body(pBodyParam, m_iTempletType);			
			// Adds horizontal centring inside the background on top of the server margins set just
			// above.
			pBodyParam.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);			
			m_pImg_Body.setLayoutParams(pBodyParam);
			// FIT_XY stretches the bitmap to fill the view's bounds.
			m_pImg_Body.setScaleType(ScaleType.FIT_XY);
			m_pImg_Body.setImageBitmap(bmBody);

			// Only template 6 makes the body tappable as accept; template 1 relies on the OK
			// image.
			if (6 == m_iTempletType) {
				m_pImg_Body.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						func_BtnClick_Upani(true);
					}
				});
			}
		}

		// Cancle Button.
		m_pImg_Cancle = new ImageView(m_pMainCtx);
		Bitmap bmCancle = m_pMgr_ImgRes.func_GetImageRes_Bitmap(ADInfoType.ImgUrl_Cancle);
		if (null != bmCancle) {
			RelativeLayout.LayoutParams pCancelParam = new RelativeLayout.LayoutParams(bmCancle.getWidth(), bmCancle.getHeight());
			func_GetPopupADPos_Cancle(pCancelParam, m_iTempletType);
			m_pImg_Cancle.setLayoutParams(pCancelParam);
			m_pImg_Cancle.setImageBitmap(bmCancle);
			m_pImg_Cancle.bringToFront();
			m_pImg_Cancle.setClickable(true);
			m_pImg_Cancle.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					func_BtnClick_Upani(false);
				}
			});
		}

		// Ok Button.
		m_pImg_OK = new ImageView(m_pMainCtx);
		Bitmap bmOK = m_pMgr_ImgRes.func_GetImageRes_Bitmap(ADInfoType.ImgUrl_OK);
		if (null != bmOK) {
			RelativeLayout.LayoutParams pOkParam = new RelativeLayout.LayoutParams(bmOK.getWidth(), bmOK.getHeight());
			func_GetPopupADPos_Ok(pOkParam, m_iTempletType);
			m_pImg_OK.setLayoutParams(pOkParam);
			m_pImg_OK.setImageBitmap(bmOK);
			m_pImg_OK.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					func_BtnClick_Upani(true);
				}
			});
		}
		
		// Add Views.
		m_Rlay_BG.addView(m_pImg_Body);
		m_Rlay_BG.addView(m_pImg_Cancle);
		m_Rlay_BG.addView(m_pImg_OK);
				
		m_Rlay_Popup.addView(m_Rlay_BG);

		// Animation
		Animation aniData = new TranslateAnimation(0, 0, 200, 0);
		aniData.setDuration(1000);
		aniData.setFillAfter(true);
		m_Rlay_BG.setAnimation(aniData);
		
		// Show
		ViewGroup rootView = (ViewGroup)((Activity)m_pMainCtx).getWindow().getDecorView();
		if(rootView != null) {
			rootView.addView(m_Rlay_Popup);
		}
		
	}
	
	/**
	 * Shows a dialog with a fixed 450 by 400 px WebView that loads the G-type URL. It has no OK
	 * image: accepting means tapping a link, which MyWebViewClient handles. Cancel and the back
	 * key decline through func_BtnClick.
	 */
	private void func_ShowAD_Start_HtmlPopup() {
		m_pDlg_PopupAD = new Dialog(m_pMainCtx, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		
		// Main.
		m_Rlay_Popup = new RelativeLayout(m_pMainCtx);
		RelativeLayout.LayoutParams pParam = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);		
		m_Rlay_Popup.setLayoutParams(pParam);
		m_Rlay_Popup.setBackgroundColor(Color.argb(128, 0, 0, 0));
		
		// Background.
		m_Rlay_BG = new RelativeLayout(m_pMainCtx);
		Bitmap bmBG = m_pMgr_ImgRes.func_GetImageRes_Bitmap(ADInfoType.ImgUrl_BG);
		RelativeLayout.LayoutParams pBgParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		pBgParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		pBgParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// Centred both ways in the dim layer; the 60 px bottom margin goes with that centring.
		pBgParam.bottomMargin = 60;
		m_Rlay_BG.setLayoutParams(pBgParam);
		if (null != bmBG) {
			/* We can Use BitmapDrawable */
			m_Rlay_BG.setBackgroundDrawable(new BitmapDrawable(bmBG));
		}
		
		// WebView.
		mWebView = new WebView(m_pMainCtx);
		RelativeLayout.LayoutParams pWebParam = new RelativeLayout.LayoutParams(450, 400);
		pWebParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		mWebView.setLayoutParams(pWebParam);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setLoadsImagesAutomatically(true);
		mWebView.getSettings().setPluginsEnabled(true);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.getSettings().setLightTouchEnabled(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		// 1024 * 1024 * 8 = 8,388,608 bytes of application cache.
		mWebView.getSettings().setAppCacheMaxSize(1024*1024*8);
		mWebView.getSettings().setAppCacheEnabled(true);
		// Pages cannot read local files through file URLs.
		mWebView.getSettings().setAllowFileAccess(false);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.loadUrl(m_strGTypeTargetUrl);
		
		// Cancle Button.
		m_pImg_Cancle = new ImageView(m_pMainCtx);
		Bitmap bmCancle = m_pMgr_ImgRes.func_GetImageRes_Bitmap(ADInfoType.ImgUrl_Cancle);
		if (null != bmCancle) {
			RelativeLayout.LayoutParams pCancelParam = new RelativeLayout.LayoutParams(bmCancle.getWidth(), bmCancle.getHeight());
			func_GetPopupADPos_Cancle(pCancelParam, m_iTempletType);
			m_pImg_Cancle.setLayoutParams(pCancelParam);
			m_pImg_Cancle.setImageBitmap(bmCancle);
			m_pImg_Cancle.bringToFront();
			m_pImg_Cancle.setClickable(true);
			m_pImg_Cancle.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					func_BtnClick(false);
				}
			});
		}
		
		// Add.
		m_Rlay_BG.addView(mWebView);
		m_Rlay_BG.addView(m_pImg_Cancle);
		m_Rlay_Popup.addView(m_Rlay_BG);
		
		// Show.
		m_pDlg_PopupAD.setContentView(m_Rlay_Popup);
		m_pDlg_PopupAD.setOnCancelListener(mCancelL);
		m_pDlg_PopupAD.show();
	}
	
	/**
	 * Handles the basic and HTML dialogs. It closes the dialog first so nothing stays on screen
	 * while the rest runs. On accept, installed target packages are queued before
	 * func_SendBaseInfo starts, so that sender's completion callback can begin draining the queue.
	 * Targets that are not installed are stored in the database instead.
	 */
	private void func_BtnClick(boolean bAccept) {
		// 팝업 닫기.
		m_pDlg_PopupAD.hide();
		m_pDlg_PopupAD.dismiss();
		
		if (bAccept) {
			// 동의 버튼 클릭시에만 대상 패키지에 대한 처리를 함.
			if (mFlag_Install) {
				func_CheckPackageName(m_strTargetPakName1);
				func_CheckPackageName(m_strTargetPakName2);
				func_CheckPackageName(m_strTargetPakName3);			
				func_RegAlarm();
			}
			
			// 기초 정보 서버 전송.
			func_SendBaseInfo(true);
			
			// 광고 카운트를 최대값으로 처리.
			AdMgrDatabase mDB_FocusM;
			mDB_FocusM = new AdMgrDatabase(m_pMainCtx);
			ADCheckUnit adCheck = mDB_FocusM.func_GetADCheckUnit(m_iADIdx);
			// Runs after the base-info send has started. It assumes the check row created by
			// func_IsShowADAble is still there.
			mDB_FocusM.func_UpdateADCheckCount(adCheck.getIdx(), 99999999);
			mDB_FocusM.close();
			
			// 대상 URL 실행 (market:// 또는 http://).
			if (func_IsViewableUrl(m_strTargetUrl)) {
				Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
				marketLaunch.setData(Uri.parse(m_strTargetUrl));
				m_pMainCtx.startActivity(marketLaunch);
			}
		}
		else {
			// A decline is still reported, with the flag set to false, and nothing about packages
			// is queued or stored.
			func_SendBaseInfo(false);
		}
		
		// 1. Release Call.
		func_PopupADEnd();
	}
	
	/**
	 * Overlay version of the click handler. Accept does the same work as func_BtnClick, then
	 * removes the overlay at once. Decline slides it down and removes it when the animation ends.
	 * In both cases func_PopupADEnd runs only after a successful removal branch, so a null decor
	 * view skips the end notification.
	 */
	private void func_BtnClick_Upani(boolean bAccept) {
		if (bAccept) {
			if (mFlag_Install) {
				func_CheckPackageName(m_strTargetPakName1);
				func_CheckPackageName(m_strTargetPakName2);
				func_CheckPackageName(m_strTargetPakName3);			
				func_RegAlarm();
			}
			
			// 기초 정보 서버 전송.
			func_SendBaseInfo(true);			
			
			// 광고 카운트를 최대값으로 처리.
			AdMgrDatabase mDB_FocusM;
			mDB_FocusM = new AdMgrDatabase(m_pMainCtx);
			ADCheckUnit adCheck = mDB_FocusM.func_GetADCheckUnit(m_iADIdx);
			mDB_FocusM.func_UpdateADCheckCount(adCheck.getIdx(), 99999999);
			mDB_FocusM.close();
		
			// 대상 URL 실행 (market:// 또는 http://).
			if (func_IsViewableUrl(m_strTargetUrl)) {
				Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
				marketLaunch.setData(Uri.parse(m_strTargetUrl));
				m_pMainCtx.startActivity(marketLaunch);
			}
			
			// A. Detach Call (View 제거후는 조건문에따라 호출)
			ViewGroup rootView = (ViewGroup)((Activity)m_pMainCtx).getWindow().getDecorView();
			if(rootView != null) {
				rootView.removeView(m_Rlay_Popup);
				// 1. Release Call.
				func_PopupADEnd();
			}
		}
		else {
			// 기초 정보 서버 전송.
			func_SendBaseInfo(false);
			
			// Animation
			Animation aniData = new TranslateAnimation(0, 0, 0, 600);
			aniData.setDuration(1000);
			aniData.setFillAfter(true);
			aniData.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) { }
				public void onAnimationRepeat(Animation animation) { }
				public void onAnimationEnd(Animation animation) {
					// A. Detach Call (View 제거후는 조건문에따라 호출)
					ViewGroup rootView = (ViewGroup)((Activity)m_pMainCtx).getWindow().getDecorView();
					if(rootView != null) {
						rootView.removeView(m_Rlay_Popup);
						// 1. Release Call.
						func_PopupADEnd();
					}
				}
			});
			// Clears the entrance animation so the exit animation starts from the current
			// position.
			m_Rlay_BG.clearAnimation();
			m_Rlay_BG.startAnimation(aniData);			
		}		
	}
		
	/**
	 * Empty names are skipped. An installed package is queued for an install-info send. A package
	 * that is not installed is recorded in AdMgrDatabase with the notification flag and message.
	 */
	private void func_CheckPackageName(String packageName) {
		if (packageName.length() == 0) return;
		
		if (func_CheckPackageNameSub(packageName)) {
			apList_SenderInfo.add(packageName);
		}
		else {
			func_SaveDBInfo(mFlag_Noti, packageName);
		}
	}
	
	/**
	 * Linear scan of all installed packages for an exact name match with compareTo equal to 0. An
	 * empty installed list returns false.
	 */
	private boolean func_CheckPackageNameSub(String pakName) {
		boolean bFlag = false;
		
		List<PackageInfo> packs = m_pMainCtx.getPackageManager().getInstalledPackages(0);
		for(int i=0; i < packs.size(); i++){
			if(pakName.length() == 0) return false;

			if(pakName.compareTo(packs.get(i).packageName) == 0){
		        bFlag = true;
		        break;
		    }
		}
			
		return bFlag;
	}
	
	/**
	 * FIFO queue of installed target packages waiting to be reported; each sender completion takes
	 * one from the head.
	 */
	ArrayList<String> apList_SenderInfo = new ArrayList<String>();
	
	/**
	 * When the queue is empty the chain of sends stops here.
	 */
	private void func_StartSendPakInstallInfo() {
		if (apList_SenderInfo.size() != 0) {
			String packageName = apList_SenderInfo.remove(0);
			func_SendPakInstallInfo(packageName);
		}		
	}
		
	/**
	 * Ends any previous sender before replacing it, so at most one install-info sender is held at
	 * a time.
	 */
	private void func_SendPakInstallInfo(String strPackageName) {
		if (m_pMgr_Sender != null) {
			m_pMgr_Sender.func_SenderEnd();
			m_pMgr_Sender = null;
		}
		
		m_pMgr_Sender = new Mgr_ADInfoSender(m_pMainCtx, m_strAppID, "0", m_iADIdx, true, strPackageName);
		m_pMgr_Sender.SetInfoSenderListener(mInfoSenderListener);
		m_pMgr_Sender.func_SendADInstallInfo_WorkStart();
	}
	
	/**
	 * Also replaces and ends any earlier base sender. Its completion callback starts the
	 * install-info chain.
	 */
	private void func_SendBaseInfo(boolean bYesClick) {
		if (m_pMgr_BaseSender != null) {
			m_pMgr_BaseSender.func_SenderEnd();
			m_pMgr_BaseSender = null;
		}
		
		m_pMgr_BaseSender = new Mgr_ADBaseInfoSender(m_pMainCtx, m_strAppID, m_iADIdx, bYesClick);
		m_pMgr_BaseSender.SetBaseInfoSenderListener(mBaseInfoSenderListener);
		m_pMgr_BaseSender.func_SendADBaseInfo_WorkStart();
	}
	
	/**
	 * Inserts only when no row exists for this ad index and package, so repeated accepts do not
	 * duplicate rows. The row is stamped with the current time in milliseconds.
	 */
	private void func_SaveDBInfo(boolean usenoti, String packName) {
		Calendar cal = Calendar.getInstance();
		AdMgrDatabase mDB_FocusM;
		mDB_FocusM = new AdMgrDatabase(m_pMainCtx);		
		ADInfoUnit pUnit = mDB_FocusM.func_GetADInfo(m_iADIdx, packName);
		
		if(pUnit == null) {
			mDB_FocusM.func_InsertData(cal.getTimeInMillis(), m_iADIdx, packName, m_strTargetUrl, usenoti, m_strMsgNoti);			
		}
		mDB_FocusM.close();
	}
	
	/**
	 * Starts the service only when it is not already in the running list, which avoids sending a
	 * running service another start command.
	 */
	private void func_RegAlarm() {
		if (!func_IsRunService(m_pMainCtx)) {
			Intent i = new Intent(m_pMainCtx, LocalPushNotificationService.class);
			m_pMainCtx.startService(i);
		}		
	}
	
	/**
	 * Integer.MAX_VALUE asks for every running service. The match is on the full class name
	 * string, so renaming or moving the service class also requires changing this literal.
	 */
	private boolean func_IsRunService(Context context) {
        boolean bFlag = false;
        ActivityManager manager = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);        
        List<RunningServiceInfo> apList = manager.getRunningServices(Integer.MAX_VALUE);
        
        for(int i=0; i < apList.size(); i++){            
            if("com.pp.adsystem.focusm.LocalPushNotificationService".equals(apList.get(i).service.getClassName())){
            	bFlag = true;
            	break;
            }
        }
        
        return bFlag;
    }
	
	// Main Layout for Popup Dialog기준 좌표계 계산.
	private void func_GetPopupADPos_Body(RelativeLayout.LayoutParams pParam, int iType) {
		pParam.leftMargin = mPos_AD_X;
		pParam.topMargin = mPos_AD_Y;
	}
	private void func_GetPopupADPos_Cancle(RelativeLayout.LayoutParams pParam, int iType) {
		pParam.leftMargin = mPos_Close_X;
		pParam.topMargin = mPos_Close_Y;
	}	
	private void func_GetPopupADPos_Ok(RelativeLayout.LayoutParams pParam, int iType) {
		pParam.leftMargin = mPos_OK_X;
		pParam.topMargin = mPos_OK_Y;	
	}
	
	private void func_ADError(ADErrorType eType) {
		// send error reason to parent caller for debugging.
		if (mListener != null) {
			mListener.OnPopupSystemError(eType);
		}
	}
	
	/**
	 * Notifies the client first, then ends and drops the info and image managers. The two senders
	 * are not touched here, so a send started on click is left in place after the end is reported.
	 */
	private void func_PopupADEnd() {
		if (mListener != null) {
			mListener.OnPopupEnd();
		}
		
		// call all manager object module's release.
		if (m_pMgr_Info != null) {
			m_pMgr_Info.func_PopupADEnd();
			m_pMgr_Info = null;
		}
		
		if (m_pMgr_ImgRes != null) {
			m_pMgr_ImgRes.func_PopupADEnd();
		}		
		
		m_pMgr_Info = null;
		m_pMgr_ImgRes = null;
	}
	
	private boolean func_IsViewableUrl(String url) {
		if (url == null) return false;
		String scheme = Uri.parse(url).getScheme();
		return "market".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme)
				|| "https".equalsIgnoreCase(scheme);
	}
	
	/**
	 * Accept path for the HTML popup. It matches func_BtnClick's accept branch but launches no
	 * target URL, since the web client has already handled the tapped link.
	 */
	private void func_WebClick() {
		m_pDlg_PopupAD.hide();
		m_pDlg_PopupAD.dismiss();
		
		if (mFlag_Install) {
			func_CheckPackageName(m_strTargetPakName1);
			func_CheckPackageName(m_strTargetPakName2);
			func_CheckPackageName(m_strTargetPakName3);
			func_RegAlarm();
		}
		
		// 기초 정보 서버에 전송.
		func_SendBaseInfo(true);
		
		// 광고 카운트를 최대값으로 처리.
		AdMgrDatabase mDB_FocusM = new AdMgrDatabase(m_pMainCtx);
		mDB_FocusM.func_UpdateADCheckCount(mDB_FocusM.func_GetADCheckUnit(m_iADIdx).getIdx(), 99999999);
		mDB_FocusM.close();
  
		// 1. Release Call.
		func_PopupADEnd();
	}
	
	/**
	 * Traps every navigation inside the popup's WebView.
	 */
	class MyWebViewClient extends WebViewClient {
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
		
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}		
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {			
			if (func_IsViewableUrl(url)) {
				if (url.contains("market://")) {
					Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
					marketLaunch.setData(Uri.parse(url));
					m_pMainCtx.startActivity(marketLaunch);
				}
				else if (url.contains("http://")) {
					Intent webLaunch = new Intent(Intent.ACTION_VIEW);
					webLaunch.setData(Uri.parse(url));
					m_pMainCtx.startActivity(webLaunch);
				}
				else if (url.contains(".mp4?")) {
					Intent videoLaunch = new Intent(Intent.ACTION_VIEW);
					videoLaunch.setData(Uri.parse(url));
					m_pMainCtx.startActivity(videoLaunch);
				}
			}
			
			func_WebClick();
			
			return true;
		}
	
	}
	
	/**
	 * Bridges receiver callbacks into this object's fields and step chain.
	 */
	Mgr_ADInfoReceiver.OnDataReceiverListener mDataReceiverL = new Mgr_ADInfoReceiver.OnDataReceiverListener() {
		@Override
		public void ReceiveDataError(ADErrorType eType) {
			func_ADError(eType);  // send error reason to parent caller for debugging.
			func_PopupADEnd(); // allways call func_PopupADEnd() at the the errors.	
		}

		@Override
		public void ReceiveDataEnd() {
			// go to next work seq.
			func_ProcessSeq(PopupADSeq.DownloadRes);
		}

		@Override
		public void ReceiveData(ADInfoType eType, Object data) {
			// save data.
			switch (eType) {
			case ADIndex:
				m_iADIdx = (Integer)data;
				break;
				
			case ADTempletType:
				m_iTempletType = (Integer)data;
				break;
				
			case ADTargetUrl:
				m_strTargetUrl = (String)data;
				break;
				
			case ImgUrl_Body:
			case ImgUrl_BG:
			case ImgUrl_Cancle:
			case ImgUrl_OK:
				// image res download (ADImages에서 아미지를 받도록 등록).
				m_pMgr_ImgRes.func_ReserveImageRes(eType, (String)data);
				break;

			case ADTargetPakName1:
				m_strTargetPakName1 = (String)data;
				break;
				
			case ADTargetPakName2:
				m_strTargetPakName2 = (String)data;
				break;
				
			case ADTargetPakName3:
				m_strTargetPakName3 = (String)data;
				break;
				
			case GTypeTargetUrl:
				m_strGTypeTargetUrl = (String)data;
				break;

			case Flag_Noti:
				mFlag_Noti = (Boolean)data;
				break;
				
			case Flag_Install:
				mFlag_Install = (Boolean)data;
				break;
				
			case Msg_Noti:
				m_strMsgNoti = (String)data;
				break;
				
			case Pos_BG_X:
				mPos_BG_X = (Integer)data;
				break;
			case Pos_BG_Y:
				mPos_BG_Y = (Integer)data;
				break;
			case Pos_AD_X:
				mPos_AD_X = (Integer)data;
				break;
			case Pos_AD_Y:
				mPos_AD_Y = (Integer)data;
				break;
			case Pos_Close_X:
				mPos_Close_X = (Integer)data;
				break;
			case Pos_Close_Y:
				mPos_Close_Y = (Integer)data;
				break;
			case Pos_OK_X:
				mPos_OK_X = (Integer)data;
				break;
			case Pos_OK_Y:
				mPos_OK_Y = (Integer)data;
				break;				
			case Frequency:
				mFrequency = (Integer)data;
				break;
			}
		}
	};	
	
	/**
	 * Download end tells the client the ad is ready, then shows it. An error reports and ends.
	 * Per-image DownloadData notices are ignored.
	 */
	Mgr_ADImages.OnImgResDownloaderListener mImgResDListener = new Mgr_ADImages.OnImgResDownloaderListener() {
		@Override
		public void ImgResDownloadEnd() {
			// 광고 기본 준비 완료를 클라이언트에 비동기 전송( 이 시점은 서버에 노출 정보를 전송하지 않는다).
			if (mListener != null) {
				mListener.OnPrepareComplete();
			}
			// 광고 노출 시작 (이 시점에서 부터 광고용 객체들의 접근이 가능함).
			func_ProcessSeq(PopupADSeq.ShowAD);
		}

		@Override
		public void DownloadError(ADErrorType eType) {
			// send error reason to parent caller for debugging.
			func_ADError(eType);
			func_PopupADEnd(); // allways call func_PopupADEnd() at the the errors.
		}

		@Override
		public void DownloadData(ADInfoType eType) { }
	};
		
	// The back key closes a popup dialog as its cancel button does.
	DialogInterface.OnCancelListener mCancelL = new DialogInterface.OnCancelListener() {
		@Override
		public void onCancel(DialogInterface dialog) {
			func_BtnClick(false);
		}
	};
	
	/**
	 * Both sender listeners call the same drain step. The base send's end starts the first queued
	 * package, and each install send's end starts the next. With two packages: base end sends A,
	 * A's end sends B, and B's end finds the queue empty and stops.
	 */
	Mgr_ADInfoSender.OnInfoSenderListener mInfoSenderListener = new Mgr_ADInfoSender.OnInfoSenderListener() {
		@Override
		public void SendDataEnd() {
			func_StartSendPakInstallInfo();
		}
		
	};
	
	Mgr_ADBaseInfoSender.OnBaseInfoSenderListener mBaseInfoSenderListener = new Mgr_ADBaseInfoSender.OnBaseInfoSenderListener() {
		@Override
		public void SendDataEnd() {
			func_StartSendPakInstallInfo();
		}
	};
}
