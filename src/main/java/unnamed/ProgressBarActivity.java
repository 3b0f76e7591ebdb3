package unnamed;

import android.widget.ProgressBar;

import ie.beldalix.Activities.FragmentActivityBase;

/**
 * Holds an optional progress bar looked up by a fixed view ID.
 */
public abstract class ProgressBarActivity extends FragmentActivityBase {
    private ProgressBar progressBar;

    // The argument is not used; the progress bar always comes from the same view.
    public final void initProgressBar(int i) {
        this.progressBar = (ProgressBar) findViewById(2131558690);
    }

    public final void setProgressVisible(boolean z) {
        // Until initProgressBar finds the view, visibility calls do nothing; hiding uses GONE (8).
        if (this.progressBar != null) {
            this.progressBar.setVisibility(z ? 0 : 8);
        }
    }
}
