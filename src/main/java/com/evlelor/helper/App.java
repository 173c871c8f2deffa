/*
 * Keeps one process-wide Application instance that owns the app's preference wrapper and holds the
 * string keys other code uses for stored settings. The constructor publishes the instance
 * statically, and onCreate then builds a PrefMgr over the private "PREF_HELPER" file. Code that
 * calls getSharedPref before onCreate runs gets null.
 */
package com.evlelor.helper;

import android.app.Application;
import android.content.Context;

public class App extends Application
{
	/**
	 * Assigned in the constructor, so getInstance returns null only before the framework has
	 * constructed the application.
	 */
	private static App mApp;
    private PrefMgr mPrefMgr;
    
    private MainActivity mMainActivity;

	public App()
	{
		mApp = this;
	}

    public static App getInstance()
    {
        return mApp;
    }

    @Override
    public void onCreate()
    {
    	// The null guard keeps an existing wrapper, so a second onCreate call would not replace
    	// it.
    	if(mPrefMgr == null)
    		mPrefMgr = new PrefMgr(this, "PREF_HELPER", Context.MODE_PRIVATE);
    }

    public PrefMgr getSharedPref()
    {
    	return mPrefMgr;
    }
    

	public static final String PREF_HELP = "HELP";

    /**
     * Holds 16 keys, one per unit, in the same unit order as PREF_CALC_UNIT_IDS.
     */
    public static final String[] PREF_IDS = {
	"UNIT_LEVEL_BARBARIAN"
	,"UNIT_LEVEL_ARCHER"
	,"UNIT_LEVEL_GIANT"
	,"UNIT_LEVEL_GOBLIN"
	,"UNIT_LEVEL_WALL_BREAKER"
	,"UNIT_LEVEL_BALLOON"
	,"UNIT_LEVEL_WIZARD"
	,"UNIT_LEVEL_HEALER"
	,"UNIT_LEVEL_DRAGON"
	,"UNIT_LEVEL_PEKKA"
	,"UNIT_LEVEL_MINION"
	,"UNIT_LEVEL_HOG_RIDER"
	,"UNIT_LEVEL_VALKYRIE"
	,"UNIT_LEVEL_GOLEM"
	,"UNIT_LEVEL_WITCH"
	,"UNIT_LEVEL_LAVA_HOUND"
	};
    

    /**
     * Has one more entry than PREF_IDS, at index 0, so each unit's key here sits one index later,
     * e.g. the archer is index 1 in PREF_IDS and index 2 here.
     */
    public static final String[] PREF_CALC_UNIT_IDS = {
	"CALC_UNIT_MAX"
	,"CALC_UNIT_BARBARIAN"
	,"CALC_UNIT_ARCHER"
	,"CALC_UNIT_GIANT"
	,"CALC_UNIT_GOBLIN"
	,"CALC_UNIT_WALL_BREAKER"
	,"CALC_UNIT_BALLOON"
	,"CALC_UNIT_WIZARD"
	,"CALC_UNIT_HEALER"
	,"CALC_UNIT_DRAGON"
	,"CALC_UNIT_PEKKA"
	,"CALC_UNIT_MINION"
	,"CALC_UNIT_HOG_RIDER"
	,"CALC_UNIT_VALKYRIE"
	,"CALC_UNIT_GOLEM"
	,"CALC_UNIT_WITCH"
	,"CALC_UNIT_LAVA_HOUND"
	};
	
	
	public static final String PREF_FUNCTION_CALL = "Call";
	public static final String PREF_FUNCTION_KEEP = "Keep";
	public static final String PREF_FUNCTION_TIMER_OPTION_VIBRATE = "TimerOptionVibrate";
	public static final String PREF_FUNCTION_TIMER_OPTION_SOUND = "TimerOptionSound";
	public static final String PREF_FUNCTION_TIMER_OPTION_SCREEN = "TimerOptionScreen";
	public static final String PREF_FUNCTION_TIMER_TIME_HOUR = "TimerTimeHour";
	public static final String PREF_FUNCTION_TIMER_TIME_MINUTE = "TimerTimeMinute";
	public static final String PREF_FUNCTION_TIMER_TIME_SECOND = "TimerTimeSecond";
	public static final String PREF_FUNCTION_FILTER_ALPHA = "FilterAlpha";
	public static final String PREF_FUNCTION_SCREEN_ON = "ScreenOn";
	public static final String PREF_FUNCTION_FILTER_BLOCK_TOUCH = "FilterBlock";
	
	public static final String PREF_FUNCTION_SETTING_REFRESH_TIME = "SettingRefreshTime";
	public static final String PREF_FUNCTION_SETTING_KEEP = "SettingKeep";
	public static final String PREF_FUNCTION_SETTING_ADDRESS = "SettingAddress";
}
