/*
 * Collects a password-reset verification token. The instructions are shown as HTML text with a
 * click handler. When the user verifies, an entry of exactly six characters is returned with
 * RESULT_OK along with the base class's playerId and password; any other length shows an error
 * dialog.
 */
package ie.beldalix.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ie.beldalix.R;

import unnamed.BaseForgotActivity;
import unnamed.TokenClickListener;
import unnamed.DialogUtils;
import unnamed.MoneyFormatter;
import unnamed.TextFormatter;

public class TokenActivity extends BaseForgotActivity {
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_token);

        screenName = "token";

        final TextView textView = (TextView) findViewById(R.id.text_activate);

        // The localized message is formatted and parsed as HTML before display, and taps on it go
        // to TokenClickListener.
        textView.setText(Html.fromHtml(TextFormatter.format(MoneyFormatter.getLocalizedString(R.string.token_password_reset))));
        textView.setOnClickListener(new TokenClickListener(this));
    }

    @Override
    public void onVerify(View v) {
        final EditText tokenView = (EditText) findViewById(R.id.edit_verify);
        final String token = tokenView.getText().toString();

        // Only the length is checked: "12345" and "1234567" show the invalid-verification dialog,
        // while "abc123" is accepted.
        if (token.length() != 6) {
            dialog = DialogUtils.createMessageDialog(this, R.string.invalid_verification);
            dialog.show();
        } else {
            final Intent intent = new Intent();

            intent.putExtra("_param_result_token", token);
            intent.putExtra("FT_param_input_playerid", playerId);
            intent.putExtra("FT_param_input_password", password);

            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
