/*
 * A full-screen promo overlay driven by an integer state: 1 slides in, 2 and 3 fade the icon in
 * and out, 4 waits for assets and drops in three buttons, 5 shows a message, 6 shows a static
 * image and 7 slides out. Taps and finished transitions both advance the state through onTap,
 * setState starts each phase and draw paints it. The button bitmaps load on a background executor
 * started by onPress, and entering state 4 blocks on that Future. release frees bitmaps, the
 * pending load and the buttons.
 */
package unnamed;

import ie.beldalix.R;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;

import ie.beldalix.App;
import ie.beldalix.Table.Misc.j5CurrencyInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONObject;

public class GoldRushScreen extends SceneNode implements SceneNode.TapListener {
    final Bitmap activeIcon;
    final Bitmap inactiveIcon;
    public PromoButton[] buttons;
    /**
     * Static, so it is shared by every instance and read by PromoAssets on the loader thread. Each
     * constructor sets it to 0 or 1, or to -1 for a negative config value.
     */
    public static int variant;
    final int iconOffsetX;
    final int iconOffsetY;
    final GoldRushListener listener;
    /**
     * Set in state 4 from the background load's result, and null before that or when get() throws.
     */
    PromoAssets assets;
    final private ShuffleNode host;
    private final Bitmap backdrop;
    /**
     * Current phase, from 1 to 7. onTap, draw and setState each switch on it.
     */
    private int state;
    /**
     * Set by the first PromoButton touch, so onPromoAction fires at most once per screen.
     */
    private boolean notified;
    private Bitmap frame2;
    /**
     * Future of the background PromoAssets build. onPress creates it at most once, and loadAssets
     * and release read it.
     */
    private Future loadTask;
    /**
     * Transition drawn in states 2, 3 and 5, replaced on each entry into those states.
     */
    private Animation2 animation2;


    public GoldRushScreen(ShuffleNode host, Bitmap backdrop, GoldRushListener listener) {
        super(host.context, null);
        // Without remote config or a goldrush object the variant is 1. Otherwise the promo value
        // is taken mod 2: 3 gives 1, 4 gives 0, and a negative value gives -1, which the
        // PromoAssets switches treat like 0.
        JSONObject promo = RemoteConfig.INSTANCE.config == null? null : RemoteConfig.INSTANCE.config.optJSONObject("goldrush");
        int promoVariant = promo != null? JsonUtil.getInt2("promo", promo, 0) : 1;
        variant = promoVariant % 2;
        setOwner(host.getTable());
        addListener(this);
        Context context = host.context;
        SpriteCache sc = SpriteCache.getInstance();
        frame2 = sc.loadBitmap(context, R.drawable.x18);
        activeIcon = sc.loadBitmapUnscaled(context, R.drawable.x38b);
        inactiveIcon = sc.loadBitmapUnscaled(context, R.drawable.x38);

        this.listener = listener;
        this.backdrop = backdrop;
        this.host = host;

        // Centres the icon on the table background: an 800-wide background and a 200-wide icon
        // give 300. The x offset is added to position.x when drawing, so the icon moves with the
        // slide, while the y offset is used as an absolute y.
        iconOffsetX = (getTable().getBackgroundWidth() - activeIcon.getWidth()) / 2;
        iconOffsetY = (getTable().getBackgroundHeight() - activeIcon.getHeight()) / 2;

        // Starting in state 1 begins the slide-in at once.
        setState(1);
    }

    /**
     * Only state 1 starts the load. The class-level lock and null check create one executor even
     * if presses arrive on several threads.
     */
    @Override
    public final void onPress() {
        switch(state) {
            case 1:
                synchronized(GoldRushScreen.class) {
                    if(loadTask == null) {
                        ExecutorService executorService = Executors.newSingleThreadExecutor();
                        loadTask = executorService.submit(new AssetLoadTask(this, executorService));
                    }
                }
        }
    }

    /**
     * Called by taps and by finished transitions; the argument is ignored, and each call advances
     * one step from the current state. States 5 and 6 ignore the call, and it always returns
     * false.
     */
    @Override
    public final boolean onTap(SceneNode sprite) {
        switch(state) {
            case 1:
                setState(2);
                break;
            case 2:
                setState(3);
                break;
            case 3:
                // States 4 onward never draw the icons, so they can be recycled here when the SDK
                // check holds.
                if(AppConfig.isSdkVersion10()) {
                    activeIcon.recycle();
                    inactiveIcon.recycle();
                }

                setState(4);
                break;
            case 4:
                // onReady is reported before state 5 starts the message transition.
                listener.onReady();
                setState(5);
                break;
            case 7:
                // After slide-out, a tap frees everything, clears host.picker and redraws the
                // host.
                release();
                host.picker = null;
                host.invalidate();
                System.gc();
                break;
        }

        return false;
    }

    public void setState(int state2) {
        // Slide-in/out and button reveal states drive their own redraws
        boolean invalidate = false;

        state = state2;
        switch(state) {
            case 1:
                // Slides from x equal to the background width to the current x. State 7 makes the
                // same call with the two ends swapped.
                moveBetweenWithLayer(getTable().getBackgroundWidth(), position.y, position.x, position.y, 500, 0, -1);
                break;
            case 2:
                animation2 = new FadeInTransition(this,  500);
                invalidate = true;
                break;
            case 3:
                animation2 = new FadeOutTransition(this, 250);
                invalidate = true;
                break;
            case 4:
                // Blocks this thread until the background build finishes, then creates the three
                // buttons.
                loadAssets();

                if (buttons != null) {
                    for(int index = 0; index < buttons.length; index++) {
                        // Buttons start 266 ms apart, at 0, 266 and 532 ms. The task for index 2
                        // also moves the screen from state 4 to 5 through onTap.
                        App.mainHandler.postDelayed(new ItemStartTask(this, index), index * 266);
                    }
                }
                break;
            case 5:
                animation2 = new MessageTransition(this);
                invalidate = true;
                break;
            case 7:
                moveBetweenWithLayer(position.x, position.y, getTable().getBackgroundWidth(), position.y, 500, 0, -1);
                break;
            default:
                // State 6 and any unlisted value only redraw.
                invalidate = true;
                break;
        }

        if(invalidate) {
            invalidate();
        }
    }

    @Override
    public final void release() {
        // Bitmaps are recycled only when AppConfig.isSdkVersion10 holds; otherwise the references
        // are just dropped.
        if(frame2 != null) {
            if(AppConfig.isSdkVersion10()) {
                frame2.recycle();
            }

            frame2 = null;
        }

        // Assets may be null if the load failed or was never started.
        if(assets != null && assets.frames != null) {
            if(AppConfig.isSdkVersion10()) {
                for(Bitmap bitmap : assets.frames) {
                    if(bitmap != null) {
                        bitmap.recycle();
                    }
                }
            }

            assets.frames = null;
        }

        // An unfinished background build is cancelled with interruption.
        if(loadTask != null && !loadTask.isDone()) {
            loadTask.cancel(true);
        }

        if(buttons != null) {
            PromoButton[] array = buttons;
            for(PromoButton button : array) {
                // Each button removes its touch listener from the table before its own release.
                button.release();
            }

            buttons = null;
        }

        super.release();
    }

    @Override
    public final void draw(Canvas canvas, Paint paint) {
        // The paint's alpha is saved here and restored at the end, because transitions and buttons
        // change it.
        super.draw(canvas, paint);

        int alpha = paint.getAlpha();
        switch(state) {
            case 1:
                float left = position.x;
                float top = position.y;
                float offsetX = getTable().getBackgroundWidth();
                // backdrop is drawn one background width left of frame2, so the two move together
                // during the slide.
                canvas.drawBitmap(backdrop, left - offsetX, top, paint);
                canvas.drawBitmap(frame2, left, top, paint);
                canvas.drawBitmap(inactiveIcon, left + iconOffsetX, iconOffsetY, paint);
                break;
            case 2:
                canvas.drawBitmap(frame2, position.x, position.y, paint);
                // drawFrame also advances the state once its duration has passed.
                animation2.drawFrame(canvas, paint);
                break;
            case 3:
                canvas.drawBitmap(frame2, position.x, position.y, paint);
                animation2.drawFrame(canvas, paint);
                break;
            case 4:
                canvas.drawBitmap(frame2, position.x, position.y, paint);
                if(buttons != null) {
                    PromoButton[] array = buttons;
                    for(PromoButton button : array) {
                        // Only buttons whose ItemStartTask has already run are drawn.
                        if(button.revealed) {
                            button.draw(canvas, paint);
                        }
                    }
                }

                break;
            case 5:
                canvas.drawBitmap(frame2, position.x, position.y, paint);
                if(buttons != null) {
                    PromoButton[] array = buttons;
                    for(PromoButton button : array) {
                        button.draw(canvas, paint);
                    }
                }

                animation2.drawFrame(canvas, paint);
                break;
            case 6:
                canvas.drawBitmap(frame2, position.x, position.y, paint);
                // frames[3] is centred horizontally and placed a quarter of its own height from
                // the top, the same placement MessageTransition uses.
                Bitmap frame = assets.frames[3];
                int frameWidth = frame.getWidth();
                canvas.drawBitmap(frame, (getTable().getBackgroundWidth() - frameWidth) / 2, frame.getHeight() / 4, paint);
                if(buttons != null) {
                    PromoButton[] array = buttons;
                    for(PromoButton button : array) {
                        button.draw(canvas, paint);
                    }
                }

                break;
            case 7:
                left = position.x;
                top = position.y;
                offsetX = getTable().getBackgroundWidth();
                canvas.drawBitmap(backdrop, left - offsetX, top, paint);
                canvas.drawBitmap(frame2, left, top, paint);
                break;
        }

        paint.setAlpha(alpha);
    }

    private void loadAssets() {
        try {
            // get() waits for AssetLoadTask. Any failure, including a task that is null or was
            // cancelled, skips the button creation below.
            assets = (PromoAssets)loadTask.get();
            buttons = new PromoButton[3];
            for(int i = 0; i < buttons.length; i++) {
                // PromoButton copies assets in its constructor, so assets must be set before this
                // line.
                buttons[i] = new PromoButton(context, this, i);
            }
        } catch(Exception e) {
            e.getMessage();
            AppUiUtils.doNothing();
        }
    }

    /**
     * Time-based transition. The first drawFrame records the start time, and later ones turn
     * elapsed time into an alpha from 0 to 255. The first frame at or past the duration calls
     * drawActive and then onTap on the screen.
     */
    abstract class Animation2 {
        private GoldRushScreen outer;

        int alpha;
        private int duration;
        private long startTime;
        private boolean started;

        Animation2(int duration) {
            outer = GoldRushScreen.this;
            this.duration = duration;
        }

        Animation2() {
            this(500);
        }

        public final void drawFrame(Canvas canvas, Paint paint) {
            boolean isFinished = true;

            if(started) {
                // Fraction of the duration elapsed: 250 ms into 500 gives 0.5 and alpha 127. The
                // cap at 1 keeps alpha at most 255.
                float frameCount = (float)(SystemClock.uptimeMillis() - startTime) / duration;
                isFinished = frameCount >= 1.0f;
                alpha = (int)(Math.min(frameCount, 1.0f) * 255.0f);
            } else {
                // The first frame only starts the clock and draws with alpha still 0.
                started = true;
                startTime = SystemClock.uptimeMillis();

                isFinished = false;
            }

            if(isFinished) {
                drawActive(canvas, paint);
                outer.onTap(outer);
            } else {
                drawInactive(canvas, paint);
                // Requests the next frame. After the finishing frame, redraws continue only if the
                // new state asks for one.
                outer.invalidate();
            }

        }

        abstract void drawActive(Canvas canvas, Paint paint);

        abstract void drawInactive(Canvas canvas, Paint paint);
    }

    /**
     * Callbacks to the screen's user: onReady on entering state 5, onPromoAction with the touched
     * button's index, and onAccept from ListenerCallTask.
     */
    public static interface GoldRushListener {
        public abstract void onAccept();
        public abstract void onReady();
        public abstract void onPromoAction(int param);
    }

    /**
     * One of three promo buttons. ItemStartTask drops it in while it is in mode 0, select switches
     * it to mode 1 and slides it up, and table touches reach it through onTouch.
     */
    public static class PromoButton extends SceneNode implements TouchListener {
        /**
         * Set by reveal; state 4 draws only revealed buttons.
         */
        private boolean revealed;
        private int textAlpha;
        private int bgAlpha;
        public final GoldRushScreen owner3;
        private final TextPaint textPaint;
        private final int index;
        final PromoAssets assets;
        /**
         * While animating is set, mode 1 ramps a factor from 0 to 1 over 400 ms measured from
         * startTime, then clears animating.
         */
        public long startTime;
        public float textHeight;
        public float textGap;
        public boolean animating;
        public String title;
        public String subtitle;
        public float textSize;
        public boolean selected2;
        int mode;

        private PromoButton(Context context, GoldRushScreen owner, int index) {
            super(context, null);

            TextPaint textPaint = new TextPaint(1);
            textPaint.setTypeface(Typeface.create("helvetica", 1));
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(0xFFFFFFFF);
            textPaint.setShadowLayer(5.0f, 5.0f, 5.0f, 0xFF000000);
            this.textPaint = textPaint;
            mode = 0;
            owner3 = owner;
            // Copies owner.assets now, so the owner's load must already be done.
            assets = owner.assets;
            this.index = index;
            TableScene table = owner.getTable();
            setOwner(table);
            // Registers for table touches; release removes the registration.
            table.addListener(this);
            Resources resources = context.getResources();
            textSize = resources.getDimensionPixelSize(R.dimen.placeBetHorizontalMargin);

        }

        static void reveal(PromoButton button) {
            button.revealed = true;
        }

        @Override
        public final void draw(Canvas canvas, Paint paint) {
            int alpha = paint.getAlpha();
            switch(mode) {
                case 0:
                    float x = position.x;
                    float y = position.y;
                    // offsetX centres frames[1] under frames[0]. frames[2] sits arrowInset to the
                    // right and arrowDrop above.
                    float offsetLeft = x - assets.offsetX;
                    float offsetRight = x + assets.arrowInset;
                    float offsetTop = y - assets.arrowDrop;
                    canvas.drawBitmap(assets.frames[0], x, y, paint);
                    canvas.drawBitmap(assets.frames[1], offsetLeft, y + assets.labelOffset, paint);
                    if(assets.frames[2] != null) {
                        canvas.drawBitmap(assets.frames[2], offsetRight, offsetTop, paint);
                    }
                    break;
                case 1:
                    x = position.x;
                    y = position.y;
                    offsetLeft = x - ((float)assets.offsetX);
                    offsetRight = x + ((float)assets.arrowInset);
                    offsetTop = y - ((float)assets.arrowDrop);
                    float factor = 1.0f;
                    if(animating) {
                        // 200 ms after startTime gives 0.5. Once the factor reaches 1, animating
                        // clears and the factor stays 1.
                        factor = Math.min(1.0f, ((float)(SystemClock.uptimeMillis() - startTime))/400.0f);
                        animating = factor != 1.0f;
                    }

                    // Selected buttons ramp bgAlpha to 255 and keep textAlpha full. Others ramp
                    // bgAlpha to 127 while textAlpha falls by the same amount: factor 0.5 gives 63
                    // and 192.
                    if(selected2) {
                        bgAlpha = ((int)(255.0f * factor));
                        textAlpha = 255;
                    } else {
                        bgAlpha = ((int)(127.0f * factor));
                        textAlpha = 255 - bgAlpha;
                    }

                    // textAlpha applies to frames[0], and bgAlpha is applied to the text below.
                    paint.setAlpha(textAlpha);
                    // In mode 1, frames[0] is drawn at the fixed centerY rather than at the moving
                    // y.
                    canvas.drawBitmap(assets.frames[0], x, assets.centerY, paint);
                    // The remaining frames use the node's own alpha.
                    paint.setAlpha(super.alpha);
                    canvas.drawBitmap(assets.frames[1], offsetLeft, y + ((float)assets.labelOffset), paint);
                    if(assets.frames[2] != null) {
                        canvas.drawBitmap(assets.frames[2], offsetRight, offsetTop, paint);
                    }

                    if(!TextUtils.isEmpty(title)) {
                        // save and restore undo the translations that place the title and
                        // subtitle.
                        canvas.save();

                        // Text size grows with the factor.
                        float textSize2 = textSize * factor;
                        textPaint.setTextSize(textSize2);
                        textPaint.setColor(0xFFFFFFFF);
                        textPaint.setAlpha(bgAlpha);

                        // Text starts at the lower of the button's middle and just above labelY.
                        // Selected text rises by a third of textHeight, others drop by textHeight,
                        // then the gap and text size are added.
                        float value = Math.max(y + ((float)(assets.frameHeight / 2)), ((float)assets.labelY) - textHeight);
                        if(selected2) {
                            value -= textHeight / 3.0f;
                        } else {
                            value += textHeight;
                        }

                        value += textGap + textSize2;

                        // The layout is 1.5 frame widths wide: 150 for a 100-wide frame.
                        int halfWidth = (assets.frameWidth * 3) / 2;
                        StaticLayout layout = new StaticLayout(title, textPaint, halfWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
                        // Shifting by -halfWidth/2 + frameWidth/2 centres the wider layout on the
                        // button: -75 + 50 = -25.
                        canvas.translate(x + ((float)(-halfWidth / 2 + assets.frameWidth / 2)), value);
                        layout.draw(canvas);

                        if(!TextUtils.isEmpty(subtitle)) {
                            // The subtitle is two thirds of the title size, turns yellow when
                            // selected, and is placed 1.25 title-layout heights below the title.
                            textPaint.setTextSize(textSize2 * 2.0f / 3.0f);
                            if(selected2) {
                                textPaint.setColor(0xFFFFFF00);
                                textPaint.setAlpha(bgAlpha);
                            }

                            StaticLayout layout2 = new StaticLayout(subtitle, textPaint, halfWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
                            canvas.translate(0.0f, (int)(((float)layout.getHeight()) * 1.25f));
                            layout2.draw(canvas);
                        }

                        canvas.restore();
                    }

                    break;
            }

            paint.setAlpha(alpha);
        }



        /**
         * frameHeight is frames[0]'s height and frameWidth is frames[1]'s width.
         */
        @Override
        public final float getHeight2() {
            return assets.frameHeight;
        }

        @Override
        public final float getWidth2() {
            return assets.frameWidth;
        }

        public static boolean isSelected(PromoButton button) {
            return button.selected2;
        }

        @Override
        public final void onTouch(MotionEvent event) {
            // Locking on the class makes the check and set of notified atomic across buttons.
            synchronized(PromoButton.class) {
                boolean contains = containsCoords(event.getX(), event.getY());
                if(contains) {
                    // Only the first tapped button is reported
                    if(!owner3.notified) {
                        owner3.notified = true;
                        owner3.listener.onPromoAction(index);
                    }
                }
            }
        }

        /**
         * Returns the store_solo string only when the code parses to kCurrencyType_Play; null,
         * empty codes and every other type give null.
         */
        public static String getLocalizedLabel(String code) {
            String label = null;

            if(!TextUtils.isEmpty(code)) {
                CurrencyType currencyType = j5CurrencyInfo.parseType(code);
                switch(currencyType) {
                    case kCurrencyType_Play:
                        label = MoneyFormatter.getLocalizedString(R.string.store_solo);
                        break;
                }
            }

            return label;
        }

        @Override
        public final void release() {
            TableScene table = getTable();
            if(table != null) {
                table.removeListener(this);
            }

            super.release();
        }

        public final void select() {
            mode = 1;
            // Slides from centerY to frameHeight above the top edge.
            moveBetweenWithLayer(position.x, assets.centerY, position.x, -assets.frameHeight, 400, 2, -1);
            // Selecting the last button also calls the screen's onTap, which acts on whatever
            // state the screen is in.
            if(index == 2) {
                owner3.onTap(null);
            }
        }
    }

    /**
     * Bitmaps and layout metrics for the buttons, built on the loader thread. frames 0 and 1 form
     * each button, frames[2] is loaded only outside variant 1, and frames[3] is the image shown in
     * states 5 and 6.
     */
    static final class PromoAssets {
        final int frameWidth;
        final int frameHeight;
        final int quarterWidth;
        final int offsetX;
        final int arrowInset;
        final int arrowDrop;
        final int centerX;
        final int centerY;
        final int marginPx;
        Bitmap[] frames;
        final int labelY;
        final int labelOffset;
        private int scaledWidth;

        /**
         * Reads the static variant and TableScene.instance, so the screen and table must exist
         * before the load starts.
         */
        private PromoAssets() {
            SystemClock.uptimeMillis();
            AppUiUtils.doNothingC();

            Context context = App.getInstance().getApplicationContext();
            Resources resources = context.getResources();
            SpriteCache cache = SpriteCache.getInstance();

            int arrowWidth = 0;
            frames = new Bitmap[4];

            switch(variant) {
                case 1:
                    frames[0] = cache.loadBitmapUnscaled(context, R.drawable.x6);
                    frames[1] = cache.loadBitmapUnscaled(context, R.drawable.x7);
                    break;
                default:
                    frames[0] = cache.loadBitmapUnscaled(context, R.drawable.x9);
                    frames[1] = cache.loadBitmapUnscaled(context, R.drawable.x11);
                    frames[2] = cache.loadBitmapUnscaled(context, R.drawable.x10);
                    break;
            }

            frames[3] = cache.loadBitmapUnscaled(context, R.drawable.x17);

            int width1 = frames[1].getWidth();
            int width0 = frames[0].getWidth();
            if(frames[2] != null) {
                arrowWidth = frames[2].getWidth();
            }

            // Half the width difference: frames of 120 and 100 give 10.
            offsetX = (width1 - width0) / 2;
            arrowInset = (int)(arrowWidth * 0.4f);
            // The multiplier is 0 without frames[2], so arrowDrop is then 0. A 50-wide frames[2]
            // gives arrowInset 20 and arrowDrop 7.
            arrowDrop = (int)((arrowWidth == 0? 0 : 1) * 0.15f * arrowWidth);
            frameWidth = width1;

            frameHeight = frames[0].getHeight();
            // Three buttons plus two quarter-width gaps span 3.5 frame widths, and centring that
            // span gives centerX: frameWidth 100 on an 800-wide background gives 225.
            scaledWidth = (int)(frameWidth * 3.5f);
            quarterWidth = frameWidth / 4;
            TableScene table = TableScene.instance;

            centerX = (table.getBackgroundWidth() - scaledWidth) / 2;

            int centerY2 = table.getBackgroundHeight() / 2;
            switch(variant) {
                case 1:
                    centerY = centerY2;

                    // frameHeight / 3 is integer division first: height 90 with centerY 240 gives
                    // 240 - 97.5, truncated to 142.
                    labelY = (int) (centerY - (frameHeight / 3) * 3.25);
                    labelOffset = -frames[1].getHeight() / 2;
                    break;

                default:
                    // Outside variant 1 the buttons sit a third of their height above the middle,
                    // and labelY is 0.8 of that third higher still.
                    centerY = centerY2 - frameHeight / 3;
                    labelY = (int)(centerY - (frameHeight / 3) * 0.8);
                    labelOffset = 0;
                    break;
            }

            marginPx = resources.getDimensionPixelSize(R.dimen.placeBetHorizontalMargin);
        }

        /**
         * Entry point used by AssetLoadTask; the byte is ignored.
         */
        PromoAssets(byte zero) {
            this();
        }
    }
}
