/*
 * Lets the player enter two passwords in underlined fields. Each field has a label, a clear button
 * and an icon, and there is also a strength meter and a show-password checkbox. Small listener
 * classes in this package hold the fragment and read or update its package-private views directly,
 * changing buttons and labels through the static helpers here. On submit, the second field's text
 * is checked, and then the session login type decides whether changePassword is called at once or
 * only after a PIN or token activity returns to onActivityResult. The fragment listens to the
 * player model only while resumed and reacts to its change-password event.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import ie.beldalix.Activities.PinActivity2;
import ie.beldalix.Activities.TokenActivity;
import ie.beldalix.App;
import ie.beldalix.Models.PlayerModel;
import ie.beldalix.Views.EditTextUnderline;
import ie.beldalix.Widgets.StrengthMeter;

import java.util.ArrayList;

public final class ChangePasswordFragment extends BaseFragment
                                      implements HeaderContent, Notifier.Listener
{

    /**
     * Entry point for the listener classes to reach the private setButtonState.
     */
    static void updateButton(ChangePasswordFragment fragment, ImageButton button, int state)
    {
        setButtonState(button, state);
    }

    // Fades the label in when the field gets text and out when it is emptied.
    static void animateLabel(ChangePasswordFragment fragment, TextView label, boolean visible)
    {
        // The visible flag picks which of the two fade animations is loaded, using the hosting
        // activity as context.
        Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), visible ? 2130968597 : 2130968596);
        if (visible)
        {
            // The label is made visible (0 is View.VISIBLE) before the fade-in starts so the
            // animation can be seen. When hiding, the label stays visible during the animation and
            // HideLabelListener is attached to it instead.
            label.setVisibility(0);
        } else
        {
            animation.setAnimationListener(new HideLabelListener(fragment, label));
        }
        label.startAnimation(animation);
    }

    static void highlightLabel(ChangePasswordFragment fragment, TextView label, boolean focused)
    {
        // Only the focus flag decides the colour: one resource colour while focused, another
        // otherwise.
        label.setTextColor(fragment.getResources().getColor(focused ? 2131492952 : 2131492964));
    }

    /**
     * Called after a listener changes one button, it also resets the other field's button when
     * that field's text is empty.
     */
    static void hideEmptyClearButtons(ChangePasswordFragment fragment)
    {
        if (fragment.passwordField.getText().length() == 0)
            setButtonState(fragment.passwordClear, 0);
        if (fragment.confirmField.getText().length() == 0)
            setButtonState(fragment.confirmClear, 0);
    }

    @Override
    public final String getName()
    {
        return "change_password";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        int layout;
        // The layout is chosen by isAttached(). Either layout is expected to hold every view id
        // looked up below, because the listener calls would fail on a null view.
        if (isAttached())
            layout = 2130903122;
        else
            layout = 2130903121;
        View view = inflater.inflate(layout, container, false);
        AppUiUtils.setActionBarTitle(host, MoneyFormatter.getLocalizedString(2131102509));
        passwordField = (EditTextUnderline)view.findViewById(2131558648);
        passwordLabel = (TextView)view.findViewById(2131558647);
        confirmField = (EditTextUnderline)view.findViewById(2131558653);
        confirmLabel = (TextView)view.findViewById(2131558652);
        passwordClear = (ImageButton)view.findViewById(2131558646);
        confirmClear = (ImageButton)view.findViewById(2131558651);
        strengthMeter = (StrengthMeter)view.findViewById(2131558671);
        showPasswordCheck = (CheckBox)view.findViewById(2131558672);
        // Each listener keeps a reference to this fragment. The focus listeners also keep the root
        // view so they can find their field's icon.
        view.findViewById(2131558654).setOnClickListener(new PasswordSubmitListener(this));
        passwordField.addTextChangedListener(new PasswordTextWatcher2(this));
        passwordField.setOnFocusChangeListener(new PasswordFocusListener2(this, view));
        confirmField.addTextChangedListener(new ConfirmTextWatcher(this));
        confirmField.setOnFocusChangeListener(new ConfirmFocusListener(this, view));
        passwordClear.setOnClickListener(new PasswordClearListener(this));
        confirmClear.setOnClickListener(new ConfirmClearListener(this));
        showPasswordCheck.setOnCheckedChangeListener(new ShowPasswordListener(this));
        return view;
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Because registration spans only onResume to onPause, server events reach onServerEvent
        // only while the fragment is resumed.
        PlayerModel.getInstance().addListener(this);
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        PlayerModel.getInstance().removeListener(this);
    }

    @Override
    public final String getTitle()
    {
        return MoneyFormatter.getLocalizedString(2131102509);
    }

    @Override
    public final HeaderContent.HeaderButton[] getButtons()
    {
        return null;
    }

    public final void onSubmit()
    {
        // The first field's text is passed as the current password and the second field's as the
        // new one. Only the second is checked by isValidPassword.
        String currentPassword = passwordField.getText().toString();
        String newPassword = confirmField.getText().toString();
        getResources();
        int error;
        // An error of -1 means no error. Any other value shows an alert, and that alert always
        // uses the same message resource.
        if (!AppUiUtils.isValidPassword(newPassword))
            error = 2131102363;
        else
            error = -1;
        if (error != -1)
        {
            App.getInstance().showAlertRes(getActivity(), 2131102363);
        } else
        {
            // A secure PIN or secure token login first starts a separate activity and finishes in
            // onActivityResult under request code 1027 or 1028. Any other login type calls
            // changePassword immediately.
            switch (PlayerModel.getInstance().session.loginType)
            {
            default:
                PlayerModel.getInstance();
                PlayerModel.changePassword(currentPassword, newPassword);
                break;

            case kLoginType_SecurePin:
                startActivityForResult(new Intent(getActivity(), PinActivity2.class), 1027);
                break;

            case kLoginType_SecureToken:
                startActivityForResult(new Intent(getActivity(), TokenActivity.class), 1028);
                break;
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Work continues only for a result of -1 (Activity.RESULT_OK) with a non-null intent. A
        // cancelled result, or one with no data, sends nothing.
        switch (requestCode)
        {
        case 1027:
            if (resultCode == -1 && intent != null)
            {
                ArrayList pin = intent.getParcelableArrayListExtra("_param_result_pin");
                // Both fields are read again here, not saved at submit time, so their contents
                // when the PIN activity returns are what gets sent.
                String currentPassword = passwordField.getText().toString();
                String newPassword = confirmField.getText().toString();
                PlayerModel.getInstance();
                PlayerModel.changePasswordWithPin(currentPassword, newPassword, pin);
            }
            break;

        case 1028:
            if (resultCode == -1 && intent != null)
            {
                String token = intent.getStringExtra("_param_result_token");
                String currentPassword = passwordField.getText().toString();
                String newPassword = confirmField.getText().toString();
                PlayerModel.getInstance();
                PlayerModel.changePasswordWithToken(currentPassword, newPassword, token);
            }
            break;

        default:
            break;
        }
    }

    @Override
    public final void onServerEvent(Notifier notifier, EventResult.ModelEventArgs args)
    {
        // Only model-server events from the player model are examined. Of those, only the
        // change-password event leads to a fragment-manager call, and every other event is
        // ignored.
        if (notifier.getServerType() == Notifier.ServerType.kEventServerType_Model)
        {
            CasinoModelSource source = (CasinoModelSource)notifier;
            if (source.getModelType() == CasinoModelSource.ModelType.kModel_Player)
                switch (((PlayerModel.PlayerEvent)args).type)
                {
                case kPlayer_Event_ChangePassword:
                    getFragmentManager().c();
                    break;

                default:
                    break;
                }
        }
    }

    // A state of 0 hides the button; the disabled state keeps it visible but not clickable.
    private static void setButtonState(ImageButton button, int state)
    {
        // The state value doubles as the image resource and is stored as the tag. The two
        // clear-button listeners read that tag back to decide what a tap does.
        button.setImageResource(state);
        button.setTag(Integer.valueOf(state));
        boolean enabled;
        if (2130837893 != state)
            enabled = true;
        else
            enabled = false;
        button.setEnabled(enabled);
        // 4 is View.INVISIBLE, so a hidden button keeps its layout space, and 0 is View.VISIBLE.
        // Example: state 0 gives no image, enabled true and invisible, while the disabled-state
        // resource gives a visible button with enabled false.
        int visibility = 4;
        if (state != 0)
            visibility = 0;
        button.setVisibility(visibility);
    }

    /**
     * These views are package-private so the listener classes can use them directly. All are
     * assigned in onCreateView, before any listener can fire.
     */
    EditTextUnderline confirmField;
    TextView confirmLabel;
    ImageButton confirmClear;
    ImageButton passwordClear;
    EditTextUnderline passwordField;
    TextView passwordLabel;
    StrengthMeter strengthMeter;
    private CheckBox showPasswordCheck;
}
