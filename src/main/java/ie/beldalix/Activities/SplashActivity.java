/*
 * Shows a full-screen splash image, then prepares and times the move to the next screen on the
 * main handler. The first resume posts a delayed finish step. prepareLaunch saves the lobby screen
 * size if none is stored, makes sure App holds a networkMonitor cache, and calls scheduleLaunch.
 * scheduleLaunch polls every 100 ms until that cache reports loaded, then posts the load step once
 * the minimum splash time has passed. startTime is taken when the instance is constructed, so time
 * spent creating the activity counts toward the splash time.
 */
package ie.beldalix.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.ActionBarActivity;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;

import ie.beldalix.App;
import ie.beldalix.R;

import unnamed.AppPreferences2;
import unnamed.AppUiUtils;
import unnamed.BuildFlags;
import unnamed.ActivityHelper;
import unnamed.NetworkConnector;
import unnamed.SpriteCache;
import unnamed.SplashFinishRunnable;
import unnamed.SplashFinishRunnable2;
import unnamed.SplashLaunchRunnable;
import unnamed.SplashLoadRunnable;
import unnamed.SplashStartRunnable;

public class SplashActivity extends ActionBarActivity {
    /**
     * Minimum splash time in milliseconds, longer when the long-splash build flag is set;
     * scheduleLaunch subtracts the time already elapsed from it.
     */
    private static final int splashDelay = BuildFlags.longSplash ? 3500 : 1250;

    public boolean launchStarted;
    /**
     * Captured at construction, before onCreate runs, so creation and first layout time count
     * toward the splash delay.
     */
    private long startTime = SystemClock.uptimeMillis();
    /**
     * Makes onResume post the finish step only once, not again after the user returns to this
     * screen.
     */
    private boolean firstResume = true;

    /**
     * Draws a scaled background and a centred logo, decoding both lazily in onDraw because the
     * measured size is only known once layout has happened.
     */
    public static class BackgroundView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Bitmap background;
        private Bitmap logo;
        private float logoX;
        private float logoY;

        public BackgroundView(final Context context) {
            super(context);
        }

        public BackgroundView(final Context context, final AttributeSet attrs) {
            super(context, attrs);
        }

        public BackgroundView(final Context context, final AttributeSet attrs, final int defStyle) {
            super(context, attrs, defStyle);
        }

        @Override
        protected void onDraw(final Canvas canvas) {
            // Decoding runs on the first draw and again after a detach has cleared both bitmaps;
            // the measured width and height are the decode targets.
            if (background == null || logo == null) {
                final Resources res = getResources();
                final int w = getMeasuredWidth();
                final int h = getMeasuredHeight();

                background = AppUiUtils.decodeScaledBitmap(res,
                        AppUiUtils.isLargeScreen(res) ? R.drawable.splash_bg_hdpi : R.drawable.splash_bg_mdpi, w, h);
                logo = AppUiUtils.decodeDefaultBitmap(res, R.drawable.splash_logo, w, h);

                // Example: a 480 px wide view with a 600x200 logo gives ww = 360 and hh =
                // 360/600*200 = 120, so the logo becomes 360x120, three quarters of the width with
                // its aspect ratio kept; logos that already fit keep their decoded size.
                if (w < logo.getWidth()) {
                    final float ww = w * 0.75f;
                    final float hh = ww / logo.getWidth() * logo.getHeight();

                    logo = Bitmap.createScaledBitmap(logo, (int) ww, (int) hh, true);
                }

                // The subtraction and division are done in int before widening to float, so odd
                // gaps round down, e.g. (481 - 360) / 2 = 60.
                logoX = (w - logo.getWidth()) / 2;
                logoY = (h - logo.getHeight()) / 2;
            }

            if (background != null) {
                canvas.drawBitmap(background, 0, 0, paint);
            }

            if (logo != null) {
                canvas.drawBitmap(logo, logoX, logoY, paint);
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();

            // Bitmaps are recycled explicitly only when this SDK check passes, but the references
            // are always cleared so a later draw decodes fresh copies.
            if (BuildFlags.isSdkVersion10()) {
                if (background != null) {
                    background.recycle();
                }

                if (logo != null) {
                    logo.recycle();
                }
            }

            logo = background = null;
        }
    }

    /**
     * The launchStarted latch turns every call after the first into a no-op, so the launch
     * runnable is posted at most once per activity.
     */
    public static void startLaunch(final SplashActivity splashActivity) {
        if (!splashActivity.launchStarted) {
            splashActivity.launchStarted = true;

            App.mainHandler.post(new SplashLaunchRunnable(splashActivity));
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.onActivityCreate(this);
        AppsFlyerLib.a(getApplicationContext());

        // Before Jelly Bean, full screen is requested through the window flag.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // The background view is the whole content, filling both dimensions.
        setContentView(new BackgroundView(this), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // An absent, empty or "default" (any case) value leaves the connection alone;
        // "connectServer" sets app.flagged, and any other value becomes app.overrideHost with
        // flagged cleared; both changes are confirmed with a toast.
        final String connect = getIntent().getStringExtra("qaconnect");

        if (connect != null && connect.length() > 0 && !"default".equalsIgnoreCase(connect)) {
            final App app = App.getInstance();

            if ("connectServer".equalsIgnoreCase(connect)) {
                app.flagged = true;
            } else {
                app.flagged = false;
                app.overrideHost = connect;
            }

            app.showToast("QA connect to " + connect, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Precondition: App's networkMonitor must be non-null, which prepareLaunch ensures before
     * calling this; until it reports loaded, this step re-posts itself every 100 ms.
     */
    public final void scheduleLaunch() {
        final App app = App.getInstance();

        if (!app.networkMonitor.isLoaded()) {
            App.mainHandler.postDelayed(new SplashStartRunnable(this), 100);
        } else {
            final long runTime = SystemClock.uptimeMillis();

            // Example: with splashDelay 1250 and 400 ms elapsed, delay is 850; with 1300 ms
            // elapsed it would be -50 and is clamped to 10, so the load step still goes through
            // the handler queue.
            long delay = splashDelay - (runTime - startTime);

            if (delay < 10) {
                delay = 10;
            }

            App.mainHandler.postDelayed(new SplashLoadRunnable(this), delay);
        }
    }

    public final void prepareLaunch() {
        final App app = App.getInstance();
        final AppPreferences2 p = app.preferences;
        final Point screenSize = p.getLobbyScreenSize();

        // A non-positive stored width or height means no size has been saved yet, so the current
        // content view size is written under the "app.screenlobby" keys.
        if (screenSize.x <= 0 || screenSize.y <= 0) {
            final View content = findViewById(android.R.id.content);
            final Point newSize = new Point(content.getWidth(), content.getHeight());

            final SharedPreferences.Editor editor = p.sharedPreferences.edit();
            editor.putInt("app.screenlobby.w", newSize.x);
            editor.putInt("app.screenlobby.h", newSize.y);
            AppPreferences2.commit(editor);
        }

        // When create also returns null, SplashFinishRunnable2 is posted after 250 ms instead and
        // scheduleLaunch is not reached.
        SpriteCache sc = App.getInstance().networkMonitor;

        if (sc == null) {
            sc = SpriteCache.create(this);

            if (sc == null) {
                App.mainHandler.postDelayed(new SplashFinishRunnable2(this), 250);
            }
        }

        if (sc != null) {
            // A newly created cache is stored on App so that scheduleLaunch and later callers see
            // the same instance.
            if (sc != App.getInstance().networkMonitor) {
                App.getInstance().networkMonitor = sc;
            }

            scheduleLaunch();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (firstResume) {
            firstResume = false;

            App.mainHandler.postDelayed(new SplashFinishRunnable(this), 500);
        }
    }
    
    @Override
    public void onBackPressed() {
        // Pressing back on the splash drops any open server connection before the default handling
        // finishes the activity.
        final NetworkConnector connector = NetworkConnector.getInstance();

        if (connector.isConnected()) {
            connector.disconnect();
        }

        super.onBackPressed();
    }
}
