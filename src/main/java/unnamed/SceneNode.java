/*
 * A node in the table scene's sprite tree. It keeps a position relative to its parent, a size
 * taken from a frame or bitmap, an alpha and a selected flag, and it draws its bitmap at the
 * position summed along the parent chain. The owning TableScene is held weakly and is otherwise
 * looked up through the parent. Each visible change calls invalidate, which marks that scene
 * dirty, or does nothing when no scene can be reached. Moves become tweens queued on the
 * TweenManager when a scene is reachable and are applied at once otherwise, while tap listeners
 * are added by addListener and fired and removed in one pass by pruneListeners.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class SceneNode extends ContextHolder {

    /**
     * Relative to the parent, or to the scene when there is none; getGlobalPosition adds up the
     * chain.
     */
    public PointF position = new PointF(0, 0);

    /**
     * Set only by setAnchorPosition and read only by getAbsolutePosition.
     */
    private PointF cachedPosition = null;

    float width = 0;

    float height = 0;

    private Bitmap bitmap = null;

    SceneNode parent = null;

    /**
     * When set, updateSize takes the size from its bounds, and draw hands the bitmap to it instead
     * of drawing the whole bitmap.
     */
    SpriteRegion frame = null;

    /**
     * BetButtonPanel and ResultNode treat it as a hidden flag and skip drawing while it is true.
     */
    protected boolean selected = false;

    public boolean pinned = false;

    public ArrayList items = null;

    /**
     * Held weakly, so this reference alone does not keep the scene from being collected; getTable
     * falls back to the parent when it is empty.
     */
    private WeakReference owner = null;

    private Tween animation = null;

    public float scale = 0f;

    protected PaintCache.PaintStyleKey tint = PaintCache.PaintStyleKey.kCS_ab;

    /**
     * 0..255, kept in range by setAlpha and multiplied into the paint alpha in draw.
     */
    int alpha = 255;

    /**
     * Holds TapListener objects; it is created on the first addListener and guarded by
     * synchronizing on the node.
     */
    public ArrayList listeners = null;

    public SceneNode(Context context, Bitmap bitmap, SpriteRegion region) {
        super(context);
        this.bitmap = bitmap;
        frame = null;
        updateSize();
    }

    public final void setBitmap(Bitmap b) {
        if (bitmap != b) {
            bitmap = b;
            System.gc();
        }
        // Repaints even when the bitmap is unchanged.
        invalidate();
    }

    /** Swaps the bitmap and takes the new bitmap's size. */
    public final void setBitmapAndReset(Bitmap b) {
        setBitmap(b);
        updateSize();
    }

    public SceneNode(Context context, Bitmap bitmap) {
        this(context, bitmap, null);
    }

    public void release() {
        // Locks the node, as addListener and pruneListeners do, so listener changes cannot
        // interleave with the reset.
        synchronized (this) {
            if (null != animation) {
                // A pending tween is started before it is dropped, as setAnimation does when it
                // replaces one.
                animation.start();
                animation = null;
            }
            owner = null;
            listeners = null;
            items = null;
            context = null;
            bitmap = null;
        }
    }

    public final void updateSize() {
        // The frame's bounds take priority over the bitmap; with neither set, the old size stays.
        if (null != frame) {
            width = frame.bounds.width();
            height = frame.bounds.height();
        } else if (null != bitmap) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
    }

    public SceneNode withFlags(boolean flag, boolean flag1) {
        return this;
    }

    public boolean isClickable() {
        return false;
    }

    public boolean isDraggable() {
        return false;
    }

    public void onReleased() {
    }

    public boolean onTouch(PointF p, int i, boolean flag) {
        return false;
    }

    public boolean isDisabled() {
        return false;
    }

    public boolean isEnabled() {
        return !isDisabled();
    }

    public static boolean differs(boolean p1, boolean p2) {
        return p1 != p2;
    }

    // Returns true when the two strings differ.
    public static boolean stringsDiffer(String p1, String p2) {
        // Handles nulls: (null, null) gives false, (null, "a") gives true and ("a", "a") gives
        // false.
        return (p1 != null) != (p2 != null) || p1 != null && !p1.equals(p2);
    }

    public final TableScene getTable() {
        // The weak owner is tried first; if it is unset or cleared, the parent chain is asked, and
        // null means no scene can be reached.
        TableScene table = (TableScene) (owner != null ? owner.get() : null);
        if (table == null)
            if (parent != null) {
                table = parent.getTable();
            }
        return table;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public final PointF getAbsolutePosition() {
        // Gives the anchor from setAnchorPosition if one was set, else the local position, each
        // time as a new PointF.
        return new PointF((cachedPosition != null) ? cachedPosition.x : getLocalPosition().x, (cachedPosition != null) ? cachedPosition.y : getLocalPosition().y);
    }

    public final PointF getLocalPosition() {
        // A copy, so callers may change it without moving the node.
        return new PointF(position.x, position.y);
    }

    public PointF getGlobalPosition() {
        PointF position = getLocalPosition();
        // Adds each ancestor's position: a child at (5, 5) under a parent at (100, 20) that has no
        // parent of its own ends up at (105, 25).
        if (null != parent) {
            PointF tablesPosition = parent.getGlobalPosition();
            position.x += tablesPosition.x;
            position.y += tablesPosition.y;
        }
        return position;
    }

    public float getWidth2() {
        return width;
    }

    public float getHeight2() {
        return height;
    }

    public PaintCache.PaintStyleKey getColorScheme() {
        return (null != tint) ? tint : PaintCache.PaintStyleKey.kCS_ab;
    }

    public boolean isSelected() {
        return selected;
    }

    public final boolean containsPoint(PointF p) {
        return containsCoords(p.x, p.y);
    }

    public final boolean containsCoords(float x, float y) {
        PointF position = getGlobalPosition();
        // Edges count as inside, in global coordinates.
        return x >= position.x && x <= position.x + getWidth2() && y >= position.y && y <= position.y + getHeight2();
    }

    final SceneNode setColorScheme(PaintCache.PaintStyleKey scheme) {
        // The check goes through getColorScheme, so with a null tint, setting kCS_ab neither
        // changes the tint nor repaints.
        if (scheme != getColorScheme()) {
            tint = scheme;
            invalidate();
        }
        return this;
    }

    public final SceneNode setParent(SceneNode node) {
        if (parent != node) {
            // Detaching stores the old global position as the new local one so the node stays put
            // on screen; attaching keeps the numbers, which then count from the new parent.
            if (node == null) {
                PointF oldGlobalPosition = getGlobalPosition();
                parent = null;
                moveTo(oldGlobalPosition);
            } else {
                this.parent = node;
            }
            invalidate();
        }
        return this;
    }

    public SceneNode setSelected(boolean flag) {
        if (isSelected() != flag) {
            selected = flag;
            invalidate();
        }
        return this;
    }

    public final SceneNode setAlpha(int i) {
        // Wraps into 0..255: 300 becomes 44, -10 becomes 10 and 256 becomes 0.
        int mod = Math.abs(i) % 256;
        if (mod != alpha) {
            alpha = mod;
            invalidate();
        }
        return this;
    }

    /**
     * This method and the next two start from the current local position. Only animateWithIndex
     * passes a sound handle; the others use -1, and animateTo uses easing 0.
     */
    public final void animateWithEasing(float x, float y, long time, int easingFunction) {
        moveBetweenWithLayer(position.x, position.y, x, y, time, easingFunction, -1);
    }

    public final void animateTo(float x, float y, long time) {
        moveBetweenWithLayer(position.x, position.y, x, y, time, 0, -1);
    }

    public final void animateWithIndex(float x, float y, long time, int easingFunction, int soundHandle) {
        moveBetweenWithLayer(position.x, position.y, x, y, time, easingFunction, soundHandle);
    }

    // The easing argument is not passed on; the default easing is always used.
    public final void moveBetween(float xFrom, float yFrom, float xTo, float yTo, long time, int easingFunction) {
        moveBetweenWithLayer(xFrom, yFrom, xTo, yTo, time, 0, -1);
    }

    /**
     * With a reachable scene, builds one Tween between the given points, adds the easing through
     * addFlag and hands the tween to TweenManager.addTween; with no scene, the node jumps straight
     * to the target.
     */
    public final void moveBetweenWithLayer(float xFrom, float yFrom, float xTo, float yTo, long time, int easingFunction, int soundHandle) {
        PointF toPoint = new PointF(xTo, yTo);
        TableScene table = getTable();
        if (null != table) {
            PointF fromPoint = new PointF(xFrom, yFrom);
            Tween animation = new Tween(this, fromPoint, toPoint, time, -1L);
            TweenManager manager = TweenManager.getInstance();
            animation.soundHandle = soundHandle;
            manager.addTween(animation.addFlag(easingFunction), true);
        } else {
            moveTo(toPoint);
        }
    }

    /**
     * Calls onTap on each listener and removes those that return true. They are collected first
     * and removed after the loop, because removing from an ArrayList while its iterator is running
     * would throw ConcurrentModificationException.
     */
    public void pruneListeners() {
        synchronized (this) {
            if (listeners != null) {
                ArrayList<TapListener> pruneds = null;
                Iterator<TapListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    TapListener listener = iterator.next();
                    if (listener.onTap(this)) {
                        if (pruneds == null)
                            pruneds = new ArrayList<TapListener>(listeners.size());
                        pruneds.add(listener);
                    }
                }

                if (pruneds != null) {
                    iterator = pruneds.iterator();
                    while (iterator.hasNext()) {
                        TapListener listener = iterator.next();
                        listeners.remove(listener);
                    }
                }
            }
        }
    }

    /**
     * Creates the list on first use; the same listener can be added more than once.
     */
    public final void addListener(TapListener taplistener) {
        synchronized (this) {
            if (listeners == null)
                listeners = new ArrayList<TapListener>();
            listeners.add(taplistener);
        }
    }

    public final void setAnimation(Tween animation) {
        // The previous tween is started before it is replaced; setting the same one again does
        // nothing.
        if (animation != this.animation) {
            if (null != this.animation)
                this.animation.start();
            this.animation = animation;
        }
    }

    /** Starts the node's pending tween, if any, and returns the node for the next move. */
    public final SceneNode startAnimation() {
        if (null != animation)
            animation.start();
        return this;
    }

    public final SceneNode pin() {
        pinned = true;
        return this;
    }

    public final void invalidate() {
        // Does nothing until the node, or one of its parents, has a scene.
        TableScene table = getTable();
        if (table != null)
            table.markDirty(true);
    }

    public final void setAnchorPosition(PointF point) {
        // Stored as a copy, so later changes to point do not move the anchor.
        cachedPosition = new PointF(point.x, point.y);
    }

    public final void setPosition(PointF point) {
        position.x = point.x;
        position.y = point.y;
    }

    public final void moveTo(PointF point) {
        // Skips the repaint when the point is the node's own position object or has the same
        // coordinates; the values are copied, not the object.
        if (point != position && (point.x != position.x || point.y != position.y)) {
            setPosition(point);
            invalidate();
        }
    }

    public void setOwner(TableScene table) {
        owner = new WeakReference(table);
    }

    public final void attach(ArrayList arraylist, TableScene table) {
        items = arraylist;
        setOwner(table);
    }

    public void draw(Canvas canvas, Paint paint) {
        Bitmap bitmap = getBitmap();
        if (bitmap != null) {
            PointF position = getGlobalPosition();
            // Floored to whole pixels before drawing.
            position.x = (float) Math.floor(position.x);
            position.y = (float) Math.floor(position.y);

            int oldAlpha = paint.getAlpha();
            // Paint alpha times node alpha, times 127 when disabled: a paint alpha of 255 and a
            // node alpha of 128 give 128, or 64 when disabled.
            float basicAlpha = (oldAlpha / 255f) * (alpha / 255f);
            int disabledAlphaComponent = isDisabled() ? 127 : 255;

            paint.setAlpha(Math.min(255, Math.round(basicAlpha * disabledAlphaComponent)));

            // A recycled bitmap is skipped, since Canvas cannot draw it.
            if (!bitmap.isRecycled()) {
                if (frame != null)
                    frame.draw(canvas, bitmap, position.x, position.y, paint);
                else
                    canvas.drawBitmap(bitmap, position.x, position.y, paint);
            }

            // Puts back the caller's paint alpha, so the change does not carry over to the next
            // thing drawn with that paint.
            paint.setAlpha(oldAlpha);
        }
    }

    public interface TapListener {
        public abstract void onPress();

        /**
         * Returning true makes pruneListeners drop the listener after the current pass.
         */
        public abstract boolean onTap(SceneNode node);
    }


}
