package com.evlelor.helper;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.evlelor.helper.service.ServiceViewManager;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The system's part in the tests and the start command: the game stand-in, starting and stopping
 * the service that MainActivity asks for, the shown windows, and a process that ends.
 */
public final class Host {
	public static final String GAME = "com.supercell.clashofclans";
	/** The status of the last System.exit call that newProcess's security manager refused, or null. */
	public static volatile Integer exitStatus;
	/** The last service intent that the app started. */
	public static Intent started;
	private static ServiceController<? extends Service> sService;

	/** Installs a stand-in for the game: a package with a launcher activity. */
	public static void installGame() {
		PackageInfo info = new PackageInfo();
		info.packageName = GAME;
		ShadowPackageManager packageManager = shadowOf(app().getPackageManager());
		packageManager.installPackage(info);
		ComponentName main = new ComponentName(GAME, GAME + ".Main");
		packageManager.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		packageManager.addIntentFilterForActivity(main, filter);
	}

	/**
	 * Opens the app from the launcher (an activity that finishes in onCreate is never shown), then
	 * stops and starts the service it asked for.
	 */
	public static MainActivity open() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
		if (!controller.get().isFinishing()) {
			controller.start().postCreate(null).resume().visible();
		}
		if (shadowOf(app()).getNextStoppedService() != null && sService != null) {
			sService.destroy();
			sService = null;
		}
		Intent intent = shadowOf(app()).getNextStartedService();
		if (intent != null) {
			started = intent;
			String name = app().getPackageManager().resolveService(intent, 0).serviceInfo.name;
			sService = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent)
					.create().startCommand(0, 1);
			ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
			running.service = new ComponentName(app(), name);
			ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
			shadowOf(am).setServices(Collections.singletonList(running));
		}
		idle();
		return controller.get();
	}

	public static Service service() {
		return sService.get();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The root views of the shown windows, oldest first. */
	public static List<View> windows() {
		List<View> views = new ArrayList<>();
		for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
			View view = WindowManagerGlobal.getInstance().getRootView(name);
			views.add(view);
		}
		return views;
	}

	/** The texts a view shows, in tree order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		if (view.getVisibility() != View.VISIBLE) {
			return texts;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	/**
	 * Starts as a new process would: ServiceViewManager's windows and polling thread are static,
	 * so the last test's are stopped and cleared. System.exit is refused and recorded.
	 */
	public static void newProcess() throws Exception {
		clearProcess();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exitStatus = status;
				throw new SecurityException("exit " + status);
			}
		});
	}

	/** Ends the test's process: its polling thread stops and System.exit works again. */
	public static void endProcess() throws Exception {
		clearProcess();
		System.setSecurityManager(null);
	}

	/** Stops the polling thread and clears ServiceViewManager's statics and the host's state. */
	private static void clearProcess() throws Exception {
		Field thread = field("mRunningCheckThread");
		Thread old = (Thread) thread.get(null);
		if (old != null) {
			thread.set(null, new Thread() {
				@Override
				public boolean isInterrupted() {
					return true;
				}
			});
			old.interrupt();
			old.join();
		}
		for (String name : new String[] {"mRunningCheckThread", "mLayoutList", "mLayoutTap", "mViewContainer"}) {
			field(name).set(null, null);
		}
		field("mIsRunning").set(null, false);
		sService = null;
		exitStatus = null;
	}

	private static Field field(String name) throws Exception {
		Field field = ServiceViewManager.class.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}
}
