package unnamed;

import android.widget.Toast;

import com.belnetra.sdk.BelneTraFormView;

/**
 * Shows message as a short toast, using the Context from BelneTraFormView.e on the owner's outer
 * view.
 */
public final class ToastRunnable implements Runnable {
	private BelneTraFormView.a owner;
	private String message;

	public ToastRunnable(final BelneTraFormView.a owner, final String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public final void run() {
		Toast.makeText(BelneTraFormView.e(this.owner.this$0), this.message, Toast.LENGTH_SHORT).show();
	}
}
