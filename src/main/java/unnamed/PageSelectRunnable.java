/*
 * Moves the avatar pager to a given page without a scroll animation; posted after the adapter is
 * set.
 */
package unnamed;

final class PageSelectRunnable implements Runnable {
    private int position;
    private ChangeAvatarFragment fragment;

    PageSelectRunnable(ChangeAvatarFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        this.fragment.viewPager.setCurrentItem(position, false);
    }
}
