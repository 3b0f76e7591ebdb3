/*
 * Closes the session through the holder of the UnavailableChatSubmitListener that created it,
 * ignoring the form result.
 */
package unnamed;

import com.belnetra.sdk.BelneTraFormView;

final class UnavailableEndListener implements BelneTraFormView.d {
	private UnavailableChatSubmitListener listener;
	
	UnavailableEndListener(UnavailableChatSubmitListener listener) {
		this.listener = listener;
	}

	@Override
	public final void a(FormResult result) {
		this.listener.holder.session.close();
	}
}
