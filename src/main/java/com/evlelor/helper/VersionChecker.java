package com.evlelor.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class VersionChecker
{
	String version;
	private Context mContext;
	String rtn;
	
	// 버전 체크 콜백
	public interface VersionCheckCallback
	{
		// 버전 체크가 완료되면 호출된다.
		void onFinish(boolean needUpdate);
	}
	
	private VersionCheckCallback mCallback;
	
	
	/**
	 * Creating the object starts the check. The callback runs later on the main thread from
	 * onPostExecute.
	 */
	public VersionChecker(Context context, VersionCheckCallback callback)
	{
		mContext = context;
		mCallback = callback;
		
		// 별도 태스크로 버전 체크
		new Version().execute();
	}
	
	// 스토어 페이지에서 버전을 읽어오는 태스크
	private class Version extends AsyncTask<Void, Void, String>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(Void... params) {
			try
			{
				Document doc = Jsoup.connect("https://play.google.com/store/apps/details?id=com.evlelor.helper").get();

				// The last ".content" element with itemprop "softwareVersion" wins. If none
				// matches, rtn keeps its previous value.
				Elements versions = doc.select(".content");
				for (Element v : versions)
				{
					if (v.attr("itemprop").equals("softwareVersion"))
					{
						rtn = v.text();
					}
				}
				return rtn;
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			// Returns null when the page cannot be fetched.
			return null;
		}
		
		@Override
		protected void onPostExecute(String onlineVersion) {
			
			PackageInfo pi = null;
			try
			{
				pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			}
			catch (PackageManager.NameNotFoundException e)
			{
				e.printStackTrace();
			}
			
			version = pi.versionName;
			rtn = onlineVersion;
			
			// This is plain string inequality, not a newer/older comparison, so any difference
			// reports that an update is needed. An unreadable page (null) reports none.
			if(rtn != null && !version.equals(rtn))
			{
				mCallback.onFinish(true);
			}
			else
			{
				mCallback.onFinish(false);
			}
			
			super.onPostExecute(onlineVersion);
		}
	}
}
