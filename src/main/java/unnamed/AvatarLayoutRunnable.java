/*
 * Sizes the avatar picker grid from the measured pager and builds its pages. ChangeAvatarFragment
 * posts it on its view after creation. It turns the cell and padding dimensions into rows, columns
 * and a page count, then installs an AvatarPagerAdapter carrying an AvatarGridConfig. It then
 * posts a jump to the page that holds the selected avatar and connects the page indicator. On
 * phones it also fills the background area with an image scaled to that area's measured size.
 */
package unnamed;

import ie.beldalix.R;
import android.content.res.Resources;
import android.view.View;

import ie.beldalix.App;

final class AvatarLayoutRunnable implements Runnable {
    private ChangeAvatarFragment fragment;
    private View view;

    AvatarLayoutRunnable(ChangeAvatarFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void run() {
        // A zero size means the pager has not been measured yet; the method then returns, the
        // pager is left without an adapter, and nothing here reposts this runnable.
        if ((this.fragment.viewPager.getMeasuredWidth() <= 0) || (this.fragment.viewPager.getMeasuredHeight() <= 0)) {
            return;
        } else {
            int width = this.fragment.viewPager.getMeasuredWidth() ;
            int height = this.fragment.viewPager.getMeasuredHeight();

            Resources resources = this.fragment.getResources();
            int cellWidth = resources.getDimensionPixelSize(R.dimen.avatar_item_size);
            int cellHeight = resources.getDimensionPixelSize(R.dimen.avatar_item_size);
            int paddingX = resources.getDimensionPixelSize(R.dimen.avatar_chunk_item_padding);
            int paddingY = paddingX;
            // Each cell takes its item size plus one padding on each axis; paddingY reuses the
            // horizontal padding and cell height reuses the same item size.
            int totalCellWidth = cellWidth + paddingX;
            int totalCellHeight = cellHeight  + paddingY;

            // Columns and rows are floored and clamped to at least one. For example, 1080 px wide
            // with 200 px items and 16 px padding gives 1080 / 216 = 5 columns, 800 px high gives
            // 3 rows, so 15 items fit per page.
            int columns = Math.max(1, (int) ((float) width / (float) totalCellWidth));
            int rows = Math.max(1, (int) ((float) height / (float) totalCellHeight));
            int itemsPerPage = rows * columns;

            // The page count is selectedCategory.colour divided by items per page, rounded up: 31
            // with 15 per page gives 3.
            int pageCount = (int) Math.ceil((float) this.fragment.selectedCategory.colour / itemsPerPage);

            ChangeAvatarFragment.AvatarGridConfig avatarGridConfig = new ChangeAvatarFragment.AvatarGridConfig(
                    width,
                    height,
                    cellWidth,
                    cellHeight,
                    totalCellWidth,
                    totalCellHeight,
                    paddingX,
                    paddingY,
                    itemsPerPage,
                    pageCount,
                    rows,
                    columns,
                    this.fragment.selectedCategory,
                    this.fragment);

            ChangeAvatarFragment.AvatarPagerAdapter pagerAdapter = new ChangeAvatarFragment.AvatarPagerAdapter(avatarGridConfig, (byte) 0);

            this.fragment.viewPager.setAdapter(pagerAdapter);
            // The page holding the selected avatar is its index divided by items per page, capped
            // at the last page: index 17 with 15 per page lands on page 1.
            int selectedPage = Math.min((int) this.fragment.selectedAvatar / itemsPerPage, pageCount - 1);

            // Posted to the main handler so the page change runs on a later pass, after the
            // adapter set above is in place.
            App.mainHandler.post(new PageSelectRunnable(this.fragment, selectedPage));

            fragment.pageIndicator.setViewPager(fragment.viewPager);

            if (!fragment.isTablet) {
                // Set the background area.
                final View backgroundImage = view.findViewById(R.id.background_area);

                // Uses the area's measured size so the decoded image matches it.
                final int viewWidth = backgroundImage.getMeasuredWidth();
                final int viewHeight = backgroundImage.getMeasuredHeight();
                AppUiUtils.setBackgroundCompat(backgroundImage, AppUiUtils.decodeScaledDrawable(fragment.getResources(), R.drawable.avatar_bg_top, viewWidth, viewHeight));
            }
        }

    }
}
