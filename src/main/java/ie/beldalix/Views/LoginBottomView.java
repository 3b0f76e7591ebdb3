/*
 * Bottom bar of the login screen that shows either guest-mode or regular login controls. Clicks on
 * its title, subtitle and two buttons become calls on the StateListener given by setLogin.
 * Construction inflates the layout, registers this view as click listener on those four views, and
 * calls updateState. updateState reads guest mode from the app preferences and restyles or hides
 * the controls to match.
 */
package ie.beldalix.Views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ie.beldalix.App;
import ie.beldalix.R;

import unnamed.AppPreferences2;
import unnamed.AppUiUtils;
import unnamed.BuildFlags;
import unnamed.CasinoModel;
import unnamed.MoneyFormatter;
import unnamed.StateListener;

public class LoginBottomView extends LinearLayout implements OnClickListener {

    private TextView subtitleView;
    private TextView titleView;
    private View infoView;
    private Button secondaryButton;
    public Button primaryButton;
    private StateListener listener;
    /**
     * Guest mode as last read by updateState; onClick uses it to choose which listener method each
     * button calls.
     */
    public boolean guest;

    public LoginBottomView(final Context context) {
        super(context);
        initViews();
    }

    public LoginBottomView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public LoginBottomView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), 2130903174, this);
        subtitleView = findTextView(TextView.class, R.id.login_area_subtitle);
        titleView = findTextView(TextView.class, R.id.login_area_title);
        infoView = findViewById(R.id.login_area_signUp_inform_container);
        secondaryButton = (Button) findTextView(Button.class, R.id.login_area_btn_left);
        primaryButton = (Button) findTextView(Button.class, R.id.login_area_btn_right);
        updateState();
    }

    @Override
    public void onClick(final View button) {
        AppUiUtils.allNonNull(new Object[]{listener});
        // Clicks are dropped while the view is disabled or the app reports busy.
        if (isEnabled() && !App.getInstance().busy) {
            switch (button.getId()) {
                case R.id.login_area_btn_right:
                    if (guest)
                        listener.onError();
                    else
                        listener.onCancel();
                    break;
                case R.id.login_area_btn_left:
                    if (guest)
                        listener.onReady();
                    else
                        listener.onLoading();
                    break;
                case R.id.login_area_subtitle:
                    listener.onClose();
                    break;
                case R.id.login_area_title:
                    listener.onRetry();
                    break;
            }
        }
    }

    public void setLogin(final StateListener listener) {
        this.listener = listener;
    }

    public final void updateState() {
        boolean visible = true;
        // Under this build flag, the whole bar is hidden and nothing else is set up when
        // CasinoModel is missing or restricted. Only an unrestricted model lets the method go on.
        if (BuildFlags.isNotNetFlag) {
            final CasinoModel casinoModel = CasinoModel.getInstance();
            if (!(casinoModel == null || casinoModel.restricted)) {
                visible = false;
            }
            if (visible) {
                setVisibility(GONE);
                return;
            }
        }
        final App app = App.getInstance();
        final AppPreferences2 settings = app.preferences;
        final boolean guest = settings.isGuestMode();
        this.guest = guest;
        // In guest mode the right button gets a new background and text, and the left button is
        // reduced to plain 16sp text with no background. The sign-up info container is hidden.
        if (guest) {
            final Button rightButton = primaryButton;
            rightButton.setBackgroundResource(2130838096);
            rightButton.setText(MoneyFormatter.getLocalizedString(2131102673));
            final Button leftButton = secondaryButton;
            AppUiUtils.setBackgroundCompat(leftButton, null);
            leftButton.setTypeface(Typeface.DEFAULT);
            leftButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            leftButton.setTextColor(getResources().getColor(2131493026));
            leftButton.setText(MoneyFormatter.getLocalizedString(2131102659));
            infoView.setVisibility(GONE);
        } else {
            subtitleView.setText(2131102753);
            titleView.setText(2131102766);
            visible = true;
            // The left button stays visible only when the login counter is zero, the isCom flag is
            // set and the show-guest-option preference, which defaults to true, is on; any one
            // failing hides it.
            if (settings.getLoginCounter() != 0 ||
            !BuildFlags.isCom ||
            !settings.prefs.getBoolean("Preferences.kPrefs_Show_Guest_Option", true)) {
                visible = false;
            }
            if (visible) {
                secondaryButton.setText(MoneyFormatter.getLocalizedString(2131102662));
            } else {
                secondaryButton.setVisibility(GONE);
            }
        }
    }

    /**
     * Casts the found view to the given class, which throws ClassCastException on a mismatch, and
     * registers this view as its click listener so the view's clicks reach onClick.
     */
    private TextView findTextView(final Class viewClass, final int viewId) {
        final View view = findViewById(viewId);
        final View textView = (View) viewClass.cast(view);
        textView.setOnClickListener(this);
        return (TextView) textView;
    }
}
