/*
 * Builds the lobby's tabs. A list of TabInfo entries decides which lobby fragments exist, a
 * RadioGroup of buttons mirrors that list, and a non-swipeable ViewPager shows the chosen
 * fragment. Checking a button moves the pager through TabCheckListener, and the adapter's
 * onPageSelected records the page, reports the screen to analytics and updates the action bar. Tab
 * positions are kept in static fields so that selectTab can map string ids such as "rush" or
 * "tourney" to buttons. The current page is saved to preferences on stop and restored on the next
 * create, and a one-shot tab id cached in ObjectCache can override it.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import ie.beldalix.App;
import ie.beldalix.Fragments.RushLobbyComFragment;
import ie.beldalix.Fragments.RushLobbyNetFragment;
import ie.beldalix.Views.RobustViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class LobbyTabsFragment extends BaseVisibilityFragment
{
    /**
     * Static tab positions shared by all instances and reassigned while tabs are built; each also
     * serves as the radio button id and the pager page number.
     */
    private static int rushTabIndex = 0;
    /**
     * TabInfo entries in tab order; an entry's index here is also its page position and its button
     * id.
     */
    private List tabs;
    private RadioGroup tabGroup;
    RobustViewPager viewPager;
    private static int ringTabIndex = 0;
    /**
     * -1 means the tab was never added; selectTab checks for it before checking a button.
     */
    private static int sngTabIndex = -1;
    private static int jsngTabIndex = -1;
    private static int tourneyTabIndex = -1;
    public TabPagerAdapter pagerAdapter;
    private int selectedIndex = 0;            // Page whose screen view is tracked once it is first instantiated

    @Override
    public final String getScreenName()
    {
        return null;
    }

    @Override
    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState)
    {
        View view = inflater.inflate(2130903194, container, false);
        // Needed so onCreateOptionsMenu runs and adds the refresh item.
        this.setHasOptionsMenu(true);
        List tabsList = new ArrayList<>();

        // Each lobby kind has a net and a com fragment class, chosen by AppConfig.useNetLobbies.
        Class rushFragmentClass = (AppConfig.useNetLobbies) ? RushLobbyNetFragment.class : (Class) RushLobbyComFragment.class;
        Class SngFragmentClass = (AppConfig.useNetLobbies) ? LobbySngNetFragment.class : (Class) LobbySngComFragment.class;
        Class jackpotSngFragment = (AppConfig.useNetLobbies) ? JackpotSngNetFragment.class : (Class) JackpotSngComFragment.class;

        // Rush is added first, so its index is always 0.
        rushTabIndex = tabsList.size();

        tabsList.add(new TabInfo(rushFragmentClass, 2131102743, 2130838159, rushTabIndex));
        // Each optional tab takes the next free index when added. For example, with ring shown,
        // jackpot hidden and features shown: rush=0, ring=1, sng=2, and tourney=3 if enabled.
        if (CasinoModel.getInstance().showRingGames)
        {
            ringTabIndex = tabsList.size();
            // When RemoteConfig reports "prg" as disabled, the ring tab uses the ring lobby
            // fragment; otherwise it uses RushLobbyDefaultFragment with the same title and icon.
            if (RemoteConfig.INSTANCE.isDisabled("prg",true))
            {
                Class ringFragmentClass = (AppConfig.useNetLobbies) ?
                        LobbyRingNetFragment.class : (Class) LobbyRingComFragment.class;
                tabsList.add(new TabInfo(ringFragmentClass, 2131102742, 2130838158, ringTabIndex));
            }
            else
            {
                tabsList.add(new TabInfo(RushLobbyDefaultFragment.class, 2131102742, 2130838158, ringTabIndex));
            }
        }
        if (CasinoModel.getInstance().showSubscribed)
        {
            jsngTabIndex = tabsList.size();
            tabsList.add(new TabInfo(jackpotSngFragment, 2131102741, 2130838154, jsngTabIndex));
        }
        if (CasinoModel.getInstance().showFeatures)
        {
            sngTabIndex = tabsList.size();
            tabsList.add(new TabInfo(SngFragmentClass, 2131102744, 2130838160, sngTabIndex));
        }
        // The tourney tab needs both an operatorVersion of at least 3848 and Android API level 16
        // or higher.
        boolean hasTourney = (CasinoModel.getInstance().operatorVersion >= 3848L && Build.VERSION.SDK_INT >= 16);
        if (hasTourney)
        {
            tourneyTabIndex = tabsList.size();
            tabsList.add(new TabInfo(TourneyLobbyFragment.class, 2131102855, 2130838160, tourneyTabIndex));
        }
        tabs = tabsList;
        tabGroup = (RadioGroup) view.findViewById(2131558796);
        this.viewPager = (RobustViewPager) view.findViewById(2131558942);
        // Buttons must exist before the check() calls below, since their ids are what gets
        // checked.
        addTabButtons(inflater);
        this.pagerAdapter = new TabPagerAdapter((ActionBarActivity) getActivity(),this.viewPager);

        tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));

        this.viewPager.setOffscreenPageLimit(0);
        this.viewPager.setSwipable(false);
        this.viewPager.setAdapter(pagerAdapter);
        this.viewPager.setOnPageChangeListener(this.pagerAdapter);

        // Restores the page saved in onStop (default 0). The check listener, adapter and page
        // listener are already attached, so checking the button also moves the pager.
        tabGroup.check(App.getInstance().preferences.prefs.getInt("Preferences.kPrefs_GetChips_Last_Poker_Game_Index", 0));

        ObjectCache objectCache = ObjectCache.INST;

        // The cached tab id is read once and removed, so it applies only to this creation; when
        // present it overrides the restored page.
        String tabId = (String) objectCache.getCast(String.class, "LobbyActivity2.KEY_SELECTED_TAB_ID", null);
        objectCache.cache.remove("LobbyActivity2.KEY_SELECTED_TAB_ID");
        if (!TextUtils.isEmpty(tabId))
        {
            selectTab(tabId);
        }
        return view;
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // The adapter's current page is saved, and onCreateView later checks the button with that
        // id.
        App.getInstance().preferences.setIntPref("Preferences.kPrefs_GetChips_Last_Poker_Game_Index", this.pagerAdapter.currentPage);
    }

    @Override
    protected final void onVisibilityChanged(boolean visible)
    {
         // Forwards visibility to the child fragment stored under index viewPager.c, if that page
         // has been instantiated.
         BaseVisibilityFragment fragmentAt = this.pagerAdapter.getFragmentAt(this.viewPager.c);
         if (fragmentAt != null)
         {
            fragmentAt.onVisibilityChanged(visible);
         }
     }

     private void addTabButtons(LayoutInflater inflater)
     {
         // Buttons are added only while the group is empty, so a repeated call does not duplicate
         // them.
         if (0 == this.tabGroup.getChildCount())
         {
            for (TabInfo tabInfo : (List<TabInfo>) tabs)
            {
                RadioButton tabButton = (RadioButton) inflater.inflate(2130903168, this.tabGroup, false);
                // The button id is the tab index, which TabCheckListener passes to the pager as a
                // page number.
                tabButton.setId(tabInfo.tabId);
                tabButton.setText(tabInfo.titleRes);
                this.tabGroup.addView(tabButton);
            }
        }
    }

    public final void selectTab(String tabId)
    {
        if (!TextUtils.isEmpty(tabId))
        {
            // Unknown ids are ignored. Rush and ring are checked without a test, the optional tabs
            // only when their index is not -1.
            switch(tabId){
                case "rush":
                    tabGroup.check(rushTabIndex);
                    break;
                case "ring":
                    tabGroup.check(ringTabIndex);
                    break;
                case "sng":
                    if (-1 != sngTabIndex) {
                        tabGroup.check(sngTabIndex);
                    }
                    break;
                case "jsng":
                    if (-1 != jsngTabIndex) {
                        tabGroup.check(jsngTabIndex);
                    }
                    break;
                case "tourney":
                    if (-1 != tourneyTabIndex) {
                        tabGroup.check(tourneyTabIndex);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final boolean shouldRefreshOnShow()
    {
        return true;
    }

    @Override
    public final void onActionBarReady(ActionBar actionBar)
    {
        int currentItem = viewPager.c;
        if (!AppUiUtils.isLargeScreen(getResources()))
        {
            // The tab on the current page picks an icon and badge by its title resource. An
            // unknown title gets a fallback icon and badge -1, and -1 means no badge image is set.
            TabInfo tabInfo = (TabInfo) tabs.get(currentItem);
            int icon;
            int badge;
            switch (tabInfo.titleRes){
                case 2131102741:
                    icon = 2130837929;
                    badge = 2130837945;
                    break;
                case 2131102742:
                    icon = 2130837934;
                    badge = 2130837947;
                    break;
                case 2131102743:
                    icon = 2130837936;
                    badge = 2130837949;
                    break;
                case 2131102744:
                    icon = 2130837940;
                    badge = 2130837953;
                    break;
                case 2131102855:
                    icon = 2130837938;
                    badge = 2130837951;
                break;
                default:
                    icon = 2130837923;
                    badge = -1;
                    break;
            }

            actionBar.a(getResources().getDrawable(icon));
            boolean available = -1 != badge;
            actionBar.d(available);
            if (available) {
                ((ImageView) actionBar.b().findViewById(2131558673)).setImageResource(badge);
            }
        }
        else
        {
            actionBar.c(false);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater)
    {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Adds this fragment's menu on top of the parent's items.
        menuInflater.inflate(2131623944, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        boolean handled;
        if (menuItem.getItemId() == 2131559175)
        {
            // The refresh item counts as handled even when no fragment exists at the current page.
            // The cast requires the current tab fragment to be a BalanceFragment.
            BaseVisibilityFragment fragment = pagerAdapter.getFragmentAt(viewPager.c);
            if (fragment != null)
            {
                ((BalanceFragment) fragment).onRefresh();
            }
            handled = true;
        }
        else
        {
            handled = super.onOptionsItemSelected(menuItem);
        }
        return handled;
    }


    /**
     * Acts as both pager adapter and page listener: it builds tab fragments from TabInfo, keeps a
     * position-to-fragment map for lookups, and reacts to page selection.
     */
    public final class TabPagerAdapter extends SwitcherPagerAdapter implements ViewPager.OnPageChangeListener
    {
        public final SparseArray fragments;                          // Fragments currently instantiated, keyed by page position
        private LobbyTabsFragment owner;
        private final Context context;
        private final ActionBar actionBar;
        private final ViewPager pager;
        /**
         * Last selected page, written by onPageSelected and saved in onStop.
         */
        int currentPage;

        private TabPagerAdapter(ActionBarActivity activityRef,ViewPager object)
        {
            super(LobbyTabsFragment.this.getChildFragmentManager());
            this.fragments = new SparseArray<>();
            this.owner = LobbyTabsFragment.this;
            this.context = activityRef.getApplicationContext();
            this.actionBar = activityRef.d().b();
            this.pager = object;
        }

        public final BaseVisibilityFragment getFragmentAt(int ix)
        {
            return (BaseVisibilityFragment) this.fragments.get(ix);
        }

        @Override
        public final Object instantiateItem(ViewGroup viewGroup, int n)
        {
            BaseVisibilityFragment baseVisibilityFragment = (BaseVisibilityFragment) super.instantiateItem(viewGroup, n);
            // Make sure the saved state bundle can unparcel the app's own classes
            try {
                // Any reflection failure is swallowed, so the fragment is still returned and
                // registered.
                Field field = Fragment.class.getDeclaredField("mSavedFragmentState");
                field.setAccessible(true);
                Bundle bundle = (Bundle) field.get(baseVisibilityFragment);
                if (bundle != null) {
                    bundle.setClassLoader(Fragment.class.getClassLoader());
                }
            } catch (Exception ignored) {
            }
            if (baseVisibilityFragment != null)
            {
                // selectedIndex starts at 0, so the first tab's screen is pushed to analytics the
                // first time it is built; setting it to -1 makes this happen only once.
                if (n == owner.selectedIndex)
                {
                    owner.selectedIndex = -1;
                    App.getInstance().analytics.pushScreen(baseVisibilityFragment.getScreenName());
                }
                // Registered so getFragmentAt can find the live fragment; destroyItem removes the
                // entry again.
                this.fragments.put(n, baseVisibilityFragment);
            }
            return baseVisibilityFragment;
        }

        @Override
        public final void destroyItem(ViewGroup viewGroup, int n, Object object)
        {
            // Dropping the map entry keeps getFragmentAt from returning a destroyed page.
            this.fragments.remove(n);
            super.destroyItem(viewGroup, n, object);
        }

        @Override
        public final Fragment getItem(int position)
        {
            TabInfo tabInfo = (TabInfo) owner.tabs.get(position);
            String fragmentClass = tabInfo.className;
            // Fragment.instantiate builds the fragment from its class name, and the position is
            // stored on it. The cast requires every tab class to extend BaseFragment.
            BaseFragment baseFragment = (BaseFragment) Fragment.instantiate(this.context, fragmentClass, tabInfo.args);
            baseFragment.position = position;
            return baseFragment;
        }

        @Override
        public final int getRefreshMode()
        {
            return -2;
        }

        @Override
        public final void onPageScrolled(int n, float f, int n2)
        {
        }

        @Override
        public final void onPageScrollStateChanged(int n)
        {
        }

        @Override
        public final void onPageSelected(int position) {
            // The comparison keeps a selection that came from the pager itself from setting the
            // item a second time.
            if (this.pager.c != position) {
                this.pager.setCurrentItem(position);
            }
            this.currentPage = position;
            BaseVisibilityFragment fragmentAt = this.getFragmentAt(position);
            if (fragmentAt != null) {
                String screenName = fragmentAt.getScreenName();
                // Pages with an empty screen name are not reported to analytics.
                if (!TextUtils.isEmpty(screenName)) {
                    App.getInstance().analytics.pushScreen(screenName);
                }
            }
            // The action bar is updated only while the owning fragment is visible to the user.
            if (this.owner.getUserVisibleHint()) {
                this.owner.onActionBarReady(this.actionBar);
            }
        }

        @Override
        public final int getCount()
        {
            return owner.tabs.size();
        }

        @Override
        public final CharSequence getPageTitle(int n2)
        {
            TabInfo tabInfo = (TabInfo) owner.tabs.get(n2);
            // Titles come from the tab's title resource, localized through MoneyFormatter.
            return MoneyFormatter.getLocalizedString(tabInfo.titleRes);
        }
    }

    /**
     * Describes one tab: its fragment class stored by name for Fragment.instantiate, its title
     * resource and its tab index.
     */
    static final class TabInfo
    {
        final String className;
        final int titleRes;
        final int tabId;
        final Bundle args;

        TabInfo(Class className, int titleResId, int iconResId, int tabId)
        {
            this(className, titleResId, iconResId, tabId, null);
        }

        private TabInfo(Class className, int titleResId, int iconResId, int tabId, Bundle args)
        {
            // Kept as a name because getItem passes a class name to Fragment.instantiate.
            this.className = className.getName();
            this.titleRes = titleResId;
            this.tabId = tabId;
            this.args = null;
        }
    }
}
