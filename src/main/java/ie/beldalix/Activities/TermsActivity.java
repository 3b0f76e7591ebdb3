/*
 * Shows a terms form fragment above a TermsView submit bar. The fragment's class name arrives in
 * the "TermsActivity.KEY_FRAG" extra set by launchTerms. On request a shared web fragment is
 * swapped in to show the EULA or privacy policy. While resumed the screen listens on PlayerModel:
 * an accept-terms event ends it with RESULT_OK and schedules a follow-up runnable. A network open
 * or close sends the app back to login, but only once.
 */
package ie.beldalix.Activities;

import unnamed.EventResult;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import ie.beldalix.App;
import ie.beldalix.Models.PlayerModel;
import ie.beldalix.Network.Event.NetEvent;
import ie.beldalix.R;
import ie.beldalix.Views.TermsView;

import java.net.URL;

import unnamed.CasinoModelSource;
import unnamed.FormFragment;
import unnamed.FragmentManagerBase;
import unnamed.Notifier;
import unnamed.ServerEvent;
import unnamed.TermsSyncRunnable;
import unnamed.UrlProvider;
import unnamed.WebViewFragment;
import unnamed.AppUiUtils;

public class TermsActivity extends FragmentActivityBase implements TermsView.SubmitListener, ServerEvent.ConnectionListener {
    private TermsView termsView;
    private FormFragment termsFragment;

    /**
     * Latch that keeps exitToLogin to one call, however many network open or close events arrive.
     */
    private boolean eulaRequested = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_terms);

        super.d().b().b(true);

        final String tag = getIntent().getStringExtra("TermsActivity.KEY_FRAG");

        final FragmentManagerBase fm = super.fragmentManager;

        // The fragment is looked up by tag first so a recreated activity reuses the restored
        // instance instead of adding a second one.
        termsFragment = (FormFragment) fm.findFragmentByTag("TermsActivity.KEY_FRAG");

        if (null == termsFragment) {
            termsFragment = (FormFragment) Fragment.instantiate(this, tag, savedInstanceState);

            fm.beginTransaction().replace(R.id.fragment_menu, termsFragment, "TermsActivity.KEY_FRAG").commit();
        }

        // The button label is taken from the fragment's title, so termsFragment must be set before
        // this point.
        termsView = (TermsView) findViewById(R.id.view_terms);

        termsView.setButtonText(termsFragment.getTitle());
        termsView.setListner(this);

        App.getInstance().nextDeferredEvent();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registration is paired with removal in onPause, so player events are handled only while
        // the screen is in front.
        PlayerModel.getInstance().addListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        PlayerModel.getInstance().removeListener(this);
    }

    /**
     * Keeps a single "terms" web fragment: the first request adds it with an animation, later ones
     * reuse it and reload only when the URL string differs.
     */
    private final void showTermsUrl(URL termsUrl) {
        final FragmentManagerBase fm = super.fragmentManager;
        final String name = "terms";
        final WebViewFragment webFrag = (WebViewFragment) fm.findFragmentByTag(name);

        if (null == webFrag) {
            final WebViewFragment frag = WebViewFragment.newInstance(termsUrl);

            AppUiUtils.replaceFragmentWithAnimation(fm, R.id.fragment_menu, frag, null, name);
        } else {
            webFrag.loadUrlIfChanged(termsUrl.toString());
        }
    }

    @Override
    public final void onHideTerms() {
        // Loads the privacy policy page into the shared web fragment.
        showTermsUrl(UrlProvider.getInstance().getUrl(UrlProvider.UrlType.kUrl_Privacy_Policy, 2));
    }

    @Override
    public final void onShowTerms() {
        showTermsUrl(UrlProvider.getInstance().getUrl(UrlProvider.UrlType.kUrl_EULA, 2));
    }

    @Override
    public void onSubmit() {
        // The button is disabled and the loading view shown before the fragment submits, so a
        // second tap cannot submit again while the request is pending.
        termsView.setButtonEnabled(false);

        findViewById(R.id.view_loading).setVisibility(View.VISIBLE);

        termsFragment.onSubmit();
    }

    @Override
    public final void onServerEvent(final Notifier event, final EventResult.ModelEventArgs args) {
        switch (event.getServerType()) {
            // Model events go to the base class first; then a player accept-terms event sets
            // RESULT_OK, finishes, and posts TermsSyncRunnable 125 ms later.
            case kEventServerType_Model: {
                super.onServerEvent(event, args);

                final CasinoModelSource model = ((CasinoModelSource) event);
                final Notifier.EventResult eventArgs = args;

                if (model.getModelType() == CasinoModelSource.ModelType.kModel_Player) {
                    final PlayerModel.PlayerEvent playerEvent = (PlayerModel.PlayerEvent) eventArgs;

                    switch (playerEvent.type)
                    {
                        case kPlayer_Event_AcceptTerms: {
                            setResult(Activity.RESULT_OK);
                            finish();

                            App.mainHandler.postDelayed(new TermsSyncRunnable(this), 125);
                            break;
                        }
                    }
                }

                break;
            }

            case kEventServerType_Network: {
                final NetEvent netEvent = ((NetEvent) args);
                switch (netEvent.getEventType()) {
                    // Network open and close are handled here and not passed to the base class;
                    // every other network event is.
                    case kEvent_Network_Open:
                    case kEvent_Network_Close:
                        if (eulaRequested) break;

                        eulaRequested = true;

                        App.getInstance().exitToLogin();
                        break;

                    default:
                        super.onServerEvent(event, args);
                        break;
                }

                break;
            }

            default:
                super.onServerEvent(event, args);
                break;
        }
    }

    /**
     * The fragment class travels by name and is created with Fragment.instantiate, so it must be a
     * FormFragment with a public no-argument constructor; the caller gets the result under
     * requestCode.
     */
    public static void launchTerms(final Activity activity, final Class type, final int requestCode) {
        final Intent intent = new Intent(activity, TermsActivity.class);

        intent.putExtra("TermsActivity.KEY_FRAG", type.getName());
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onBackPressed() {
        final FragmentManagerBase fm = super.fragmentManager;
        final String name = "terms";
        final WebViewFragment webFrag = (WebViewFragment) fm.findFragmentByTag(name);

        // The web fragment's web view is released before the default back handling pops or
        // finishes.
        if (null != webFrag) {
            webFrag.releaseWebView();
        }

        super.onBackPressed();
    }
}
