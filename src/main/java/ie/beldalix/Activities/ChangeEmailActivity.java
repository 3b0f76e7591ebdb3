/*
 * Lets a logged-in player change their email. The field is filled from the player status on create
 * and again on a recover event. Submit checks the format locally before PlayerModel.changeEmail,
 * and the email-validated event closes the screen with RESULT_OK.
 */
package ie.beldalix.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import ie.beldalix.App;
import ie.beldalix.Models.PlayerModel;

import unnamed.CasinoModelSource;
import unnamed.EventResult;
import unnamed.InputValidator;
import unnamed.Notifier;

public class ChangeEmailActivity extends FragmentActivityBase implements Notifier.Listener {
	private EditText emailField;

	/**
	 * Does nothing when logged out or when the field or status is missing, leaving the field as it
	 * was.
	 */
	private void populateEmail() {
		if (PlayerModel.getInstance().isLoggedIn()) {
			PlayerModel.PlayerStatus playerStatus = PlayerModel.getInstance().getPlayerStatus();
			if (this.emailField == null || playerStatus == null) {
				return;
			}
			this.emailField.setText(playerStatus.email);
		}
	}

	@Override // ie.beldalix.Activities.FragmentActivityBase
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(2130903120);
		this.screenName = "change_email";
		super.d().b().b(true);
		this.emailField = (EditText) findViewById(2131558639);
		populateEmail();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Events arrive only while resumed; a reply that comes while paused is not seen by this
		// screen.
		PlayerModel.getInstance().addListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		PlayerModel.getInstance().removeListener(this);
	}

	public void onSubmit(View view) {
		if (PlayerModel.getInstance().isLoggedIn()) {
			String obj = this.emailField.getText().toString();
			// An invalid address shows an alert and sends nothing; submits while logged out are
			// ignored entirely.
			if (!InputValidator.isEmail(obj)) {
				App.getInstance().showAlertRes(this, 2131102355);
			} else {
				PlayerModel.getInstance();
				PlayerModel.changeEmail(obj);
			}
		}
	}

	@Override
	public final void onServerEvent(Notifier notifier, EventResult.ModelEventArgs args) {
		super.onServerEvent(notifier, args);
		if (notifier.getServerType() == Notifier.ServerType.kEventServerType_Model) {
			CasinoModelSource casinoModelSource = (CasinoModelSource) notifier;
			EventResult.ModelEventArgs modelEventArgs = (EventResult.ModelEventArgs) args;
			if (casinoModelSource.getModelType() == CasinoModelSource.ModelType.kModel_Player) {
				switch (((PlayerModel.PlayerEvent) modelEventArgs).eventType) {
					case kPlayer_Event_Recover: {
						populateEmail();
						return;
					}
					case kPlayer_Event_EmailValidated: {
						PlayerModel.EmailValidatedEvent emailValidatedEvent = (PlayerModel.EmailValidatedEvent) modelEventArgs;
						// The screen closes with RESULT_OK whether or not the address is
						// validated; when it is not, the validation prompt follows.
						setResult(-1);
						finish();
						if (!emailValidatedEvent.validated) {
							App.getInstance().promptEmailValidation();
							return;
						}
					}
				}
			}
		}
	}

}
