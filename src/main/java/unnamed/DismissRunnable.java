/*
 * Dismisses the chat dialog when run; used as the action of the chat error alert.
 */
package unnamed;

final class DismissRunnable implements Runnable {
    private BelneTraFragment fragment;

    DismissRunnable(BelneTraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.dismiss();
    }
}
