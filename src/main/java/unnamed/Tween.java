/*
 * Moves a SceneNode between two points over time, optionally fading it, shrinking it, bouncing it
 * vertically and moving it between scene stages. A Tween stays inert until complete() runs, which
 * TweenManager.addTween calls; complete() fires the node's tap listeners and marks the tween
 * active. TweenManager.run then feeds apply an eased progress on each tick. The final apply makes
 * the tween inactive and detaches it from its node, and start() jumps an active tween straight to
 * that final frame.
 */
package unnamed;

import android.graphics.PointF;

import ie.beldalix.App;

import java.util.ArrayList;

/**
 * Tween does linear interpolation movement for a SceneNode from an origin to a destination.
 */
public final class Tween {
    /**
     * Set once the tween has run its course; TweenManager.removeDone drops tweens carrying this
     * flag.
     */
    public boolean finished;

    private SceneNode target;
    private PointF from = null;
    private PointF to = null;
    private int flags = 0;
    /**
     * True once the final frame has been applied; together with ended it decides isActive.
     */
    private boolean reversed;
    /**
     * Progress at which the stage move set by configure takes place.
     */
    private float threshold;
    private int fromState = 0;
    private int toState = 0;
    /**
     * Starts at -1; apply passes a nonzero handle to pushClient.cancel once, then resets it to 0.
     */
    public int soundHandle = -1;
    /**
     * Table id of the node's scene at construction, or 0 when the node has no scene.
     */
    public final int layer;
    /**
     * Absolute time in ms; TweenManager skips the tween until the clock reaches it.
     */
    long startTime = 0;
    long duration;
    /**
     * Always EASE_IN, whatever easing argument the constructor receives.
     */
    final int easing = TweenManager.EASE_IN;
    /**
     * Set by complete() and cleared by the final apply.
     */
    private boolean ended = false;
    private Tween(SceneNode node, PointF from, PointF to, long durationMs, long startMs, int easing) {
        duration = durationMs;
        target = node;
        target.setAnimation(this);

        // Places the node at the origin right away, before the first tick.
        target.moveTo(from);

        // Both flags are still false here, so the start time and the endpoint copies are always
        // set; a startMs of 0 or less means now.
        if(!ended || reversed) {
            startTime = startMs > 0 ? startMs : System.currentTimeMillis();
            this.from = new PointF(from.x, from.y);
            this.to = new PointF(to.x, to.y);
            reversed = false;
            ended = false;
        }

        TableScene scene = node.getTable();
        layer = scene != null ? scene.tableId : 0;
    }

    public Tween(SceneNode n, PointF start, PointF end, long duration, long startTime) {
        this(n, start, end, duration, startTime, TweenManager.EASE_IN);
    }

    /**
     * Acts only while neither ended nor reversed is set. It fires each tap listener's onPress on a
     * copy of the list, so listeners may change the list, then sets ended, which makes isActive
     * true.
     */
    public final Tween complete() {
        if(!ended && !reversed) {
            SceneNode target = this.target;
            if(target != null && (target.listeners != null) && target.listeners.size() > 0) {
                @SuppressWarnings("unchecked") ArrayList<SceneNode.TapListener> tapListeners = (ArrayList<SceneNode.TapListener>) target.listeners.clone();
                for(SceneNode.TapListener tl : tapListeners) {
                    if(tl != null) {
                        tl.onPress();
                    }
                }
                tapListeners.clear();
            }
            ended = true;
        }
        return this;
    }

    /**
     * Ends an active tween at once: it flags the tween finished, lets the manager prune finished
     * tweens, then applies the final frame with t = 1.
     */
    public final Tween start() {
        if(isActive()) {
            TweenManager tweener = TweenManager.getInstance();
            if(this != null) {
                finished = true;
            }
            tweener.removeDone();
            apply(true, 1.0f);
        }
        return this;
    }

    public final boolean isActive() {
        return ended && !reversed;
    }

    /**
     * Only the first call acts, because it clears target; a pinned node is also taken out of its
     * scene.
     */
    public final void detach() {
        SceneNode target = this.target;

        if(target != null) {
            this.target = null;
            target.pruneListeners();

            // If this node is pinned, remove it from the scene
            if(target.pinned) {
                TableScene scene = target.getTable();
                if(scene != null) {
                    scene.removeSprite(target, target.items, false);
                }
            }
        }
    }

    /**
     * Schedules a move of the node from stage 29 to toState, which apply performs once progress
     * reaches threshold.
     */
    public final Tween configure(float threshold, int zone, int toState) {
        fromState = 29;
        this.toState = toState;
        this.threshold = threshold;
        return this;
    }

    /**
     * t is the eased progress from 0 to 1. finished marks the last frame, which sets reversed and
     * clears ended so the manager won't step the tween again.
     */
    public final void apply(boolean finished, float t) {
        // True only on the first finishing call, which then triggers detach at the end of apply.
        boolean isReverse = !reversed && finished;
        if(!reversed && !isReverse && soundHandle != 0) {
            App.getInstance().pushClient.cancel(soundHandle);
            soundHandle = 0;
        }
        reversed = finished;
        if(finished) {
            ended = false;
        }

        PointF end = new PointF(to.x, to.y);

        // If not finished, interpolate between 'from' and 'to'; otherwise use 'to'
        int alpha = 0;
        // For example, going from (0, 0) to (100, 40) at t 0.5 gives (50, 20) and alpha 128. The
        // last frame uses to, and alpha is then ignored.
        if(!finished) {
            alpha = Math.round(t * 255);
            end.set(from.x + (to.x - from.x)*t, from.y + (to.y - from.y)*t);
        }

        SceneNode target = this.target;

        // -------------------------------------------------------------------------------- |
        // Animate opacity                                                                  |
        // -------------------------------------------------------------------------------- |

        if(target != null) {
            // Show takes precedence when both opacity flags are set.
            if(hasFlag(tf_opacityShow)) {
                target.setAlpha(finished ? 255 : alpha);

            } else if(hasFlag(tf_opacityHide)) {
                target.setAlpha(finished ? 0 : 255 - alpha);
            }
        }

        // -------------------------------------------------------------------------------- |
        // Animate scale                                                                    |
        // -------------------------------------------------------------------------------- |

        if(!reversed || isReverse) {
            if(hasFlag(tf_scaleDown) && this.target != null) {
                // Shrinks the node to half size: t 0 gives scale 1 and t 1 gives 0.5. invalidate
                // runs only when the scale changes.
                float scale = 1 - t / 2;
                if(scale != this.target.scale) {
                    this.target.scale = scale;
                    this.target.invalidate();
                }
            }
        }

        // -------------------------------------------------------------------------------- |
        // Animate physics bounce                                                           |
        // -------------------------------------------------------------------------------- |

        if(target != null) {
            if(hasFlag(tf_physicsBounce)) {
                // The bounce ignores from.y and scales to.y by a piecewise parabola in px = 1.1226
                // t. For example, t 0.25 gives px 0.281 and y about 0.63 of to.y, while t 1 lands
                // at about to.y.
                float y = to.y;
                float px = 1.1226f * t;
                if(px < 0.3535f) {
                    y *= (px * px * 8);
                } else if(px < 0.7408f) {
                    px -= 0.54719f;
                    y *= (px * px * 8 + 0.7f);
                } else if(px < 0.9644f) {
                    px -= 0.8526f;
                    y *= (px * px * 8 + 0.9f);
                } else {
                    px -= 1.0435f;
                    y *= (px * px * 8 + 0.95f);
                }
                // Only y is replaced; x keeps its linear value.
                end.y = y;
            }

            target.moveTo(end);
        }

        // -------------------------------------------------------------------------------- |
        // Notify stage change                                                              |
        // -------------------------------------------------------------------------------- |
        if(fromState != toState) {
            // Runs once, because afterwards fromState equals toState. The last frame forces the
            // move even below threshold.
            if(reversed || (t >= threshold)) {
                if(target != null) {
                    TableScene scene = target.getTable();
                    if(scene != null) {
                        scene.removeSprite(target, scene.getStage(fromState), true);
                        target.attach(scene.getStage(fromState = toState), scene);
                    }
                }
            }
        }

        // -------------------------------------------------------------------------------- |
        // Tear down                                                                        |
        // -------------------------------------------------------------------------------- |
        if(isReverse) {
            // Detaching here makes TweenManager's own later detach call do nothing.
            detach();
        }
    }

    // Animation traits (applied using a bit flag mask)
    public static final int
            tf_scaleDown = 0x1,
            tf_opacityHide = 0x2,
            tf_opacityShow = 0x4,
            tf_physicsBounce = 0x8;

    /**
     * Checks if a traits bit flag is active.
     *
     * @return true if the specified trait is active.
     */
    private boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    /**
     * Activates animation traits for this Tween.
     *
     * @param flags - One or more traits combined by bitwise OR.
     */
    public final Tween addFlag(int flags) {
        this.flags |= flags;
        return this;
    }
}
