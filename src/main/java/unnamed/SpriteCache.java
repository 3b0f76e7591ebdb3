/*
 * Decodes and holds the game's bitmaps, scaled to the device screen. create checks that a screen
 * size is stored or can be read from the activity's content view. The constructor computes
 * screenScale against a 480 by 300 layout and bitmapScale against a reference resource, then runs
 * up to 25 loader entries in fixed order, each appending decoded bitmaps to the lists. After
 * loading it builds CardSheet, SpriteSheet and AvatarCache from this cache and marks it loaded.
 * All decoding shares one static BitmapFactory.Options and is serialized in decodeBitmap; the
 * reload methods later swap single bitmaps.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Build;
import android.view.View;

import ie.beldalix.App;

import java.util.ArrayList;

public final class SpriteCache {

    private ArrayList pendingListeners = new ArrayList();
    public ArrayList tiles = new ArrayList();
    ArrayList panels = new ArrayList();
    public ArrayList frames = new ArrayList();
    public ArrayList bigIcons = new ArrayList();
    public ArrayList smallIcons = new ArrayList();
    public ArrayList cards = new ArrayList();
    public ArrayList regionBitmaps = new ArrayList();
    /**
     * Ratio of the landscape screen size to a 480 by 300 layout; scaleX, scaleY and scalePoint use
     * it for coordinates.
     */
    public SpriteCache.Size screenScale;
    /**
     * Ratio of the screen size to the reference bitmap's size; loaders use it to resize decoded
     * bitmaps.
     */
    public SpriteCache.Size bitmapScale;
    private boolean loaded;
    private boolean loadStarted;
    public Bitmap bitmapMutable;
    public Bitmap bitmapPrimary;
    public Bitmap bitmapSecondary;
    public Bitmap bitmapTertiary;
    public Bitmap bitmapQuaternary;
    public Bitmap bitmapQuinary;
    public Bitmap bitmapSenary;
    public Bitmap bitmapSeptenary;
    public Bitmap bitmapOctonary;
    public Bitmap bitmapNonary;
    public Bitmap bitmapDenary;
    public Bitmap bitmapUndenary;
    /**
     * These four are picked by selectBitmap from two flags.
     */
    Bitmap bitmapOnlyFirst;
    Bitmap bitmapNeither;
    Bitmap bitmapBoth;
    Bitmap bitmapOnlySecond;
    /**
     * Shared by all instances and every decode; loadBitmapFull sets inMutable on it for each call,
     * so the flag holds the last request.
     */
    private static BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    public ArrayList numerals = new ArrayList();
    public ArrayList letters = new ArrayList();
    public ArrayList symbols = new ArrayList();
    public ArrayList chips = new ArrayList();
    public ArrayList bannersA = new ArrayList();
    public ArrayList bannersB = new ArrayList();
    public ArrayList overlays = new ArrayList();
    public ArrayList cursors = new ArrayList();
    public ArrayList effects = new ArrayList();

    private SpriteCache(Activity activity) {
        this.screenScale = new SpriteCache.Size(1.0F, 1.0F);
        this.bitmapScale = new SpriteCache.Size(1.0F, 1.0F);
        decodeOptions.inScaled = false;
        decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        decodeOptions.inDither = true;
        AppPreferences2 preferences = App.getInstance().preferences;
        Point screenSize = preferences.getScreenSize();
        if (screenSize.x <= 0 || screenSize.y <= 0) {
            // No stored screen size yet: take it from the content view, landscape first
            View content = activity.findViewById(android.R.id.content);
            int width = content.getWidth();
            int height = content.getHeight();
            // Swap so the stored size is always landscape: a 1080 by 2000 view is saved as 2000 by
            // 1080.
            if (width < height) {
                int swap = height;
                height = width;
                width = swap;
            }

            preferences.setScreenSize(new Point(width, height));
            // Read back from preferences so the value used below is the one that was stored.
            screenSize = preferences.getScreenSize();
        }

        SpriteCache.Size screen = (new SpriteCache.Size((float) screenSize.x, (float) screenSize.y)).normalized();
        Context context = App.getInstance().getApplicationContext();
        Bitmap reference = BitmapFactory.decodeResource(context.getResources(), 2130837592, decodeOptions);
        // For a 2000 by 1080 screen, screenScale is about 4.17 by 3.6.
        this.screenScale = new SpriteCache.Size(screen.width / 480.0F, screen.height / 300.0F);
        // Maps the reference resource onto the full screen: a 1000 by 600 reference on that screen
        // gives 2.0 by 1.8.
        this.bitmapScale = new SpriteCache.Size(screen.width / (float) reference.getWidth(),
                screen.height / (float) reference.getHeight());
        if (AppConfig.isSdkVersion10()) {
            reference.recycle();
        }

        // System.gc here and before each loader asks the runtime to reclaim memory between large
        // decodes.
        System.gc();
        float scaleX = this.bitmapScale.width;
        // Each loader copies these two floats at construction; the order of the entries below
        // fixes the order in which each list is filled, and so the index each bitmap gets.
        float scaleY = this.bitmapScale.height;
        // The panel loader is skipped for the net brand
        this.runLoaders(AppConfig.isNetBrand ? null : new SpriteCache.LoaderEntry(this, new PanelBitmapLoader(this, context)),
                new SpriteCache.LoaderEntry(this, new SixBitmapLoader(this, context)),
                new SpriteCache.LoaderEntry(this, new TableBitmapLoader(this, context)),
                new SpriteCache.LoaderEntry(this, new AccessBitmapLoader(this, context, scaleX, scaleY)),
                new SpriteCache.LoaderEntry(this, new SingleListLoader(this, context, scaleX, scaleY)),
                new SpriteCache.LoaderEntry(this, new OverlayBitmapLoader(this, context, scaleX, scaleY)),
                new SpriteCache.LoaderEntry(this, new FeltBitmapLoader(this, context, scaleX, scaleY)),
                new SpriteCache.LoaderEntry(this, new BorderBitmapLoader(this, context, scaleX, scaleY)),
                new SpriteCache.LoaderEntry(this, new ChipListLoader(this, context, scaleX, scaleY)),
                new SpriteCache.LoaderEntry(this, new RegionBitmapLoader(this, context, scaleX, scaleY)),
                new SpriteCache.LoaderEntry(this, new IconBitmapLoader(this, context, scaleX, scaleY)),
                new SpriteCache.LoaderEntry(this, new ListBitmapLoader(this, context, scaleX, scaleY)),
                new SpriteCache.LoaderEntry(this, new PrimaryBitmapLoader(this, context, scaleX, scaleY)),
                new SpriteCache.LoaderEntry(this, new TripleBitmapLoader(this, context, scaleX, scaleY)),
                new SpriteCache.LoaderEntry(this, new IconBitmapLoader2(this, context, scaleX, scaleY)),
                new SpriteCache.LoaderEntry(this, new ButtonBitmapLoader(this, context, scaleX, scaleY)),
                new SpriteCache.LoaderEntry(this, new FrameBitmapLoader(this, context, scaleX, scaleY)),
                new SpriteCache.LoaderEntry(this, new BackBitmapLoader(this, context, scaleX, scaleY)),
                new SpriteCache.LoaderEntry(this, new PairListLoader(this, context, scaleX, scaleY)),
                new SpriteCache.LoaderEntry(this, new ChipPairLoader(this, context, scaleX, scaleY)),
                new SpriteCache.LoaderEntry(this, new ChipPairXLoader(this, context, scaleX, scaleY)),
                new SpriteCache.LoaderEntry(this, new MultiListLoader(this, context, scaleX, scaleY)),
                new SpriteCache.LoaderEntry(this, new TenBitmapListLoader(this, context, scaleX, scaleY)),
                new SpriteCache.LoaderEntry(this, new ThreeListLoader(this, context, scaleX, scaleY)),
                new SpriteCache.LoaderEntry(this, new NumeralPairLoader(this, context, scaleX, scaleY)));
    }

    /**
     * Returns the instance kept on the App object's networkMonitor field; create does not store
     * the cache there itself.
     */
    public static SpriteCache getInstance() {
        return App.getInstance().networkMonitor;
    }

    /**
     * Returns null when no screen size is stored and the activity is null or its content view has
     * zero width or height, as before layout. With a stored size the activity may be null, because
     * the constructor then never reads it.
     */
    public static SpriteCache create(Activity activity) {
        SpriteCache cache = null;
        Point screenSize = App.getInstance().preferences.getScreenSize();
        boolean hasScreenSize;
        if (screenSize.x > 0 && screenSize.y > 0) {
            hasScreenSize = true;
        } else {
            hasScreenSize = false;
        }

        if (hasScreenSize || activity != null) {
            if (!hasScreenSize) {
                View content = activity.findViewById(android.R.id.content);
                SpriteCache.Size size = (new SpriteCache.Size((float) content.getWidth(), (float) content.getHeight())).normalized();
                // The content view is not laid out yet
                if (size.width <= 0.0F || size.height <= 0.0F) {
                    // Clearing activity makes the check below return null.
                    activity = null;
                }
            }

            if (hasScreenSize || activity != null) {
                cache = new SpriteCache(activity);
            }
        }

        return cache;
    }

    /**
     * True only after runLoaders has finished, including the sheet setup.
     */
    public final synchronized boolean isLoaded() {
        return this.loaded;
    }

    /**
     * Both true gives bitmapBoth, only first gives bitmapOnlyFirst, only second gives
     * bitmapOnlySecond, neither gives bitmapNeither.
     */
    public final Bitmap selectBitmap(boolean first, boolean second) {
        return first ? (second ? this.bitmapBoth : this.bitmapOnlyFirst) : (second ? this.bitmapOnlySecond : this.bitmapNeither);
    }

    /**
     * The index wraps by the list size: index 7 with 5 tiles gives tile 2. A negative index stays
     * negative after % and throws, an empty list throws ArithmeticException, and the boolean is
     * not read.
     */
    public final Bitmap getTile(byte index, boolean unused) {
        ArrayList tiles = this.tiles;
        return (Bitmap) tiles.get(index % tiles.size());
    }

    /**
     * Converts a 480 by 300 layout coordinate to screen pixels: 240 on a 2000-wide screen gives
     * 1000.
     */
    public final float scaleX(float value) {
        return this.screenScale.width * value;
    }

    public final float scaleY(float value) {
        return this.screenScale.height * value;
    }

    /**
     * offsetY is added to y before both coordinates are scaled by screenScale.
     */
    public final PointF scalePoint(PointF point, float offsetX, float offsetY) {
        return new PointF((point.x + 0.0F) * this.screenScale.width, (point.y + offsetY) * this.screenScale.height);
    }

    /**
     * Runs exactly 25 entries in the order given; fewer arguments throw, and extra ones are
     * ignored. A null entry is skipped.
     */
    private void runLoaders(SpriteCache.LoaderEntry... entries) {
        // System.gc runs before every entry, null ones included.
        for (int i = 0; i < 25; ++i) {
            SpriteCache.LoaderEntry entry = entries[i];
            System.gc();
            if (entry != null) {
                entry.loader.load(entry.owner);
            }
        }

        // The setup below runs at most once per cache.
        if (!this.loadStarted) {
            this.loadStarted = true;
            if (!this.loaded) {
                // Created only after every loader has run, so they are handed a cache whose lists
                // are filled.
                CardSheet.getInstance(this);
                SpriteSheet.getInstance(this);
                AvatarCache.getInstance(this);
                for (Object listener : this.pendingListeners) {
                }

                this.pendingListeners.clear();
                // Set last, so isLoaded turns true only after the sheets exist.
                this.loaded = true;
            }
        }
    }

    /**
     * Uses bitmapScale, the ratio to the reference bitmap.
     */
    public final Bitmap loadBitmap(Context context, int resId) {
        return this.loadBitmapScaled(context, resId, this.bitmapScale.width, this.bitmapScale.height);
    }

    /**
     * Skips resizing, though the lobby-size sampling in loadBitmapFull still applies.
     */
    public final Bitmap loadBitmapUnscaled(Context context, int resId) {
        return this.loadBitmapFull(context, resId, 1.0F, 1.0F, false);
    }

    protected final Bitmap loadBitmapScaled(Context context, int resId, float scaleX, float scaleY) {
        return this.loadBitmapFull(context, resId, scaleX, scaleY, false);
    }

    /**
     * Decodes resId with the lobby screen size as a sampling bound, makes it mutable if asked,
     * then resizes by the scale factors. Example: a 200 by 100 decode with scale 2.0 and 1.8
     * becomes 400 by 180. Sizes truncate toward zero, and createScaledBitmap rejects a zero width
     * or height; a failed decode returns null.
     */
    @SuppressLint({"InlinedApi"})
    protected final Bitmap loadBitmapFull(Context context, int resId, float scaleX, float scaleY, boolean mutable) {
        BitmapFactory.Options options = decodeOptions;
        boolean supportsMutable;
        // inMutable exists from API 11; below that the copy step further down provides a mutable
        // bitmap.
        if (Build.VERSION.SDK_INT >= 11) {
            supportsMutable = true;
        } else {
            supportsMutable = false;
        }

        if (supportsMutable) {
            options.inMutable = mutable;
        }

        Point lobbySize = App.getInstance().preferences.getLobbyScreenSize();
        int width = lobbySize.x;
        int height = lobbySize.y;
        int orientation = context.getResources().getConfiguration().orientation;
        // For these orientation values the lobby width and height are swapped before being used as
        // decode bounds.
        if (orientation == 0 || orientation == 6 || orientation == 8 || orientation == 11) {
            int swap = height;
            height = width;
            width = swap;
        }

        Bitmap bitmap = decodeBitmap(context, resId, width, height, decodeOptions);
        // Older platforms cannot decode mutable bitmaps directly
        if (mutable && !supportsMutable) {
            bitmap = AppUiUtils.copyBitmap(context, bitmap);
        }

        // Factors of exactly 1.0 skip the rescale and return the decoded bitmap as is.
        if (bitmap != null && (scaleX != 1.0F || scaleY != 1.0F)) {
            int scaledWidth = (int) ((float) bitmap.getWidth() * scaleX);
            int scaledHeight = (int) ((float) bitmap.getHeight() * scaleY);
            bitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
        }

        return bitmap;
    }

    /**
     * Static and synchronized, so decodes from every cache run one at a time on the shared
     * options. A bound of zero or less decodes at full size instead of sampling.
     */
    private static synchronized Bitmap decodeBitmap(Context context, int resId, int width, int height, BitmapFactory.Options options) {
        Resources resources = context.getResources();
        Bitmap bitmap;
        if (width > 0 && height > 0) {
            bitmap = AppUiUtils.decodeSampledResource(resources, options, resId, width, height);
        } else {
            bitmap = BitmapFactory.decodeResource(resources, resId, options);
        }

        return bitmap;
    }

    /**
     * Releases three of the single bitmaps: recycle is called only when AppConfig.isSdkVersion10
     * holds, but the fields are cleared either way.
     */
    public final void recycleBitmaps() {
        if (this.bitmapPrimary != null) {
            if (AppConfig.isSdkVersion10()) {
                this.bitmapPrimary.recycle();
            }

            this.bitmapPrimary = null;
        }

        if (this.bitmapTertiary != null) {
            if (AppConfig.isSdkVersion10()) {
                this.bitmapTertiary.recycle();
            }

            this.bitmapTertiary = null;
        }

        if (this.bitmapSecondary != null) {
            if (AppConfig.isSdkVersion10()) {
                this.bitmapSecondary.recycle();
            }

            this.bitmapSecondary = null;
        }
    }

    /**
     * Loads a mutable, bitmapScale-sized bitmap. On failure the previous bitmap is kept; it is
     * recycled, when the SDK check holds, only after a successful replacement.
     */
    public final void reloadBitmapA(Context context, int resId) {
        Bitmap previous = this.bitmapMutable;
        this.bitmapMutable = this.loadBitmapFull(context, resId, this.bitmapScale.width, this.bitmapScale.height, true);
        if (this.bitmapMutable == null) {
            this.bitmapMutable = previous;
        } else if (AppConfig.isSdkVersion10() && previous != null) {
            previous.recycle();
        }
    }

    /**
     * Unlike reloadBitmapA, a failed load leaves bitmapPrimary null, and the old bitmap is still
     * recycled when the SDK check holds.
     */
    public final void reloadBitmapB(Context context, int resId) {
        Bitmap previous = this.bitmapPrimary;
        this.bitmapPrimary = this.loadBitmap(context, resId);
        if (AppConfig.isSdkVersion10() && previous != null) {
            previous.recycle();
        }
    }

    /**
     * Passing -1 clears bitmapSecondary without loading; either way the previous bitmap is
     * recycled when the SDK check holds.
     */
    public final void reloadBitmapC(Context context, int resId) {
        Bitmap previous = this.bitmapSecondary;
        if (resId == -1) {
            this.bitmapSecondary = null;
        } else {
            this.bitmapSecondary = this.loadBitmap(context, resId);
        }

        if (AppConfig.isSdkVersion10() && previous != null) {
            previous.recycle();
        }
    }

    /**
     * Same rules as reloadBitmapC, for bitmapTertiary.
     */
    public final void reloadBitmapD(Context context, int resId) {
        Bitmap previous = this.bitmapTertiary;
        if (resId == -1) {
            this.bitmapTertiary = null;
        } else {
            this.bitmapTertiary = this.loadBitmap(context, resId);
        }

        if (AppConfig.isSdkVersion10() && previous != null) {
            previous.recycle();
        }
    }

    /**
     * Immutable width and height pair used for scales and screen sizes.
     */
    public static final class Size {
        public final float width;
        public final float height;

        public Size(float width, float height) {
            this.width = width;
            this.height = height;
        }

        /**
         * 300 by 480 becomes a new 480 by 300; a landscape or square size returns this same
         * object.
         */
        public final SpriteCache.Size normalized() {
            SpriteCache.Size size;
            if (this.width < this.height) {
                size = new SpriteCache.Size(this.height, this.width);
            } else {
                size = this;
            }

            return size;
        }
    }

    /**
     * Pairs a loader with the cache handed to its load call.
     */
    final class LoaderEntry {
        final SpriteCache owner;
        final SpriteCache.Loader loader;

        LoaderEntry(SpriteCache owner, SpriteCache.Loader loader) {
            this.owner = owner;
            this.loader = loader;
        }
    }

    /**
     * runLoaders calls load once per entry, passing the entry's cache.
     */
    interface Loader {
        void load(SpriteCache cache);
    }
}
