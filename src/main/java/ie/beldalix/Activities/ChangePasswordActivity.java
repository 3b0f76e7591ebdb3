/*
 * Change-password screen with two password fields, clear buttons, a strength meter and a
 * show-password checkbox. Public static helpers take the activity explicitly and expose or update
 * its private views, hint animations and clear-button icons. Submit checks the password, then
 * either calls PlayerModel.changePassword directly or, for secure PIN or token logins, first opens
 * a verification screen and sends the change with its result from onActivityResult. A player
 * change-password event shows a toast and finishes with RESULT_OK.
 */
package ie.beldalix.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import ie.beldalix.App;
import ie.beldalix.Models.PlayerModel;
import ie.beldalix.Views.EditTextUnderline;
import ie.beldalix.Widgets.StrengthMeter;

import java.util.ArrayList;

import unnamed.AnimationHideListener;
import unnamed.AppUiUtils;
import unnamed.CasinoModelSource;
import unnamed.ConfirmPasswordFocusListener;
import unnamed.ConfirmPasswordIconClickListener;
import unnamed.ConfirmPasswordWatcher;
import unnamed.EventResult;
import unnamed.MoneyFormatter;
import unnamed.NewPasswordFocusListener;
import unnamed.NewPasswordIconClickListener;
import unnamed.NewPasswordWatcher;
import unnamed.Notifier;
import unnamed.PasswordVisibilityListener;

public class ChangePasswordActivity extends FragmentActivityBase implements Notifier.Listener {
	private EditTextUnderline newPasswordField;
	private EditTextUnderline confirmPasswordField;
	private ImageButton       clearNewButton;
	private ImageButton       clearConfirmButton;
	private StrengthMeter     strengthMeter;
	private CheckBox          showPasswordCheck;

	public static EditTextUnderline getNewPasswordField(ChangePasswordActivity changePasswordActivity) {
		return changePasswordActivity.newPasswordField;
	}

	/**
	 * Showing makes the view visible before the animation starts so it is seen animating in;
	 * hiding leaves visibility alone here and gives the view to an AnimationHideListener on the
	 * animation. Throws ClassCastException if id i is not a TextView.
	 */
	public static void animateViewVisibility(ChangePasswordActivity changePasswordActivity, int i, boolean z) {
		TextView textView = (TextView) changePasswordActivity.findViewById(i);
		Animation loadAnimation = AnimationUtils.loadAnimation(changePasswordActivity, z ? 2130968597 : 2130968596);
		if (z) {
			textView.setVisibility(0);
		} else {
			loadAnimation.setAnimationListener(new AnimationHideListener(changePasswordActivity, textView));
		}
		textView.startAnimation(loadAnimation);
	}

	/**
	 * Delegates to updateButtonIcon; icon id 0 clears and hides the button.
	 */
	public static void refreshClearButton(ChangePasswordActivity changePasswordActivity, ImageButton imageButton, int i) {
		updateButtonIcon(imageButton, i);
	}

	public static ImageButton getClearNewButton(ChangePasswordActivity changePasswordActivity) {
		return changePasswordActivity.clearNewButton;
	}

	/**
	 * z picks between two colour resources, the first when true.
	 */
	public static void setStatusTextColor(ChangePasswordActivity changePasswordActivity, int i, boolean z) {
		((TextView) changePasswordActivity.findViewById(i)).setTextColor(changePasswordActivity.getResources().getColor(z ? 2131492952 : 2131492964));
	}

	/**
	 * Only empty fields get their clear button reset to no icon; a non-empty field's button keeps
	 * its current icon.
	 */
	public static void updateClearButtons(ChangePasswordActivity changePasswordActivity) {
		if (changePasswordActivity.newPasswordField.getText().length() == 0) {
			updateButtonIcon(changePasswordActivity.clearNewButton, 0);
		}
		if (changePasswordActivity.confirmPasswordField.getText().length() == 0) {
			updateButtonIcon(changePasswordActivity.clearConfirmButton, 0);
		}
	}

	public static EditTextUnderline getConfirmPasswordField(ChangePasswordActivity changePasswordActivity) {
		return changePasswordActivity.confirmPasswordField;
	}

	public static StrengthMeter getStrengthMeter(ChangePasswordActivity changePasswordActivity) {
		return changePasswordActivity.strengthMeter;
	}

	public static ImageButton getClearConfirmButton(ChangePasswordActivity changePasswordActivity) {
		return changePasswordActivity.clearConfirmButton;
	}

	/**
	 * The launched screen reports back to the caller under request code 1279.
	 */
	public static void start(Activity activity, int i) {
		activity.startActivityForResult(new Intent(activity, ChangePasswordActivity.class), 1279);
	}

	@Override // ie.beldalix.Activities.FragmentActivityBase
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(2130903121);
		this.screenName = "change_password";
		super.d().b().b(true);
		// Smaller screens get a custom up-indicator drawable; large screens keep the default.
		if (!AppUiUtils.isLargeScreen(getResources())) {
			super.d().b().a(getResources().getDrawable(2130837923));
		}
		this.newPasswordField = (EditTextUnderline) findViewById(2131558648);
		this.confirmPasswordField = (EditTextUnderline) findViewById(2131558653);
		this.clearNewButton = (ImageButton) findViewById(2131558646);
		this.clearConfirmButton = (ImageButton) findViewById(2131558651);
		this.strengthMeter = (StrengthMeter) findViewById(2131558671);
		this.showPasswordCheck = (CheckBox) findViewById(2131558672);
		this.newPasswordField.addTextChangedListener(new NewPasswordWatcher(this));
		this.newPasswordField.setOnFocusChangeListener(new NewPasswordFocusListener(this));
		this.confirmPasswordField.addTextChangedListener(new ConfirmPasswordWatcher(this));
		this.confirmPasswordField.setOnFocusChangeListener(new ConfirmPasswordFocusListener(this));
		this.clearNewButton.setOnClickListener(new NewPasswordIconClickListener(this));
		this.clearConfirmButton.setOnClickListener(new ConfirmPasswordIconClickListener(this));
		this.showPasswordCheck.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
	}

	@Override // android.app.Activity
	public void onResume() {
		super.onResume();
		PlayerModel.getInstance().addListener(this);
	}

	@Override // android.app.Activity
	public void onPause() {
		super.onPause();
		PlayerModel.getInstance().removeListener(this);
	}

	public void onSubmit(View view) {
		String obj = this.newPasswordField.getText().toString();
		String obj2 = this.confirmPasswordField.getText().toString();
		getResources();
		// Only the confirmation text is passed to isValidPassword; a failure shows an alert and
		// nothing is sent.
		if (!AppUiUtils.isValidPassword(obj2)) {
			App.getInstance().showAlertRes(this, 2131102363);
			return;
		}
		// Secure PIN and token logins need an extra check first. The PIN or token screen is opened
		// with the session's player id and password, and the change is sent only from
		// onActivityResult under request code 1027 or 1028. Other login types send the change at
		// once.
		PlayerModel.LoginSession session = PlayerModel.getInstance().session;
		switch (session.loginType) {
			case kLoginType_SecurePin: {
				Intent intent = new Intent(this, PinActivity2.class);
				intent.putExtra("FT_param_input_playerid", session.playerId);
				intent.putExtra("FT_param_input_password", session.password);
				startActivityForResult(intent, 1027);
				return;
			}
			case kLoginType_SecureToken: {
				Intent intent2 = new Intent(this, TokenActivity.class);
				intent2.putExtra("FT_param_input_playerid", session.playerId);
				intent2.putExtra("FT_param_input_password", session.password);
				startActivityForResult(intent2, 1028);
				return;
			}
			default: {
				PlayerModel.getInstance();
				PlayerModel.changePassword(obj, obj2);
				return;
			}
		}
	}

	@Override // android.app.Activity
	protected void onActivityResult(int i, int i2, Intent intent) {
		// Only RESULT_OK with data continues; a cancelled check sends nothing and leaves the
		// screen open. Both passwords are reread from the fields at this point.
		switch (i) {
			case 1027: {
				if (i2 == -1 && intent != null) {
					// The PIN screen's result list is passed on unchanged to
					// changePasswordWithPin.
					ArrayList parcelableArrayListExtra = intent.getParcelableArrayListExtra("_param_result_pin");
					String obj = this.newPasswordField.getText().toString();
					String obj2 = this.confirmPasswordField.getText().toString();
					PlayerModel.getInstance();
					PlayerModel.changePasswordWithPin(obj, obj2, parcelableArrayListExtra);
				}
				return;
			}
			case 1028: {
				if (i2 == -1 && intent != null) {
					// The token string is passed with both passwords to changePasswordWithToken; a
					// missing extra gives null.
					String stringExtra = intent.getStringExtra("_param_result_token");
					String obj3 = this.newPasswordField.getText().toString();
					String obj4 = this.confirmPasswordField.getText().toString();
					PlayerModel.getInstance();
					PlayerModel.changePasswordWithToken(obj3, obj4, stringExtra);
				}
				return;
			}
			default: {
				return;
			}
		}
	}

	@Override
	public final void onServerEvent(Notifier notifier, EventResult.ModelEventArgs args) {
		super.onServerEvent(notifier, args);
		if (notifier.getServerType() == Notifier.ServerType.kEventServerType_Model) {
			CasinoModelSource casinoModelSource = (CasinoModelSource) notifier;
			EventResult.ModelEventArgs modelEventArgs = (EventResult.ModelEventArgs) args;
			// Only the player model's change-password event matters here; all other events are
			// ignored.
			if (casinoModelSource.getModelType() != CasinoModelSource.ModelType.kModel_Player || ((PlayerModel.PlayerEvent) modelEventArgs).eventType != PlayerModel.PlayerEventType.kPlayer_Event_ChangePassword) {
				return;
			}
			// Toast length 1 is Toast.LENGTH_LONG; the caller then receives RESULT_OK.
			App.getInstance().showToast(MoneyFormatter.getLocalizedString(2131102530), 1);
			setResult(-1);
			finish();
		}
	}

	/**
	 * Sets icon and tag together so the current icon id can be read back later from getTag. Id 0
	 * clears the image and makes the button INVISIBLE, keeping its layout space. The button is
	 * disabled only while it shows drawable 2130837893, so icon 0 leaves it enabled but invisible.
	 */
	private static void updateButtonIcon(ImageButton imageButton, int i) {
		imageButton.setImageResource(i);
		imageButton.setTag(Integer.valueOf(i));
		imageButton.setEnabled(2130837893 != i);
		imageButton.setVisibility(i == 0 ? 4 : 0);
	}
}
