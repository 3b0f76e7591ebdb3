/*
 * Singleton Runnable that steps every active tween once per run. Progress is the elapsed share of
 * the tween's duration, eased and passed to apply, and a tween that reaches its duration is
 * detached and flagged finished. Tweens enter through addTween or queueTween, which call
 * complete() to make them active. Finished tweens stay in the list until removeDone runs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton that advances all queued tweens each time it runs.
 */
public final class TweenManager implements Runnable {
    public ArrayList tweens = new ArrayList();

    public static final int
            EASE_IN = 0x001,
            EASE_OUT = 0x002,
            EASE_IN_OUT = 0x003;

    private static TweenManager instance = null;

    public static synchronized TweenManager getInstance() {
        if (instance == null) {
            instance = new TweenManager();
        }
        return instance;
    }

    /**
     * EASE_IN, EASE_OUT and EASE_IN_OUT share one cosine curve: t 0.25 gives about 0.146 and t 0.5
     * gives 0.5. Case 4 dips below 0 before reaching 1 (t 0.5 gives -0.0625), and other values
     * return t unchanged.
     */
    public static float easeValue(float t, int easing) {
        switch(easing) {
            case EASE_IN_OUT:
                t = (float)(0.5 - 0.5 * Math.cos(t * Math.PI));
                break;
            case EASE_IN:
                t = (float)(0.5 - 0.5 * Math.cos(t * Math.PI));
                break;
            case EASE_OUT:
                t = (float)(0.5 - 0.5 * Math.cos(t * Math.PI));
                break;
            case 4:
                t = (float)(Math.pow(t, 2) * (2.5 * t - 1.5));
                break;
        }

        return t;
    }

    /**
     * Values below 0 become 0, and values above max become max.
     */
    public static float clamp(float f, float min, float max) {
        if (f < 0) {
            return 0;
        }
        if (f > max) {
            return max;
        }

        return f;
    }

    /**
     * Filters a copy and swaps it in, so iterators over the old list are unaffected.
     */
    public final void removeDone() {
        @SuppressWarnings("unchecked") ArrayList<Tween> dest = (ArrayList<Tween>) tweens.clone();
        Iterator tweens = dest.iterator();

        while(tweens.hasNext()) {
            Tween tween = (Tween)tweens.next();
            if(tween == null || tween.finished) {
                tweens.remove();
            }
        }

        this.tweens = dest;
    }

    /**
     * A tween already in the list is neither added again nor completed twice.
     */
    public final TweenManager addTween(Tween tween, boolean reset) {
        if(!this.tweens.contains(tween)) {
            this.tweens.add(tween);
            tween.complete();
        }
        removeDone();
        return this;
    }

    public final TweenManager queueTween(Tween tween) {
        addTween(tween, true);
        return this;
    }

    @Override
    public final void run() {
        // Iterates a snapshot, so apply or removeDone changing the list mid-loop doesn't disturb
        // iteration.
        Iterator<Tween> tweens = new CopyOnWriteArrayList<>(this.tweens).iterator();
        long now = System.currentTimeMillis();

        while(tweens.hasNext()) {
            Tween tween = tweens.next();

            if(tween != null && !tween.finished && tween.isActive() && now >= tween.startTime) {
                float total = (float)tween.duration;
                // For example, 100 ms into a 400 ms tween gives t 0.25, which eases to about
                // 0.146.
                float elapsed = clamp(now - tween.startTime, 0, total);
                float t = elapsed / total;

                boolean finished = elapsed >= total;
                tween.apply(finished, easeValue(t, tween.easing));

                if(finished) {
                    tween.detach();
                    tween.finished = true;
                }
            }
        }
    }
}
