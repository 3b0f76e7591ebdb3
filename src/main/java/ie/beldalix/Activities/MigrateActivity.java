/*
 * Shows the account migration terms screen. The player's country fills the description text, and
 * the terms and privacy links open in WebViewActivity. Submitting sets the region on PlayerModel
 * and asks App to submit the migration. While resumed, the screen listens to the player model, and
 * the migrate event returns RESULT_OK, finishes, and posts a reset runnable 125 ms later.
 */
package ie.beldalix.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import ie.beldalix.App;
import ie.beldalix.R;
import ie.beldalix.Models.PlayerModel;
import ie.beldalix.Views.TermsView;

import java.net.URL;

import unnamed.AppUiUtils;
import unnamed.CasinoModel;
import unnamed.CasinoModelSource;
import unnamed.EventResult;
import unnamed.Localizer;
import unnamed.MigrateResetRunnable;
import unnamed.Notifier;
import unnamed.UrlProvider;

public class MigrateActivity extends FragmentActivityBase
  implements TermsView.SubmitListener, Notifier.Listener
{
  /**
   * Casino model status captured in onCreate and passed to both URL lookups.
   */
  private int countryType;
  private TermsView termsView;
  /**
   * Used when the launch extra is missing or empty.
   */
  private String regionCode = "eu";

  /**
   * Starts the screen for a result under the caller's code, with the region in the arg1 extra and
   * the reorder-to-front flag.
   */
  public static void launch(Activity context, int code, String region)
  {
    Intent intent = new Intent(context, MigrateActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    intent.putExtra("arg1", region);
    context.startActivityForResult(intent, code);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.migrate_content);
    screenName = "migrate";
    termsView = ((TermsView)findViewById(R.id.terms_view));
    termsView.setButtonText(R.string.migrate_title);
    termsView.setListner(this);
    String region = getIntent().getExtras().getString("arg1");
    if (!TextUtils.isEmpty(region))
    {
      regionCode = region;
    }
    countryType = CasinoModel.getInstance().status;
    super.getActionBarCompat().getSupportBar().setHomeAsUpEnabled(true);
    PlayerModel.PlayerInfo playerInfo = PlayerModel.getInstance().playerInfo;
    String countryName = "---";
    // If any link from player info to address is null, the text shows "---" instead of a country.
    try
    {
      countryName = playerInfo.getProfile().getAddress().countryCode;
    }
    catch (NullPointerException err)
    {
    }
    TextView countryView = (TextView)findViewById(R.id.migrate_text_2);
    countryView.setText(Localizer.getFormattedString(R.string.migrate_description_2, new String[]{countryName}));
  }

  @Override
  public void onResume()
  {
    super.onResume();
    PlayerModel.getInstance().addListener(this);
  }

  @Override
  public void onPause()
  {
    super.onPause();
    PlayerModel.getInstance().removeListener(this);
  }

  @Override
  public final void onServerEvent(Notifier model, EventResult.ModelEventArgs event)
  {
    super.onServerEvent(model, event);
    if (model.getServerType() == Notifier.ServerType.kEventServerType_Model)
    {
      CasinoModelSource source = (CasinoModelSource)model;
      if (source.getModelType() == CasinoModelSource.ModelType.kModel_Player)
      {
        PlayerModel.PlayerEvent playerEvent = (PlayerModel.PlayerEvent)event;
        switch (playerEvent.type)
        {
          case kPlayer_Event_Migrate:
            // -1 is Activity.RESULT_OK, so the caller's onActivityResult sees success.
            setResult(-1);
            finish();
            App.mainHandler.postDelayed(new MigrateResetRunnable(this), 125L);
            break;
          default:
            break;
        }
      }
    }
  }

  /**
   * Opens the EULA for the captured status. Nothing opens when the provider returns no URL. The
   * prefix comes from the last path segment with web_.
   */
  @Override
  public final void onShowTerms()
  {
    UrlProvider urlProvider = UrlProvider.getInstance();
    UrlProvider.UrlType type = UrlProvider.UrlType.kUrl_EULA;
    URL termsUrl = urlProvider.getUrl(type, 2, countryType, null);
    if (termsUrl != null) {
      int title = R.string.terms_title;
      int action = 0;
      String path = termsUrl.getPath();
      String prefix = AppUiUtils.lastPathSegmentWithPrefix(path, "web_");
      WebViewActivity.openUrlWithTitleId(this, termsUrl, title, action, prefix);
    }
  }

  /**
   * Same flow as onShowTerms, but for the privacy policy URL and title.
   */
  @Override
  public final void onHideTerms()
  {
    UrlProvider urlProvider = UrlProvider.getInstance();
    UrlProvider.UrlType type = UrlProvider.UrlType.kUrl_Privacy_Policy;
    URL privacyUrl = urlProvider.getUrl(type, 2, countryType, null);
    if (privacyUrl != null) {
      int title = R.string.privacy_policy_title;
      int action = 0;
      String path = privacyUrl.getPath();
      String prefix = AppUiUtils.lastPathSegmentWithPrefix(path, "web_");
      WebViewActivity.openUrlWithTitleId(this, privacyUrl, title, action, prefix);
    }
  }

  @Override
  public void onSubmit()
  {
    // The button is disabled first, so repeated taps cannot submit twice before the migrate event
    // arrives.
    termsView.setButtonEnabled(false);
    findViewById(2131558828).setVisibility(View.VISIBLE);
    PlayerModel.getInstance();
    // The region must be set before submitMigration, which follows it.
    PlayerModel.setRegion(regionCode);
    App.getInstance();
    App.submitMigration();
  }
}
