/*
 * Thin typed wrapper over one named SharedPreferences file and mode. Each setter opens an editor,
 * writes one key and commits, and each getter reads one key with the caller's default. Every
 * method is synchronized on the instance, so calls through one PrefMgr never interleave. Each call
 * fetches the preferences from the stored context again rather than keeping a reference.
 */
package com.evlelor.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefMgr
{
	private Context mContext = null;
	private String mFilename = null;
	private int mMode;
	
	public PrefMgr(Context context, String filename, int mode)
	{
		mContext = context;
		mFilename = filename;
		mMode = mode;
	}

	
	public synchronized void setPrefs(String key, int value)
	{
		SharedPreferences.Editor ed = mContext.getSharedPreferences(mFilename, mMode).edit();
		ed.putInt(key, value);
		// commit writes synchronously on the calling thread, and its success flag is dropped.
		ed.commit();
	}

	/**
	 * Overloads are picked by the static type, so setPrefs(key, 5) stores an int and setPrefs(key,
	 * 5L) stores a long, and they must be read back with the same type.
	 */
	public synchronized void setPrefs(String key, long value)
	{
		SharedPreferences.Editor ed = mContext.getSharedPreferences(mFilename, mMode).edit();
		ed.putLong(key, value);
		ed.commit();
	}

	
	public synchronized void setPrefs(String key, float value)
	{
		SharedPreferences.Editor ed = mContext.getSharedPreferences(mFilename, mMode).edit();
		ed.putFloat(key, value);
		ed.commit();
	}
	
	public synchronized void setPrefs(String key, boolean value)
	{
		SharedPreferences.Editor ed = mContext.getSharedPreferences(mFilename, mMode).edit();
		ed.putBoolean(key, value);
		ed.commit();
	}
	
	public synchronized void setPrefs(String key, String value)
	{
		SharedPreferences.Editor ed = mContext.getSharedPreferences(mFilename, mMode).edit();
		ed.putString(key, value);
		ed.commit();
	}

	
	public synchronized int getPrefs(String key, int defValue)
	{
		SharedPreferences p = mContext.getSharedPreferences(mFilename, mMode);
		// The platform getters throw ClassCastException if the key was stored with a different
		// type, e.g. reading a long key through getPrefs(key, 0).
		return p.getInt(key, defValue);
	}

	public synchronized long getPrefs(String key, long defValue)
	{
		SharedPreferences p = mContext.getSharedPreferences(mFilename, mMode);
		return p.getLong(key, defValue);
	}
	
	public synchronized float getPrefs(String key, float defValue)
	{
		SharedPreferences p = mContext.getSharedPreferences(mFilename, mMode);
		return p.getFloat(key, defValue);
	}
	
	public synchronized boolean getPrefs(String key, boolean defValue)
	{
		SharedPreferences p = mContext.getSharedPreferences(mFilename, mMode);
		return p.getBoolean(key, defValue);
	}
	
	public synchronized String getPrefs(String key, String defValue)
	{
		SharedPreferences p = mContext.getSharedPreferences(mFilename, mMode);
		return p.getString(key, defValue);
	}
	
	public synchronized void clear()
	{
		SharedPreferences.Editor ed = mContext.getSharedPreferences(mFilename, mMode).edit();
		// Removes every key in this file, whichever overload wrote it, and commits synchronously.
		ed.clear();
		ed.commit();
	}
}
