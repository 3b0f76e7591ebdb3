package ie.beldalix;

import android.media.AudioManager;
import android.media.ToneGenerator;

import ie.beldalix.Models.PlayerModel;

import java.util.HashMap;

import unnamed.AppConfig;
import unnamed.AppUiUtils;
import unnamed.BaseDialogFragment;
import unnamed.MoneyFormatter;

public class App extends AppBase {
	public final SoundPlayer sounds = new SoundPlayer();
	/** The buy-in dialog open over a table or a jackpot lobby. */
	public BaseDialogFragment getChipsDialog;
	public BaseDialogFragment chipsDialog;
	/** Tournament moves kept until their table opens, keyed by formatIdPair(tournament, entry). */
	public final HashMap pendingParams = new HashMap();

	@Override
	public final int getLoginActivityTitle(AppConfig.Brand i) {
		// The UK and DK brands each get a migration message key; every other brand gets the
		// general blocking message key.
		String localizedString = i == AppConfig.Brand.kUK ? "MOBILE_MIGRATION_NET_TO_UK_CREATE" : i == AppConfig.Brand.kDK ? "MOBILE_MIGRATION_NET_TO_DK_CREATE" : "FTT_GENERAL_BLOCKING_MESSAGE_16";
		return MoneyFormatter.getStringResourceId(getApplicationContext(), localizedString);
	}

	public final void showRestriction(RestrictionEvent event) {
		showRestrictionFor(this, event);
	}

	/** Registers the listener for the next secure token and asks the server for one. */
	public final void requestSecureToken(SecureTokenListener listener) {
		addStateListener(listener);
		PlayerModel.getInstance().requestSecurityToken();
	}

	/** The migrate request went out when the migrate screen set the region. */
	public static void submitMigration() {
		AppUiUtils.check(PlayerModel.getInstance().isInMigrationRegion());
	}

	/** Table sounds; a beep for each cue while the table sound is on. */
	public final class SoundPlayer {
		private ToneGenerator tones;

		public void play(int sound) {
			if (preferences != null && preferences.getSoundEnabled()) {
				if (tones == null) {
					tones = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
				}
				tones.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
			}
		}
	}
}
