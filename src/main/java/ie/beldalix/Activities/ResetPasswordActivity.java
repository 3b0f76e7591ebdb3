/*
 * Lets a player choose a new password during password recovery and sends it to the server with the
 * reset token. onCreate copies the token out of the inherited password field and wires the
 * password field, clear button and show-password checkbox to separate listener classes. Those
 * listeners reach back into the activity through the public static helpers and accessors at the
 * end of the class. onVerify validates the typed password and calls PlayerModel. onServerEvent
 * receives the result while the activity is resumed and, on a reset event, shows a confirmation
 * dialog.
 */
package ie.beldalix.Activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import ie.beldalix.R;
import ie.beldalix.Models.PlayerModel;
import ie.beldalix.Views.EditTextUnderline;
import ie.beldalix.Widgets.StrengthMeter;

import unnamed.BaseForgotActivity;
import unnamed.DialogUtils;
import unnamed.EventResult;
import unnamed.AppUiUtils;
import unnamed.CasinoModelSource;
import unnamed.MoneyFormatter;
import unnamed.Notifier;
import unnamed.PasswordFocusListener;
import unnamed.PasswordTextWatcher;
import unnamed.ResetErrorAnimationListener;
import unnamed.ResetPasswordCheckListener;
import unnamed.ResetPasswordClickListener;
import unnamed.ResetPasswordConfirmListener;

public class ResetPasswordActivity extends BaseForgotActivity implements Notifier.Listener {

    /**
     * Holds the reset token. It is copied in onCreate, before onVerify overwrites the inherited
     * password field with what the player types.
     */
    private String resetToken;

    private EditTextUnderline passwordField;
    private ImageButton clearButton;
    private StrengthMeter strengthMeter;
    private CheckBox showPasswordCheck;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reset_password);

        screenName = "reset_password";

        // This must run before onVerify. Otherwise the token would be lost once password is
        // reassigned to the new password text.
        resetToken = this.password;

        passwordField = (EditTextUnderline) findViewById(R.id.password);
        clearButton = (ImageButton) findViewById(R.id.clear_reset_password);
        strengthMeter = (StrengthMeter) findViewById(R.id.signup_strength_meter);
        showPasswordCheck = (CheckBox) findViewById(R.id.show_password_cb);
        progressBar = (ProgressBar) findViewById(R.id.reset_progress_bar);

        // Each listener gets this activity and works through the static helpers below, such as
        // hideClearButtonIfEmpty and getStrengthMeter.
        final TextWatcher passwordChangedTextWatcher = new PasswordTextWatcher(this);
        passwordField.addTextChangedListener(passwordChangedTextWatcher);

        final View.OnFocusChangeListener passwordFocusListener = new PasswordFocusListener(this);
        passwordField.setOnFocusChangeListener(passwordFocusListener);

        final ResetPasswordClickListener resetPasswordClickListener = new ResetPasswordClickListener(this);
        clearButton.setOnClickListener(resetPasswordClickListener);

        final ResetPasswordCheckListener resetPasswordCheckListener = new ResetPasswordCheckListener(this);
        showPasswordCheck.setOnCheckedChangeListener(resetPasswordCheckListener);
    }

    @Override
    public void onVerify(View view) {
        // From this point the inherited password field holds the new password, not the token,
        // which is why resetToken was saved separately.
        password = passwordField.getText().toString();

        // 0 means no error; any other value is a string resource id that is shown in a message
        // dialog.
        int passwordError = 0;
        if (!AppUiUtils.isValidPassword(password)) {
            passwordError = R.string.msg_invalid_password;
        }

        if (passwordError != 0) {
            dialog = DialogUtils.createMessageDialog(this, passwordError);
            dialog.show();
        } else {
            // The progress bar stays visible until onServerEvent hides it on the next model-type
            // event.
            PlayerModel.getInstance().requestPasswordReset(playerId, password, resetToken);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with removeListener in onPause, so server events reach this activity only while
        // it is in the foreground.
        PlayerModel.getInstance().addListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        PlayerModel.getInstance().removeListener(this);
    }

    @Override
    public final void onServerEvent(Notifier notifier, EventResult.ModelEventArgs result) {
        super.onServerEvent(notifier, result);

        if (notifier.getServerType() == Notifier.ServerType.kEventServerType_Model) {
            CasinoModelSource modelSource = (CasinoModelSource)notifier;
            EventResult.ModelEventArgs modelChanged = (EventResult.ModelEventArgs)result;

            // Hidden for every model-type event, including ones that the switch below does not
            // handle.
            progressBar.setVisibility(View.GONE);

            switch (modelSource.getModelType()) {
                case kModel_Player:
                    final PlayerModel.PlayerEvent playerEvent = (PlayerModel.PlayerEvent) modelChanged;
                    switch (playerEvent.type) {
                        case kPlayer_Event_ResetPassword:
                            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                            // Because the dialog cannot be cancelled, the player can only leave it
                            // through the OK button, which ResetPasswordConfirmListener handles.
                            dialogBuilder.setCancelable(false);
                            dialogBuilder.setMessage(MoneyFormatter.getLocalizedString(
                                    R.string.msg_reset_password_recovery));
                            dialogBuilder.setPositiveButton("OK", new ResetPasswordConfirmListener(this));
                            dialog = dialogBuilder.create();
                            DialogUtils.showTracked(dialog);
                            dialog.show();
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * The image id is also stored as the tag so listeners can read the button's current state.
     * Only the dim image disables the button. Id 0 clears the image and makes the button
     * INVISIBLE, so it still keeps its layout space; for example, 0 gives a button that is enabled
     * but invisible.
     */
    private static void applyButtonState(final ImageButton button, int imageRes) {
        button.setImageResource(imageRes);
        button.setTag(imageRes);
        button.setEnabled(R.drawable.clear_button_dim != imageRes);
        button.setVisibility(imageRes == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * With async true, the view is made visible and the balance_text_hide animation runs.
     * Otherwise slide_out_top runs and ResetErrorAnimationListener receives the view to react to
     * the animation's events.
     */
    public static void animateErrorView(ResetPasswordActivity activity, int viewId, boolean async) {
        // always targets the password message view
        TextView errorView = (TextView) activity.findViewById(R.id.password_error);
        Animation animation = AnimationUtils.loadAnimation(activity,
                async ? R.anim.balance_text_hide : R.anim.slide_out_top);
        if (async) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            Animation.AnimationListener animListener = new ResetErrorAnimationListener(activity, errorView);
            animation.setAnimationListener(animListener);
        }
        errorView.startAnimation(animation);
    }

    /**
     * A true error flag picks signup_error_text; false picks signup_invalid_text.
     */
    public static void setErrorTextColor(ResetPasswordActivity activity, int viewId, boolean error) {
        // always targets the password message view
        TextView errorView = (TextView) activity.findViewById(R.id.password_error);
        errorView.setTextColor(activity.getResources().getColor(
                error ? R.color.signup_error_text : R.color.signup_invalid_text));
    }

    /**
     * Exposes the private applyButtonState to listener classes; instance only qualifies the call.
     */
    public static void updateClearButton(ResetPasswordActivity instance, final ImageButton button, int imageRes) {
        instance.applyButtonState(button, imageRes);
    }

    /**
     * Clears and hides the clear button only when the password field is empty; otherwise the
     * button is left as it is.
     */
    public static void hideClearButtonIfEmpty(ResetPasswordActivity instance) {
        if (instance.passwordField.getText().length() == 0) {
            instance.applyButtonState(instance.clearButton, 0);
        }
    }

    /**
     * Accessors for the external listener classes, which cannot reach these private fields
     * directly.
     */
    public static EditTextUnderline getPasswordField(ResetPasswordActivity object) {
        return object.passwordField;
    }

    public static ImageButton getClearButton(ResetPasswordActivity object) {
        return object.clearButton;
    }

    public static StrengthMeter getStrengthMeter(ResetPasswordActivity object) {
        return object.strengthMeter;
    }
}
