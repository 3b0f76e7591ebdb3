/*
 * Inflates the lobby gallery layout into a Pane, fills the ViewPagerGallery with three fixed-size
 * items and runs one measure and layout pass. It then checks the spacing between items, and checks
 * that a touch down on the gallery asks its parents not to intercept. Pane records those requests
 * by overriding requestDisallowInterceptTouchEvent, which the gallery's request reaches as it
 * travels up the parent chain.
 */
package ie.beldalix.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import ie.beldalix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerGalleryTest {
    static class Pane extends LinearLayout {
        boolean disallowed;

        Pane(Activity activity) {
            super(activity);
        }

        @Override
        public void requestDisallowInterceptTouchEvent(boolean disallow) {
            // OR-assigning keeps a true once it has been seen, even if a later call passes false,
            // so the assert sees any request made during the touch.
            disallowed |= disallow;
            super.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    @Test
    public void lobbyGalleryLaysItemsOut60pxApartAndKeepsDrags() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Pane pane = new Pane(activity);
        activity.getLayoutInflater().inflate(R.layout.fragment_gallery_lobby, pane, true);
        activity.setContentView(pane);
        ViewPagerGallery gallery = (ViewPagerGallery) activity.findViewById(R.id.gallery_games);
        gallery.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b", "c"}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View item = super.getView(position, convertView, parent);
                // Each item gets a fixed Gallery size of 100 by 50, so its width does not come
                // from the text it shows.
                item.setLayoutParams(new android.widget.Gallery.LayoutParams(100, 50));
                return item;
            }
        });
        pane.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pane.layout(0, 0, 480, 800);

        assertTrue(gallery.getChildCount() >= 2);
        // The second item's left edge must sit 60 px past the first item's right edge; for
        // example, a first item spanning 190 to 290 puts the second at 350.
        assertEquals(gallery.getChildAt(0).getRight() + 60, gallery.getChildAt(1).getLeft());

        gallery.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 20, 0));
        assertTrue(pane.disallowed);
    }
}
