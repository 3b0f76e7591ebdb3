/*
 * Starts LoginActivity from the splash screen. Before that, it copies deep-link data from the
 * splash intent: the show and showparam extras go to App fields, and a scheme Uri extra is
 * forwarded on the login intent.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import ie.beldalix.Activities.LoginActivity;
import ie.beldalix.Activities.SplashActivity;
import ie.beldalix.App;

public final class SplashLaunchRunnable implements Runnable {

	private SplashActivity activity;

	public SplashLaunchRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Launch the login activity.
		final Intent launchIntent = new Intent(activity, LoginActivity.class);
		// NEW_TASK together with CLEAR_TASK clears the existing task, so LoginActivity becomes its
		// root.
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

		// Store the deep link 'show' URL and its parameter on the app
		Intent intent = activity.getIntent();
		String loginLink = intent.getStringExtra("show");
		if(loginLink != null && !loginLink.isEmpty()) {
			App.getInstance().pendingUrl = loginLink;

			String signupVerification = intent.getStringExtra("showparam");
			// showparam is read only when show is non-empty.
			if(signupVerification != null)
				App.getInstance().pendingVerification = signupVerification;
		}

		Uri uri = intent.getParcelableExtra("FtSchemaInterceptActivity.FT_SCHEME_DATA");
		if(uri != null)
			launchIntent.putExtra("FtSchemaInterceptActivity.FT_SCHEME_DATA", uri);

		activity.startActivity(launchIntent);

		activity.launchStarted = false;
	}
}
