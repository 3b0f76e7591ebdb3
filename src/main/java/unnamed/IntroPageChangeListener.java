/*
 * Drives the intro pager's controls: the close button shows only while resting on the first page,
 * the start button appears on the last page, and b_ calls play(13) on the push client.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import ie.beldalix.Activities.IntroActivity;
import ie.beldalix.App;

public final class IntroPageChangeListener implements ViewPager.OnPageChangeListener {
    private IntroActivity activity;
    private App app;

    public IntroPageChangeListener(IntroActivity activity2, App app2) {
        this.activity = activity2;
        this.app = app2;
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int i, float f, int i2) {
        // Visible (0) only at position 0 with offset 0; any scroll makes it invisible (4), e.g.
        // position 0 with offset 0.3 hides it.
        IntroActivity.getCloseButton(this.activity).setVisibility(i != 0 || f != 0.0f ? 4 : 0);
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public final void b_(int i) {
        // The start button is only shown here, never hidden again.
        if (i == IntroActivity.getAdapter(this.activity).getCount() - 1) {
            IntroActivity.getStartButton(this.activity).setVisibility(0);
        }
        this.app.pushClient.play(13);
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public final void a_(int i) {
    }
}
