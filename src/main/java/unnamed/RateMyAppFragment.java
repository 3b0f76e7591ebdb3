/*
 * Rating and feedback page. onCreateView picks texts by the unhappy argument and wires the links.
 * accept sets the action bar title, with a localized default for empty input; it is called when
 * the activity is created and by a back-stack listener held from onResume to onPause. Clicks open
 * a help or casino web page in the lobby container or compose a feedback email with device, app
 * and player details, and each path sends a browse analytics event.
 */
package unnamed;

import ie.beldalix.R;
import android.content.ActivityNotFoundException;
import java.net.URL;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ie.beldalix.Activities.LobbyActivity2;
import ie.beldalix.App;
import ie.beldalix.Models.PlayerModel;

public final class RateMyAppFragment extends BaseDialogFragment implements
        View.OnClickListener, StringCallback {

    @Override
    public final String getScreenName() {
        return "rate_my_app";
    }


    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes every menu item so this page shows no options; setHasOptionsMenu(true) in
        // onCreateView is what makes this callback run.
        menu.clear();
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(2130903132, container, false);
        Bundle args = getArguments();
        // A missing bundle or flag gives the happy variant.
        boolean unhappy = args != null && args.getBoolean("unhappy");
        mUnhappy = unhappy;

        // The unhappy flag picks the lower text here, hides the play link below and later picks
        // the email subject.
        int strId = unhappy ? 2131102637 : 2131102626;
        TextView tv = (TextView) v.findViewById(R.id.textBelow);
        tv.setText(MoneyFormatter.getFormattedString(strId,
                new String[]{MoneyFormatter.getLocalizedString(2131102561)}));

        View t;
        t = v.findViewById(R.id.textTapPlay);
        if (unhappy) {
            t.setVisibility(View.GONE);
        } else {
            t.setOnClickListener(this);
        }
        t = v.findViewById(R.id.feedbackLink);
        t.setOnClickListener(this);
        t = v.findViewById(R.id.textVisitCasino);
        // The casino link appears only with isComBrandAlias set and the player's casino flag;
        // otherwise it is hidden and gets no listener.
        if (AppConfig.isComBrandAlias && PlayerModel.getInstance().hasCasinoFlag()) {
            t.setOnClickListener(this);
        } else {
            t.setVisibility(View.GONE);
        }

        FragmentActivity a = getActivity();
        // Search is hidden only under LobbyActivity2; other host activities are left unchanged.
        if (a instanceof LobbyActivity2) {
            LobbyActivity2 lobby = (LobbyActivity2) a;
            lobby.setSearchVisible(false);
        }

        setHasOptionsMenu(true);
        return v;
    }


    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the default title once the activity exists, since accept passes getActivity() on.
        accept(null);
    }


    @Override
    public final void onResume() {
        super.onResume();
        getFragmentManager().addBackStackListener(mBackStackListener);
    }


    @Override
    public final void onPause() {
        super.onPause();
        getFragmentManager().removeBackStackListener(mBackStackListener);
    }


    @Override
    public final void accept(final String value) {
        String s;
        // Null and empty input both fall back to the localized default title.
        if (TextUtils.isEmpty(value)) {
            s = MoneyFormatter.getLocalizedString(2131102636);
        } else {
            s = value;
        }
        AppUiUtils.setActionBarTitle(getActivity(), s);
    }


    @Override
    public final void onClick(View v) {
        String noId = null;
        int id = v.getId();
        switch (id) {
        case R.id.textTapPlay:
        case R.id.textVisitCasino: {
            // Both links share one path: the play link opens the how-to-play URL and the casino
            // link opens the casino games URL, each shown in a WebViewFragment that replaces the
            // lobby container.
            boolean tap = id == R.id.textTapPlay;
            UrlProvider.UrlType urlType;
            if (tap) {
                urlType = UrlProvider.UrlType.kUrl_How_To_Play;
            } else {
                urlType = UrlProvider.UrlType.kUrl_CasinoGames;
            }
            UrlProvider up = UrlProvider.getInstance();
            URL url = up.getUrl(urlType, 6);
            WebViewFragment wvf;
            wvf = WebViewFragment.newInstance(url, 2131102525);
            AppUiUtils.replaceFragmentWithAnimation(getFragmentManager(),
                    R.id.lobby_container, wvf, null,
                    "AbstractWebViewFragment");
            // Logged as info, while the feedback path logs feedback.
            trackBrowse(true);
            break;
        }
        case R.id.feedbackLink: {
            String subject = MoneyFormatter.getLocalizedString(mUnhappy ?
                    2131103009 : 2131103008);

            String manufacturer = Build.MANUFACTURER + " "
                    + Build.MODEL;
            String version = Build.VERSION.RELEASE;
            String appVersion = App.getInstance().getVersionName();

            // The manufacturer and model, the OS release and the app version fill a localized
            // template placed after two line breaks.
            String formatted = "\n\n" + MoneyFormatter.getFormattedString(2131102628,
                    new String[] {manufacturer, version, appVersion});

            PlayerModel p = PlayerModel.getInstance();
            PlayerModel.PlayerStatus ps = p.getPlayerStatus();
            // A missing status leaves the email empty and missing playerInfo leaves the id empty,
            // so the body still builds.
            String email = ps != null ? ps.email : null;

            PlayerModel.PlayerInfo pi = p.playerInfo;
            String playerId = AppUiUtils.nullToEmpty(
                    AppUiUtils.nullToEmpty(pi != null ? String.valueOf(pi.playerId) : noId));
            // Placeholder {0} gets the device text, {1} the id and {2} the email.
            String body = MoneyFormatter.fillPlaceholders("{0}\nId:{1}\nEMail:{2}",
                    new String[]{formatted, playerId, AppUiUtils.nullToEmpty(email)});

            Intent i = new Intent("android.intent.action.VIEW");
            i.setData(Uri.parse("mailto:" + MoneyFormatter.getLocalizedString(2131103004)
                    + "?subject=" + subject + "&body=" + body));
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            boolean showError = true;
            // The intent starts only when some activity can handle it; no handler and an
            // ActivityNotFoundException both end in the rating error alert.
            if (getActivity().getPackageManager().queryIntentActivities(i, 0).size() > 0) {
                try {
                    startActivity(i);
                    showError = false;
                } catch (ActivityNotFoundException anf) {
                    // fall through to the error message
                }
            }
            if (showError) {
                showRatingError();
            }
            // The feedback event is sent whether or not a mail app opened.
            trackBrowse(false);
            break;
        }
        default:
            break;
        }
    }


    private void showRatingError() {
        App.getInstance().showAlertRes(getActivity(), 2131102631);
    }


    private static void trackBrowse(boolean info) {
        String contentId;
        if (info) {
            contentId = "info";
        } else {
            contentId = "feedback";
        }
        App.getInstance().analytics.sendEvent("browse", contentId, null);
    }


    /**
     * Created once per fragment, so the listener removed in onPause is the same one added in
     * onResume.
     */
    private final FragmentManagerBase.OnBackStackChangedListener mBackStackListener
        = new RateMyAppBackStackListener(this);

    /**
     * Set in onCreateView and read again when the feedback subject is chosen.
     */
    private boolean mUnhappy;
}
