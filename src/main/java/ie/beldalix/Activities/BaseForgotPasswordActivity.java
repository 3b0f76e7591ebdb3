/*
 * Screen where a player enters two values and asks the server for a password reset. Submitting, by
 * button or the keyboard's done action, calls PlayerModel.requestPassword and shows the spinner.
 * The activity listens to PlayerModel only while resumed, and a player model event carrying the
 * request-password result opens a dialog.
 */
package ie.beldalix.Activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import ie.beldalix.Models.PlayerModel;

import unnamed.AppUiUtils;
import unnamed.CasinoModelSource;
import unnamed.DialogUtils;
import unnamed.EventResult;
import unnamed.FinishOnClickListener;
import unnamed.MoneyFormatter;
import unnamed.Notifier;

public class BaseForgotPasswordActivity extends FragmentActivityBase implements View.OnClickListener, TextView.OnEditorActionListener, Notifier.Listener {
	private EditText usernameField;
	private EditText passwordField;
	private ProgressBar progressBar;
	private Button       submitButton;

	@Override // ie.beldalix.Activities.FragmentActivityBase
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		super.d().b().b(true);
		setContentView(2130903134);
		this.screenName = "forgot_password";
		this.usernameField = (EditText) findViewById(2131558682);
		this.passwordField = (EditText) findViewById(2131558683);
		this.passwordField.setOnEditorActionListener(this);
		this.progressBar = (ProgressBar) findViewById(2131558686);
		this.submitButton = (Button) findViewById(2131558685);
		this.submitButton.setOnClickListener(this);
		// The spinner stays hidden until a request is sent.
		AppUiUtils.setVisibleOrGone(this.progressBar, false);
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

	@Override
	public void onClick(View view) {
		// Both inputs are trimmed, so surrounding spaces never reach the request; empty text is
		// still sent.
		String obj = this.usernameField.getText().toString().trim();
		String obj2 = this.passwordField.getText().toString().trim();
		PlayerModel.getInstance();
		PlayerModel.requestPassword(obj, obj2);
		setLoading(true);
	}

	@Override // android.widget.TextView.OnEditorActionListener
	public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
		// 6 is EditorInfo.IME_ACTION_DONE; other actions return false so the field handles them
		// normally.
		if (i != 6) {
			return false;
		}
		onClick(textView);
		return true;
	}

	@Override
	public final void onServerEvent(Notifier notifier, EventResult.ModelEventArgs args) {
		super.onServerEvent(notifier, args);
		if (notifier.getServerType() == Notifier.ServerType.kEventServerType_Model) {
			CasinoModelSource casinoModelSource = (CasinoModelSource) notifier;
			EventResult.ModelEventArgs modelEventArgs = (EventResult.ModelEventArgs) args;
			// Any model event ends the loading state, even one that is not the request-password
			// reply, so the spinner also stops for unrelated player updates.
			setLoading(false);
			if (casinoModelSource.getModelType() != CasinoModelSource.ModelType.kModel_Player || ((PlayerModel.PlayerEvent) modelEventArgs).eventType != PlayerModel.PlayerEventType.kPlayer_Event_RequestPassword) {
				return;
			}
			AlertDialog create = new AlertDialog.Builder(this).create();
			create.setTitle(2131102561);
			create.setMessage(MoneyFormatter.getLocalizedString(2131101806));
			// Button -2 is DialogInterface.BUTTON_NEGATIVE; its click listener is created with
			// this activity.
			create.setButton(-2, MoneyFormatter.getLocalizedString(2131101856), new FinishOnClickListener(this));
			DialogUtils.showTracked(create);
			create.show();
		}
	}

	/**
	 * Spinner visibility and a disabled submit button go together, so a second request cannot be
	 * sent while one is shown as pending.
	 */
	private void setLoading(boolean z) {
		AppUiUtils.setVisibleOrGone(this.progressBar, z);
		AppUiUtils.setEnabledAll(!z, new View[]{this.submitButton});
	}
}
