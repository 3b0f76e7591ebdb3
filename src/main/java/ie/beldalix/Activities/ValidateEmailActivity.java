/*
 * Email validation screen. The user submits a code through PlayerModel.verifyEmail or opens the
 * screens to resend the code or change the address. While resumed it listens on PlayerModel. An
 * email-validated event with validated true shows a toast and finishes with RESULT_OK; a false
 * result runs the base class's pending action instead.
 */
package ie.beldalix.Activities;

import unnamed.EventResult;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import ie.beldalix.App;
import ie.beldalix.Models.PlayerModel;
import ie.beldalix.R;

import unnamed.ActivityHelper;
import unnamed.AppUiUtils;
import unnamed.CasinoModelSource;
import unnamed.MoneyFormatter;
import unnamed.Notifier;
import unnamed.ServerEvent;
import unnamed.TextFormatter;

public class ValidateEmailActivity extends FragmentActivityBase implements View.OnClickListener, ServerEvent.ConnectionListener {
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_validate_email);

        screenName = "validate_email";

        super.d().b().b(true);

        final String format = MoneyFormatter.getLocalizedString(R.string.validation_message);

        TextFormatter.setFormattedText(this, R.id.text_message, format);

        // The verify button is the only one restyled; all three buttons share this activity as
        // their click listener.
        findViewById(R.id.button_clear_verify_email).setOnClickListener(this);
        findViewById(R.id.button_clear_verify_email).setBackgroundResource(R.drawable.clear_button);
        findViewById(R.id.button_email_change).setOnClickListener(this);
        findViewById(R.id.button_email_code_sent).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        final PlayerModel player = PlayerModel.getInstance();

        // Registration is paired with removal in onPause, and both tolerate a null PlayerModel
        // instance.
        if (null != player) {
            player.addListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        final PlayerModel player = PlayerModel.getInstance();

        if (null != player) {
            player.removeListener(this);
        }
    }

    @Override
    public void onClick(final View v) {
        // The keyboard is hidden on every click before the button is identified.
        AppUiUtils.hideKeyboard(v);

        switch (v.getId()) {
            case R.id.button_clear_verify_email: {
                final String sanitizedToken = ActivityHelper.getText(this, R.id.edit_verify_email);

                // The instance lookup's result is discarded; verifyEmail is called statically with
                // the text of the verify field.
                PlayerModel.getInstance();
                PlayerModel.verifyEmail(sanitizedToken);
                break;
            }

            case R.id.button_email_code_sent: {
                startActivityWithFlags(ResendCodeActivity.class, 0);
                break;
            }

            case R.id.button_email_change: {
                final Intent intent = new Intent(this, ChangeEmailActivity.class);

                // The change-email screen is started for a result under request code 1030.
                startActivityForResult(intent, 1030);
                break;
            }

            default: {
                break;
            }
        }
    }

    @Override
    public final void onServerEvent(final Notifier event, final EventResult.ModelEventArgs args) {
        // Every event reaches the base class first, whatever its type; only player model events
        // are examined further.
        super.onServerEvent(event, args);

        switch (event.getServerType()) {
            case kEventServerType_Model: {
                final CasinoModelSource model = ((CasinoModelSource) event);
                final Notifier.EventResult eventArgs = args;

                if (model.getModelType() == CasinoModelSource.ModelType.kModel_Player) {
                    final PlayerModel.PlayerEvent playerEvent = (PlayerModel.PlayerEvent) eventArgs;

                    switch (playerEvent.type) {
                        case kPlayer_Event_EmailValidated: {
                            final PlayerModel.EmailValidatedEvent emailEvent = (PlayerModel.EmailValidatedEvent) eventArgs;

                            if (emailEvent.validated) {
                                final String message = MoneyFormatter.getLocalizedString(R.string.email_validated);

                                // The localized message is parsed as HTML and flattened back to
                                // plain text, since the toast takes a String.
                                App.getInstance().showToast(Html.fromHtml(TextFormatter.format(message)).toString(), Toast.LENGTH_LONG);
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                runPendingAction();
                            }

                            break;
                        }

                        default: {
                            break;
                        }
                    }
                }

                break;
            }

            default: {
                break;
            }
        }
    }
}
