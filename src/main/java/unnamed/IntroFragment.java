/*
 * Builds intro pages. IntroFragment shows an optional remote image and two formatted text blocks
 * taken from its arguments, while the nested IntroPromoFragment shows localized header and name
 * text plus an extra info line that appears only under certain AppConfig and CasinoModel flags.
 * Arguments are written by the static factories and read back in onCreateView, so instances should
 * come from those factories. hideExtras is a hook that the base page leaves empty and the promo
 * page uses to hide its extra line.
 */
package unnamed;

import ie.beldalix.R;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ie.beldalix.App;

public class IntroFragment extends Fragment {

    private static final Point MAX_PHONE_SIZE = new Point(720, 768);
    private static final Point MAX_TABLET_SIZE = new Point(800, 560);
    private static final String KEY_BOTTOM = "BOTTOM";
    private static final String KEY_TEXT_HEAD = "TEXT_HEAD";
    private static final String KEY_TEXT_SUB = "TEXT_SUB";


    public static IntroFragment newInstance(String urlBottom,
            String postHead, String postProgress) {

        // The emptiness results are computed but nothing is done with them; every argument is
        // still stored.
        boolean hasBottom = !TextUtils.isEmpty(urlBottom);

        hasBottom = !TextUtils.isEmpty(postHead);

        hasBottom = !TextUtils.isEmpty(postProgress);

        IntroFragment f = new IntroFragment();
        Bundle args = new Bundle(3);
        // Each value passes through AppUiUtils.nullToEmpty before being stored, and onCreateView
        // treats an empty bottom value as no image.
        args.putString(KEY_BOTTOM, AppUiUtils.nullToEmpty(urlBottom));
        args.putString(KEY_TEXT_HEAD, AppUiUtils.nullToEmpty(postHead));
        args.putString(KEY_TEXT_SUB, AppUiUtils.nullToEmpty(postProgress));
        f.setArguments(args);
        return f;
    }

    public IntroFragment() {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inScaled = false;
        o.inPreferredConfig = Bitmap.Config.ARGB_8888;
        o.inDither = true;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        View v;
        v = mRoot = inflater.inflate(2130903155, container,
                     false);
        int screenHeight = App.getInstance().preferences.getScreenSize().y;

        final Bundle args = getArguments();
        final String urlBottom = args.getString(KEY_BOTTOM);
        final ImageView imgBottom = (ImageView) v
                .findViewById(R.id.imgBottom);
        // An empty bottom value hides the whole image container instead of loading anything.
        if (!TextUtils.isEmpty(urlBottom)) {
            // The stored value becomes a full asset URL under the android_intro/ path, which is
            // then loaded through ImageLoader.
            String url = UrlProvider.getAssetUrl(urlBottom, 1,
                    "android_intro/");
            ImageRequest gr = ImageLoader.with(getActivity()).load(url);
            // Placeholders must still be allowed on the request before one is set; otherwise this
            // throws IllegalStateException.
            if (!gr.placeholderAllowed) {
                throw new IllegalStateException("Already explicitly declared as"
                        + " no placeholder.");
            }
            // Platform status icons are set as the request's placeholder and error images before
            // into() starts the load into imgBottom.
            gr.placeholderResId = android.R.drawable.stat_sys_download;
            gr.errorResId = android.R.drawable.stat_notify_error;
            gr.into(imgBottom, null);
        } else {
            // Clears any bitmap, and GONE removes the container from layout so it takes no space.
            imgBottom.setImageBitmap(null);
            View w;
            w = v.findViewById(R.id.imgBottomContainer);
            w.setVisibility(View.GONE);
        }

        String s;

        String postHead = args.getString(KEY_TEXT_HEAD);
        String postProgress = args.getString(KEY_TEXT_SUB);

        TextView twPostHead = (TextView) v.findViewById(R.id.postHead);
        s = AppUiUtils.nullToEmpty(postHead);

        // Both texts go through TextFormatter with the default style rather than plain setText,
        // and a missing value becomes an empty string first.
        TextFormatter.applyFormatting(twPostHead, s, TextFormatter.DEFAULT_STYLE);

        TextView twPostProgress = (TextView) v
                .findViewById(R.id.postProgress);
        s = AppUiUtils.nullToEmpty(postProgress);

        TextFormatter.applyFormatting(twPostProgress, s, TextFormatter.DEFAULT_STYLE);
        return v;
    }


    /**
     * The base page has no optional content, so this does nothing; IntroPromoFragment overrides it
     * to hide its extra text line.
     */
    public void hideExtras() {
        // no default actions
    }


    /**
     * Promo variant that skips the base onCreateView and its arguments and inflates its own
     * layout; its only argument is the isUpdate flag.
     */
    public static final class IntroPromoFragment extends IntroFragment {

        /**
         * The flag chooses between two header strings in onCreateView.
         */
        public static IntroPromoFragment createUpdate(boolean isUpdate) {
            Bundle args = new Bundle(1);
            args.putBoolean("isUpdate", isUpdate);
            IntroPromoFragment frag = new IntroPromoFragment();
            frag.setArguments(args);
            return frag;
        }


        @Override
        public final View onCreateView(
                final LayoutInflater inflater,
                final ViewGroup container,
                final Bundle savedInstanceState) {
            View v;
            v = inflater.inflate(2130903133,
                    container, false);
            Bundle args = getArguments();
            // Defaults to false, so a missing flag shows the non-update header.
            boolean update = args.getBoolean("isUpdate", false);
            int headerRes = update
                    ? 2131102802 : 2131102801;
            int nameRes = 2131102800;
            String loc;

            TextView twHeader;
            twHeader = (TextView) v.findViewById(2131558679);
            loc = MoneyFormatter.getLocalizedString(headerRes);
            twHeader.setText(loc);
            TextView twName;
            twName = (TextView) v.findViewById(R.id.tvName);
            loc = MoneyFormatter.getLocalizedString(nameRes);
            twName.setText(loc);

            // Kept in a field so hideExtras can hide the line later; the field stays null until
            // the view exists, which hideExtras checks for.
            mExtraTextView = (TextView) v.findViewById(R.id.tvExtraInfo);

            CasinoModel casino;
            casino = CasinoModel.getInstance();
            // The line shows only when isNotNetFlag is clear, a CasinoModel instance exists, and
            // it is neither isRussian nor restricted. The null check comes before the field reads,
            // so a missing CasinoModel just hides the line.
            boolean shown = !AppConfig.isNotNetFlag && casino != null
                    && !casino.isRussian && !casino.restricted;
            boolean hidden = !shown;
            if (hidden) {
                mExtraTextView.setVisibility(View.GONE);
            } else {
                // The text is looked up by resource name at runtime and formatted the same way as
                // the base page's texts.
                String promoinfo = MoneyFormatter.getStringResource(getActivity(),
                        "MOBILE_INTRO_ANDROID_REALMONEY");
                TextFormatter.applyFormatting(mExtraTextView, promoinfo,
                        TextFormatter.DEFAULT_STYLE);
                mExtraTextView.setVisibility(View.VISIBLE);
            }

            return v;
        }


        @Override
        public final void hideExtras() {
            TextView v = mExtraTextView;
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }

        private TextView mExtraTextView;
    }

    private View mRoot;
}
