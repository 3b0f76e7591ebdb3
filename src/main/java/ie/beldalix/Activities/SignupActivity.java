/*
 * Runs the account form, used either to create a new player or, when the launching intent carries
 * KEY_PLAYER_ID, to upgrade an existing player. onCreate wires each field to external listener
 * classes, which call back through the public static helpers. onSubmit validates the input,
 * disables the form, shows progress and asks PlayerModel to create or upgrade the account.
 * onServerEvent then either re-enables the form and maps error codes to messages, or logs in with
 * the new credentials and reports the registration. The submit button's enabled state doubles as
 * the in-flight flag that blocks back navigation and resubmission.
 */
package ie.beldalix.Activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;

import ie.beldalix.App;
import ie.beldalix.AppBase;
import ie.beldalix.R;
import ie.beldalix.Dialogs.DialogSpinner;
import ie.beldalix.Models.PlayerModel;
import ie.beldalix.Network.Event.NetEvent;
import ie.beldalix.Views.EditTextUnderline;
import ie.beldalix.Views.TermsView;
import ie.beldalix.Widgets.StrengthMeter;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

import unnamed.ActivityHelper;
import unnamed.AppConfig;
import unnamed.AppPreferences2;
import unnamed.AppUiUtils;
import unnamed.CasinoModel;
import unnamed.CasinoModelSource;
import unnamed.DialogUtils;
import unnamed.EventResult;
import unnamed.InputValidator;
import unnamed.MoneyFormatter;
import unnamed.Notifier;
import unnamed.RemoteConfig;
import unnamed.SocketClient;
import unnamed.StringArrayAdapter;
import unnamed.TextFormatter;
import unnamed.UrlProvider;
import unnamed.util.StringJoiner;
import unnamed.SignupClearClickListener;
import unnamed.SignupFirstFieldFocusListener;
import unnamed.SignupCheckedListener;
import unnamed.SignupTouchListener;
import unnamed.SignupCancelListener;
import unnamed.SignupLayoutListener;
import unnamed.SignupErrorAnimationListener;
import unnamed.SignupItemClickListener;
import unnamed.SignupPopupDismissListener;
import unnamed.SignupPopupKeyListener;
import unnamed.SignupFirstFieldClickListener;
import unnamed.SignupSecondFieldClickListener;
import unnamed.SignupThirdFieldClickListener;
import unnamed.SignupUsernameFocusListener;
import unnamed.SignupUsernameTextWatcher;
import unnamed.SignupEmailFocusListener;
import unnamed.SignupEmailTextWatcher;
import unnamed.SignupPasswordTextWatcher;

public class SignupActivity extends FragmentActivityBase implements TermsView.SubmitListener, Notifier.Listener {

    private EditTextUnderline usernameField;
    private EditTextUnderline emailField;
    private EditTextUnderline passwordField;
    private ImageButton usernameClearButton;
    private ImageButton emailClearButton;
    private ImageButton passwordClearButton;
    private StrengthMeter strengthMeter;
    private CheckBox acceptCheck;
    private TermsView termsView;
    private ProgressBar progressBar;
    /**
     * Game preference picker. Its selected OptionItem value is sent as optionId, and 0 means no
     * choice.
     */
    private DialogSpinner optionSpinner;
    /**
     * Discard-changes dialog; it is created lazily by getExitDialog and dismissed in finish.
     */
    private Dialog exitDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_signup);
        screenName = "create_account";

        super.getToolbar().getActionBar().setHomeUpEnabled(true);

        usernameField = (EditTextUnderline) findViewById(R.id.field_username);

        // cache the clear field buttons
        usernameClearButton = (ImageButton) findViewById(R.id.clear_username);

        emailClearButton = (ImageButton) findViewById(R.id.clear_email);
        passwordClearButton = (ImageButton) findViewById(R.id.clear_password);

        termsView = (TermsView) findViewById(R.id.terms_view);

        // isAdmin is set before updateVisibility so the terms view lays itself out with that flag;
        // onResume and operator events refresh it again.
        termsView.isAdmin = true;
        termsView.updateVisibility();
        termsView.setButtonText(R.string.button_signup);
        // Makes this activity receive onSubmit, onShowTerms and onHideTerms from the terms view.
        termsView.setListner(this);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // Hidden until a valid submit. onServerEvent hides it again at the end of every event.
        progressBar.setVisibility(View.GONE);

        // create the listener objects
        final ImageButton errorCloseButton = (ImageButton) findViewById(R.id.error_panel_close);
        // dismissErrorPanel closes the panel by calling performClick on this button, so this
        // listener is the single place where the panel is actually hidden.
        final SignupClearClickListener signupClearClickListener = new SignupClearClickListener(this);
        errorCloseButton.setOnClickListener(signupClearClickListener);

        final SignupFirstFieldClickListener firstFieldClickListener = new SignupFirstFieldClickListener(this);
        usernameClearButton.setOnClickListener(firstFieldClickListener);

        final SignupSecondFieldClickListener secondFieldClickListener = new SignupSecondFieldClickListener(this);
        emailClearButton.setOnClickListener(secondFieldClickListener);

        final SignupThirdFieldClickListener thirdFieldClickListener = new SignupThirdFieldClickListener(this);
        passwordClearButton.setOnClickListener(thirdFieldClickListener);

        final SignupUsernameFocusListener usernameFocusListener = new SignupUsernameFocusListener(this);
        usernameField.setOnFocusChangeListener(usernameFocusListener);

        final TextWatcher usernameTextWatcher = new SignupUsernameTextWatcher(this);
        usernameField.addTextChangedListener(usernameTextWatcher);

        emailField = (EditTextUnderline) findViewById(R.id.field_email);

        final View.OnFocusChangeListener emailFocusListener = new SignupEmailFocusListener(this);
        emailField.setOnFocusChangeListener(emailFocusListener);

        final TextWatcher emailTextWatcher = new SignupEmailTextWatcher(this);
        emailField.addTextChangedListener(emailTextWatcher);

        passwordField = (EditTextUnderline) findViewById(R.id.field_password);

        final TextWatcher passwordChangedTextWatcher = new SignupPasswordTextWatcher(this);
        passwordField.addTextChangedListener(passwordChangedTextWatcher);

        final SignupFirstFieldFocusListener focusListener = new SignupFirstFieldFocusListener(this);
        passwordField.setOnFocusChangeListener(focusListener);

        // grab the user controls
        strengthMeter = (StrengthMeter) findViewById(R.id.signup_strength_meter);

        acceptCheck = (CheckBox) findViewById(R.id.show_password_cb);

        final SignupCheckedListener checked = new SignupCheckedListener(this);
        acceptCheck.setOnCheckedChangeListener(checked);

        // the game options are shuffled; the "none" item is added last and serves as the prompt
        final List<OptionItem> options = new ArrayList<OptionItem>(9);
        // The second argument is the option id sent to the server. Ids 1 and 3 to 8 are games, and
        // the "none" item below uses 0.
        options.add(new OptionItem(R.string.option_slots, 1));
        options.add(new OptionItem(R.string.option_baccarat, 3));
        options.add(new OptionItem(R.string.option_roulette, 4));
        options.add(new OptionItem(R.string.option_blackjack, 5));
        options.add(new OptionItem(R.string.option_let_ride, 6));
        options.add(new OptionItem(R.string.option_Big_6, 7));
        options.add(new OptionItem(R.string.option_Craps, 8));

        // Only the seven game items are shuffled. "none" is added afterwards so that it always
        // sits at the last index.
        Collections.shuffle(options);
        options.add(new OptionItem(R.string.option_None, 0));

        // PromptSpinnerAdapter reports one fewer item than the list holds. With 8 items getCount
        // returns 7, so setSelection(7) below selects the hidden "none" entry.
        final ArrayAdapter<OptionItem> optionsAdapter = new PromptSpinnerAdapter(this,
                R.layout.signup_spinner, options);

        // customized view for dropdown
        optionsAdapter.setDropDownViewResource(R.layout.signup_dropdown);

        optionSpinner = (DialogSpinner) findViewById(R.id.optionSpinner);

        optionSpinner.setAdapter(optionsAdapter);
        // select the prompt item, which the adapter hides from the list
        optionSpinner.setSelection(optionsAdapter.getCount());

        // Handles touches on the picker before it opens.
        final SignupTouchListener optionSpinnerTouchListener = new SignupTouchListener(this);
        optionSpinner.setOnTouchListener(optionSpinnerTouchListener);

        //
        // if a player Id was specified in the intent bundle then we're upgrading
        // an existing player to a registered player
        //
        boolean createAccount = true;

        final Bundle extras = getIntent().getExtras();
        // Upgrade mode: the title and submit button switch to title_signup, and createAccount
        // becomes false, which skips the brand reset below.
        if (null != extras && extras.containsKey(SignupActivity.KEY_PLAYER_ID)) {
            final String signUpTitle = MoneyFormatter.getLocalizedString(R.string.title_signup);
            setTitle(signUpTitle);
            termsView.setButtonText(signUpTitle);
            createAccount = false;
        }

        // In new-account mode, only when isNotNetFlag is set, the casino model exists and its flag
        // is false, the brand is cleared and the model restarts with its config hash.
        if (AppConfig.isNotNetFlag && createAccount) {
            final CasinoModel casinoModel = CasinoModel.getInstance();
            if (null != casinoModel) {
                final boolean isOperatorNull = !casinoModel.flag;
                if (isOperatorNull) {
                    final App app = App.getInstance();
                    app.setBrand((String)null);
                    CasinoModel.getInstance().restartWithConfigHash();
                }
            }
        }
    }

    @Override
    protected final int getSoftInputMode() {
        return 35;
    }

    @Override
    public void onResume() {
        super.onResume();

        final PlayerModel playerModel = PlayerModel.getInstance();

        // Paired with removeListener in onPause, so player and casino events are handled only
        // while the activity is in the foreground.
        playerModel.addListener(this);

        if (null != termsView) {
            termsView.updateVisibility();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        final PlayerModel playerModel = PlayerModel.getInstance();

        playerModel.removeListener(this);
    }

    @Override
    public void onBackPressed() {
        // While a request is in flight the back press is ignored. Otherwise a dirty form asks for
        // confirmation and a clean one closes normally.
        if (!isFormDisabled()) {
            if (hasUnsavedInput()) {
                getExitDialog().show();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        // warn user before navigating away from a dirty sign up form
        if (android.R.id.home == item.getItemId() && hasUnsavedInput()) {
            handled = true;
            getExitDialog().show();
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void finish() {
        // The exit dialog is dismissed before finishing, and the field keeps whatever
        // dismissDialog returns.
        exitDialog = ActivityHelper.dismissDialog(exitDialog);

        super.finish();
    }

    //region Dialog

    private Dialog getExitDialog() {
        // Built once and reused. The negative button has no listener, so it only closes the
        // dialog, while the positive button goes to SignupCancelListener.
        if (null == exitDialog) {
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

            dialogBuilder.setMessage(MoneyFormatter.getLocalizedString(R.string.msg_exit_signup));

            dialogBuilder.setPositiveButton(MoneyFormatter.getLocalizedString(R.string.button_discard_exit),
                    new SignupCancelListener(this));

            dialogBuilder.setNegativeButton(MoneyFormatter.getLocalizedString(R.string.button_cancel),
                    null);

            exitDialog = dialogBuilder.create();
            DialogUtils.showTracked(exitDialog);
        }

        return exitDialog;
    }

    //endregion

    private boolean hasUnsavedInput() {
        // Returns true if any text field is non-empty or the picker holds an option other than
        // "none". For example, empty fields with "slots" (value 1) selected still count as unsaved
        // input.
        final String username = usernameField.getText().toString();
        final String password = passwordField.getText().toString();
        final String email = emailField.getText().toString();

        final OptionItem item = null != optionSpinner ? (OptionItem) optionSpinner.getSelectedItem() : null;
        final int promoItemValue = null == item ? 0 : item.value;

        return !username.isEmpty() || !password.isEmpty() || !email.isEmpty() || promoItemValue != 0;
    }

    /**
     * Handle the submit event, check the form values and signal failures,
     * otherwise disable form and indicate progress indefinitely
     */
    @Override
    public void onSubmit() {
        // Skips validation and a second request while a previous submit is still pending.
        if (!isFormDisabled()) {
            final Resources res = getResources();

            final int minUsernameLength = res.getInteger(R.integer.min_username_length);

            // error keeps the message id of the last failing check, and errorCount records how
            // many checks failed.
            int error = 0;
            int errorCount = 0;

            final EditTextUnderline usernameField = this.usernameField;
            final EditTextUnderline emailField = this.emailField;
            final EditTextUnderline passwordField = this.passwordField;

            final String username = usernameField.getText().toString();
            // The length check runs first, and the pattern is tested only for names long enough.
            // The pattern allows letters, digits, underscore, whitespace and hyphen, so "bob!"
            // fails while "bob_1" passes if it meets the minimum length.
            if (username.length() < minUsernameLength) {
                error = R.string.msg_short_username;
                errorCount++;

                applyButtonState(this.usernameClearButton, R.drawable.error_icon);
                 this.usernameField.setStateError(true);
            } else if (!username.matches("[a-zA-Z_0-9\\s\\-]+")) {
                error = R.string.msg_invalid_username_2;
                errorCount++;

                applyButtonState(this.usernameClearButton, R.drawable.error_icon);
                this.usernameField.setStateError(true);
            }

            final String email = emailField.getText().toString();
            // Each failing field gets the error icon on its clear button and the error state on
            // its underline.
            if (!InputValidator.isEmail(email)) {
                error = R.string.msg_invalid_email;
                errorCount++;

                 applyButtonState(this.emailClearButton, R.drawable.error_icon);
                this.emailField.setStateError(true);
            }

            final String password = passwordField.getText().toString();
            if (!AppUiUtils.isValidPassword(password)) {
                error = R.string.error_invalid_password;
                errorCount++;

                applyButtonState(this.passwordClearButton, R.drawable.error_icon);
                 this.passwordField.setStateError(true);
            }

            // show custom error message when more than one error occurred
            if (errorCount > 1) {
                // For example, a bad username and a bad email give a count of 2, so the generic
                // message replaces msg_invalid_email.
                error = R.string.msg_signup_validation;
            }

            if (error != 0) {
                // The error panel is shown without the layout animation.
                showResourceError(error);
            } else {

                int optionId = 0;
                final DialogSpinner optionSpinner = this.optionSpinner;
                // If nothing is selected, optionId stays 0, the same as choosing "none".
                final OptionItem optionItem = null == optionSpinner ? null : (OptionItem)optionSpinner.getSelectedItem();
                if (null != optionItem) {
                    optionId = optionItem.value;
                }

                // Disabling the form also makes isFormDisabled return true. That blocks back
                // presses and resubmits until onServerEvent re-enables it on a recover or error
                // event.
                setFormEnabled(false);

                final String deviceInfoJson = getDeviceInfoJson();

                // The logged-in preference flag is set before the request is sent, not after it
                // succeeds.
                AppPreferences2.loggedIn = true;

                final String language = UrlProvider.getLanguage2();
                final byte languageCode = AppUiUtils.languageCodeFor(language);

                progressBar.setVisibility(View.VISIBLE);

                final TermsView termsView = this.termsView;
                // accepted is false unless the terms view contains a checked CompoundButton with
                // this id.
                final View acceptView = termsView.findViewById(R.id.checkbox_terms_conditions);
                final boolean accepted = acceptView instanceof CompoundButton &&
                        ((CompoundButton) acceptView).isChecked();

                //
                // create or update the player account
                //
                final PlayerModel instance = PlayerModel.getInstance();

                final Bundle bundle = getIntent().getExtras();

                // if a player Id was specified in the intent bundle then we're upgrading
                // an existing player to a registered player

                if (null != bundle && bundle.containsKey(KEY_PLAYER_ID)) {
                    // An upgrade sends the stored guest credentials plus the new username,
                    // password, email, option and acceptance. No avatar, language or device info
                    // is included.
                    final String userId = bundle.getString(KEY_PLAYER_ID);
                    final String userPass = bundle.getString(KEY_PLAYER_PASS);

                    instance.upgradePlayer(userId, userPass, username, password, email, optionId, accepted);
                } else {
                    // New accounts get a random avatar id, chosen from resources and sent as a
                    // string.
                    final String avatar = String.valueOf(AppUiUtils.pickRandomAvatar(res));

                    instance.createPlayer(username, false, password, languageCode, email, avatar,
                            optionId, deviceInfoJson, accepted);
                }
            }
        }
    }

    /**
     * Net brands send the app attributes JSON, or nothing if there is none. Other brands send the
     * socket campaign parameters, or "{}" if there are none. The final check turns both null and
     * "" into "", so the result is never null; for example, a net brand without attributes yields
     * "".
     */
    public static String getDeviceInfoJson() {
        String deviceInfoJson = "";

        final App app = App.getInstance();

        if (AppConfig.isNetBrand) {
            final JSONObject attributes = app.getAttributesJson();
            if (null != attributes) {
                deviceInfoJson = attributes.toString();
            } else {
                deviceInfoJson = null;
            }
        } else {
            final JSONObject globalAttributes = SocketClient.getCampaignParams();
            deviceInfoJson = null != globalAttributes ? globalAttributes.toString() : "{}";
        }

        return TextUtils.isEmpty(deviceInfoJson) ? "" : deviceInfoJson;
    }

    /**
     * The image id doubles as the tag. The dim image disables the button, and id 0 hides it while
     * keeping its layout space.
     */
    private static void applyButtonState(final ImageButton button, int imageRes) {
        button.setImageResource(imageRes);
        button.setTag(imageRes);
        button.setEnabled(R.drawable.clear_button_dim != imageRes);
        button.setVisibility(imageRes == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Exposes the private applyButtonState to listener classes.
     */
    public static void updateClearButton(SignupActivity instance, final ImageButton button, int imageRes) {
        instance.applyButtonState(button, imageRes);
    }

    @SuppressWarnings("SpellCheckingInspection")

    private static boolean isReservedUsername(String username) {
        final String RESERVED_PREFIXES_STR = "njmig guest it italy";

        boolean invalidUsername = false;
        for (String prefix : RESERVED_PREFIXES_STR.split(" ")) {
            if (username.startsWith(prefix)) {
                invalidUsername = true;
                break;
            }
        }
        return invalidUsername;
    }

    public static ImageButton getUsernameClearButton(SignupActivity object) {
        return object.usernameClearButton;
    }

    public static ImageButton getEmailClearButton(SignupActivity object) {
        return object.emailClearButton;
    }

    public static ImageButton getPasswordClearButton(SignupActivity object) {
        return object.passwordClearButton;
    }

    /**
     * Only empty fields have their clear button cleared and hidden; buttons of non-empty fields
     * keep their current state.
     */
    public static void hideEmptyClearButtons(final SignupActivity instance) {
        final SignupActivity activity = instance;

        if (0 == activity.usernameField.getText().length()) {
            applyButtonState(activity.usernameClearButton, 0);
        }
        if (0 == activity.emailField.getText().length()) {
            applyButtonState(activity.emailClearButton, 0);
        }
        if (0 == activity.passwordField.getText().length()) {
            applyButtonState(activity.passwordClearButton, 0);
        }
    }

    /**
     * Static entry points that let listener classes reach private instance methods.
     */
    public static void showResourceError(SignupActivity object, int messageId) {
        object.showResourceError(messageId);
    }

    /**
     * valid selects custom_signup_level_good; otherwise green_secondary.
     */
    public static void setFieldTextColor(SignupActivity object, int viewId, boolean valid) {
        ((TextView) object.findViewById(viewId)).setTextColor(
                object.getResources().getColor(valid ? R.color.custom_signup_level_good : R.color.green_secondary));
    }

    public static EditTextUnderline getPasswordField(SignupActivity object) {
        return object.passwordField;
    }

    public static EditTextUnderline getUsernameField(SignupActivity object) {
        return object.usernameField;
    }

    public static EditTextUnderline getEmailField(SignupActivity object) {
        return object.emailField;
    }

    public static StrengthMeter getStrengthMeter(SignupActivity object) {
        return object.strengthMeter;
    }

    public static void dismissErrorFor(SignupActivity object) {
        object.dismissErrorPanel();
    }

    /**
     * Works like the reset screen's label animation, but on the given view id. async shows the
     * view and runs balance_text_hide. Otherwise slide_out_top runs with
     * SignupErrorAnimationListener attached.
     */
    public static void updateFieldLabel(SignupActivity instance, int viewId, boolean async) {
        final SignupActivity activity = instance;
        final TextView errorView = (TextView) activity.findViewById(viewId);
        Animation animation = AnimationUtils.loadAnimation(activity,
                async ? R.anim.balance_text_hide : R.anim.slide_out_top);
        if (async) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            Animation.AnimationListener animListener = new SignupErrorAnimationListener(activity, errorView);
            animation.setAnimationListener(animListener);
        }
        errorView.startAnimation(animation);
    }

    /**
     * Looks up the localized text for the id and shows it without the layout animation.
     */
    private void showResourceError(int messageId) {
        final String errorMessage = MoneyFormatter.getLocalizedString(messageId);
        showErrorMessage(errorMessage, false);
    }

    /**
     * Any open panel is dismissed first, and the form scrolls to the top so the panel is on
     * screen. When animate is set, SignupLayoutListener receives the tree observer so it can act
     * once the panel has been laid out.
     */
    private void showErrorMessage(String errorMessage, boolean animate) {
        dismissErrorPanel();

        final ScrollView scrollView = (ScrollView)findViewById(R.id.form_wrapper);
        scrollView.smoothScrollTo(0, 0);

        final TextView errorMessageView = (TextView)findViewById(R.id.error_panel_text);
        final View errorPanel = findViewById(R.id.error_panel);

        errorMessageView.setText(errorMessage);
        errorPanel.setVisibility(View.VISIBLE);

        if (animate) {
            final ViewTreeObserver treeObserver = errorPanel.getViewTreeObserver();
            treeObserver.addOnGlobalLayoutListener(new SignupLayoutListener(this, treeObserver));
        }
    }

    /**
     * Closing goes through the close button's click listener, so programmatic dismissal takes the
     * same path as a user tap.
     */
    private void dismissErrorPanel() {
        final View errorPanel = findViewById(R.id.error_panel);
        if (errorPanel.getVisibility() == View.VISIBLE) {
            final View closeButton = findViewById(R.id.error_panel_close);
            closeButton.performClick();
        }
    }

    /**
     * Builds five name suggestions from at most the first 9 characters of the typed name, each
     * with a random number from 1 to 99999. "averylongname" gives suggestions like
     * "averylong_4821". A reserved name on the com brand puts the number first, as in
     * "4821_guest". The numbers are drawn independently, so two suggestions can be the same.
     */
    public static void showUsernameSuggestions(SignupActivity instance) {
        final EditText usernameTextView = (EditText) instance.findViewById(R.id.field_username);
        final String username = usernameTextView.getText().toString();

        final View popupView = LayoutInflater.from(instance).inflate(R.layout.popup_window_suggestions, null);
        // The typed name is recoloured while suggestions are open; the dismiss listener receives
        // the same text view.
        usernameTextView.setTextColor(instance.getResources().getColor(R.color.green_primary_color));

        final ListView listView = (ListView) popupView.findViewById(R.id.suggestions_list);
        final String[] arr = new String[5];
        final Random random = new Random();

        String logoName;

        if (username.length() > 9) {
            logoName = username.substring(0, 9);
        } else {
            logoName = username;
        }

        boolean reservedName = false;

        if (AppConfig.isComBrand) {
            reservedName = isReservedUsername(logoName.toLowerCase());
        }

        if (reservedName) {
            // prepend a random number followed by an underscore

            for (int i = 0; i < 5; i++) {
                arr[i] = String.valueOf(1 + random.nextInt(99999)) + "_" + logoName;
            }
        } else {

            // append a random number (up to 5 digits) to base username with an underscore
            for (int i = 0; i < 5; i++) {
                arr[i] = logoName + "_" + (1 + random.nextInt(99999));
            }
        }

        final ListAdapter adapter = new StringArrayAdapter(instance, arr);

        listView.setAdapter(adapter);

        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // suggestions area
        final View suggestionsLayout = instance.findViewById(R.id.suggestions_layout);

        // suggestion picker and dismiss listeners
        final AdapterView.OnItemClickListener suggestionListener = new SignupItemClickListener(instance,
                usernameTextView, arr, popupWindow);
        // The item-click listener gets the suggestion array and the popup so it can apply the
        // chosen name, and the dismiss listener gets the suggestions area and the username field.
        final PopupWindow.OnDismissListener dismissListener = new SignupPopupDismissListener(instance,
                suggestionsLayout, usernameTextView);

        popupWindow.setOnDismissListener(dismissListener);

        listView.setOnItemClickListener(suggestionListener);

        // The username is marked as an error while suggestions are shown.
        applyButtonState(instance.usernameClearButton, R.drawable.error_icon);

        instance.usernameField.setStateError(true);

        // match the width of the suggestions area
        popupWindow.setWidth(suggestionsLayout.getWidth());
        // Being focusable lets the list receive key events through SignupPopupKeyListener, and a
        // touch outside dismisses the popup.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // transparent background
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // key handling for the popup list
        listView.setOnKeyListener(new SignupPopupKeyListener(instance, popupWindow));

        final Animation suggestionsInAnim = AnimationUtils.loadAnimation(instance, R.anim.username_suggestions_in);
        suggestionsLayout.startAnimation(suggestionsInAnim);

        // Opens directly below the username row, with no offset.
        popupWindow.showAsDropDown(instance.findViewById(R.id.username_layout), 0, 0);
    }

    /**
     * The submit button's enabled state is the flag that isFormDisabled reads, so this method
     * controls both input and the in-flight state.
     */
    private void setFormEnabled(boolean enabled) {
        this.termsView.submitButton.setEnabled(enabled);
        this.usernameField.setEnabled(enabled);
        this.passwordField.setEnabled(enabled);
        this.emailField.setEnabled(enabled);
        if (null != this.optionSpinner) {
            this.optionSpinner.setEnabled(enabled);
        }
    }

    private boolean isFormDisabled() {
        final TermsView termsView = this.termsView;
        return !termsView.submitButton.isEnabled();
    }

    @Override
    public final void onServerEvent(Notifier notifier, EventResult.ModelEventArgs result) {
        // Every event, handled or not, ends with the progress bar hidden by the last line of this
        // method.
        super.onServerEvent(notifier, result);

        if (notifier.getServerType() == Notifier.ServerType.kEventServerType_Model) {
            CasinoModelSource modelSource = (CasinoModelSource)notifier;
            EventResult.ModelEventArgs modelChanged = (EventResult.ModelEventArgs)result;

            switch (modelSource.getModelType()) {
                case kModel_Player:
                    final PlayerModel.PlayerEvent playerEvent = (PlayerModel.PlayerEvent)modelChanged;
                    switch (playerEvent.type) {
                        // On recover, the form is re-enabled, the guest option is shown again and
                        // a lobby event is queued for later delivery.
                        case kPlayer_Event_Recover:
                            setFormEnabled(true);

                            final App app = App.getInstance();

                            app.preferences.hideGuestOption(false);

                            app.enqueueDeferredEvent(new AppBase.LobbyEvent());
                            break;

                        case kPlayer_Event_Created:
                            onAccountCreated("regular");
                            break;

                        // Stored login data is cleared before onAccountCreated logs in with the
                        // new credentials.
                        case kPlayer_Event_Upgraded:
                            final App app1 = App.getInstance();

                            final AppPreferences2 preferences = app1.preferences;
                            preferences.clearLoginData();

                            app1.preferences.hideGuestOption(false);
                            onAccountCreated("upgrade");
                            break;

                        case kPlayer_Event_Error:
                            final PlayerModel.ErrorEvent eventData = (PlayerModel.ErrorEvent) playerEvent;
                            setFormEnabled(true);

                            final int errorCode = eventData.errorCode;
                            final int resultFlags = eventData.errorFlags;
                            final String nameOfCommand = eventData.context;

                            final EditTextUnderline emailTextView = emailField;

                            // The masks depend on the failed command, "create" or "upgrade". Any
                            // other context leaves all of them at 0.
                            int errorFlags1 = 0;
                            int defaultMessageFlags1 = 0;
                            int defaultMessageFlags2 = 0;
                            int flags1 = 0;
                            int flags2 = 0;
                            int errorCodeFlags1 = 0;

                            if ("create".equals(nameOfCommand)) {
                                errorFlags1 = 1;
                                defaultMessageFlags2 = 4096;
                                defaultMessageFlags1 = 4097;
                                flags1 = 2;
                                errorCodeFlags1 = 8192;
                                flags2 = 8194;
                            } else if ("upgrade".equals(nameOfCommand)) {
                                errorFlags1 = 32;
                                defaultMessageFlags2 = 64;
                                defaultMessageFlags1 = 96;
                                flags1 = 4;
                                errorCodeFlags1 = 16;
                                flags2 = 20;
                            }

                            // Starts from the text joined from the result flags, one per line; the
                            // branches below only fill it in when it is empty.
                            String errorTexts = StringJoiner.joinErrorCodes(resultFlags, "\n");

                            // With create, an errorCode of 8192 passes (4097 & 8192 is 0). If
                            // resultFlags then includes 2 (8194 & 2 is non-zero) and no text was
                            // joined, 8192 & 8192 selects error_username_availability. The result
                            // is shown in a dialog with the email field marked. Other resultFlags
                            // go to showErrorRes.
                            if (4325 != errorCode && (defaultMessageFlags1 & errorCode) == 0) {
                                if ((flags2 & resultFlags) != 0) {
                                    if (TextUtils.isEmpty(errorTexts)) {
                                        if ((errorCodeFlags1 & errorCode) != 0) {
                                            errorTexts = MoneyFormatter.getLocalizedString(
                                                    R.string.error_username_availability);
                                        } else if ((errorCode & flags1) != 0) {
                                            errorTexts = MoneyFormatter.getLocalizedString(
                                                    R.string.error_email_invalid);
                                        }
                                    }
                                    applyButtonState(emailClearButton, R.drawable.error_icon);
                                    emailTextView.setStateError(true);
                                    emailTextView.setTextColor(Color.RED);
                                    DialogUtils.createMessageDialog(this,
                                            Html.fromHtml(TextFormatter.format(errorTexts)).toString()).show();
                                    break;
                                }
                                App.getInstance().showErrorRes(this, resultFlags);
                                break;
                            }

                            // Reached for errorCode 4325 or a code matching defaultMessageFlags1.
                            // For upgrade, errorCode 64 skips the block above (96 & 64 is
                            // non-zero) and, with no joined text, selects error_password_email
                            // because 64 & 64 is non-zero. A code matching only errorFlags1
                            // selects error_connection; anything else keeps the joined text.
                            if (TextUtils.isEmpty(errorTexts)) {
                                if (4325 != errorCode && (errorCode & defaultMessageFlags2) == 0) {
                                    if ((errorCode & errorFlags1) != 0) {
                                        errorTexts =
                                                MoneyFormatter.getLocalizedString(R.string.error_connection);
                                    }
                                } else {
                                    errorTexts =
                                            MoneyFormatter.getLocalizedString(R.string.error_password_email);
                                }
                            }
                            // Here the username is marked as the field in error, and the message
                            // goes to the animated error panel.
                            applyButtonState(usernameClearButton, 0);
                            showErrorMessage(errorTexts, true);
                            usernameField.setStateError(true);
                            break;
                    }
                    break;
                case kModel_Casino:
                    final CasinoModel.CasinoEvent casinoEvent = (CasinoModel.CasinoEvent) modelChanged;
                    switch (casinoEvent.eventType) {
                        // The operator change can alter what the terms view shows, so it is
                        // refreshed.
                        case kCasino_Event_Operator:
                            final TermsView termsView = this.termsView;
                            if (null != termsView) {
                                termsView.updateVisibility();
                            }
                            break;
                    }
                    break;
            }
        }
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Logs in with the credentials still in the form, turns off the post-login popup and saves the
     * username. It then sends a registration analytics event labelled with promoText. An upgrade
     * takes the affiliate code from the remote config key "af.u" with "" as the default; a new
     * account uses getAffiliateCode.
     */
    private void onAccountCreated(String promoText) {
        final String usernameText = usernameField.getText().toString();
        final String passwordText = this.passwordField.getText().toString();

        final App app = App.getInstance();

        app.preferences.setBooleanPref("Preferences.kPrefs_Post_Login_Popup", false);
        AppUiUtils.saveLoginUsername(usernameText, false);

        // log in with the new credentials
        final PlayerModel playerModel = PlayerModel.getInstance();
        playerModel.login(usernameText, passwordText);

        boolean isUpgrade = true;
        if (null == promoText || !"upgrade".equalsIgnoreCase(promoText)) {
            isUpgrade = false;
        }

        app.analytics.sendEvent("player", "registration", promoText);

        // determine which affiliate code to use
        final RemoteConfig remoteConfig = RemoteConfig.INSTANCE;

        String affiliateCode;

        if (isUpgrade) {
            affiliateCode = NetEvent.getString(remoteConfig.config, "af.u", "");
        } else {
            affiliateCode = remoteConfig.getAffiliateCode();
        }

        // skip the call if the code is empty
        if (!TextUtils.isEmpty(affiliateCode)) {
            // Reports the code to the AppsFlyer SDK only when it is not empty.
            AppsFlyerLib.a(app.getApplicationContext(), affiliateCode, (String) null);
        }
    }

    /**
     * Opens the EULA URL in the web view, titled title_conditions and using the URL's last path
     * segment with the "web_" prefix; nothing happens if no URL is configured.
     */
    @Override
    public final void onShowTerms() {

        final UrlProvider urlProvider = UrlProvider.getInstance();
        final URL url = urlProvider.getUrl(UrlProvider.UrlType.kUrl_EULA, 2);

        if (null != url) {
            final String title = AppUiUtils.lastPathSegmentWithPrefix(url.getPath(), "web_");

            WebViewActivity.openUrlWithTitleId(this, url, R.string.title_conditions, 0, title);
        }
    }

    /**
     * Opens the privacy-policy URL the same way, titled button_privacy.
     */
    @Override
    public final void onHideTerms() {

        final UrlProvider urlProvider = UrlProvider.getInstance();
        final URL url = urlProvider.getUrl(UrlProvider.UrlType.kUrl_Privacy_Policy, 2);

        if (null != url) {
            final String title = AppUiUtils.lastPathSegmentWithPrefix(url.getPath(), "web_");

            WebViewActivity.openUrlWithTitleId(this, url, R.string.button_privacy, 0, title);
        }
    }

    //region Static

    static final String KEY_PLAYER_ID = "SignupActivity.KEY_PLAYER_ID";
    static final String KEY_PLAYER_PASS = "SignupActivity.KEY_PLAYER_PASS";

    /**
     * Storing the credentials under these keys is what switches onCreate and onSubmit into upgrade
     * mode.
     */
    public static void launchForPlayer(final Context context, final String username, final String password) {
        final Intent intent = new Intent(context, SignupActivity.class);

        intent.putExtra(SignupActivity.KEY_PLAYER_ID, username);
        intent.putExtra(SignupActivity.KEY_PLAYER_PASS, password);

        context.startActivity(intent);
    }

    //endregion

    //region Adapter and Item

    /**
     * This custom adapter hides the last (prompt) item from the list
     */
    final class PromptSpinnerAdapter extends ArrayAdapter<OptionItem> {

        public PromptSpinnerAdapter(Context context, int resource, List<OptionItem> objects) {
            super(context, R.layout.signup_spinner, objects);
        }

        @Override
        public final int getCount() {
            // The last item is left out of the count, so it never appears in the list but can
            // still be selected by index. For example, 8 items report 7, while an empty list stays
            // at 0.
            final int baseCount = super.getCount();
            return baseCount > 0 ? baseCount - 1 : baseCount;
        }
    }

    /**
     * ArrayAdapter shows each item's toString, so the label is the localized string, and value is
     * the option id sent to the server.
     */
    static final class OptionItem {

        final int value;
        private int labelResId;

        OptionItem(int labelResId, int value) {
            this.labelResId = labelResId;
            this.value = value;
        }

        @Override
        public final String toString() {
            return MoneyFormatter.getLocalizedString(this.labelResId);
        }
    }

    //endregion
}
