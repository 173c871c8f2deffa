package com.evlelor.helper.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hosts the floating overlay: creating the service builds it, destroying it stops the keep timer
 * and call blocking, and a low-memory call is handed on to it. Nothing binds to this service.
 */
public class KeepService extends Service {
	private ServiceViewManager mViewManager;

	@Override
	public void onCreate() {
		super.onCreate();
		mViewManager = new ServiceViewManager(this);
	}

	@Override
	public void onDestroy() {
		mViewManager.getFunctionManager().enableKeep(false);
		mViewManager.getFunctionManager().enableCall(true);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mViewManager.setLowMemory();
	}
}
