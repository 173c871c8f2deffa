/*
 * Builds and runs a set of floating windows drawn over other apps: a sliding list of functions and
 * reference links, a tap button that slides that list, and a full-screen container that shows one
 * panel at a time (screen filter, timer, browser, settings or a reference page). The constructor
 * inflates every view, adds the list, container and tap windows, and starts a static polling
 * thread that checks every 1.5 s whether the package named by MainActivity.GAME_PACKAGE_NAME or
 * this app is in front. That thread and other callers post message codes to mHandler, which runs
 * the slide animation, visibility changes and panel opening on the handler's thread. A panel is
 * opened by swapping the single child of mRootContainer and calling setTouchBlock, which re-adds
 * the tap and container windows with the params for that state. Timer, filter, browser and
 * settings choices persist through the App shared-preference wrapper.
 */
package com.evlelor.helper.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.Chronometer.OnChronometerTickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.evlelor.helper.App;
import com.evlelor.helper.MainActivity;
import com.evlelor.helper.R;
import com.evlelor.helper.wheel.WheelView;
import com.evlelor.helper.wheel.adapters.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * One instance is built from a Context that must be a KeepService, because selfExit casts it. The
 * three overlay views and the polling thread are held in static fields, so they outlive the
 * instance within the process.
 */
public class ServiceViewManager {
	private Context mContext;
	private WindowManager mWindowManager;
	private ActivityManager mActivityManager;

	/**
	 * Params of the tap button window. Its x follows the list's right edge (list x +
	 * mListViewSize), so the button moves with the list during a slide; its flags also carry the
	 * keep-screen-on bit.
	 */
	private WindowManager.LayoutParams mLayoutTapParams;
	/**
	 * Params of the list window; x runs from -mListViewSize, with the list fully off the left
	 * edge, to 0, with it fully shown.
	 */
	private WindowManager.LayoutParams mLayoutListParams;
	/**
	 * Container params for the screen filter, timer and reference pages; setTouchBlock rewrites
	 * their type between TYPE_PHONE and the overlay type.
	 */
	private WindowManager.LayoutParams mLayoutContainerParams;
	/**
	 * Container params used only in CONTAINERSTATE, for the browser and settings panels.
	 */
	private WindowManager.LayoutParams mLayoutContainerBrowserParams;

	/**
	 * List width in pixels (200 dp): the distance each slide covers and the value that
	 * ANIMATION_SPEED divides into step sizes.
	 */
	private int mListViewSize;
	private Button mBtnTap;

	/**
	 * Receives the keep, call and refresh-time settings and reports countdown ticks back through
	 * mRefreshTimerCb.
	 */
	private FunctionManager mFunctionManager;

	// messages want to send to handler
	public final static int HIDE_LISTVIEW = 1000;
	public final static int SHOW_LISTVIEW = 1001;
	public final static int VIEW_VISIBLE = 1002;
	public final static int VIEW_GONE = 1003;
	public final static int OPEN_WEBVIEW = 1004;
	/**
	 * SCREEN_FILTER opens the filter in normal mode and SET_SCREEN_FILTER in adjust mode; both
	 * cases call screenFilter, with false and true.
	 */
	public final static int SCREEN_FILTER = 1005;
	public final static int SET_SCREEN_FILTER = 1006;
	public final static int TIMER = 1007;
	public final static int WEB = 1008;
	public final static int SETTING = 1009;

	/**
	 * Argument values for setTouchBlock; any other value, such as the 0 that screenFilter passes,
	 * selects the non-blocking container layout.
	 */
	private final static int BLOCKSTATE = 1;
	private final static int CONTAINERSTATE = 2;

	// animation speed
	private int ANIMATION_SPEED;

	private enum GAMESTATE {
		IN, OUT
	};

	// service list
	private ArrayList<HelperObject> mServiceLists;

	// flags
	private int mBlockState = -1;
	/**
	 * Set through setAdLoaded. While true, each poll that finds the game in front hides the
	 * overlays instead of showing them.
	 */
	private boolean mIsLoadAd;
	/**
	 * Cleared when a slide starts and set again only when the slide snaps to its end position, so
	 * taps during the animation do nothing.
	 */
	private boolean mEnableTapBtn = true;
	// static like the polling thread that writes it, so a later instance sees its result
	private static boolean mIsRunning;

	// count of checks while the game is not running
	private int mOutCount;

	private GAMESTATE mGameState = GAMESTATE.IN;

	// listview
	private ListView mLvServices;

	// views
	private static View mLayoutList;
	/**
	 * These three views are static so that initLayout of a later instance can remove windows an
	 * earlier instance in the same process left attached.
	 */
	private static View mLayoutTap;
	private static View mViewContainer;
	/**
	 * The one host for panel views inside the container window; a child count above zero is how
	 * the tap button, the countdown callback and VIEW_GONE tell that a panel is open.
	 */
	private FrameLayout mRootContainer;
	private View mScreenFilter;

	private View mSettingView;

	// thread
	private static Thread mRunningCheckThread;

	// adapter
	private HelperListAdapter mAdapter;

	// screen guard alpha seekbar
	private SeekBar mScreenGuardAlphaSeekbar;

	private CheckBox mCbScreenFilterBlockTouch;
	private TextView mTvExplainCb;

	private TextView mTvSeekText;
	private Button mBtnScreenFilterCancel;
	private Button mBtnScreenFilterSave;

	// refresh timer callback
	private RefreshTimerCallback mRefreshTimerCb;
	private Button mBtnServiceExit;
	private Chronometer mChronometer;

	/**
	 * 1 when the system language is ko, else 0; decides which of the two addresses openWebView
	 * loads for each entry.
	 */
	private int mCountry;

	private App mApp;

	// **************** web ****************
	private WebView mWebView;

	// **************** setting ****************
	private CheckBox mCbSettingKeep;
	private EditText mEtRefreshTime;
	private EditText mEtBrowserAddress;
	private Button mBtnSettingSave;
	private Button mBtnSettingCancel;

	// **************** timer ****************
	private View mViewTimer;
	private Button mBtnTimerStart;
	private Button mBtnTimerExit;
	private WheelView mWheelHour;
	private WheelView mWheelMinute;
	private WheelView mWheelSecond;
	private CheckBox mCbOptionSound;
	private CheckBox mCbOptionVibrate;
	private CheckBox mCbOptionScreen;

	private CountDownTimer mTimer;
	private boolean mIsRunningTimer;

	// **************** browser ****************
	private View mBrowserView;
	private WebView mBrowserWebView;
	private Button mBtnBack;
	private Button mBtnForward;
	private Button mBtnRefresh;
	private EditText mEtAddress;
	private ProgressBar mProgressBar;
	private FrameLayout mContainerWebview;

	/**
	 * Call order matters: initLayout must come before createServiceList, whose enableScreenOn
	 * updates the tap window, and before the init methods that look up children of the views it
	 * inflates; mApp must be set before initTimer reads prefs.
	 */
	public ServiceViewManager(Context context) {
		mContext = context;
		mIsLoadAd = false;
		mOutCount = 0;

		// Used as the divisor of the list width, so each slide step is mListViewSize /
		// ANIMATION_SPEED pixels; at density 2 that is 400 / 8 = 50 px, covering the width in 8
		// steps of 10 ms.
		ANIMATION_SPEED = dpToPx(4);

		mFunctionManager = new FunctionManager(mContext);

		// app instance
		mApp = App.getInstance();

		// window manager
		mWindowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		// activity manager
		mActivityManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);

		mCountry = getCountry();

		initLayout();

		createServiceList();

		// init screen filter layout
		initScreenFilter();

		// init timer layout
		initTimer();

		// init browser layout
		initBrowser();

		// init web view
		initWebView();

		// init setting layout
		initSetting();

		// Starts polling only if no thread exists yet, since the thread field is static. mHandler
		// is already built here because field initializers run before the constructor body.
		startCheckRunning();

		mLvServices = (ListView) mLayoutList.findViewById(R.id.lv_service);

		mAdapter = new HelperListAdapter(mContext, R.layout.listview_row,
				mServiceLists, this);

		mLvServices.setAdapter(mAdapter);

		mBtnServiceExit = (Button) mLayoutList
				.findViewById(R.id.btn_service_exit);
		// Removes the list and tap windows and clears their static fields, then stops the service
		// and ends the process with code 0; the container window is not removed by this handler.
		mBtnServiceExit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mLayoutList != null) {
					mWindowManager.removeViewImmediate(mLayoutList);
					mLayoutList = null;
				}
				if (mLayoutTap != null) {
					mWindowManager.removeViewImmediate(mLayoutTap);
					mLayoutTap = null;
				}

				selfExit(0);
			}
		});

		mChronometer = (Chronometer) mLayoutList
				.findViewById(R.id.chronometer);
		// Counts from the moment this manager is built; the tick listener below replaces the
		// chronometer's own text with zero-padded hours, minutes and seconds.
		mChronometer.setBase(SystemClock.elapsedRealtime());
		mChronometer.start();
		mChronometer.setOnChronometerTickListener(new OnChronometerTickListener() {
			@Override
			public void onChronometerTick(Chronometer cArg) {

				// Example: 3,725,000 ms elapsed gives h = 1, m = 125,000 / 60,000 = 2 and s =
				// (125,000 - 120,000) / 1,000 = 5, shown as 01:02:05; hours of 100 or more print
				// with more digits.
				long time = SystemClock.elapsedRealtime() - cArg.getBase();
				int h = (int) (time / 3600000);
				int m = (int) (time - h * 3600000) / 60000;
				int s = (int) (time - h * 3600000 - m * 60000) / 1000;

				String hh = h < 10 ? "0" + h : h + "";
				String mm = m < 10 ? "0" + m : m + "";
				String ss = s < 10 ? "0" + s : s + "";

				cArg.setText(hh + ":" + mm + ":" + ss);
			}
		});

		// Registers the countdown callback last, once mBtnTap and mRootContainer exist for its
		// onTick to use.
		initTimerCb();
	}

	/**
	 * The polling thread reads this flag on its next pass, at most about 1.5 s later, and hides or
	 * shows the overlays to match.
	 */
	public void setAdLoaded(boolean mIsLoadAd) {
		this.mIsLoadAd = mIsLoadAd;
	}

	// setting
	public void initSetting() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated once; setting() reattaches this same view to mRootContainer every time the
		// panel opens and refills its fields.
		mSettingView = inflater.inflate(R.layout.service_setting, null);

		// keep
		mCbSettingKeep = (CheckBox) mSettingView
				.findViewById(R.id.cb_setting_keep);

		// refresh time
		mEtRefreshTime = (EditText) mSettingView.findViewById(R.id.et_set_refresh);
		
		// browser address
		mEtBrowserAddress = (EditText) mSettingView
				.findViewById(R.id.et_settting_browser_address);

		// save
		mBtnSettingSave = (Button) mSettingView
				.findViewById(R.id.btn_setting_save);
		mBtnSettingSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Refresh time comes from the text field; its range is forced below before saving.
				int refreshTime;
				try {
					refreshTime = Integer.parseInt(mEtRefreshTime.getText().toString());
				} catch (NumberFormatException e) {
					// An empty or non-numeric field keeps the saved refresh time.
					refreshTime = App.getInstance().getSharedPref()
							.getPrefs(App.PREF_FUNCTION_SETTING_REFRESH_TIME, 280);
				}
				
				// Clamped to 40..280: an entry of 20 is saved as 40 and 500 as 280; the fallback
				// default of 280 is already in range.
				if (refreshTime < 40) {
					refreshTime = 40;                                               
				}
				if (refreshTime > 280) {
					refreshTime = 280;
				}
				
				// The keep choice is read by the polling thread once the game has been away for
				// twelve polls in a row.
				App.getInstance()
					.getSharedPref()
					.setPrefs(App.PREF_FUNCTION_SETTING_KEEP, mCbSettingKeep.isChecked());
				
				// save refresh time
				App.getInstance()
					.getSharedPref()
					.setPrefs(App.PREF_FUNCTION_SETTING_REFRESH_TIME, refreshTime);

				// change refresh time
				mFunctionManager.changeRefreshTime();

				// save address
				App.getInstance()
						.getSharedPref()
						.setPrefs(App.PREF_FUNCTION_SETTING_ADDRESS,
								mEtBrowserAddress.getText().toString());
				// Closes like every other panel: drop the child so the tap button and countdown no
				// longer see a panel open, then hide the container.
				mRootContainer.removeAllViews();
				mViewContainer.setVisibility(View.GONE);

			}
		});

		// cancel
		mBtnSettingCancel = (Button) mSettingView
				.findViewById(R.id.btn_setting_exit);
		mBtnSettingCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mRootContainer.removeAllViews();
				mViewContainer.setVisibility(View.GONE);
			}
		});
	}

	// browser
	public void initBrowser() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The browser panel is built once and kept; web() only moves it in and out of
		// mRootContainer, so its page and history survive closing the panel.
		mBrowserView = inflater.inflate(R.layout.floating_browser, null);

		mContainerWebview = (FrameLayout) mBrowserView
				.findViewById(R.id.container_webview);
		// Both WebViews are built on the application context rather than on the service context
		// held in mContext.
		mBrowserWebView = new WebView(App.getInstance()
				.getApplicationContext());
		mContainerWebview.addView(mBrowserWebView);


		// Chooses the default address from getCountry, which reads the locale again at this point.
		String defaultAddress;
		if (getCountry() == 1) {
			defaultAddress = "http://www.daum.net";
		} else {
			defaultAddress = "http://www.google.com";
		}

		// An empty saved address, on first run or after settings were saved with a blank field, is
		// replaced by the default, so the start address below is not empty.
		if (App.getInstance().getSharedPref()
				.getPrefs(App.PREF_FUNCTION_SETTING_ADDRESS, "").equals("")) {
			App.getInstance()
					.getSharedPref()
					.setPrefs(App.PREF_FUNCTION_SETTING_ADDRESS, defaultAddress);
		}

		String startAddress = App
				.getInstance()
				.getSharedPref()
				.getPrefs(App.PREF_FUNCTION_SETTING_ADDRESS, defaultAddress);

		mBrowserWebView.loadUrl(startAddress);
		mBrowserWebView.setWebViewClient(new WebBrowserClient());
		mBrowserWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				mProgressBar.setProgress(newProgress);
			}
		});

		WebSettings set = mBrowserWebView.getSettings();
		set.setJavaScriptEnabled(true);
		set.setBuiltInZoomControls(true);
		set.setSupportMultipleWindows(true);

		// address text edit
		mEtAddress = (EditText) mBrowserView.findViewById(R.id.et_address);
		mEtAddress.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {

				if (actionId == EditorInfo.IME_ACTION_DONE) {
					String etString = mEtAddress.getText().toString();
					if (!(etString.startsWith("http://") || etString
							.startsWith("https://"))) {
						etString = "http://" + etString;
					}
					loadBrowserURL(etString);
				}

				return false;
			}
		});

		// refresh button
		mBtnRefresh = (Button) mBrowserView
				.findViewById(R.id.btn_browser_fresh);
		mBtnRefresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mBrowserWebView.reload();
			}
		});

		// back button
		mBtnBack = (Button) mBrowserView.findViewById(R.id.btn_browser_back);
		mBtnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mBrowserWebView.canGoBack()) {
					mBrowserWebView.goBack();
				}
			}
		});

		// forward button
		mBtnForward = (Button) mBrowserView
				.findViewById(R.id.btn_browser_forward);
		mBtnForward.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mBrowserWebView.canGoForward()) {
					mBrowserWebView.goForward();
				}
			}
		});

		// Sets the initial back and forward state; WebBrowserClient calls this again each time a
		// page finishes.
		checkBrowserBtns();

		mProgressBar = (ProgressBar) mBrowserView
				.findViewById(R.id.pb_loading);
	}

	/**
	 * Mirrors the WebView history into the enabled state of the back and forward buttons; their
	 * click handlers check the same history again before navigating.
	 */
	public void checkBrowserBtns() {
		if (mBrowserWebView.canGoBack()) {
			mBtnBack.setEnabled(true);
		} else {
			mBtnBack.setEnabled(false);
		}

		if (mBrowserWebView.canGoForward()) {
			mBtnForward.setEnabled(true);
		} else {
			mBtnForward.setEnabled(false);
		}
	}

	// web view
	public void initWebView() {
		// Builds a fresh reference-page WebView with no page loaded; the tap button's close path
		// and VIEW_GONE destroy the old one and call this to drop whatever page it held.
		mWebView = new WebView(App.getInstance().getApplicationContext());
		mWebView.setWebViewClient(new WebClient());
		mWebView.setHorizontalScrollBarEnabled(true);
		mWebView.setVerticalScrollBarEnabled(true);

		WebSettings set = mWebView.getSettings();
		set.setJavaScriptEnabled(true);
		set.setBuiltInZoomControls(true);
		set.setSupportMultipleWindows(true);
	}

	/**
	 * Client for the reference-page WebView: each link loads inside the same view instead of
	 * leaving it, and each finished page re-applies the list and tap window layouts through
	 * updateView.
	 */
	class WebClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			updateView();
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
	}

	/**
	 * Client for the floating browser: keeps navigation inside the view, shows the progress bar
	 * while a page loads and keeps the address field and history buttons in step with the WebView.
	 */
	class WebBrowserClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			checkBrowserBtns();
			mProgressBar.setVisibility(View.INVISIBLE);
			// Shows the URL the WebView ended on, which after redirects can differ from what was
			// typed.
			mEtAddress.setText(mBrowserWebView.getUrl());
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			mProgressBar.setVisibility(View.VISIBLE);
			super.onPageStarted(view, url, favicon);
			mEtAddress.setText(mBrowserWebView.getUrl());
		}
	}

	/**
	 * Shows or hides the list and tap windows together; each view changes only when its visibility
	 * differs, so repeated poll messages change nothing when the state already matches.
	 */
	public void setVisible(boolean mode) {
		if (mode) {
			if (mLayoutTap.getVisibility() != View.VISIBLE) {
				mLayoutTap.setVisibility(View.VISIBLE);
			}

			if (mLayoutList.getVisibility() != View.VISIBLE) {
				mLayoutList.setVisibility(View.VISIBLE);
			}

		} else {
			if (mLayoutTap.getVisibility() != View.GONE) {
				mLayoutTap.setVisibility(View.GONE);
			}

			if (mLayoutList.getVisibility() != View.GONE) {
				mLayoutList.setVisibility(View.GONE);
			}
		}
	}

	// handler
	private Handler mHandler = new Handler() {
		// Built with the no-argument Handler constructor, so messages run on the Looper of the
		// thread that constructed this manager; the polling thread reaches views only by posting
		// here.
		@Override
		public void handleMessage(Message msg) {
			int moveSpeed;

			switch (msg.what) {
			// hide list
			case HIDE_LISTVIEW:
				// Each step moves both windows left by moveSpeed and reposts itself 10 ms later.
				// Once the next step would pass -mListViewSize, the list snaps there and the tap
				// to -mListViewSize + mListViewSize = 0, the left edge. At density 1, 200 / 4 = 50
				// px, so from 0 the list goes -50, -100, -150, then snaps to -200.
				moveSpeed = mListViewSize / ANIMATION_SPEED;

				if (mLayoutListParams.x - moveSpeed > -mListViewSize) {
					synchronized (this) {
						mLayoutListParams.x -= moveSpeed;
						mLayoutTapParams.x -= moveSpeed;
						updateView();
					}
					mHandler.sendEmptyMessageDelayed(HIDE_LISTVIEW, 10);
				} else {
					synchronized (this) {
						mLayoutListParams.x = -mListViewSize;
						mLayoutTapParams.x = -mListViewSize + mListViewSize;
						updateView();
					}
					// Only the final snap re-enables the tap button.
					mEnableTapBtn = true;
				}
				break;

			// show list
			case SHOW_LISTVIEW:
				// Mirror of the hide case: moves right until the next step would reach 0, then
				// snaps the list to 0 and the tap to mListViewSize. From -200 at 50 px: -150,
				// -100, -50, then snap to 0.
				moveSpeed = mListViewSize / ANIMATION_SPEED;

				if (mLayoutListParams.x + moveSpeed < 0) {
					synchronized (this) {
						mLayoutListParams.x += moveSpeed;
						mLayoutTapParams.x += moveSpeed;
						updateView();
						mHandler.sendEmptyMessageDelayed(SHOW_LISTVIEW, 10);
					}
				} else {
					synchronized (this) {
						mLayoutListParams.x = 0;
						mLayoutTapParams.x = mListViewSize;
						updateView();
					}
					mEnableTapBtn = true;
				}
				break;

			// set visible
			case VIEW_VISIBLE:
				setVisible(true);
				break;

			// set gone
			case VIEW_GONE:
				setVisible(false);

				// arg1 of 1000, which the polling thread sets on its hide messages, also closes
				// any open panel and rebuilds mWebView so a reference page does not stay loaded
				// while the game is away.
				if (msg.arg1 == 1000) {
					if (mViewContainer.getVisibility() != View.GONE) {
						if (mRootContainer.getChildCount() > 0) {
							if (mWebView != null) {
								mWebView.destroy();
								mWebView = null;
								initWebView();
							}
							
							mRootContainer.removeAllViews();
						}
						mViewContainer.setVisibility(View.GONE);

					}
				}
				break;

			// open web view
			case OPEN_WEBVIEW:
				// arg1 carries a HelperObject id that openWebView turns into an address.
				openWebView(msg.arg1);
				break;

			// screen filter
			case SCREEN_FILTER:
				screenFilter(false);
				break;

			// set screen filter
			case SET_SCREEN_FILTER:
				screenFilter(true);
				break;

			// timer
			case TIMER:
				timer();
				break;

			// web
			case WEB:
				web();
				break;

			// setting
			case SETTING:
				setting();
				break;
			}
		}
	};

	// show web browser
	public void web() {
		// Swaps the browser into the single container slot. CONTAINERSTATE re-adds the container
		// with the focusable browser params so the address field can take keyboard input.
		mRootContainer.removeAllViews();
		mRootContainer.addView(mBrowserView);

		setTouchBlock(CONTAINERSTATE);

		mViewContainer.setVisibility(View.VISIBLE);
	}

	// show setting
	public void setting() {
		mRootContainer.removeAllViews();
		mRootContainer.addView(mSettingView);

		// Fields are refilled from prefs on every open, so values changed and then left with
		// cancel are not shown again.
		mCbSettingKeep.setChecked(App.getInstance()
				.getSharedPref()
				.getPrefs(App.PREF_FUNCTION_SETTING_KEEP, false));
		
		mEtRefreshTime.setText(
				"" + App.getInstance()
				.getSharedPref()
				.getPrefs(App.PREF_FUNCTION_SETTING_REFRESH_TIME, 280));
		
		// set address
		mEtBrowserAddress.setText(
				App.getInstance()
						.getSharedPref()
						.getPrefs(App.PREF_FUNCTION_SETTING_ADDRESS, ""));

		setTouchBlock(CONTAINERSTATE);

		mViewContainer.setVisibility(View.VISIBLE);
	}

	public void timer() {

		// Wheels and options are reloaded from prefs on each open, so the panel shows the values
		// saved by the last Start.
		mWheelHour.setCurrentItem(mApp.getSharedPref().getPrefs(
				App.PREF_FUNCTION_TIMER_TIME_HOUR, 0));
		mWheelMinute.setCurrentItem(mApp.getSharedPref().getPrefs(
				App.PREF_FUNCTION_TIMER_TIME_MINUTE, 0));
		mWheelSecond.setCurrentItem(mApp.getSharedPref().getPrefs(
				App.PREF_FUNCTION_TIMER_TIME_SECOND, 0));

		mCbOptionSound.setChecked(mApp.getSharedPref().getPrefs(
				App.PREF_FUNCTION_TIMER_OPTION_SOUND, false));
		mCbOptionVibrate.setChecked(mApp.getSharedPref().getPrefs(
				App.PREF_FUNCTION_TIMER_OPTION_VIBRATE, true));
		mCbOptionScreen.setChecked(mApp.getSharedPref().getPrefs(
				App.PREF_FUNCTION_TIMER_OPTION_SCREEN, false));

		mRootContainer.removeAllViews();
		mRootContainer.addView(mViewTimer);

		// BLOCKSTATE gives the container window TYPE_PHONE instead of the overlay type used by the
		// non-blocking layout.
		setTouchBlock(BLOCKSTATE);

		// The start button doubles as stop; its label follows mIsRunningTimer, which turns true on
		// the countdown's first tick.
		if (mIsRunningTimer) {
			mBtnTimerStart.setText(mContext.getResources().getString(
					R.string.timer_stop));
		} else {
			mBtnTimerStart.setText(mContext.getResources().getString(
					R.string.timer_start));
		}

		mViewContainer.setVisibility(View.VISIBLE);
	}

	// init timer
	private void initTimer() {
		// hour
		mWheelHour = (WheelView) mViewTimer.findViewById(R.id.timer_wheel_hour);
		// Hours span 0 to 23 here; minutes and seconds below span 0 to 59.
		mWheelHour.setViewAdapter(new NumericWheelAdapter(mContext, 0, 23));

		// minute
		mWheelMinute = (WheelView) mViewTimer
				.findViewById(R.id.timer_wheel_minute);
		mWheelMinute.setViewAdapter(new NumericWheelAdapter(mContext, 0, 59));

		// second
		mWheelSecond = (WheelView) mViewTimer
				.findViewById(R.id.timer_wheel_second);
		mWheelSecond.setViewAdapter(new NumericWheelAdapter(mContext, 0, 59));

		// sound
		mCbOptionSound = (CheckBox) mViewTimer
				.findViewById(R.id.cb_option_sound);
		mCbOptionSound.setChecked(mApp.getSharedPref().getPrefs(
				App.PREF_FUNCTION_TIMER_OPTION_SOUND, false));

		// vibrate
		mCbOptionVibrate = (CheckBox) mViewTimer
				.findViewById(R.id.cb_option_vibrate);
		mCbOptionVibrate.setChecked(mApp.getSharedPref().getPrefs(
				App.PREF_FUNCTION_TIMER_OPTION_VIBRATE, false));

		// screen
		mCbOptionScreen = (CheckBox) mViewTimer
				.findViewById(R.id.cb_option_screen);
		mCbOptionScreen.setChecked(mApp.getSharedPref().getPrefs(
				App.PREF_FUNCTION_TIMER_OPTION_SCREEN, false));

		// start
		mBtnTimerStart = (Button) mViewTimer.findViewById(R.id.btn_timer_start);
		mBtnTimerStart.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Running: cancel the countdown and restore the start label; the panel stays open.
				if (mIsRunningTimer) {
					mTimer.cancel();
					mBtnTimerStart.setText(mContext.getResources().getString(
							R.string.timer_start));
					mIsRunningTimer = false;
				} else {
					// Total seconds from the three wheels, e.g. 1 h, 30 min and 15 s give 3600 +
					// 1800 + 15 = 5415 s, run as a 5,415,000 ms countdown ticking every 1000 ms;
					// all wheels at 0 give a countdown of length zero.
					long time = (mWheelHour.getCurrentItem() * 3600)
							+ (mWheelMinute.getCurrentItem() * 60)
							+ mWheelSecond.getCurrentItem();

					// Wheel positions and options are saved only when a timer starts, so leaving
					// with Exit keeps the earlier saved values.
					mApp.getSharedPref().setPrefs(App.PREF_FUNCTION_TIMER_TIME_HOUR,
							mWheelHour.getCurrentItem());
					mApp.getSharedPref()
							.setPrefs(App.PREF_FUNCTION_TIMER_TIME_MINUTE,
									mWheelMinute.getCurrentItem());
					mApp.getSharedPref()
							.setPrefs(App.PREF_FUNCTION_TIMER_TIME_SECOND,
									mWheelSecond.getCurrentItem());

					mApp.getSharedPref().setPrefs(
							App.PREF_FUNCTION_TIMER_OPTION_SOUND,
							mCbOptionSound.isChecked());
					mApp.getSharedPref().setPrefs(
							App.PREF_FUNCTION_TIMER_OPTION_VIBRATE,
							mCbOptionVibrate.isChecked());
					mApp.getSharedPref().setPrefs(
							App.PREF_FUNCTION_TIMER_OPTION_SCREEN,
							mCbOptionScreen.isChecked());

					mTimer = new CountDownTimer(time * 1000, 1000) {

						@Override
						public void onTick(long millisUntilFinished) {
							// The running flag is set on ticks rather than at start, so the label
							// chosen in timer() reflects a countdown that has ticked at least
							// once.
							mIsRunningTimer = true;
						}

						@Override
						public void onFinish() {
							// Alerts fire first; the flag and the start label are reset
							// afterwards.
							timeIsUpView();
							mIsRunningTimer = false;
							mBtnTimerStart.setText(mContext.getResources()
									.getString(R.string.timer_start));
						}
					}.start();

					// Starting closes the panel; the countdown carries on with no panel open.
					mRootContainer.removeAllViews();
					mViewContainer.setVisibility(View.GONE);
				}
			}
		});

		// exit
		mBtnTimerExit = (Button) mViewTimer.findViewById(R.id.btn_timer_exit);
		mBtnTimerExit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mRootContainer.removeAllViews();
				mViewContainer.setVisibility(View.GONE);
			}
		});
	}

	// init screen filter layout
	private void initScreenFilter() {
		// cancel button in screen guard
		mBtnScreenFilterCancel = (Button) mScreenFilter
				.findViewById(R.id.btn_exit_screen_guard);
		mBtnScreenFilterCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mRootContainer.removeAllViews();
				mViewContainer.setVisibility(View.GONE);
			}
		});

		// save button in screen guard
		mBtnScreenFilterSave = (Button) mScreenFilter
				.findViewById(R.id.btn_save_screen_guard);
		// Save persists the slider value and the touch-block choice. Cancel writes nothing, and
		// screenFilter reloads the saved alpha the next time it opens.
		mBtnScreenFilterSave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mApp.getSharedPref().setPrefs(App.PREF_FUNCTION_FILTER_ALPHA,
						mScreenGuardAlphaSeekbar.getProgress());
				mApp.getSharedPref().setPrefs(App.PREF_FUNCTION_FILTER_BLOCK_TOUCH,
						mCbScreenFilterBlockTouch.isChecked());

				mRootContainer.removeAllViews();
				mViewContainer.setVisibility(View.GONE);
			}
		});

		mTvSeekText = (TextView) mScreenFilter
				.findViewById(R.id.tv_screenfilter_alpha);

		mTvExplainCb = (TextView) mScreenFilter.findViewById(R.id.tv_explain_cb);

		mCbScreenFilterBlockTouch = (CheckBox) mScreenFilter
				.findViewById(R.id.cb_touch_block);
	}

	// init basic layout
	private void initLayout() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Static views from an earlier instance in the same process may still be attached;
		// removing them first keeps only one set of windows on screen.
		if (mLayoutList != null) {
			mWindowManager.removeViewImmediate(mLayoutList);
			mLayoutList = null;
		}
		if (mLayoutTap != null) {
			mWindowManager.removeViewImmediate(mLayoutTap);
			mLayoutTap = null;
		}
		if (mViewContainer != null) {
			mWindowManager.removeViewImmediate(mViewContainer);
			mViewContainer = null;
		}

		mLayoutList = inflater.inflate(R.layout.service_listview, null);
		mLayoutTap = inflater.inflate(R.layout.service_tap, null);
		mViewContainer = inflater.inflate(R.layout.service_container, null);
		mRootContainer = (FrameLayout) mViewContainer
				.findViewById(R.id.container_service);

		mRootContainer.removeAllViews();

		mScreenFilter = inflater.inflate(R.layout.screen_guard, null);

		mViewTimer = inflater.inflate(R.layout.service_timer, null);

		// 200 dp list width; at density 3 that is 600 px.
		mListViewSize = dpToPx(200);

		// List window: full height, content width, pinned top-left. It is not focusable and not
		// touch-modal, so touches outside it go to the windows below.
		mLayoutListParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, 1);
		mLayoutListParams.gravity = Gravity.LEFT | Gravity.TOP;

		// Tap window starts at the list's right edge (x = mListViewSize) and 20 dp down, matching
		// the list's starting shown position at x = 0.
		mLayoutTapParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, 1);
		mLayoutTapParams.windowAnimations = android.R.style.Animation_InputMethod;
		mLayoutTapParams.gravity = Gravity.LEFT | Gravity.TOP;
		mLayoutTapParams.x = mListViewSize;
		mLayoutTapParams.y = dpToPx(20);

		// Full-screen container for panels, built with the overlay type; setTouchBlock switches
		// its type between this and TYPE_PHONE.
		mLayoutContainerParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, 1);
		mLayoutContainerParams.gravity = Gravity.LEFT | Gravity.TOP;

		// focusable so the browser can take text input
		mLayoutContainerBrowserParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
						| WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, 1);
		mLayoutContainerBrowserParams.gravity = Gravity.LEFT | Gravity.TOP;

		// Adds all three windows; the container starts hidden until a panel opens.
		mWindowManager.addView(mLayoutList, mLayoutListParams);
		mWindowManager.addView(mViewContainer, mLayoutContainerParams);
		mWindowManager.addView(mLayoutTap, mLayoutTapParams);

		mViewContainer.setVisibility(View.GONE);

		mBtnTap = (Button) mLayoutTap.findViewById(R.id.btn_tap);
		mBtnTap.setAlpha(0.8f);
		mBtnTap.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// While a panel is open the tap acts as a close button: it restores the 0.8 alpha
				// that screenFilter lowers to 0.25, rebuilds mWebView to drop any reference page,
				// and hides the container. With no panel open it starts a slide, hiding when the
				// list is at x >= 0 and showing otherwise.
				if (mEnableTapBtn) {
					if (mRootContainer.getChildCount() > 0) {
						mBtnTap.setAlpha(0.8f);
						if (mWebView != null) {
							mWebView.destroy();
							mWebView = null;
							initWebView();
						}

						mRootContainer.removeAllViews();
						mViewContainer.setVisibility(View.GONE);
					} else {
						mEnableTapBtn = false;
						if (mLayoutListParams.x >= 0) {
							mHandler.sendEmptyMessage(HIDE_LISTVIEW);

						} else {
							mHandler.sendEmptyMessage(SHOW_LISTVIEW);

						}
					}
				}
			}
		});
	}

	private void initTimerCb() {
		mRefreshTimerCb = new RefreshTimerCallback() {
			@Override
			public void onTick(long millisUntilFinished) {
				// Shows whole seconds left on the tap button, e.g. 45,900 ms shows 45; blank while
				// a panel is open.
				if (mRootContainer.getChildCount() > 0) {
					mBtnTap.setText("");
				} else {
					mBtnTap.setText("" + millisUntilFinished / 1000);
				}
			}

			@Override
			public void refreshCoc() {
				// Starts the game's launch intent on a new thread, only when the last poll saw it
				// in front; a missing launch intent skips the start.
				new Thread(new Runnable() {
					@Override
					public void run() {
						PackageManager manager = mContext.getPackageManager();
						Intent i = manager
								.getLaunchIntentForPackage(MainActivity.GAME_PACKAGE_NAME);

						if (i != null && mIsRunning) {
							mContext.startActivity(i);
						}
					}
				}).start();
			}
		};

		mFunctionManager.setRefreshTimerCb(mRefreshTimerCb);
	}

	// density converter
	public int dpToPx(int dp) {
		DisplayMetrics displayMetrics = mContext.getResources()
				.getDisplayMetrics();
		// Adds 0.5 before truncating, rounding to the nearest pixel: 4 dp at density 2.625 is
		// 10.5, giving 11 px; 200 dp at 1.5 gives exactly 300.
		int px = (int) (dp * (displayMetrics.density) + 0.5);
		return px;
	}

	// update view
	public void updateView() {
		// Re-applies the current params of the list and tap windows only; the container keeps
		// whatever params setTouchBlock last added it with. Both views must be attached to the
		// window manager.
		mWindowManager.updateViewLayout(mLayoutList, mLayoutListParams);
		mWindowManager.updateViewLayout(mLayoutTap, mLayoutTapParams);
	}

	public void enableScreenOn(boolean mode) {
		if (mode) {
			// FLAG_KEEP_SCREEN_ON on the tap window keeps the display on while that window is
			// shown; the change takes effect through updateView below.
			mLayoutTapParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		} else {
			mLayoutTapParams.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		}

		// update
		updateView();
	}

	public void setTouchBlock(int state) {
		// mBlockState starts at -1, so the first call always applies; repeating the current state
		// returns without touching any window.
		if (state != mBlockState) {
			mBlockState = state;

			// Both branches give the tap window the same type; what differs is the container,
			// TYPE_PHONE for BLOCKSTATE and the overlay type otherwise.
			if (state == BLOCKSTATE) {
				mLayoutTapParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
				mLayoutContainerParams.type = WindowManager.LayoutParams.TYPE_PHONE;
			} else {
				mLayoutTapParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
				mLayoutContainerParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
			}

			// The new params are applied by removing and re-adding both windows, with the tap
			// added after the container.
			mWindowManager.removeViewImmediate(mLayoutTap);
			mWindowManager.removeViewImmediate(mViewContainer);

			// CONTAINERSTATE uses the separate focusable browser params, whose type stays
			// TYPE_PHONE as built in initLayout.
			if (state == CONTAINERSTATE) {
				mWindowManager.addView(mViewContainer,
						mLayoutContainerBrowserParams);
			} else {
				mWindowManager
						.addView(mViewContainer, mLayoutContainerParams);
			}
			mWindowManager.addView(mLayoutTap, mLayoutTapParams);
		}
	}

	public void screenFilter(boolean setMode) {
		mRootContainer.removeAllViews();
		mRootContainer.addView(mScreenFilter);

		// set alpha value
		int progress = mApp.getSharedPref().getPrefs(
				App.PREF_FUNCTION_FILTER_ALPHA, 50);
		// Slider progress p maps to alpha 0.5 + p / 200: the default 50 gives 0.75, 0 gives 0.5
		// and 100 gives 1.0.
		float alpha = 0.5f + (progress / 200f);
		mScreenFilter.setAlpha(alpha);

		// set block state
		boolean touchBlock = mApp.getSharedPref().getPrefs(
				App.PREF_FUNCTION_FILTER_BLOCK_TOUCH, true);
		// Adjust mode always uses the blocking layout; in normal mode the saved choice decides,
		// and state 0 selects the non-blocking layout.
		if (touchBlock || setMode) {
			setTouchBlock(BLOCKSTATE);
		} else {
			setTouchBlock(0);
		}

		// Dims the tap button while the filter is shown; the tap's close path restores 0.8.
		mBtnTap.setAlpha(0.25f);

		// init seekbar
		mScreenGuardAlphaSeekbar = (SeekBar) mScreenFilter
				.findViewById(R.id.seekbar_alpha);
		// The listener below only previews alpha on the filter view; nothing is written until
		// Save.
		mScreenGuardAlphaSeekbar.setProgress(progress);
		mScreenGuardAlphaSeekbar
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						float alpha = 0.5f + (progress / 200f);
						mScreenFilter.setAlpha(alpha);
					}
				});

		// set mode
		if (setMode) {
			mTvSeekText.setVisibility(View.VISIBLE);
			mBtnScreenFilterSave.setVisibility(View.VISIBLE);
			mBtnScreenFilterCancel.setVisibility(View.VISIBLE);
			mCbScreenFilterBlockTouch.setVisibility(View.VISIBLE);
			mTvExplainCb.setVisibility(View.VISIBLE);
			mScreenGuardAlphaSeekbar.setVisibility(View.VISIBLE);
		}
		// set normal mode
		else {
			mScreenGuardAlphaSeekbar.setVisibility(View.GONE);
			mTvSeekText.setVisibility(View.GONE);
			mBtnScreenFilterSave.setVisibility(View.GONE);
			mBtnScreenFilterCancel.setVisibility(View.GONE);
			mCbScreenFilterBlockTouch.setVisibility(View.GONE);
			mTvExplainCb.setVisibility(View.GONE);

			// Normal mode resets the checkbox to the saved value; adjust mode shows whatever state
			// it last had.
			mCbScreenFilterBlockTouch.setChecked(touchBlock);
		}

		mViewContainer.setVisibility(View.VISIBLE);
	}

	private void timeIsUpView() {
		// Read before the alert is added, so its exit button can restore the container's earlier
		// hidden state without closing a panel that was already open.
		final boolean containerVisible = (mViewContainer.getVisibility() == View.VISIBLE);

		vibrator();

		if (mCbOptionScreen.isChecked()) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View viewTimeIsUp = inflater.inflate(
					R.layout.service_time_is_up, null);

			// Added on top of any open panel rather than replacing it; removing just this view
			// later leaves that panel in place.
			mRootContainer.addView(viewTimeIsUp);

			mViewContainer.setVisibility(View.VISIBLE);

			Button exit = (Button) viewTimeIsUp
					.findViewById(R.id.btn_time_is_up_exit);
			exit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mRootContainer.removeView(viewTimeIsUp);

					if (!containerVisible) {
						mViewContainer.setVisibility(View.GONE);
					}
				}
			});
		}

		// Plays the default notification sound once when the sound option is checked.
		if (mCbOptionSound.isChecked()) {
			// play sound
			Uri notification = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone r = RingtoneManager.getRingtone(mContext, notification);
			r.play();
		}
	}

	private void vibrator() {
		if (mCbOptionVibrate.isChecked()) {
			// vibrate
			Vibrator vibrator = (Vibrator) mContext
					.getSystemService(Context.VIBRATOR_SERVICE);
			// Vibrates for 3000 ms when the vibrate option is checked.
			vibrator.vibrate(3000);
		}
	}

	/**
	 * Requires mContext to be the KeepService that built this manager. Stops it, then ends the
	 * whole process with exitCode: 0 from the exit button, 11 when the game stayed away with keep
	 * off.
	 */
	public void selfExit(int exitCode) {
		((KeepService) mContext).stopSelf();
		System.exit(exitCode);
	}

	/**
	 * Creates and starts the static polling thread only if none exists, so it runs once per
	 * process; its Runnable keeps using the instance that started it.
	 */
	@SuppressWarnings("deprecation")
	public void startCheckRunning() {
		// init thread
		if (mRunningCheckThread == null) {
			mRunningCheckThread = new Thread(new Runnable() {
				@Override
				public void run() {
					while (!mRunningCheckThread.isInterrupted()) {
						// Written on every pass; refreshCoc reads it from another thread.
						mIsRunning = isRunningCoc();
						// check if coc is running
						if (!mIsRunning) {

							// The first missed poll hides the overlays and closes any panel.
							if (mOutCount == 0) {
								Message msg = Message.obtain();
								msg.what = VIEW_GONE;
								msg.arg1 = 1000;
								mHandler.sendMessage(msg);
							}

							// Misses 1 to 11 raise mOutCount from 0 to 11. The 12th miss in a row,
							// about 16.5 s after the first, acts, and so does every later miss,
							// since the count stops rising: keep on relaunches the game each poll,
							// keep off exits with code 11.
							if (mOutCount > 10) {
								boolean keep = App
										.getInstance()
										.getSharedPref()
										.getPrefs(
												App.PREF_FUNCTION_SETTING_KEEP,
												false);

								if (keep) {
									// reopen coc
									Intent intent = mContext
											.getPackageManager()
											.getLaunchIntentForPackage(
													MainActivity.GAME_PACKAGE_NAME);
									if (intent != null) {
										mContext.startActivity(intent);
									}
								} else {
									// close helper
									selfExit(11);
								}
							} else {
								mOutCount++;
							}
						} else {
							// While an ad is flagged loaded the overlays stay hidden even with the
							// game in front; a single poll that sees the game resets the miss
							// count.
							if (mIsLoadAd) {
								Message msg = Message.obtain();
								msg.what = VIEW_GONE;
								msg.arg1 = 1000;
								mHandler.sendMessage(msg);
							} else {
								mHandler.sendEmptyMessage(VIEW_VISIBLE);
							}
							mOutCount = 0;
						}

						// sleep
						try {
							// 1.5 s between polls.
							Thread.sleep(1500);
						} catch (Exception e) {
						}
					}
				}
			});
			mRunningCheckThread.start();
		}
	}

	/**
	 * Opens a reference page: blocking layout first, then the single WebView in the container
	 * slot. The id picks a fixed address, and mCountry 1 takes the first of each pair; an id with
	 * no case leaves url empty and that is what loads.
	 */
	public void openWebView(int id) {
		setTouchBlock(BLOCKSTATE);
		mRootContainer.removeAllViews();
		mRootContainer.addView(mWebView);

		String url = "";

		switch (id) {
		case HelperObject.DEFENSE_CANNON:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=1";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Cannon";
			}
			break;
		case HelperObject.DEFENSE_ARCHER_TOWER:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=2";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Archer_Tower";
			}
			break;
		case HelperObject.DEFENSE_MORTAR:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=3";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Mortar";
			}
			break;
		case HelperObject.DEFENSE_AIR_DEFENSE:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=4";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Air_Defense";
			}
			break;
		case HelperObject.DEFENSE_WIZARD_TOWER:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=5";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Wizard_Tower";
			}
			break;
		case HelperObject.DEFENSE_AIR_SWEEPER:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=54";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Air_Sweeper";
			}
			break;
		case HelperObject.DEFENSE_HIDDEN_TESLA:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=6";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Hidden_Tesla";
			}
			break;
		case HelperObject.DEFENSE_X_BOW:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=7";
			} else {
				url = "http://clashofclans.wikia.com/wiki/X-Bow";
			}
			break;
		case HelperObject.DEFENSE_INFERNO_TOWER:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=15";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Inferno_Tower";
			}
			break;
		case HelperObject.DEFENSE_WALLS:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=8";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Walls";
			}
			break;
		case HelperObject.TRAP_BOMB:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=9";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Bomb";
			}
			break;
		case HelperObject.TRAP_SPRING:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=10";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Spring_Trap";
			}
			break;
		case HelperObject.TRAP_GIANT_BOMB:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=13";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Giant_Bomb";
			}
			break;
		case HelperObject.TRAP_AIR_BOMB:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=14";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Air_Bomb";
			}
			break;
		case HelperObject.TRAP_AIR_MINE:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=12";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Seeking_Air_Mine";
			}
			break;
		case HelperObject.TRAP_SKELETON:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=53";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Skeleton_Trap";
			}
			break;
		case HelperObject.RESOURCE_GOLD_MINE:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=16";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Gold_Mine";
			}
			break;
		case HelperObject.RESOURCE_ELIXIR_COLLECTOR:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=18";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Elixir_Collector";
			}
			break;
		case HelperObject.RESOURCE_DARK_ELIXIR_DRILL:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=20";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Dark_Elixir_Drill";
			}
			break;
		case HelperObject.RESOURCE_GOLD_STORAGE:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=17";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Gold_Storage";
			}
			break;
		case HelperObject.RESOURCE_ELIXIR_STORAGE:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=19";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Elixir_Storage";
			}
			break;
		case HelperObject.RESOURCE_DARK_ELIXIR_STORAGE:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=21";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Dark_Elixir_Storage";
			}
			break;
		case HelperObject.ARMY_ARMY_CAMP:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=23";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Army_Camp";
			}
			break;
		case HelperObject.ARMY_BARRACKS:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=24";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Barracks";
			}
			break;
		case HelperObject.ARMY_DARK_BARRACKS:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=25";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Dark_Barracks";
			}
			break;
		case HelperObject.ARMY_LABORATORY:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=26";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Laboratory";
			}
			break;
		case HelperObject.SPELL_FACTORY:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=27";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Spell_Factory";
			}
			break;

		case HelperObject.HELPER_TROOP_BARBARIAN:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=30";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Barbarian";
			}
			break;
		case HelperObject.HELPER_TROOP_ARCHER:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=31";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Archer";
			}
			break;
		case HelperObject.HELPER_TROOP_GIANT:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=33";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Giant";
			}
			break;
		case HelperObject.HELPER_TROOP_GOBLIN:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=32";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Goblin";
			}
			break;
		case HelperObject.HELPER_TROOP_WALLBREAKER:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=34";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Wall_Breaker";
			}
			break;
		case HelperObject.HELPER_TROOP_BALLOON:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=35";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Balloon";
			}
			break;
		case HelperObject.HELPER_TROOP_WIZARD:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=36";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Wizard";
			}
			break;
		case HelperObject.HELPER_TROOP_HEALER:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=37";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Healer";
			}
			break;
		case HelperObject.HELPER_TROOP_DRAGON:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=38";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Dragon";
			}
			break;
		case HelperObject.HELPER_TROOP_PEKKA:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=39";
			} else {
				url = "http://clashofclans.wikia.com/wiki/P.E.K.K.A";
			}
			break;
		case HelperObject.HELPER_TROOP_MINION:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=40";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Minion";
			}
			break;
		case HelperObject.HELPER_TROOP_HOGRIDER:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=41";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Hog_Rider";
			}
			break;
		case HelperObject.HELPER_TROOP_VALKYRIE:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=42";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Valkyrie";
			}
			break;
		case HelperObject.HELPER_TROOP_GOLEM:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=43";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Golem";
			}
			break;
		case HelperObject.HELPER_TROOP_WITCH:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=44";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Witch";
			}
			break;
		case HelperObject.HELPER_TROOP_LAVA:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=52";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Lava_Hound";
			}
			break;
		case HelperObject.HELPER_HERO_BARBARIAN_KING:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=45";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Barbarian_King";
			}
			break;
		case HelperObject.HELPER_HERO_ARCHER_QUEEN:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=46";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Archer_Queen";
			}
			break;
		case HelperObject.HELPER_SPELL_LIGHTNING:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=47";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Lightning_Spell";
			}
			break;
		case HelperObject.HELPER_SPELL_HEALING:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=48";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Healing_Spell";
			}
			break;
		case HelperObject.HELPER_SPELL_RAGE:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=49";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Rage_Spell";
			}
			break;
		case HelperObject.HELPER_SPELL_JUMP:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=50";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Jump_Spell";
			}
			break;
		case HelperObject.HELPER_SPELL_FREEZE:
			if (mCountry == 1) {
				url = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=51";
			} else {
				url = "http://clashofclans.wikia.com/wiki/Freeze_Spell";
			}
			break;
		}
		loadURL(url);

		mViewContainer.setVisibility(View.VISIBLE);

		// Re-applies the list and tap layouts after the container is shown.
		updateView();
	}

	public void loadBrowserURL(String url) {
		mBrowserWebView.loadUrl(url);
	}

	public void loadURL(String url) {
		mWebView.loadUrl(url);
	}

	/**
	 * Counts as running when the name found equals MainActivity.GAME_PACKAGE_NAME or this app's
	 * own package, so the helper's own screen in front counts the same as the game.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public boolean isRunningCoc() {
		boolean ret = false;

		String packagename = "";

		// Lollipop or Later
		if (Build.VERSION.SDK_INT >= 21) {
			// API 21 and later: takes the first running process the system reports and compares
			// its process name; an empty list throws, which is caught, leaving the name empty and
			// the result false.
			List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager
					.getRunningAppProcesses();
			try {
				ActivityManager.RunningAppProcessInfo task = runningAppProcesses
						.get(0);
				packagename = task.processName;
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			// Before API 21: the base package of the single most recent task. A failed label
			// lookup for that package is caught after the name is already set, so the comparison
			// still uses it.
			List<ActivityManager.RecentTaskInfo> tasks = mActivityManager
					.getRecentTasks(1, 0);

			try {
				for (ActivityManager.RecentTaskInfo task : tasks) {
					packagename = task.baseIntent.getComponent()
							.getPackageName();

					mContext.getPackageManager()
							.getApplicationLabel(
									mContext.getPackageManager()
											.getApplicationInfo(packagename,
													PackageManager.GET_META_DATA))
							.toString();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (packagename.equals(MainActivity.GAME_PACKAGE_NAME)
				|| packagename.equals(mContext.getPackageName())) {
			ret = true;
		}

		return ret;
	}

	// create service list
	private void createServiceList() {
		// The entries with false and HELPER_TYPE_NONE (the HELPER_TITLE_* ids) are section titles.
		mServiceLists = new ArrayList<HelperObject>();

		HelperObject object;

		// function
		object = new HelperObject(
				HelperObject.HELPER_TITLE_FUNCTION,
				mContext.getResources().getString(R.string.menu_title_function),
				false, HelperObject.HELPER_TYPE_NONE);
		mServiceLists.add(object);

		// screen on
		enableScreenOn(true);

		// keep active
		boolean keep = mApp.getSharedPref().getPrefs(App.PREF_FUNCTION_KEEP, true);
		// Keep and call default to true; each saved value sets the row's check state and is passed
		// on to FunctionManager.
		object = new HelperObject(
				HelperObject.HELPER_FUNCTION_KEEP_ACTIVE,
				mContext.getResources().getString(R.string.menu_keep_active),
				keep, HelperObject.HELPER_TYPE_BOOLEAN);
		mServiceLists.add(object);
		mFunctionManager.enableKeep(keep);

		// call active
		boolean call = mApp.getSharedPref().getPrefs(App.PREF_FUNCTION_CALL, true);
		object = new HelperObject(HelperObject.HELPER_FUNCTION_INCOMING_CALL, mContext.getResources()
				.getString(R.string.menu_call), call,
				HelperObject.HELPER_TYPE_BOOLEAN);
		mServiceLists.add(object);
		mFunctionManager.enableCall(call);

		// screen filter
		object = new HelperObject(
				HelperObject.HELPER_FUNCTION_SCREEN_FILTER,
				mContext.getResources().getString(R.string.menu_screen_filter),
				true, HelperObject.HELPER_TYPE_CLICK);
		// Click rows carry true and HELPER_TYPE_CLICK; the link rows further down carry
		// HELPER_TYPE_LINK with an id that openWebView switches on.
		mServiceLists.add(object);

		// set screen filter
		object = new HelperObject(
				HelperObject.HELPER_FUNCTION_SCREEN_FILTER_SET,
				mContext.getResources()
						.getString(R.string.menu_set_screen_filter), true,
				HelperObject.HELPER_TYPE_CLICK);
		mServiceLists.add(object);

		// timer
		object = new HelperObject(HelperObject.HELPER_FUNCTION_TIMER, mContext
				.getResources().getString(R.string.menu_timer), true, HelperObject.HELPER_TYPE_CLICK);
		mServiceLists.add(object);

		// browser
		object = new HelperObject(
				HelperObject.HELPER_FUNCTION_WEB,
				"Browser",
				true, HelperObject.HELPER_TYPE_CLICK);
		// This row's label is a fixed string rather than a string resource.
		mServiceLists.add(object);
		
		// setting
		object = new HelperObject(
				HelperObject.HELPER_FUNCTION_SETTING,
				mContext.getResources().getString(R.string.menu_title_setting),
				true, HelperObject.HELPER_TYPE_CLICK);
		mServiceLists.add(object);

		// troop list
		object = new HelperObject(
				HelperObject.HELPER_TITLE_TROOP,
				mContext.getResources().getString(R.string.menu_title_troop),
				false, HelperObject.HELPER_TYPE_NONE);
		// Rows appear in the list in the order they are added here; each title row starts a new
		// section.
		mServiceLists.add(object);

		// barbarian
		object = new HelperObject(HelperObject.HELPER_TROOP_BARBARIAN, mContext
				.getResources().getString(R.string.unit_name_barbarian), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// archer
		object = new HelperObject(HelperObject.HELPER_TROOP_ARCHER, mContext
				.getResources().getString(R.string.unit_name_archer), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// giant
		object = new HelperObject(HelperObject.HELPER_TROOP_GIANT, mContext
				.getResources().getString(R.string.unit_name_giant), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// goblin
		object = new HelperObject(HelperObject.HELPER_TROOP_GOBLIN, mContext
				.getResources().getString(R.string.unit_name_goblin), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// wall breaker
		object = new HelperObject(HelperObject.HELPER_TROOP_WALLBREAKER, mContext
				.getResources().getString(R.string.unit_name_wall_breaker),
				true, HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// balloon
		object = new HelperObject(HelperObject.HELPER_TROOP_BALLOON, mContext
				.getResources().getString(R.string.unit_name_balloon), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// wizard
		object = new HelperObject(HelperObject.HELPER_TROOP_WIZARD, mContext
				.getResources().getString(R.string.unit_name_wizard), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// healer
		object = new HelperObject(HelperObject.HELPER_TROOP_HEALER, mContext
				.getResources().getString(R.string.unit_name_healer), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// dragon
		object = new HelperObject(HelperObject.HELPER_TROOP_DRAGON, mContext
				.getResources().getString(R.string.unit_name_dragon), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// p.e.k.k.a.
		object = new HelperObject(HelperObject.HELPER_TROOP_PEKKA, mContext
				.getResources().getString(R.string.unit_name_pekka), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// minion
		object = new HelperObject(HelperObject.HELPER_TROOP_MINION, mContext
				.getResources().getString(R.string.unit_name_minion), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// hog rider
		object = new HelperObject(HelperObject.HELPER_TROOP_HOGRIDER, mContext
				.getResources().getString(R.string.unit_name_hog_rider), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// valkyrie
		object = new HelperObject(HelperObject.HELPER_TROOP_VALKYRIE, mContext
				.getResources().getString(R.string.unit_name_valkyrie), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// golem
		object = new HelperObject(HelperObject.HELPER_TROOP_GOLEM, mContext
				.getResources().getString(R.string.unit_name_golem), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// witch
		object = new HelperObject(HelperObject.HELPER_TROOP_WITCH, mContext
				.getResources().getString(R.string.unit_name_witch), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// lava hound
		object = new HelperObject(HelperObject.HELPER_TROOP_LAVA, mContext
				.getResources().getString(R.string.unit_name_lava_hound), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// barbarian king
		object = new HelperObject(HelperObject.HELPER_HERO_BARBARIAN_KING,
				mContext.getResources().getString(
						R.string.hero_name_barbarian_king), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// archer queen
		object = new HelperObject(HelperObject.HELPER_HERO_ARCHER_QUEEN, mContext
				.getResources().getString(R.string.hero_name_archer_queen),
				true, HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// lightning spell
		object = new HelperObject(HelperObject.HELPER_SPELL_LIGHTNING,
				mContext.getResources().getString(R.string.spell_name_lightning),
				true, HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// healing spell
		object = new HelperObject(HelperObject.HELPER_SPELL_HEALING,
				mContext.getResources().getString(R.string.spell_name_healing),
				true, HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// rage spell
		object = new HelperObject(HelperObject.HELPER_SPELL_RAGE, mContext
				.getResources().getString(R.string.spell_name_rage), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// jump spell
		object = new HelperObject(HelperObject.HELPER_SPELL_JUMP, mContext
				.getResources().getString(R.string.spell_name_jump), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// freeze spell
		object = new HelperObject(HelperObject.HELPER_SPELL_FREEZE, mContext
				.getResources().getString(R.string.spell_name_freeze), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// building list
		object = new HelperObject(
				HelperObject.HELPER_TITLE_BUILDING,
				mContext.getResources()
						.getString(R.string.menu_title_building), false,
				HelperObject.HELPER_TYPE_NONE);
		mServiceLists.add(object);

		// cannon
		object = new HelperObject(HelperObject.DEFENSE_CANNON, mContext
				.getResources().getString(R.string.defense_cannon), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// archer tower
		object = new HelperObject(HelperObject.DEFENSE_ARCHER_TOWER,
				mContext.getResources()
						.getString(R.string.defense_archer_tower), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// mortar
		object = new HelperObject(HelperObject.DEFENSE_MORTAR, mContext
				.getResources().getString(R.string.defense_mortar), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// air defense
		object = new HelperObject(HelperObject.DEFENSE_AIR_DEFENSE, mContext
				.getResources().getString(R.string.defense_air_defense), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// wizard tower
		object = new HelperObject(
				HelperObject.DEFENSE_WIZARD_TOWER,
				mContext.getResources()
						.getString(R.string.defense_wizard_tower), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// air sweeper
		object = new HelperObject(HelperObject.DEFENSE_AIR_SWEEPER, mContext
				.getResources().getString(R.string.defense_air_sweeper), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// hidden tesla
		object = new HelperObject(HelperObject.DEFENSE_HIDDEN_TESLA, mContext
				.getResources().getString(R.string.defense_hidden_tesla), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// x-bow
		object = new HelperObject(HelperObject.DEFENSE_X_BOW, mContext
				.getResources().getString(R.string.defense_x_bow), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// inferno tower
		object = new HelperObject(
				HelperObject.DEFENSE_INFERNO_TOWER,
				mContext.getResources()
						.getString(R.string.defense_inferno_tower), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// walls
		object = new HelperObject(HelperObject.DEFENSE_WALLS, mContext
				.getResources().getString(R.string.defense_walls), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// bomb
		object = new HelperObject(HelperObject.TRAP_BOMB, mContext
				.getResources().getString(R.string.trap_bomb), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// spring trap
		object = new HelperObject(HelperObject.TRAP_SPRING, mContext
				.getResources().getString(R.string.trap_spring), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// giant bomb
		object = new HelperObject(HelperObject.TRAP_GIANT_BOMB, mContext
				.getResources().getString(R.string.trap_giant_bomb), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// air bomb
		object = new HelperObject(HelperObject.TRAP_AIR_BOMB, mContext
				.getResources().getString(R.string.trap_air_bomb), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// air mine
		object = new HelperObject(HelperObject.TRAP_AIR_MINE, mContext
				.getResources().getString(R.string.trap_air_mine), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// skeleton trap
		object = new HelperObject(HelperObject.TRAP_SKELETON, mContext
				.getResources().getString(R.string.trap_skeleton), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// gold mine
		object = new HelperObject(HelperObject.RESOURCE_GOLD_MINE, mContext
				.getResources().getString(R.string.gold_mine), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// elixir collector
		object = new HelperObject(HelperObject.RESOURCE_ELIXIR_COLLECTOR, mContext
				.getResources().getString(R.string.elixir_collector), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// dark elixir drill
		object = new HelperObject(
				HelperObject.RESOURCE_DARK_ELIXIR_DRILL,
				mContext.getResources()
						.getString(R.string.dark_elixir_drill), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// gold storage
		object = new HelperObject(HelperObject.RESOURCE_GOLD_STORAGE, mContext
				.getResources().getString(R.string.gold_storage), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// elixir storage
		object = new HelperObject(HelperObject.RESOURCE_ELIXIR_STORAGE, mContext
				.getResources().getString(R.string.elixir_storage), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// dark elixir storage
		object = new HelperObject(HelperObject.RESOURCE_DARK_ELIXIR_STORAGE,
				mContext.getResources().getString(
						R.string.dark_elixir_storage), true, HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// army camp
		object = new HelperObject(HelperObject.ARMY_ARMY_CAMP, mContext
				.getResources().getString(R.string.army_camp), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// barracks
		object = new HelperObject(HelperObject.ARMY_BARRACKS, mContext
				.getResources().getString(R.string.barracks), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// dark barracks
		object = new HelperObject(HelperObject.ARMY_DARK_BARRACKS, mContext
				.getResources().getString(R.string.dark_barracks), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// laboratory
		object = new HelperObject(HelperObject.ARMY_LABORATORY, mContext
				.getResources().getString(R.string.laboratory), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);

		// spell factory
		object = new HelperObject(HelperObject.SPELL_FACTORY, mContext
				.getResources().getString(R.string.spell_factory), true,
				HelperObject.HELPER_TYPE_LINK);
		mServiceLists.add(object);
	}

	// clear memory
	public void setLowMemory() {
		// Removes every row except those with the screen-on or keep-active id. Each removal also
		// closes any open panel and destroys mWebView, which stays null afterwards.
		Iterator<HelperObject> iterator = mServiceLists.iterator();
		while (iterator.hasNext()) {
			HelperObject taskItem = iterator.next();

			// check not keep active
			if (taskItem.getId() != HelperObject.HELPER_FUNCTION_SCREEN_ON
					&& taskItem.getId() != HelperObject.HELPER_FUNCTION_KEEP_ACTIVE) {
				// clear task
				iterator.remove();

				// hide web view
				if (mRootContainer.getChildCount() > 0) {
					if (mWebView != null) {
						mWebView.destroy();
						mWebView = null;
					}

					mRootContainer.removeAllViews();
				}
				mViewContainer.setVisibility(View.GONE);
			}
		}

		// The adapter was built over mServiceLists, so it is told to redraw after the removals.
		mAdapter.notifyDataSetChanged();
	}

	public FunctionManager getFunctionManager() {
		return mFunctionManager;
	}

	/**
	 * Overwritten by the next countdown tick from mRefreshTimerCb.
	 */
	public void setBtnTap(String string) {
		mBtnTap.setText(string);
	}

	/**
	 * Lets other classes post the public message codes; they are handled on the handler's thread.
	 */
	public Handler getHandler() {
		return mHandler;
	}

	/**
	 * Reads the language of the current configuration locale: 1 for the code ko, 0 for every other
	 * language.
	 */
	public int getCountry() {
		Locale systemLocale = mContext.getResources().getConfiguration().locale;
		String strLanguage = systemLocale.getLanguage();
		
		if (strLanguage.equals("ko"))
			return 1;
		else
			return 0;
	}
}
