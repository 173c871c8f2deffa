package com.android.internal.telephony;

/**
 * Stand-in for the platform's hidden telephony interface, which no library serves: only the
 * endCall() that FunctionManager.rejectCall calls. On a device the platform's own class is loaded
 * instead of this one.
 */
public interface ITelephony {
	boolean endCall();
}
