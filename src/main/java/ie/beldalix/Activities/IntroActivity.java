/*
 * Shows an intro pager of storyboard pages read from a JSON resource, picking the "update_" or
 * "new_" list from the launch extra and filtering pages by the casino model's country. onCreate
 * builds the page list once into storyboards, and the pager adapter holds that same list, so later
 * changes to the first fragment (refreshFirstPage) reach the page on screen. On net-brand builds
 * the activity listens to the casino model from onCreate until onStop, and hides extras on the
 * first page when an operator event arrives. Either button stores the intro version in preferences
 * and closes the screen.
 */
package ie.beldalix.Activities;

import unnamed.EventResult;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.viewpagerindicator.IconPageIndicator;

import ie.beldalix.App;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppPreferences2;
import unnamed.AppUiUtils;
import unnamed.BuildFlags;
import unnamed.CasinoModel;
import unnamed.CasinoModelSource;
import unnamed.IntroFinishRunnable;
import unnamed.IntroFragment;
import unnamed.IntroPageChangeListener;
import unnamed.JsonUtil;
import unnamed.MoneyFormatter;
import unnamed.Notifier;
import unnamed.PagerAdapter;
import unnamed.l;
import unnamed.v;

public class IntroActivity extends FragmentActivityBase implements View.OnClickListener, Notifier.Listener {
    private PagerAdapter adapter;
    private List storyboards;
    private boolean isUpdate;
    private Button startButton;
    private boolean hasRegionPages;
    private ViewPager pager;
    private ImageButton closeButton;

    public static ImageButton getCloseButton(IntroActivity activity) {
        return activity.closeButton;
    }

    public static PagerAdapter getAdapter(IntroActivity activity) {
        return activity.adapter;
    }

    public static Button getStartButton(IntroActivity activity) {
        return activity.startButton;
    }

    public static void onRefreshRequested(IntroActivity activity) {
        activity.refreshFirstPage();
    }

    /**
     * Stores isUpdate under the same extra key that onCreate reads back; when the extra is absent
     * onCreate falls back to false, which selects the "new_" storyboard.
     */
    public static void launch(Activity activity, boolean isUpdate) {
        Intent i = new Intent(activity, IntroActivity.class);
        i.putExtra("IntroActivity.KEY_IS_UPDATE", isUpdate);
        activity.startActivity(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2130903154);
        isUpdate = getIntent().getBooleanExtra("IntroActivity.KEY_IS_UPDATE", false);
        overridePendingTransition(2130968590, 2130968599);
        startButton = (Button) findViewById(2131558771);
        startButton.setOnClickListener(this);
        closeButton = (ImageButton) findViewById(2131558773);
        closeButton.setOnClickListener(this);
        App app = App.getInstance();
        Point screenSize = app.preferences.getLobbyScreenSize();
        // Landscape comes from the saved lobby size, not the current configuration; the frame is
        // then narrowed to the shorter side (screenSize.y), so a 1920x1080 lobby gives a frame
        // 1080 wide.
        boolean isLandscape = screenSize.x > screenSize.y;
        if (isLandscape) {
            View frameLayout = findViewById(2131558769);
            ViewGroup.LayoutParams lp = frameLayout.getLayoutParams();
            lp.width = screenSize.y;
            frameLayout.setLayoutParams(lp);
        }
        // buildPages must run after isUpdate is read, because it picks the storyboard key from it,
        // and it also sets hasRegionPages, which the check below relies on.
        storyboards = buildPages(isLandscape);
        adapter = new StoryboardPagerAdapter(b_3, storyboards);
        pager = (ViewPager) findViewById(2131558770);
        pager.setPageMargin(getResources().getDimensionPixelSize(2131165345));
        pager.setAdapter(adapter);
        IconPageIndicator indicator = (IconPageIndicator) findViewById(2131558772);
        indicator.setViewPager(pager);
        int visibility;
        // 4 and 0 are View.INVISIBLE and View.VISIBLE: with several pages the start button starts
        // hidden, and with a single page it shows straight away.
        if (adapter.getCount() > 1)
            visibility = 4;
        else
            visibility = 0;
        startButton.setVisibility(visibility);
        // When region-specific pages were included on a net build, the pager opens on index 1,
        // past the promo page at index 0.
        if (BuildFlags.isNet && hasRegionPages && adapter.getCount() > 1) {
            pager.setCurrentItem(1);
        }
        indicator.setOnPageChangeListener(new IntroPageChangeListener(this, app));
        if (BuildFlags.isNetBrand) {
            // This registration is paired with the removal in onStop, and both are gated by the
            // same flag.
            CasinoModel.getInstance().addListener(this);
        }
        App.mainHandler.postDelayed(new IntroFinishRunnable(this, app), 140L);
    }

    public static String getVersion(Context context) {
        JSONObject json = AppUiUtils.readJsonResource(context, 2131034137);
        return JsonUtil.getString("version", json);
    }

    /**
     * Returns true for an empty array. Otherwise it returns true as soon as an entry is "*" or
     * equals the country ignoring case, and the loop stops at the first match. Example: regions
     * ["gbr","*"] with country "USA" fails on "gbr", then matches on "*".
     */
    private static boolean matchesRegion(JSONArray regions) {
        boolean matches;
        int len = regions.length();
        if (len <= 0) {
            matches = true;
        } else {
            String country = CasinoModel.getInstance().country.toLowerCase();
            matches = false;
            for (int i = 0; !matches && i < len; i++) {
                String region = regions.optString(i);
                if (region != null && ("*".equals(region) || country.equalsIgnoreCase(region)))
                    matches = true;
                else
                    matches = false;
            }

        }
        return matches;
    }

    /**
     * Returns the promo page first, then one IntroFragment for each storyboard entry that has no
     * "region" array or whose regions match. Any exception inside the loop ends it, and the pages
     * added so far are returned, so whenever this method returns the promo page is at index 0.
     */
    private List buildPages(boolean forTablet) {
        List pages;
        String descriptionKey;
        String headerKey;
        String description;
        String header;
        JSONArray storyboard;
        pages = new ArrayList();
        JSONObject json = AppUiUtils.readJsonResource(this, 2131034137);
        storyboard = JsonUtil.getArray((new StringBuilder()).append(isUpdate ? "update_" : "new_").append("storyboard").toString(), json);
        pages.add(IntroFragment.IntroPromoFragment.createUpdate(isUpdate));
        Resources resources = getResources();
        String packageName = getPackageName();
        try {
            // Reset before the loop so the flag reflects only the entries included by this build.
            hasRegionPages = false;
            for (int i = 0; i < storyboard.length(); i++) {
                JSONObject page = JsonUtil.getObjectAt(i, storyboard);
                JSONArray regions = page.optJSONArray("region");
                if (regions == null || matchesRegion(regions)) {
                    if (regions != null)
                        hasRegionPages = true;
                    // The URL is read from the background object's "*" key. A missing or empty
                    // object leaves url null, and a null or empty URL is passed on without the
                    // tablet suffix.
                    JSONObject background = JsonUtil.getObject("page_background_url_name", page);
                    String url;
                    if (background != null && background.length() > 0)
                        url = background.getString("*");
                    else
                        url = null;
                    if (!TextUtils.isEmpty(url) && forTablet) {
                        url = AppUiUtils.insertSuffixBeforeExtension(url, "_tablet");
                    }
                    // These fields hold resource names that are resolved to string ids in this
                    // package at runtime. A missing key or an unknown name gives id 0, which
                    // becomes an empty string instead of a failed lookup.
                    descriptionKey = JsonUtil.getString("page_screen_description_text", page);
                    headerKey = JsonUtil.getString("page_screen_header_text", page);
                    int descriptionId;
                    int headerId;
                    if (descriptionKey == null)
                        descriptionId = 0;
                    else
                        descriptionId = resources.getIdentifier(descriptionKey, "string", packageName);
                    if (headerKey == null)
                        headerId = 0;
                    else
                        headerId = resources.getIdentifier(headerKey, "string", packageName);
                    if (descriptionId == 0)
                        description = "";
                    else
                        description = MoneyFormatter.getLocalizedString(descriptionId);
                    if (headerId == 0)
                        header = "";
                    else
                        header = MoneyFormatter.getLocalizedString(headerId);
                    // These headers get an extra line appended to the description
                    if (2131102693 == headerId || 2131102708 == headerId || 2131102712 == headerId || 2131102701 == headerId) {
                        description = (new StringBuilder()).append(description).append("\n").append(MoneyFormatter.getLocalizedString(2131102696)).toString();
                    }
                    pages.add(IntroFragment.newInstance(url, header, description));
                }
            }
        } catch (Exception exception) {

        }
        return pages;
    }

    @Override
    public void onBackPressed() {
        // When pager.c is 0, normal back handling runs and finishes the activity; otherwise back
        // moves the pager to the item one below pager.c.
        if (pager.c == 0)
            super.onBackPressed();
        else
            pager.setCurrentItem(-1 + pager.c);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;

            // The start and close buttons end the intro in the same way; clicks from any other
            // view id are ignored.
            case 2131558771:
            case 2131558773:
                String version = AppUiUtils.nullToEmpty(getVersion(getApplicationContext()));
                AppPreferences2 preferences = App.getInstance().preferences;
                String introVersion = AppUiUtils.nullToEmpty(version);
                // The version is written only when it differs from the stored one. It goes both
                // through the SharedPreferences editor and through setOption, under the same key.
                if (!introVersion.equals(preferences.getIntroVersion())) {
                    SharedPreferences.Editor editor = preferences.prefs.edit();
                    editor.putString("Preferences.introVersion", introVersion);
                    AppPreferences2.commit(editor);
                    preferences.setOption("Preferences.introVersion", String.valueOf(introVersion));
                }
                finish();
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (BuildFlags.isNetBrand)
            CasinoModel.getInstance().removeListener(this);
    }

    @Override
    public final void onServerEvent(Notifier notifier, EventResult.ModelEventArgs eventArgs) {
        // Only a model notifier for the casino model carrying an operator event triggers a
        // refresh; every other event is ignored.
        switch (notifier.getServerType()) {
            case kEventServerType_Model:
                CasinoModelSource source = (CasinoModelSource) notifier;
                switch (source.getModelType()) {
                    case kModel_Casino:
                        CasinoModel.CasinoEvent casinoEvent = (CasinoModel.CasinoEvent) eventArgs;
                        switch (casinoEvent.eventType) {
                            case kCasino_Event_Operator:
                                refreshFirstPage();
                                return;
                        }
                }
                return;
        }
    }

    /**
     * Hides the first page's extras when there is no casino model, or when the model is restricted
     * or flagged isRussian. The cast needs index 0, the promo page from buildPages, to be an
     * IntroFragment. A null or empty list is left alone.
     */
    private void refreshFirstPage() {
        boolean noModel;
        CasinoModel casinoModel = CasinoModel.getInstance();
        if (casinoModel == null)
            noModel = true;
        else
            noModel = false;
        if (noModel || casinoModel.restricted || casinoModel.isRussian)
            if (storyboards != null && storyboards.size() > 0)
                ((IntroFragment) storyboards.get(0)).hideExtras();
    }

    /**
     * Serves fragments straight from the list it is given, which is the activity's storyboards, so
     * positions follow the buildPages order and the count is the list size.
     */
    final class StoryboardPagerAdapter extends v {

        private List pages;

        @Override
        public final Fragment getItem(int position) {
            return (Fragment) pages.get(position);
        }

        @Override
        public final int getCount() {
            return pages.size();
        }

        public StoryboardPagerAdapter(l fragmentManager, List pages) {
            super(fragmentManager);
            this.pages = pages;
        }
    }

}
