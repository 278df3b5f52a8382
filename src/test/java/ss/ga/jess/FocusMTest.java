/*
 * Exercises the FocusM ad library against AdServer, which the tests feed an ad list, either as
 * fields or a raw body, and images, and from which they read back the reports sent to each named
 * page. A popup run builds a FocusM, sets its listener, calls PopupAD_Start and waits for ready or
 * end; the shown popup's child views are then clicked to accept or cancel, and the test reads the
 * reports, started intents and the AdMgrDatabase rows kept per ad and per package. Other tests
 * drive the manifest's install and boot receivers and LocalPushNotificationService, seeding
 * package rows with store at chosen ages.
 */
package ss.ga.jess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.pp.adsystem.focusm.AdMgrDatabase;
import com.pp.adsystem.focusm.AdServer;
import com.pp.adsystem.focusm.Commons;
import com.pp.adsystem.focusm.FocusM;
import com.pp.adsystem.focusm.LocalPushNotificationService;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FocusMTest {
	static final String TARGET = "market://details?id=com.example.target";
	static final String IMG = "http://img.ads.example/";
	/**
	 * Milliseconds in a minute, used to back-date rows against System.currentTimeMillis and as a
	 * span for Screens.elapse.
	 */
	static final long MINUTE = 60000;

	Application app;
	AdServer server;
	final List<String> events = new ArrayList<String>();

	@Before
	public void setUp() throws IOException {
		Screens.reset();
		app = RuntimeEnvironment.getApplication();
		// Every test gets READ_PHONE_STATE before any FocusM is built.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// Each test starts its own server and closes it in tearDown.
		server = AdServer.start();
	}

	@After
	public void tearDown() {
		server.close();
	}

	static byte[] png() throws IOException {
		// Any decodable PNG serves: a blank 40 by 20 image stands for every ad picture.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB), "png", out);
		return out.toByteArray();
	}

	/** Serves ad 7 of this template with its four images; further fields override. */
	void serve(String template, String... more) throws IOException {
		// Defaults give ad 7 its template, its TARGET link, a FREQUENCY of 3 and four image URLs
		// under IMG.
		List<String> fields = new ArrayList<String>(Arrays.asList("ADID", "7", "ADTEMPLET", template,
				"ADURL", TARGET, "FREQUENCY", "3", "BGIMAGE", IMG + "bg.png", "ADIMAGE", IMG + "ad.png",
				"CANCLEIMAGE", IMG + "no.png", "OKIMAGE", IMG + "ok.png"));
		fields.addAll(Arrays.asList(more));
		server.item(fields.toArray(new String[0]));
		// Each image is registered at IMG plus its name and .png, matching the default URLs, so a
		// field pointed at another name finds no image.
		for (String name : new String[] { "bg", "ad", "no", "ok" })
			server.image(IMG + name + ".png", png());
	}

	/** Runs one popup on activity until it shows or ends, recording what reaches its listener. */
	void popup(Activity activity) throws Exception {
		// events is cleared per run, so assertions see only this popup's sequence.
		events.clear();
		FocusM focusM = new FocusM(activity, "APP1");
		focusM.SetPopupADListener(new FocusM.OnPopupADListener() {
			public void OnSeqChange(Commons.PopupADSeq seq) {
			}

			public void OnPrepareComplete() {
				events.add("ready");
			}

			public void OnPopupSystemError(Commons.ADErrorType type) {
				events.add(type.name());
			}

			public void OnPopupEnd() {
				events.add("end");
			}
		});
		focusM.PopupAD_Start();
		// Stops waiting at ready, when the popup is up, or at end, after an error or a refused
		// show.
		Screens.waitFor(() -> events.contains("ready") || events.contains("end"));
	}

	static boolean popupShowing() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Checks for the exact class Dialog, so the app's own AlertDialog and ProgressDialog never
		// count as the popup.
		return dialog != null && dialog.getClass() == Dialog.class && dialog.isShowing();
	}

	/** The showing popup's inner layer: its body (or web page), cancel and OK views in that order. */
	static ViewGroup popupImages() {
		assertTrue(popupShowing());
		ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		// Tests click child 1 to cancel and child 2 to accept.
		return (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}

	List<String> reports(String page, int count) throws Exception {
		Screens.waitFor(() -> server.reports(page).size() >= count);
		return server.reports(page);
	}

	AdMgrDatabase.ADInfoUnit row(String packageName) {
		AdMgrDatabase db = new AdMgrDatabase(app);
		AdMgrDatabase.ADInfoUnit row = db.func_GetADInfoByPackagename(packageName);
		db.close();
		return row;
	}

	void store(long minutesAgo, int ad, String packageName, boolean noti) {
		AdMgrDatabase db = new AdMgrDatabase(app);
		// The row is back-dated by minutesAgo, so 31 makes it 1,860,000 ms old, to place it on
		// either side of the notification and install-report windows.
		long time = System.currentTimeMillis() - minutesAgo * MINUTE;
		db.func_InsertData(time, ad, packageName, TARGET, noti, "new app");
		db.close();
	}

	/** Delivers intent to the receivers the manifest declares for it, as the system does. */
	void broadcast(Intent intent) throws Exception {
		// Receivers are found by the manifest's intent filters and built by reflection, so each
		// needs an accessible no-argument constructor; idle then lets any work they posted run.
		for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(intent, 0))
			((BroadcastReceiver) Class.forName(info.activityInfo.name).getDeclaredConstructor().newInstance())
					.onReceive(app, intent);
		Screens.idle();
	}

	void installed(String packageName) throws Exception {
		broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
	}

	@Test
	public void popupShowsAndAcceptReportsYesOpensTargetAndMaxesCount() throws Exception {
		// Template B shows by itself when BuildActivity launches, without popup being called;
		// child 2 accepts.
		serve("B");
		BuildActivity main = Screens.main();
		Screens.waitFor(FocusMTest::popupShowing);
		popupImages().getChildAt(2).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		String sent = reports("adDownCheckNew.asp", 1).get(0);
		// Accepting reports isDown=Y for ad 7, opens TARGET and sets the ad's check count to
		// 99999999, far above any FREQUENCY served here.
		assertTrue(sent, sent.contains("APPID=YOUR_FOCUSM_APP_ID&ADID=7&isDown=Y"));
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(TARGET, view.getDataString());
		AdMgrDatabase db = new AdMgrDatabase(app);
		assertEquals(99999999, db.func_GetADCheckUnit(7).getCheckCount());
		db.close();
	}

	@Test
	public void acceptWithInstallCheckStoresMissingPackageAndReportsItsInstall() throws Exception {
		// With INSTALLCHECK Y, accepting stores a row for the CUSTURL package that is not
		// installed, none for ss.ga.jess, which is, starts the notification service and reports
		// PREINSTALL=Y naming the installed package.
		serve("B", "INSTALLCHECK", "Y", "CUSTURL", "com.example.target", "CUSTURL1", "ss.ga.jess");
		Screens.main();
		Screens.waitFor(FocusMTest::popupShowing);
		popupImages().getChildAt(2).performClick();
		assertNotNull(row("com.example.target"));
		assertNull(row("ss.ga.jess"));
		assertEquals(LocalPushNotificationService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertTrue(reports("install.asp", 1).get(0).contains("PREINSTALL=Y"));
		assertTrue(server.reports("install.asp").get(0).contains("CUSTURL=ss.ga.jess"));

		// A later package-added broadcast for the stored package reports PREINSTALL=N with
		// NOTIVIEW=0, as no notification was shown, and deletes the row.
		installed("com.example.target");
		String sent = reports("install.asp", 2).get(1);
		assertTrue(sent, sent.contains("APPID=YOUR_FOCUSM_APP_ID&ADID=7&PREINSTALL=N"));
		assertTrue(sent, sent.contains("CUSTURL=com.example.target&NOTIVIEW=0"));
		assertNull(row("com.example.target"));
	}

	@Test
	public void notificationServicePostsDueRowAndStopsWhenNothingIsPending() throws Exception {
		// A notifiable row 31 minutes old is due, so the service posts notification 5, the row's
		// ad id, opening TARGET, and marks the row 1; the 70-minute row is deleted.
		store(31, 5, "com.example.target", true);
		store(70, 6, "com.example.old", false);
		ServiceController<LocalPushNotificationService> service =
				Robolectric.buildService(LocalPushNotificationService.class).create().startCommand(0, 1);
		Screens.idle();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent open = shadowOf(shadowOf(nm).getNotification(5).contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(TARGET, open.getDataString());
		assertEquals("1", row("com.example.target").getNotiView());
		assertNull(row("com.example.old"));
		// The service keeps running until a minute later, when nothing is pending and it stops
		// itself.
		assertFalse(shadowOf(service.get()).isStoppedBySelf());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}

	@Test
	public void frequencyLimitsShowsAndCancelReportsNo() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		serve("C", "FREQUENCY", "2");
		// FREQUENCY 2 allows two shows; each cancel on child 1 ends the popup and adds one
		// isDown=N report.
		for (int shown = 1; shown <= 2; shown++) {
			popup(activity);
			assertEquals(Arrays.asList("ready"), events);
			popupImages().getChildAt(1).performClick();
			assertEquals(Arrays.asList("ready", "end"), events);
			assertTrue(reports("adDownCheckNew.asp", shown).get(shown - 1).contains("isDown=N"));
		}
		// The third run reaches ready and then end at once, without a popup.
		popup(activity);
		assertEquals(Arrays.asList("ready", "end"), events);
		// Serving FREQUENCY 4 for the same ad stores the new limit and lets it show again, with
		// the stored count reading 3 while this run shows.
		serve("C", "FREQUENCY", "4");
		popup(activity);
		assertTrue(popupShowing());
		AdMgrDatabase db = new AdMgrDatabase(app);
		assertEquals(4, db.func_GetADCheckUnit(7).getFrequency());
		assertEquals(3, db.func_GetADCheckUnit(7).getCheckCount());
		db.close();
		// Ad 8 with FREQUENCY 0 never shows.
		serve("C", "ADID", "8", "FREQUENCY", "0");
		popup(activity);
		assertEquals(Arrays.asList("ready", "end"), events);
	}

	@Test
	public void errorsReachTheListenerAndEndThePopup() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		// Each failure reaches the listener as its ADErrorType name, then end: an unclosed ITEM is
		// XmlDataFail, an empty ADLIST NoData, a missing OK image NetworkFail, and a stopped
		// server NetworkFail too.
		server.body("<ADLIST><ITEM><ADID>1</ADID></ADLIST>");
		popup(activity);
		assertEquals(Arrays.asList("XmlDataFail", "end"), events);
		server.body("<ADLIST></ADLIST>");
		popup(activity);
		assertEquals(Arrays.asList("NoData", "end"), events);
		serve("D", "OKIMAGE", IMG + "missing.png");
		popup(activity);
		assertEquals(Arrays.asList("NetworkFail", "end"), events);
		server.stop();
		popup(activity);
		assertEquals(Arrays.asList("NetworkFail", "end"), events);
	}

	@Test
	public void positionsAndTemplateLetters() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		// Positions are x*y strings: 10*20 gives margins 10 and 20, a missing y as in 30 gives 0,
		// and a non-number x as in x*40 gives 0.
		serve("E", "ADIMAGEXY", "10*20", "CLOSEIMAGEXY", "30", "OKIMAGEXY", "x*40");
		popup(activity);
		ViewGroup images = popupImages();
		int[] margins = new int[6];
		for (int i = 0; i < 3; i++) {
			RelativeLayout.LayoutParams params =
					(RelativeLayout.LayoutParams) images.getChildAt(i).getLayoutParams();
			margins[2 * i] = params.leftMargin;
			margins[2 * i + 1] = params.topMargin;
		}
		assertEquals("[10, 20, 30, 0, 0, 40]", Arrays.toString(margins));
		// In template E the body view accepts too, reporting isDown=Y and opening TARGET.
		images.getChildAt(0).performClick();
		assertTrue(reports("adDownCheckNew.asp", 1).get(0).contains("isDown=Y"));
		assertEquals(TARGET, shadowOf(activity).getNextStartedActivity().getDataString());

		serve("A", "ADID", "9");
		popup(activity);
		// Template A is drawn as the last child of the window's decor view rather than as a
		// dialog; its close view ends the popup within two seconds and removes the overlay.
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		ViewGroup overlay = (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
		((ViewGroup) overlay.getChildAt(0)).getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(Arrays.asList("ready", "end"), events);
		assertEquals(-1, decor.indexOfChild(overlay));

		// Template G loads GTYPEURL in a WebView; a link the page follows is started as an
		// activity and the popup ends.
		serve("G", "ADID", "10", "GTYPEURL", "http://ads.example/page");
		popup(activity);
		WebView page = (WebView) popupImages().getChildAt(0);
		assertEquals("http://ads.example/page", shadowOf(page).getLastLoadedUrl());
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://ads.example/go");
		assertEquals("http://ads.example/go", shadowOf(activity).getNextStartedActivity().getDataString());
		assertEquals(Arrays.asList("ready", "end"), events);

		// Template letters are case-sensitive: lowercase b ends with NoData.
		serve("b", "ADID", "11");
		popup(activity);
		assertEquals(Arrays.asList("NoData", "end"), events);
	}

	@Test
	public void installReportWindowsAndOtherBroadcasts() throws Exception {
		new FocusM(app, "APP1");
		store(70, 11, "com.example.late", true);
		store(40, 12, "com.example.slow", true);
		// Only installs inside the report window are reported: the 40-minute row sends
		// PREINSTALL=N with NOTIVIEW=1, the 70-minute row sends nothing, and both rows are
		// deleted.
		installed("com.example.late");
		installed("com.example.slow");
		assertTrue(reports("install.asp", 1).get(0).contains("ADID=12&PREINSTALL=N"));
		assertTrue(server.reports("install.asp").get(0).contains("NOTIVIEW=1"));
		assertEquals(1, server.reports("install.asp").size());
		assertNull(row("com.example.late"));
		assertNull(row("com.example.slow"));

		// BOOT_COMPLETED starts the notification service, but not once ActivityManager lists it as
		// running.
		broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(LocalPushNotificationService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, LocalPushNotificationService.class);
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setServices(Collections.singletonList(running));
		broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void notificationWaitsThirtyMinutesForNotifiableRows() throws Exception {
		// A notifiable row only 10 minutes old is not due, so nothing is posted, it stays 0 and
		// the service keeps running; with the 31-minute case above, the wait lies between 10 and
		// 31 minutes.
		store(10, 5, "com.example.soon", true);
		store(40, 6, "com.example.quiet", false);
		LocalPushNotificationService service =
				Robolectric.buildService(LocalPushNotificationService.class).create().startCommand(0, 1).get();
		Screens.idle();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(nm).size());
		assertEquals("0", row("com.example.soon").getNotiView());
		assertFalse(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void backKeyClosesThePopupAsCancel() throws Exception {
		serve("C");
		popup(Robolectric.setupActivity(Activity.class));
		// Back on the popup dialog counts as cancel: end, and an isDown=N report.
		ShadowDialog.getLatestDialog().onBackPressed();
		Screens.idle();
		assertEquals(Arrays.asList("ready", "end"), events);
		assertTrue(reports("adDownCheckNew.asp", 1).get(0).contains("isDown=N"));
	}

	@Test
	public void nonNumericAdIdIsAnXmlError() throws Exception {
		// ADID must be numeric; x turns the whole list into XmlDataFail.
		serve("C", "ADID", "x");
		popup(Robolectric.setupActivity(Activity.class));
		assertEquals(Arrays.asList("XmlDataFail", "end"), events);
	}

	@Test
	public void destroyedServiceChecksNoMoreAndARestartDoes() throws Exception {
		ServiceController<LocalPushNotificationService> service =
				Robolectric.buildService(LocalPushNotificationService.class).create().startCommand(0, 1);
		// With no rows, the service stops itself as soon as its first check runs.
		Screens.idle();
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		// After destroy, a due row stays unnotified even a minute later; only a new start notifies
		// it.
		service.destroy();
		store(31, 5, "com.example.target", true);
		Screens.elapse(MINUTE);
		assertEquals("0", row("com.example.target").getNotiView());
		Robolectric.buildService(LocalPushNotificationService.class).create().startCommand(0, 2);
		Screens.idle();
		assertEquals("1", row("com.example.target").getNotiView());
	}

	@Test
	public void deleteFrequencyRemovesThatAdsRow() {
		AdMgrDatabase db = new AdMgrDatabase(app);
		// Frequency rows are kept per ad id, so deleting ad 1 leaves ad 5.
		db.func_insertADCheck(5, 3);
		db.func_insertADCheck(1, 3);
		db.func_DeleteADFrequency(1);
		assertNull(db.func_GetADCheckUnit(1));
		assertNotNull(db.func_GetADCheckUnit(5));
		db.close();
	}
}
