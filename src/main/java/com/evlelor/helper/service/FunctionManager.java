/*
 * Drives two background features. One is a call-state listener that, while registered, shows a
 * toast with the caller's number and tries to end the ringing call through a hidden telephony
 * method. The other is a repeating countdown whose length is a stored preference (default 280
 * seconds). The timer reports every second to a RefreshTimerCallback; when it finishes it reports
 * zero, asks for a refresh and restarts itself, so it loops until cancelled. setRefreshTimerCb
 * must be called before the timer starts, since both timer methods dereference the callback.
 */
package com.evlelor.helper.service;

import android.content.Context;
import android.os.CountDownTimer;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.android.internal.telephony.ITelephony;
import com.evlelor.helper.App;
import com.evlelor.helper.R;

import java.lang.reflect.Method;

public class FunctionManager {
	private TelephonyManager mTelephonyManager;
	private CallStateListener mCallStateListener;
	
	private CountDownTimer mKeepTimer;
	
	private int mRefreshTime;
	
	private Context mContext;
	
	private RefreshTimerCallback mRefreshTimerCallback;
	
	public FunctionManager(Context context) {
		mContext = context;
		mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		mCallStateListener = new CallStateListener();
		
		mRefreshTime = App.getInstance().getSharedPref().getPrefs(App.PREF_FUNCTION_SETTING_REFRESH_TIME, 280);
		mKeepTimer = new CountDownTimer(mRefreshTime * 1000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				mRefreshTimerCallback.onTick(millisUntilFinished);
			}

			@Override
			public void onFinish() {
				mRefreshTimerCallback.onTick(0);
				mRefreshTimerCallback.refreshCoc();
				mKeepTimer.start();
			}
		};
	}
	
	public void enableCall(boolean b) {
		if (b) {
			// true unregisters the listener with LISTEN_NONE; false registers it for call-state
			// changes.
			mTelephonyManager.listen(mCallStateListener, PhoneStateListener.LISTEN_NONE);	
		} else {
			mTelephonyManager.listen(mCallStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}

	public void enableKeep(boolean b) {
		if (b) {
			mKeepTimer.start();
		} else {
			mKeepTimer.cancel();
		}
	}
	
	private class CallStateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:
				String rejectMessage = mContext.getResources().getString(R.string.reject_call) + " " + incomingNumber;
				Toast.makeText(mContext, rejectMessage, Toast.LENGTH_LONG).show();
				rejectCall();
				break;
			}
		}
	}
	
	private void rejectCall() {
		try {
			// Get the getITelephony() method
			Class<?> c = Class.forName(mTelephonyManager.getClass().getName());
			// getDeclaredMethod finds only methods declared on the runtime class itself. Any
			// failure here or in endCall is printed and swallowed, and the call keeps ringing.
			Method m = c.getDeclaredMethod("getITelephony");
			m.setAccessible(true);
			ITelephony telephonyService = (ITelephony) m.invoke(mTelephonyManager);

			// End the call through ITelephony
			telephonyService.endCall();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setRefreshTimerCb(RefreshTimerCallback cb) {
		mRefreshTimerCallback = cb;
	}
	
	public void changeRefreshTime() {
		// Cancelling first stops the old timer from firing after the field points at the new one;
		// onFinish restarts whatever mKeepTimer holds at that moment.
		mKeepTimer.cancel();
		mRefreshTime = App.getInstance().getSharedPref().getPrefs(App.PREF_FUNCTION_SETTING_REFRESH_TIME, 280);
		mKeepTimer = new CountDownTimer(mRefreshTime * 1000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				mRefreshTimerCallback.onTick(millisUntilFinished);
			}

			@Override
			public void onFinish() {
				mRefreshTimerCallback.onTick(0);
				mRefreshTimerCallback.refreshCoc();
				mKeepTimer.start();
			}
		};
		// The new timer starts only if the keep preference, default true, is on.
		boolean keepActive = App.getInstance().getSharedPref().getPrefs(App.PREF_FUNCTION_KEEP, true);
		enableKeep(keepActive);
	}
	
}
