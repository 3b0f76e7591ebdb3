/*
 * Shows a head item that can be tinted, spun through a row of items, or replaced by a
 * GoldRushScreen picker. Before a spin, applyHighlight can give the head a copy of the base bitmap
 * tinted with one of eight colours. spin lines up the head and eight more items at the right edge
 * of the table background and schedules a SpinTask every 600 ms on a Timer thread; while
 * selectedIndex is 1, draw shows these strips instead of the head. An ItemTapListener ends the
 * spin in two firings, and startPick hands drawing over to the picker.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PointF;

import ie.beldalix.App;
import ie.beldalix.Fragments.TableFragment;
import ie.beldalix.Models.PlayerModel;

import java.util.Iterator;
import java.util.Random;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ShuffleNode extends SceneNode {
    /**
     * Eight tints. spin picks a random index 0..7 into this array and into its label array, so
     * that label array needs at least eight entries.
     */
    private final static int[] colors = {Color.rgb(255, 111, 47), Color.rgb(255, 98, 6), Color.rgb(255, 16, 43),
            Color.rgb(255, 66, 156), Color.rgb(255, 49, 193), Color.rgb(215, 90, 255), Color.rgb(167, 16, 255),
            Color.rgb(170, 54, 255)};
    protected ItemNode headItem;
    protected SceneNode backdrop;
    protected boolean busy;
    protected boolean gambleEnabled;
    public float savedX;
    public float spinStartX;
    /**
     * -1 while idle, 0 while spin builds the strips, and 1 once they are in place; draw shows the
     * strips only at 1.
     */
    private int selectedIndex = -1;
    public GoldRushScreen picker = null;
    /**
     * Set when a spin starts; applyHighlight does nothing while it is true.
     */
    private boolean locked = false;
    private Bitmap baseBitmap;
    /**
     * A CopyOnWriteArrayList, whose iterators work on a snapshot, so draw can walk it while
     * another thread changes it.
     */
    CopyOnWriteArrayList strips;

    public ShuffleNode(Context context) {
        super(context, null);
        strips = new CopyOnWriteArrayList();
        headItem = new ItemNode(context, null, -1, null);
        backdrop = new SceneNode(context, null);
    }

    public final void release() {
        if (headItem != null) {

            // Recycles only when AppConfig.isSdkVersion10() is true; otherwise the bitmap is just
            // dropped.
            if (headItem.getBitmap() != null && AppConfig.isSdkVersion10()) {
                headItem.getBitmap().recycle();
            }

            headItem.release();
            headItem = null;
        }
        clearBitmap();
        if (backdrop != null) {
            backdrop.release();
            backdrop = null;
        }
    }

    public final void clearBitmap() {
        if (baseBitmap != null) {

            if (AppConfig.isSdkVersion10()) {
                baseBitmap.recycle();
            }

            baseBitmap = null;
        }
    }

    public final void applyHighlight(int colorIndex, String itemLabel) {
        // Does nothing once a spin has locked the node, or when no base bitmap is left.
        if (!locked && null != baseBitmap) {
            if (!itemLabel.equalsIgnoreCase(headItem.label)) {
                headItem.label = itemLabel;
                headItem.invalidate();
            }
            // The head gets a tinted copy and the base is cleared, so a second call does nothing
            // until setBitmaps supplies a new base.
            headItem.setBitmap(tintBitmap(baseBitmap, colorIndex));
            headItem.updateSize();
            clearBitmap();
        }
    }

    private Bitmap tintBitmap(Bitmap bitmap, int color) {
        // A mutable copy with the same config, so tinting never touches the source.
        Bitmap result = bitmap.copy(bitmap.getConfig(), true);
        Canvas canvas = new Canvas(AppUiUtils.ensurePremultiplied(result));
        Paint p = new Paint();
        // With add 0, LightingColorFilter multiplies each channel by the colour's: colors[2],
        // rgb(255, 16, 43), cuts green to 16/255 of its value. An index outside 0..7 gives an
        // untinted copy.
        ColorFilter filter = (color >= 0 && color < colors.length)? new LightingColorFilter(colors[color], 0): null;
        p.setColorFilter(filter);
        canvas.drawBitmap(bitmap, 0, 0, p);
        return result;
    }

    public final void setBitmaps(Bitmap bitmap, Bitmap bitmap2) {
        // The second bitmap is kept as the tint base; the head shows the first one, or the base
        // when the first is null.
        baseBitmap = bitmap2;
        headItem.setBitmap(null != bitmap ? bitmap : bitmap2);
    }

    public final void setBackdrop(Bitmap bitmap) {
        backdrop.setBitmap(bitmap);
    }

    public final void draw(Canvas canvas, Paint paint) {
        // The picker comes first, then the strips while spinning, then the head.
        if (picker != null) {
            picker.draw(canvas, paint);
        } else if (1 == selectedIndex) {
            Iterator iterator = strips.iterator();
            while (iterator.hasNext())
                ((ItemNode) iterator.next()).draw(canvas, paint);
        } else if (headItem != null)
            headItem.draw(canvas, paint);
    }

    public final void startPick(GoldRushScreen.GoldRushListener goldrushlistener) {
        TableScene table = getTable();
        if (table != null) {
            // Only the local player's seat is moved; without a scene or a seat, nothing happens.
            BetView betview = table.findSeat(PlayerModel.getInstance().playerId);
            if (betview != null) {
                betview.clearChips();
                // The x that centres the seat on the table background: a background 800 wide and a
                // seat 200 wide give 300.
                float centerX = (table.getBackgroundWidth() - betview.getWidth2()) / 2.0F;
                spinStartX = betview.position.x;
                table.runTableAnimation(TableScene.AnimationType.kUP, false);
                betview.animateWithIndex(centerX, betview.position.y, 600L, 0, -1);
                picker = new GoldRushScreen(this, headItem.getBitmap(), goldrushlistener);
                TextButton button = getTable().getBuyinButton();
                savedX = button.position.x;
                // The buy-in button is parked far off screen at x -1000, after its x has been
                // saved in savedX.
                button.moveTo(new PointF(-1000.0F, button.position.y));
            }
        }
    }

    public final void spin(int i, String[] as, boolean flag) {
        String s = as[i];
        // Runs only from idle, so calls made during a spin are ignored.
        if (-1 == selectedIndex) {
            locked = true;
            selectedIndex = 0;
            busy = false;
            gambleEnabled = flag;
            strips.clear();
            // Each new strip starts at the right edge of the table background, at the node's
            // height.
            PointF pos = new PointF(getTable().getBackgroundWidth(), position.y);
            strips.add(0, headItem);
            Random random = new Random();
            int j = 1;
            for (int k = 0; k < 8; k++) {
                String s1;
                Bitmap b;
                int l;
                // The last strip shows the chosen item; the others are random.
                if (k == 7) {
                    // -1 means no filter, because this bitmap is already tinted with the chosen
                    // index i and its label is as[i].
                    l = -1;
                    b = tintBitmap(baseBitmap, i);
                    s1 = s;
                } else {
                    // The random index picks the label first, then is replaced by the colour value
                    // that ItemNode turns into a filter.
                    l = random.nextInt(8);
                    s1 = as[l];
                    l = colors[l];
                    b = baseBitmap;
                }
                ItemNode node = new ItemNode(context, b, l, s1);
                node.moveTo(pos);
                strips.add(j, node);
                j++;
            }

            // The strips now fill indexes 0 (the head) to 8, so draw switches to them.
            selectedIndex = 1;
            Timer timer = new Timer();
            App.getInstance().pushClient.play(17);
            // SpinTask runs at once and then every 600 ms on the Timer's own thread.
            timer.scheduleAtFixedRate(new SpinTask(this), 0L, 600L);
        }
    }

    final class ItemNode extends SceneNode {
        private ShuffleNode owner;
        private LightingColorFilter colorFilter;
        String label;

        public ItemNode(Context context, Bitmap bitmap, int i, String s) {
            super(context, bitmap);
            colorFilter = null;
            owner = ShuffleNode.this;
            // i is a colour value, not an index; -1 means the item is drawn without a filter.
            if (i != -1)
                colorFilter = new LightingColorFilter(i, 0);
            label = s;
        }

        public final void draw(Canvas canvas, Paint paint) {
            // The paint's filter is saved and restored after this item, so the next draw is not
            // tinted.
            ColorFilter colorfilter = paint.getColorFilter();
            if (colorFilter != null)
                paint.setColorFilter(colorFilter);
            super.draw(canvas, paint);
            float f10 = position.x;
            float f11 = position.y;
            paint.setColorFilter(colorfilter);
            // The single shared backdrop is moved to this item's position and drawn over it,
            // untinted, for each item in turn.
            if (owner.backdrop != null) {
                owner.backdrop.moveTo(new PointF(f10, f11));
                owner.backdrop.draw(canvas, paint);
            }
        }
    }

    public final class ItemTapListener implements SceneNode.TapListener {
        private ShuffleNode owner;

        public final void onPress() {
        }

        public final boolean onTap(SceneNode p1) {
            // First firing: a new listener is added to the head and the head slides to the node's
            // position over 600 ms. Returning true removes this listener, so the new one handles
            // the next firing.
            if (!owner.busy) {
                owner.headItem.addListener(owner.new ItemTapListener());
                owner.headItem.animateWithIndex(owner.position.x, owner.position.y, 600L, 0, -1);
                owner.busy = true;
            } else {
                // Second firing: back to idle, so draw shows the head again, snapped to the node's
                // position.
                owner.selectedIndex = -1;
                owner.headItem.moveTo(new PointF(owner.position.x, owner.position.y));
                TableScene r = owner.getTable();
                if (r != null) {
                    // Only a gamble-enabled spin marks the table started and plays a sound.
                    if (owner.gambleEnabled) {
                        r.markStarted(true);
                        App.getInstance().pushClient.play(18);
                    }
                    // The strips and base bitmap are dropped before the fragment is told the spin
                    // has finished.
                    owner.strips.clear();
                    owner.clearBitmap();
                    TableFragment fragment = r.fragment;
                    if (fragment != null)
                        fragment.onSpinFinished();
                }
            }
            return true;
        }

        public ItemTapListener() {
            owner = ShuffleNode.this;
        }
    }

}
