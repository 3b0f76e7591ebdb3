/*
 * Reports app usage to Google Analytics through one tracker. The constructor creates it, installs
 * an ExceptionReporter as the default uncaught-exception handler unless AppConfig.isNetBrand is
 * set, and registers an AnalyticsPrefsListener. pushScreen keeps a stack of screen names and sends
 * a screen view when the top name changes. sendEvent sends event hits, and both methods refresh
 * NetworkConnector's lastActivityTime.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.android.gms.analytics.ExceptionParser;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import ie.beldalix.App;

import java.util.Stack;

public final class Analytics {

	/**
	 * Static, so each construction overwrites it with a reporter that wraps whichever default
	 * handler is current at that time.
	 */
	private static Thread.UncaughtExceptionHandler defaultHandler;

	private GoogleAnalytics analytics;
	private Tracker tracker;
	private Stack screenStack = new Stack();
	/**
	 * Starts empty, so the first screen pushed is always reported; stack entries are never empty.
	 */
	private String lastScreenName = "";
	private AnalyticsPrefsListener prefsListener;

	public Analytics() {
		Context context = App.getInstance().getApplicationContext();

		analytics = GoogleAnalytics.getInstance(context);
		tracker = analytics.newTracker("UA-XXXXXXXX-X");

		if( !AppConfig.isNetBrand ) {
			defaultHandler = new ExceptionReporter(tracker, Thread.getDefaultUncaughtExceptionHandler(), context);
			Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
			// Attaches the parser only if the handler read back is an ExceptionReporter.
			Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
			if( currentHandler instanceof ExceptionReporter)
				((ExceptionReporter)currentHandler).setExceptionParser(new StackTraceParser());
		}

		analytics.setLocalDispatchPeriod(30);
		analytics.setDryRun(false);
		analytics.getLogger().setLogLevel(3);
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// SharedPreferences holds listeners weakly, so the listener is kept in a field to stay
		// registered for as long as this instance lives.
		prefsListener = new AnalyticsPrefsListener(this, context);
		prefs.registerOnSharedPreferenceChangeListener(prefsListener);
	}

    public void clearScreens() {
        screenStack.clear();
    }

    public String currentScreen() {
        return (String)(screenStack.size() > 0 ? screenStack.peek() : null);
    }

    /**
     * Replaces the top entry and returns the removed one, or null. Example: on [A, B],
     * pushScreen(C) gives [A, C] and returns B; pushScreen(A) pops B and skips the push because A
     * is on top, leaving [A]; an empty screen only pops.
     */
    public String pushScreen(String screen) {
        String currentScreenScreen = (String)(screenStack.size() > 0 ? screenStack.pop() : null);
        if( !TextUtils.isEmpty(screen) && (screenStack.empty() || !screen.equals(screenStack.peek())) )
            screenStack.push(screen);

		NetworkConnector.getInstance().lastActivityTime = SystemClock.elapsedRealtime();

        if( !screenStack.isEmpty() )
        {
            String activityName = (String)screenStack.lastElement();
			if(tracker != null) {
				// The comparison ignores case, so reporting the same screen again sends nothing.
				if(!lastScreenName.equalsIgnoreCase(activityName)) {
					lastScreenName = activityName;
					tracker.setScreenName(activityName);
					tracker.send(new HitBuilders.ScreenViewBuilder().build());
				}
			}
        }

        return currentScreenScreen;
    }

	public void sendEvent(final String category, final String action, final String label) {
		NetworkConnector.getInstance().lastActivityTime = SystemClock.elapsedRealtime();
		if(tracker != null) {
			// Hits need a non-empty category; a null action is turned into an empty string.
			if(!TextUtils.isEmpty(category)) {
				tracker.send(new HitBuilders.EventBuilder(category, AppUiUtils.nullToEmpty(action)).setLabel(label).build());
			}
		}
	}

	/**
	 * The description is 'T=' and the thread, then 'E=' and the message (N/A if it is missing or
	 * empty), then one line per stack frame.
	 */
	public static final class StackTraceParser implements ExceptionParser {
        @Override
        public String getDescription(String thread, Throwable throwable) {
            StringBuffer buffer = new StringBuffer();

            buffer.append("T=").append(thread).append('\n');

            String errorString = throwable != null ? throwable.getMessage() : null;
            errorString = TextUtils.isEmpty(errorString) ? "N/A" : errorString;
            buffer.append("E=").append(errorString).append('\n');

            if(throwable != null) {
                for(StackTraceElement element : throwable.getStackTrace()) {
                    buffer.append(element.toString()).append('\n');
                }
            }

            return buffer.toString();
        }
	}
}
