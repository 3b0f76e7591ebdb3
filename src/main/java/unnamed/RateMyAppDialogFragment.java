/*
 * Non-cancelable dialog asking the player to rate the app. Its buttons open the store page, open a
 * feedback screen flagged unhappy or confused, or just close. Every button dismisses the dialog.
 * Every path except a failed store launch records in preferences that the prompt was shown. The
 * window has a transparent background and no title, and on large screens onStart widens it to a
 * shared dialog width.
 */
package unnamed;

import ie.beldalix.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import ie.beldalix.Activities.FragmentActivityBase;
import ie.beldalix.App;

/**
 * Asks the player to rate the app in the store.
 * <p>
 * Unhappy or confused players are sent to the feedback screen instead.
 */
public final class RateMyAppDialogFragment extends BaseDialogFragment implements View.OnClickListener
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches do not close the dialog; only its buttons do.
        setCancelable(false);
    }

    @Override
    public final String getScreenName()
    {
        return "rate_my_app";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // With a null root, layout params from the XML root are ignored, and the dialog window
        // decides the size.
        View view = inflater.inflate(R.layout.fragment_rate_my_app, null);
        TextView rateMyApp = (TextView) view.findViewById(R.id.rate_my_app);
        // The localized app name is inserted into the rate message's format string.
        rateMyApp.setText(MoneyFormatter.getFormattedString(
                R.string.com_ie5_rate_my_app,
                new String[] {MoneyFormatter.getLocalizedString(R.string.com_ie5_app_name)}
        ));
        // All four buttons share onClick; until_next_time falls through to the default branch.
        view.findViewById(R.id.until_next_time).setOnClickListener(this);
        view.findViewById(R.id.confused).setOnClickListener(this);
        view.findViewById(R.id.rate_button).setOnClickListener(this);
        view.findViewById(R.id.unhappy).setOnClickListener(this);
        return view;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        final Window window = dialog.getWindow();
        final Drawable transparency = getResources().getDrawable(android.R.color.transparent);
        window.setBackgroundDrawable(transparency);
        // requestFeature must run before content is set on the window, and onCreateDialog runs
        // before the fragment sets its view.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public final void onStart()
    {
        super.onStart();

        // Only large screens get the fixed width; the height still wraps the content.
        if(AppUiUtils.isLargeScreen(getResources()))
        {
            final Dialog dialog = getDialog();
            if (null != dialog)
            {
                try
                {
                    final int width = getResources().getDimensionPixelSize(R.dimen.common_dialog_width);
                    dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
                }
                catch (Exception ignored)
                {
                    // Keep the default dialog size.
                }
            }
        }
    }

    @Override
    public final void onClick(View view)
    {
        final int id = view.getId();
        switch (id)
        {
        case R.id.rate_button:
            // The prompt is marked as shown only when the store activity actually started. The
            // early return skips the final markRatedShown, so a failed launch leaves the
            // preference unset.
            if (openMarket())
            {
                markRatedShown();
            }
            dismiss();
            return;
        case R.id.unhappy:
        case R.id.confused:
            final App app = App.getInstance();
            // True for unhappy and false for confused; the value travels to RateMyAppFragment as
            // the "unhappy" argument.
            final boolean isApology = R.id.unhappy == id;

            final Activity activity = app.getCurrentActivity();
            // The feedback screen opens only when the current activity is a FragmentActivityBase;
            // otherwise the dialog just closes.
            if(null != activity && activity instanceof FragmentActivityBase)
            {
                final FragmentManagerBase fragmentManager = ((FragmentActivityBase)activity).fragmentManager;

                final Bundle arguments = new Bundle(1);
                arguments.putBoolean("unhappy", isApology);

                final RateMyAppFragment feedbackFragment = new RateMyAppFragment();
                feedbackFragment.setArguments(arguments);
                AppUiUtils.replaceFragment(fragmentManager, feedbackFragment, null, "FeedbackFragment");
            }

            dismiss();

            // The analytics screen is pushed after dismissal, named after the button pressed.
            final String screen = R.id.unhappy == id ? "unhappy" : "confused";
            App.getInstance().analytics.pushScreen(screen);
            break;
        // Covers until_next_time and any other id: close and mark as shown.
        default:
            dismiss();
            break;
        }
        markRatedShown();
    }

    /**
     * Opens the app's page in the store.
     */
    private boolean openMarket()
    {
        boolean opened= true;
        try
        {
            final String packageName = getActivity().getPackageName();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("market://details?id=%s", packageName))));
        }
        catch (ActivityNotFoundException exception)
        {
            opened = false;
        }
        return opened;
    }

    private static void markRatedShown()
    {
        // Writes only when the flag is not yet true, so repeated calls leave one stored value.
        final AppPreferences2 preferences= App.getInstance().preferences;
        if(!preferences.prefs.getBoolean("app.did_show_rate_my_app", false))
        {
            preferences.setBooleanPref("app.did_show_rate_my_app", true);
        }
    }
}
