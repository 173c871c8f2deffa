/*
 * Drives the floating overlay that MainActivity starts through KeepService when the game package
 * is installed. Before each test Host begins a fresh process, installs the game, opens the app,
 * which finishes itself, and runs the service it started; after each test Host ends that process.
 * Tests find views across the overlay windows, click menu rows through the list's adapter, and
 * move the overlay's timers with run, which advances the main looper's clock. The polling thread
 * works in real time, so awaitPoll, awaitFront and awaitStartedActivity wait for it with real
 * sleeps. Saved choices are read back through prefs, and System.exit surfaces as a
 * SecurityException from Host's security manager.
 */
package com.evlelor.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evlelor.helper.service.HelperObject;
import com.evlelor.helper.service.KeepService;
import com.evlelor.helper.wheel.WheelView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * With the game installed: the overlay that MainActivity starts through KeepService. Native
 * graphics give the overlay windows the visibility a device reports, which the chronometer needs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverlayTest {
	/**
	 * Prefixes of the help pages: in the default locale a link row opens WIKI followed by its
	 * title, and in Korean it opens BOARD followed by a number.
	 */
	private static final String WIKI = "http://clashofclans.wikia.com/wiki/";
	private static final String BOARD = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=";

	@Before
	public void open() throws Exception {
		// This must come first, so that the previous test's static windows and polling thread are
		// gone and System.exit is caught before the app starts.
		Host.newProcess();
		Host.installGame();
		// With the game present, MainActivity finishes during onCreate after starting the service,
		// so it is never shown.
		assertTrue(Host.open().isFinishing());
	}

	@After
	public void end() throws Exception {
		Host.endProcess();
	}

	@Test
	public void gameInstalledStartsOverlay() {
		assertTrue(Host.started.getBooleanExtra("KEEPMODE", false));
		assertTrue(Host.service() instanceof KeepService);
		// The menu list, the tap button and the panel container are each found in a window of
		// their own; the container stays hidden until a panel opens.
		assertEquals(3, Host.windows().size());
		assertTrue(Host.texts(root(R.id.lv_service)).containsAll(Arrays.asList("Functions", "Keep active", "Exit")));
		assertTrue(find(R.id.btn_tap).isShown());
		assertEquals(View.GONE, find(R.id.container_service).getVisibility());
	}

	@Test
	public void tapSlidesMenuAndClosesAnOpenPanel() {
		tap();
		// The first tap moves the menu window to x -200 and the tap button to 0; the second tap
		// moves them back to 0 and 200.
		assertEquals(-200, x(R.id.lv_service));
		assertEquals(0, x(R.id.btn_tap));
		tap();
		assertEquals(0, x(R.id.lv_service));
		assertEquals(200, x(R.id.btn_tap));

		clickRow("Timer");
		// Opening a row slides the menu away and shows the container; a tap then closes the panel
		// and leaves the menu hidden.
		assertEquals(-200, x(R.id.lv_service));
		assertEquals(View.VISIBLE, find(R.id.container_service).getVisibility());
		tap();
		assertEquals(View.GONE, find(R.id.container_service).getVisibility());
		assertEquals(-200, x(R.id.lv_service));
	}

	@Test
	public void keepActiveCountsDownAndRelaunchesGame() throws Exception {
		// The keep countdown appears on the tap button only after the polling thread has reported,
		// so the test waits for a report before reading it.
		awaitPoll();
		assertEquals("279", tapText());
		run(10);
		// The countdown starts one below the default refresh time of 280 and drops one per second:
		// 279 minus 10 gives 269.
		assertEquals("269", tapText());
		run(270);
		// Another 270 seconds take the count past zero, which relaunches the game; one more second
		// restarts the count at 279.
		Intent relaunch = awaitStartedActivity();
		assertEquals(Host.GAME, relaunch.getComponent().getPackageName());
		run(1);
		assertEquals("279", tapText());

		clickRow("Keep active");
		assertEquals("OFF", rowValue("Keep active"));
		assertFalse(prefs().getPrefs(App.PREF_FUNCTION_KEEP, true));
		run(5);
		// With Keep active off, the setting is saved as false and the tap button shows no count.
		assertEquals("", tapText());
	}

	@Test
	public void blockedCallIsRejected() {
		TelephonyManager phone = (TelephonyManager) Host.service().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "0101234");
		// Calls are allowed by default, so a ringing call shows no toast.
		assertNull(ShadowToast.getLatestToast());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "");

		clickRow("Incoming calls");
		assertEquals("Blocked", rowValue("Incoming calls"));
		assertFalse(prefs().getPrefs(App.PREF_FUNCTION_CALL, true));
		// Android 15's own ITelephony, which this host loads, has no endCall: ending the call
		// is the platform's step, and here it stops there.
		assertThrows(NoSuchMethodError.class,
				() -> shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "0101234"));
		// The toast is in place even though the ringing call threw, so it is shown before the call
		// is ended.
		assertEquals("Call rejected: 0101234", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void screenFilterShowsSavedAlphaAndTouchChoice() {
		clickRow("Screen filter");
		// Until a choice is saved, the filter opens at alpha 0.75 with touch blocking on, in a
		// TYPE_PHONE window that still takes touches.
		assertEquals(0.75f, panel().getAlpha(), 0.001f);
		assertEquals(View.GONE, find(R.id.seekbar_alpha).getVisibility());
		assertEquals(WindowManager.LayoutParams.TYPE_PHONE, containerParams().type);
		tap();

		clickRow("Set screen filter");
		SeekBar seekBar = (SeekBar) find(R.id.seekbar_alpha);
		assertTrue(seekBar.isShown());
		seekBar.setProgress(100);
		// Moving the seek bar changes the open panel's alpha at once; progress 100 gives alpha 1.
		assertEquals(1f, panel().getAlpha(), 0.001f);
		((CheckBox) find(R.id.cb_touch_block)).setChecked(false);
		click(R.id.btn_save_screen_guard);
		assertEquals(100, prefs().getPrefs(App.PREF_FUNCTION_FILTER_ALPHA, 0));
		assertFalse(prefs().getPrefs(App.PREF_FUNCTION_FILTER_BLOCK_TOUCH, true));
		assertEquals(View.GONE, find(R.id.container_service).getVisibility());

		clickRow("Screen filter");
		assertEquals(1f, panel().getAlpha(), 0.001f);
		// With touch blocking off, the filter reopens at the saved alpha in a TYPE_SYSTEM_OVERLAY
		// window.
		assertEquals(WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY, containerParams().type);
		tap();

		clickRow("Set screen filter");
		((SeekBar) find(R.id.seekbar_alpha)).setProgress(0);
		click(R.id.btn_exit_screen_guard);
		// Exit closes the panel without saving, so the stored alpha stays 100 although the bar was
		// moved to 0.
		assertEquals(100, prefs().getPrefs(App.PREF_FUNCTION_FILTER_ALPHA, 0));
		assertEquals(View.GONE, find(R.id.container_service).getVisibility());
	}

	@Test
	public void timerEndsWithVibrationTimeIsUpViewAndSound() {
		MediaPlayer[] player = new MediaPlayer[1];
		// The create listener captures the player the overlay builds, so the test can check later
		// that it plays.
		ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = mediaPlayer);
		// The default notification sound is given a 5000 ms length so the player can play it, and
		// a nonzero ring volume is set before the sound option is used.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Host.service(),
				RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo(5000, 0));
		((AudioManager) Host.service().getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);

		clickRow("Timer");
		// Vibrate is on by default, while sound and the time-is-up view are switched on here.
		assertTrue(((CheckBox) find(R.id.cb_option_vibrate)).isChecked());
		((CheckBox) find(R.id.cb_option_sound)).setChecked(true);
		((CheckBox) find(R.id.cb_option_screen)).setChecked(true);
		// 1 minute 5 seconds is 65 seconds and is saved as the next default, and starting the
		// timer also closes the panel.
		startTimer(1, 5);
		assertEquals(1, prefs().getPrefs(App.PREF_FUNCTION_TIMER_TIME_MINUTE, 0));
		assertEquals(5, prefs().getPrefs(App.PREF_FUNCTION_TIMER_TIME_SECOND, 0));
		assertTrue(prefs().getPrefs(App.PREF_FUNCTION_TIMER_OPTION_SOUND, false));
		assertEquals(View.GONE, find(R.id.container_service).getVisibility());

		run(64);
		assertFalse(shadowOf(vibrator()).isVibrating());
		run(2);
		// Nothing fires after 64 seconds, and by 66 seconds the timer has ended with a 3000 ms
		// vibration, the sound and the time-is-up view.
		assertTrue(shadowOf(vibrator()).isVibrating());
		assertEquals(3000, shadowOf(vibrator()).getMilliseconds());
		assertTrue(player[0].isPlaying());
		assertTrue(find(R.id.btn_time_is_up_exit).isShown());
		// The container was hidden before the time was up, so closing the view hides it again.
		click(R.id.btn_time_is_up_exit);
		assertEquals(View.GONE, find(R.id.container_service).getVisibility());
	}

	@Test
	public void timerStopCancelsAndTimeIsUpKeepsAnOpenPanel() {
		clickRow("Timer");
		((CheckBox) find(R.id.cb_option_screen)).setChecked(true);
		startTimer(0, 5);
		run(1);
		clickRow("Timer");
		// While the timer runs, the start button reads Stop, and clicking it cancels the timer, so
		// 10 seconds later nothing fires.
		assertEquals("Stop", ((Button) find(R.id.btn_timer_start)).getText().toString());
		click(R.id.btn_timer_start);
		run(10);
		assertFalse(shadowOf(vibrator()).isVibrating());
		assertNull(find(R.id.btn_time_is_up_exit));

		startTimer(0, 5);
		clickRow("Browser");
		// The timer ends while the browser panel is open, and closing the time-is-up view brings
		// the browser back instead of hiding the container.
		run(6);
		click(R.id.btn_time_is_up_exit);
		assertNull(find(R.id.btn_time_is_up_exit));
		assertTrue(find(R.id.et_address).isShown());
	}

	@Test
	public void browserStartsAtSettingAddress() {
		clickRow("Browser");
		// The browser's container window has FLAG_NOT_FOCUSABLE cleared, so its address bar can
		// take typing.
		assertEquals(0, containerParams().flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		WebView web = browser();
		assertEquals("http://www.google.com", shadowOf(web).getLastLoadedUrl());
		// The default address is both loaded and saved.
		assertEquals("http://www.google.com", prefs().getPrefs(App.PREF_FUNCTION_SETTING_ADDRESS, ""));

		address("example.com");
		assertEquals("http://example.com", shadowOf(web).getLastLoadedUrl());
		address("https://example.org");
		assertEquals("https://example.org", shadowOf(web).getLastLoadedUrl());

		click(R.id.btn_browser_back);
		// Back does nothing until the web view reports that it can go back.
		assertEquals(0, shadowOf(web).getGoBackInvocations());
		shadowOf(web).setCanGoBack(true);
		click(R.id.btn_browser_back);
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		click(R.id.btn_browser_fresh);
		assertEquals(1, shadowOf(web).getReloadInvocations());
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
		// Load progress from the chrome client is passed to the progress bar.
		assertEquals(40, ((ProgressBar) find(R.id.pb_loading)).getProgress());
	}

	@Test
	public void settingsSaveClampedRefreshTimeAndRestartCountdown() {
		clickRow("Settings");
		assertFalse(((CheckBox) find(R.id.cb_setting_keep)).isChecked());
		assertEquals("280", text(R.id.et_set_refresh));
		assertEquals("http://www.google.com", text(R.id.et_settting_browser_address));
		((CheckBox) find(R.id.cb_setting_keep)).setChecked(true);
		((EditText) find(R.id.et_set_refresh)).setText("10");
		((EditText) find(R.id.et_settting_browser_address)).setText("http://example.org");
		click(R.id.btn_setting_save);
		assertTrue(prefs().getPrefs(App.PREF_FUNCTION_SETTING_KEEP, false));
		// The refresh time is clamped to the range 40 to 280 when saved: 10 is saved as 40.
		assertEquals(40, prefs().getPrefs(App.PREF_FUNCTION_SETTING_REFRESH_TIME, 0));
		assertEquals("http://example.org", prefs().getPrefs(App.PREF_FUNCTION_SETTING_ADDRESS, ""));
		assertEquals(View.GONE, find(R.id.container_service).getVisibility());
		// Saving restarts the countdown one below the new refresh time, so 40 shows 39 and then
		// 38.
		assertEquals("39", tapText());
		run(1);
		assertEquals("38", tapText());

		clickRow("Settings");
		((EditText) find(R.id.et_set_refresh)).setText("");
		click(R.id.btn_setting_save);
		// An empty field keeps the saved value, 40.
		assertEquals(40, prefs().getPrefs(App.PREF_FUNCTION_SETTING_REFRESH_TIME, 0));

		clickRow("Settings");
		((EditText) find(R.id.et_set_refresh)).setText("500");
		click(R.id.btn_setting_save);
		// 500 is saved as 280, the top of the range.
		assertEquals(280, prefs().getPrefs(App.PREF_FUNCTION_SETTING_REFRESH_TIME, 0));

		clickRow("Settings");
		((EditText) find(R.id.et_set_refresh)).setText("100");
		click(R.id.btn_setting_exit);
		// Exit discards the typed 100 and closes the panel.
		assertEquals(280, prefs().getPrefs(App.PREF_FUNCTION_SETTING_REFRESH_TIME, 0));
		assertEquals(View.GONE, find(R.id.container_service).getVisibility());
	}

	@Test
	public void eachUnitRowOpensItsHelpPage() {
		assertEquals(WIKI + "Archer", helpPage("Archer"));
		assertEquals(WIKI + "Cannon", helpPage("Cannon"));
		// Help pages open in a TYPE_PHONE container.
		assertEquals(WindowManager.LayoutParams.TYPE_PHONE, containerParams().type);
		// Every link row opens a page under one of the two prefixes, and 50 different pages are
		// opened in all.
		assertEquals(50, helpPages().size());
	}

	@Test
	@Config(qualifiers = "ko")
	public void koreanLocaleOpensTheBoardPages() {
		assertEquals(BOARD + "31", helpPage("Archer"));
		assertEquals(BOARD + "1", helpPage("Cannon"));
		assertEquals(50, helpPages().size());
		clickRow("Browser");
		WebView web = browser();
		// The Korean locale also brings a different default browser address.
		assertEquals("http://www.daum.net", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void exitButtonRemovesWindowsAndEndsProcess() {
		// The exit button calls System.exit(0); Host refuses the call and records it, which
		// surfaces here as the exception.
		SecurityException exit = assertThrows(SecurityException.class, () -> click(R.id.btn_service_exit));
		assertEquals("exit 0", exit.getMessage());
		assertNull(find(R.id.lv_service));
		assertNull(find(R.id.btn_tap));
		// Before exiting, the menu and tap windows are removed and the service stops itself.
		assertTrue(shadowOf(Host.service()).isStoppedBySelf());
	}

	@Test
	public void gameWatchHidesOverlayThenRelaunchesOrExits() throws Exception {
		clickRow("Timer");
		// Another package in front hides the menu and the tap button, and also empties and hides
		// the open panel's container.
		long hidden = awaitFront("com.example.other", View.GONE);
		assertEquals(View.GONE, find(R.id.container_service).getVisibility());
		assertEquals(0, ((ViewGroup) find(R.id.container_service)).getChildCount());
		// The app's own package in front counts as allowed and shows the overlay again.
		awaitFront(RuntimeEnvironment.getApplication().getPackageName(), View.VISIBLE);

		prefs().setPrefs(App.PREF_FUNCTION_SETTING_KEEP, true);
		hidden = awaitFront("com.example.other", View.GONE);
		// With the keep setting on, the game is relaunched after the misses.
		Intent relaunch = awaitStartedActivity();
		// Eleven misses of 1.5 s each pass before the twelfth acts.
		assertTrue(System.currentTimeMillis() - hidden > 15000);
		assertEquals(Host.GAME, relaunch.getComponent().getPackageName());

		prefs().setPrefs(App.PREF_FUNCTION_SETTING_KEEP, false);
		// The exit comes from the polling thread, so the test sleeps up to 40 × 100 ms = 4 s in
		// real time for it.
		for (int i = 0; i < 40 && Host.exitStatus == null; i++) {
			Thread.sleep(100);
		}
		// With the keep setting off, the polling thread exits with status 11 and the service stops
		// itself.
		assertEquals(Integer.valueOf(11), Host.exitStatus);
		assertTrue(shadowOf(Host.service()).isStoppedBySelf());
	}

	@Test
	public void chronometerShowsElapsedTime() {
		assertEquals("00:00:00", text(R.id.chronometer));
		run(1);
		assertEquals("00:00:01", text(R.id.chronometer));
		run(3724);
		// 1 + 3724 = 3725 seconds, which is 1 hour, 2 minutes and 5 seconds, shown as 01:02:05.
		assertEquals("01:02:05", text(R.id.chronometer));
	}

	@Test
	public void lowMemoryKeepsOnlyKeepActiveRow() {
		clickRow("Timer");
		Host.service().onLowMemory();
		ListView list = (ListView) find(R.id.lv_service);
		// Low memory trims the menu to the Keep active row and closes the open panel.
		assertEquals(1, list.getCount());
		assertEquals("Keep active", ((HelperObject) list.getItemAtPosition(0)).getTitle());
		assertEquals(View.GONE, find(R.id.container_service).getVisibility());
	}

	/** The new overlay takes over: the old one's keep timer and call blocking stop with it. */
	@Test
	public void openingAgainRestartsOverlay() throws Exception {
		// The first service has call blocking switched on before the app is opened again.
		KeepService first = (KeepService) Host.service();
		clickRow("Incoming calls");
		assertTrue(Host.open().isFinishing());
		assertTrue(Host.service() != first);
		assertTrue(find(R.id.lv_service).isShown());
		assertTrue(find(R.id.btn_tap).isShown());
		// The new service reads the saved choice, and its menu has Keep active at position 1.
		assertEquals("Keep active", ((HelperObject) ((ListView) find(R.id.lv_service)).getItemAtPosition(1)).getTitle());

		awaitPoll();
		run(280);
		// The new overlay counts down from 279 as well, so 280 seconds relaunch the game.
		assertEquals(Host.GAME, awaitStartedActivity().getComponent().getPackageName());
		clickRow("Keep active");
		clickRow("Incoming calls");
		// The saved choice was Blocked, so this click switches the new service to Allowed.
		assertEquals("Allowed", rowValue("Incoming calls"));
		run(300);
		Thread.sleep(500);
		// With keep off, 300 seconds of looper time and half a second of real time start no
		// activity, and a ringing call shows no toast.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		TelephonyManager phone = (TelephonyManager) Host.service().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550003");
		assertNull(ShadowToast.getLatestToast());
	}

	private static PrefMgr prefs() {
		// App.getInstance() gives the same shared preferences the overlay writes to.
		return App.getInstance().getSharedPref();
	}

	private static void run(int seconds) {
		// Advancing the main looper's clock runs posted callbacks in time order; it does not move
		// the polling thread, which works in real time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static View root(int id) {
		for (View window : Host.windows()) {
			// The first window, oldest first, that holds the id wins; a null result means no shown
			// window holds it, for example after exit.
			if (window.findViewById(id) != null) {
				return window;
			}
		}
		return null;
	}

	private static View find(int id) {
		View root = root(id);
		return root == null ? null : root.findViewById(id);
	}

	private static String text(int id) {
		return ((TextView) find(id)).getText().toString();
	}

	private static void click(int id) {
		find(id).performClick();
		// Idling runs work the click posted without moving the clock.
		Host.idle();
	}

	/** Taps the tap button and lets the menu slide. */
	private static void tap() {
		click(R.id.btn_tap);
		// One second lets the menu's slide finish.
		run(1);
	}

	private static String tapText() {
		return text(R.id.btn_tap);
	}

	private static int x(int id) {
		// The slide moves the window's layout x rather than the view inside it.
		return ((WindowManager.LayoutParams) root(id).getLayoutParams()).x;
	}

	private static WindowManager.LayoutParams containerParams() {
		return (WindowManager.LayoutParams) root(R.id.container_service).getLayoutParams();
	}

	/** The panel open in the container. */
	private static View panel() {
		// The container holds at most the one open panel, as its first child.
		return ((ViewGroup) find(R.id.container_service)).getChildAt(0);
	}

	/** The browser panel's web view. */
	private static WebView browser() {
		// The web view is the first child of the browser panel's web container.
		return (WebView) ((ViewGroup) find(R.id.container_webview)).getChildAt(0);
	}

	private static Vibrator vibrator() {
		return (Vibrator) Host.service().getSystemService(Context.VIBRATOR_SERVICE);
	}

	private static void startTimer(int minute, int second) {
		((WheelView) find(R.id.timer_wheel_minute)).setCurrentItem(minute);
		((WheelView) find(R.id.timer_wheel_second)).setCurrentItem(second);
		// Start reads both wheels when clicked, so they are set first.
		find(R.id.btn_timer_start).performClick();
	}

	private static void address(String address) {
		EditText bar = (EditText) find(R.id.et_address);
		bar.setText(address);
		// The address bar loads the page on the Done editor action.
		bar.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	/** Shows the menu row the way the list does and clicks it. */
	private static View row(String title) {
		ListView list = (ListView) find(R.id.lv_service);
		for (int i = 0; i < list.getCount(); i++) {
			if (((HelperObject) list.getItemAtPosition(i)).getTitle().equals(title)) {
				// A fresh view from the adapter carries the row's click listener, so clicking it
				// acts like tapping the shown row.
				return list.getAdapter().getView(i, null, list);
			}
		}
		// fail throws, so the return after it only satisfies the compiler.
		fail("no row " + title);
		return null;
	}

	private static void clickRow(String title) {
		row(title).performClick();
		// One second lets the menu slide away and the panel open.
		run(1);
	}

	private static String rowValue(String title) {
		return ((TextView) row(title).findViewById(R.id.tv_row_value)).getText().toString();
	}

	private static String helpPage(String title) {
		clickRow(title);
		String url = shadowOf((WebView) panel()).getLastLoadedUrl();
		tap();
		return url;
	}

	/** The pages of all link rows, without repeats. */
	private static Set<String> helpPages() {
		Set<String> urls = new HashSet<>();
		ListView list = (ListView) find(R.id.lv_service);
		for (int i = 0; i < list.getCount(); i++) {
			HelperObject item = (HelperObject) list.getItemAtPosition(i);
			if (item.getType() == HelperObject.HELPER_TYPE_LINK) {
				String url = helpPage(item.getTitle());
				assertTrue(url, url.startsWith(WIKI) || url.startsWith(BOARD));
				urls.add(url);
			}
		}
		return urls;
	}

	/** Waits until the polling thread has reported once more, so its last look is current. */
	private static void awaitPoll() throws InterruptedException {
		// The looper is idle until the polling thread posts its report; the loop waits up to 300 ×
		// 10 ms = 3 s, and Host.idle then runs the report.
		for (int i = 0; i < 300 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(10);
		}
		Host.idle();
	}

	/** Puts a package in front and waits until the menu's visibility follows; returns when. */
	private static long awaitFront(String packageName, int visibility) throws InterruptedException {
		ActivityManager.RunningAppProcessInfo front = new ActivityManager.RunningAppProcessInfo();
		front.processName = packageName;
		ActivityManager am = (ActivityManager) Host.service().getSystemService(Context.ACTIVITY_SERVICE);
		// The polling thread reads the running processes, so setting a single process decides
		// which package it sees in front.
		shadowOf(am).setProcesses(Collections.singletonList(front));
		// Up to 50 reports are awaited for the menu's visibility to change.
		for (int i = 0; i < 50 && root(R.id.lv_service).getVisibility() != visibility; i++) {
			awaitPoll();
		}
		assertEquals(visibility, root(R.id.lv_service).getVisibility());
		assertEquals(visibility, root(R.id.btn_tap).getVisibility());
		// The returned time is when the change was seen, which the keep test uses to measure the
		// wait before the relaunch.
		return System.currentTimeMillis();
	}

	private static Intent awaitStartedActivity() throws InterruptedException {
		Intent intent = null;
		// The start may come from the polling thread, so the test waits up to 250 × 100 ms = 25 s
		// in real time.
		for (int i = 0; i < 250 && intent == null; i++) {
			Thread.sleep(100);
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertNotNull(intent);
		return intent;
	}
}
