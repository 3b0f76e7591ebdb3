/*
 * Hosts an HTML5 game in a JavaScript-enabled WebView, with the URL and game id taken from intent
 * extras. A drawer controller offers cashier and lobby entries. The music stream is muted while
 * the activity is paused and unmuted on resume and destroy. On resume the page reloads when a
 * one-shot cache flag is set or a pending transfer state has code 3. While resumed, the activity
 * listens to PlayerModel so balance changes refresh the drawer. Back is consumed by an active
 * cashier fragment, then the back stack, then an open drawer.
 */
package ie.beldalix.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import ie.beldalix.App;
import ie.beldalix.R;
import ie.beldalix.Models.PlayerModel;

import unnamed.AppUiUtils;
import unnamed.CasinoModelSource;
import unnamed.DrawerController;
import unnamed.EventResult;
import unnamed.FragmentManagerBase;
import unnamed.GameStartCallback;
import unnamed.HtmlGameTouchListener;
import unnamed.HtmlGameWebClient;
import unnamed.MenuAdapter;
import unnamed.MoneyFormatter;
import unnamed.Notifier;
import unnamed.ObjectCache;
import unnamed.StringCallback;

public class Html5GameActivity extends FragmentActivityBase
  implements StringCallback
{
  private DrawerController navBar;
  private WebView webView;
  private AudioManager audioManager;
  private String gameId;
  private ProgressBar loadingBar;
  private boolean listening;

  /**
   * NavigationCallbacks reaches the drawer through getNavBar.
   */
  public static ProgressBar getLoadingBar(Html5GameActivity activity)
  {
    return activity.loadingBar;
  }

  public static DrawerController getNavBar(Html5GameActivity activity)
  {
    return activity.navBar;
  }

  public void onCreate(Bundle paramBundle)
  {
    // Both fields are set before super.onCreate, so the base class skips
    // ActivityHelper.onActivityCreate.
    this.skipInit = true;
    this.screenName = "casino_tbl.nyx";
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_html5_game);
    ActionBar localActionBar = d().b();
    localActionBar.i();
    localActionBar.c(false);
    localActionBar.b(true);
    Resources localResources = getResources();
    // The byte argument only picks the package-visible constructor and is ignored. The drawer is
    // sized from the collapsed action-bar height and the screen height.
    this.navBar = new DrawerController(this, new NavigationCallbacks(this, (byte) 0), localResources
      .getDimensionPixelSize(R.dimen.ab_collapsed_height), App.getInstance().preferences.getScreenSize().y, true);
    this.navBar.show();
    Intent localIntent = getIntent();
    this.gameId = localIntent.getStringExtra("Html5GameActivity.KEY_GAMEID");
    String str = localIntent.getStringExtra("Html5GameActivity.KEY_URL");
    this.loadingBar = ((ProgressBar)findViewById(R.id.web_cashier_progress_bar));
    this.webView = ((WebView)findViewById(R.id.short_activity_web_view));
    this.webView.setWebViewClient(new HtmlGameWebClient(this));
    WebSettings localWebSettings = this.webView.getSettings();
    localWebSettings.setJavaScriptEnabled(true);
    localWebSettings.setLoadWithOverviewMode(true);
    localWebSettings.setUseWideViewPort(true);
    this.b_3.addBackStackListener(new GameStartCallback(this));
    View localView = findViewById(R.id.button_conatiner_content);
    // The button container is optional in the layout, so the touch listener is attached only when
    // it exists.
    if (null != localView)
      localView.setOnTouchListener(new HtmlGameTouchListener(this));
    this.webView.loadUrl(str);
    this.webView.setKeepScreenOn(true);
  }

  @Override
  public final int getContainerId()
  {
    // Replaces the base class's -1 with the real container that hosts fragments.
    return R.id.web_cashier_container;
  }

  /**
   * Adds or removes the listener only when the state changes, so the repeated false calls from
   * onPause and onDestroy are harmless.
   */
  private void setListening(boolean paramBoolean)
  {
    if (paramBoolean != this.listening)
    {
      this.listening = paramBoolean;
      if (this.listening)
        PlayerModel.getInstance().addListener(this);
      else
        PlayerModel.getInstance().removeListener(this);
    }
  }

  public void onDestroy()
  {
    // Unmutes first, so the mute set in onPause does not outlast the activity; loading about:blank
    // stops the game page.
    setMuted(false);
    if (null != this.webView)
    {
      this.webView.stopLoading();
      this.webView.loadUrl("about:blank");
    }
    setListening(false);
    super.onDestroy();
  }

  public void onPause()
  {
    super.onPause();
    setMuted(true);
    setListening(false);
  }

  public void onResume()
  {
    super.onResume();
    ObjectCache localObjectCache = ObjectCache.INST;
    // The flag defaults to false and is removed right after it is read, so it triggers at most one
    // reload.
    boolean bool = ((Boolean)localObjectCache.getCast(Boolean.class, "Html5GameActivity.KEY_SHOULD_RELOAD", Boolean.valueOf(false))).booleanValue();
    localObjectCache.cache.remove("Html5GameActivity.KEY_SHOULD_RELOAD");
    setMuted(false);
    if (bool)
      this.webView.reload();
    String str1 = MoneyFormatter.fillPlaceholders("show{0}", new String[] { ".nyx" });
    App.getInstance().analytics.sendEvent("casino", str1, this.gameId);
    PlayerModel localPlayerModel = PlayerModel.getInstance();
    PlayerModel.TransferStateEvent localTransferStateEvent = localPlayerModel.transferState;
    // The transfer state is consumed whether or not it is used; code 3 reloads only if the cache
    // flag has not already caused a reload.
    localPlayerModel.transferState = null;
    if ((null != localTransferStateEvent) && (!bool))
      switch (localTransferStateEvent.code)
      {
      case 3:
        this.webView.reload();
      default:
      }
    this.navBar.updateProgress();
    // Listening starts only after the drawer is refreshed and stops again in onPause.
    setListening(true);
  }

  @Override
  public final void accept(String paramString)
  {
    // An empty title leaves the action bar unchanged.
    if (!TextUtils.isEmpty(paramString))
    {
      AppUiUtils.setActionBarTitle(this, paramString);
      AppUiUtils.setActionBarHomeUp(this, true);
    }
  }

  public void onBackPressed()
  {
    FragmentManagerBase localFragmentManagerBase = this.b_3;
    Fragment localFragment = localFragmentManagerBase
      .findFragmentByTag("WebCashierActivity");
    // An active fragment tagged "WebCashierActivity" swallows the back press.
    if ((null != localFragment) && (AppUiUtils.isActiveFragment(localFragment)))
      return;
    if (0 < localFragmentManagerBase.getBackStackEntryCount())
      localFragmentManagerBase.popBackStack();
    else
      if (!this.navBar.closeIfOpen())
        super.onBackPressed();
  }

  public boolean onOptionsItemSelected(MenuItem paramMenuItem)
  {
    boolean bool = false;
    // This item id goes through onBackPressed; every other item falls back to the base class.
    if (paramMenuItem.getItemId() == 16908332)
    {
      onBackPressed();
      bool = true;
    }
    else
    {
      bool = super.onOptionsItemSelected(paramMenuItem);
    }
    return bool;
  }

  public boolean onScanPress(MenuItem item){
    App.getInstance().onScanPress(getCurrentFocus());
    return true;
  }

  private void setMuted(boolean paramBoolean)
  {
    // Any exception from the audio service is swallowed, so muting never interrupts the lifecycle.
    // The manager is fetched once and cached.
    try
    {
      if (null == this.audioManager)
        this.audioManager = ((AudioManager)getSystemService("audio"));
      if (null != this.audioManager)
        this.audioManager.setStreamMute(3, paramBoolean);
    }
    catch (Exception localException)
    {
    }
  }

  @Override
  public final void onServerEvent(Notifier paramNotifier, EventResult.ModelEventArgs paramModelEventArgs)
  {
    // super is not called, so the base class's network open/close handling does not run for this
    // activity.
    switch (paramNotifier.getServerType()) {
    default:
      break;
    case kEventServerType_Model:
      CasinoModelSource localCasinoModelSource = (CasinoModelSource)paramNotifier;
      EventResult.ModelEventArgs localModelEventArgs = (EventResult.ModelEventArgs)paramModelEventArgs;
      switch (localCasinoModelSource.getModelType()) {
      default:
        break;
      case kModel_Player:
        PlayerModel.PlayerEvent localPlayerEvent = (PlayerModel.PlayerEvent)localModelEventArgs;
        switch (localPlayerEvent.eventType)
        {
        case kPlayer_Event_BalanceChanged:
          this.navBar.updateProgress();
          break;
        default:
          break;
        }
        break;
      }
    }
  }

  /**
   * Drawer menu with cashier and lobby entries; host is always the enclosing activity, whatever
   * context is passed in.
   */
  final class NavigationCallbacks extends MenuAdapter
  {
    private Html5GameActivity host;

    NavigationCallbacks(Context context, byte paramByte)
    {
      this(context);
    }

    private NavigationCallbacks(Context context)
    {
      super(context, new MenuAdapter.MenuItem2[] { MenuAdapter.MenuItem2.CASHIER, MenuAdapter.MenuItem2.LOBBY });
      this.host = Html5GameActivity.this;
    }

    @Override
    public final void onLobbyClicked()
    {
      // Closes the drawer, then finishes the activity to return to the previous screen.
      Html5GameActivity.getNavBar(this.host).close();
      this.host.finish();
    }

    @Override
    public final void onCashierClicked()
    {
      Html5GameActivity.getNavBar(this.host).close();
      // Closes the drawer before opening the shop with false.
      App.getInstance().openShop(false);
    }

    @Override
    public final void onSoundToggled()
    {
    }

    /**
     * Always reports sound as off, and onSoundToggled does nothing.
     */
    @Override
    public final boolean isSoundOn()
    {
      return false;
    }
  }
}
