/*
 * Launcher activity that branches on whether the package named by GAME_PACKAGE_NAME is installed.
 * If it is missing, it shows the two-page calculator pager. If it is installed, it stops any
 * running KeepService, starts it again with KEEPMODE set to true and closes without showing a
 * screen. isPackageExisted and isMyServiceRunning are single-purpose queries against
 * PackageManager and ActivityManager that feed this branch.
 */
package com.evlelor.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.evlelor.helper.service.KeepService;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MainActivity extends Activity
{
    public static final String GAME_PACKAGE_NAME = "com.supercell.clashofclans";

    private App mApp;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mApp = App.getInstance();
        
        if(!isPackageExisted(GAME_PACKAGE_NAME))
        { // 패키지가 존재하지 않는다면
            setContentView(R.layout.activity_main);
            ((ViewPager) findViewById(R.id.pager)).setAdapter(new PagerAdapterClass(this));
        }
        else
        {
        	// The running instance is stopped before the start request below, so that request with
        	// KEEPMODE follows a stop rather than going to the instance that was already running.
        	if(isMyServiceRunning(KeepService.class))
        	{
        		// setPackage limits the action to this app's own package, which makes the intent
        		// explicit; from Android 5.0 on, starting a service with an implicit intent
        		// throws.
        		Intent keepIntent = new Intent("com.evlelor.helper.keep").setPackage(getPackageName());
            	stopService(keepIntent);
        	}
        	
			Intent intent = new Intent("com.evlelor.helper.keep").setPackage(getPackageName());
			intent.putExtra("KEEPMODE", true);
			startService(intent);
        	
        	// The activity ends right after starting the service, so on this path no layout is
        	// ever set.
        	finish();
        }
    }

    public boolean isPackageExisted(String targetPackage)
    {
        PackageManager pm = getPackageManager();
        try
        {
            // The flag does not matter here; the answer comes only from whether the lookup throws
            // NameNotFoundException.
            pm.getPackageInfo(targetPackage, PackageManager.GET_META_DATA);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }

        return true;
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns the 16-byte digest as
     * 32 lowercase hex characters. It returns "" if MD5 is unavailable.
     */
    public String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");

            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            // The mask turns the signed byte into 0 to 255 and "%02x" pads it to two digits, so
            // byte -1 becomes "ff" and byte 10 becomes "0a".
            for (int i = 0; i < messageDigest.length; i++)
                hexString.append(String.format("%02x", 0xFF & messageDigest[i]));
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public void displayInterstitial()
    {
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }
    
    private boolean isMyServiceRunning(Class<?> serviceClass)
	{
		ActivityManager manager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
		
		// The match uses the fully qualified class name, so only a service of exactly this class
		// counts.
		for(ActivityManager.RunningServiceInfo serviceInfo: manager.getRunningServices(Integer.MAX_VALUE))
		{
			if(serviceClass.getName().equals(serviceInfo.service.getClassName()))
				return true;
		}
		
		return false;
	}
}
