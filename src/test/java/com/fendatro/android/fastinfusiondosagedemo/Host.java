package com.fendatro.android.fastinfusiondosagedemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's part, shared by the start and the tests: what Android does for the app and
 * Robolectric leaves out. robolectric.properties registers the shadows below.
 */
public final class Host {

	// Empty shadows in place of Robolectric's own for the tab classes, so that the framework's
	// TabHost really starts MedListActivity and FavoritesActivity inside the tabs.
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivity {
	}

	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ShadowActivity {
	}

	// The host has no sdk sandbox and no system context to ask about one.
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSdkSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}

	private Host() {
	}

	/** Starts the app as its launcher does. */
	public static TabLayoutActivity start() {
		Application app = RuntimeEnvironment.getApplication();
		useAppDatabaseFolder();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(app, TabLayoutActivity.class);
		return (TabLayoutActivity) launch(intent);
	}

	/** Points the app's database path at the host app's database folder. */
	public static void useAppDatabaseFolder() {
		DBHelper.DB_PATH = RuntimeEnvironment.getApplication().getDatabasePath("db").getParent() + "/";
	}

	/** Starts, in order, each of its own activities that the app asked for; returns the last. */
	public static Activity follow() {
		Activity last = null;
		Intent next;
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null
				&& next.getComponent() != null) {
			shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			last = launch(next);
		}
		return last;
	}

	/** Starts the activity that the intent names, as the system does. */
	public static Activity launch(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			idle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs what the app has posted to its main thread. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
