/*
 * Two-method callback: onTick receives remaining milliseconds as a long; refreshCoc takes no
 * arguments.
 */
package com.evlelor.helper.service;

public interface RefreshTimerCallback {
	void onTick(long millisUntilFinished);

	void refreshCoc();
}
