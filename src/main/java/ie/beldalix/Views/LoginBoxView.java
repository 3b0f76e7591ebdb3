/*
 * Login form that, depending on guest mode read once at construction, shows either a player id and
 * password form or a read-only player id with a single login button. Three things go through
 * onClick: the login button in guest mode, the logo otherwise, and the Done action of the password
 * field. onClick hides the keyboard and passes the guest flag, player id and password to the
 * StateListener set by setLogin.
 */
package ie.beldalix.Views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ie.beldalix.App;
import ie.beldalix.R;

import unnamed.AppUiUtils;
import unnamed.BuildFlags;
import unnamed.MoneyFormatter;
import unnamed.StateListener;

public class LoginBoxView extends RelativeLayout implements View.OnClickListener, TextView.OnEditorActionListener {

    private EditText playerIdField;
    public EditText passwordField;
    private Button loginButton;
    private ImageView logoView;
    private StateListener listener;
    public boolean guest;

    public LoginBoxView(final Context context) {
        super(context);
        initViews();
    }

    public LoginBoxView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public LoginBoxView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), 2130903175, this);
        playerIdField = (EditText) findViewById(R.id.login_area_player_id);
        passwordField = (EditText) findViewById(R.id.login_area_password);
        passwordField.setOnEditorActionListener(this);
        loginButton = (Button) findViewById(R.id.login_area_button);
        logoView = (ImageView) findViewById(R.id.login_area_logo);
        // Read only here, so a later change of guest mode does not restyle an existing view.
        guest = App.getInstance().preferences.isGuestMode();
        if (guest) {
            // Turns the player id field into a centered, read-only label with no background or
            // compound drawables.
            playerIdField.setBackgroundResource(android.R.color.transparent);
            playerIdField.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
            playerIdField.setTextColor(getResources().getColor(2131492958));
            playerIdField.setFocusable(false);
            playerIdField.setKeyListener(null);
            playerIdField.setEnabled(false);
            playerIdField.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            passwordField.setVisibility(GONE);
            logoView.setVisibility(GONE);
            loginButton.setText(MoneyFormatter.getLocalizedString(2131102660));
            loginButton.setVisibility(VISIBLE);
            final int margin = getResources().getDimensionPixelSize(2131165342);
            // These margins are set on the layout params of the second divider view, which must
            // sit inside a LinearLayout for the cast to succeed.
            final LinearLayout.LayoutParams loginBtnLayoutParams = (LinearLayout.LayoutParams) findViewById(R.id.login_area_view_divider_2)
            .getLayoutParams();
            loginBtnLayoutParams.leftMargin = margin;
            loginBtnLayoutParams.rightMargin = margin;
            loginBtnLayoutParams.bottomMargin = margin;
            findViewById(R.id.login_area_btn_forgot_password).setVisibility(GONE);
            findViewById(R.id.login_area_open_an_account).setVisibility(GONE);
            loginButton.setOnClickListener(this);
        } else {
            final int color = getResources().getColor(2131492963);
            setBackgroundColor(color);
            // Only the logo gets a click listener here; the login button is wired only in guest
            // mode.
            logoView.setOnClickListener(this);
        }
    }

    public void setLogin(final StateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(final View view) {
        // Does nothing unless AppUiUtils.allNonNull accepts the listener and the app is not busy.
        if (AppUiUtils.allNonNull(new Object[]{listener}) && !App.getInstance().busy) {
            AppUiUtils.hideKeyboard(view);
            // With the isCom flag in guest mode, where the password field is hidden, the password
            // comes from the stored preferences. Otherwise the field's text is sent.
            listener.onResult(guest, getPlayerId(), ((BuildFlags.isCom) && guest) ? App.getInstance().preferences.getPassword() : passwordField.getText().toString());
        }
    }

    @Override
    public boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
        boolean result = false;
        // Only the Done action is consumed; returning false for any other action leaves it to the
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onClick(view);
            result = true;
        }
        return result;
    }

    public final String getPlayerId() {
        return playerIdField.getText().toString();
    }

    public void setPlayerId(final String playerName) {
        // Null or empty values are ignored, so these setters never clear a field; clearPassword
        // does that for the password.
        if (!TextUtils.isEmpty(playerName)) {
            playerIdField.setText(playerName);
        }
    }

    public void setPassword(final String password) {
        if (!TextUtils.isEmpty(password)) {
            passwordField.setText(password);
        }
    }

    public final void clearPassword() {
        final Editable editable = passwordField.getText();
        // Clears the Editable in place rather than setting new text.
        editable.clear();
    }
}
