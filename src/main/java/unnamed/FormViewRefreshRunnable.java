/*
 * Refreshes a BelneTraFormView through its inner a. Each non-null view listed under each FormField
 * in the map from g is passed to the static a with its field. Each adapter from h is then
 * notified. Finally, the text views j and l receive fresh text derived from i and k.
 */
package unnamed;

import android.view.View;

import com.belnetra.sdk.BelneTraFormView;

import java.util.ArrayList;
import java.util.Set;

public final class FormViewRefreshRunnable implements Runnable {
	private BelneTraFormView.a owner;

	public FormViewRefreshRunnable(final BelneTraFormView.a owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		for (final FormField ff : (Set<FormField>) BelneTraFormView.g(this.owner.this$0).keySet()) {
			for (final View v : (ArrayList<View>) BelneTraFormView.g(this.owner.this$0).get(ff)) {
				if (v != null) {
					BelneTraFormView.a(this.owner.this$0, v, ff);
				}
			}
		}
		for (final BelneTraFormView.b adapter : (ArrayList<BelneTraFormView.b>) BelneTraFormView.h(this.owner.this$0)) {
			adapter.notifyDataSetChanged();
		}
		// Each text update needs both its source and its target to be non-null. If a returns null,
		// the old text stays in place.
		if (BelneTraFormView.i(this.owner.this$0) != null && BelneTraFormView.j(this.owner.this$0) != null) {
			final CharSequence chatDescription = BelneTraFormView.a(this.owner.this$0, BelneTraFormView.i(this.owner.this$0));
			if (chatDescription != null) {
				BelneTraFormView.j(this.owner.this$0).setText(chatDescription);
			}
		}
		if (BelneTraFormView.k(this.owner.this$0) != null && BelneTraFormView.l(this.owner.this$0) != null) {
			final CharSequence chatGreeting = BelneTraFormView.a(this.owner.this$0, BelneTraFormView.k(this.owner.this$0));
			if (chatGreeting != null) {
				BelneTraFormView.l(this.owner.this$0).setText(chatGreeting);
			}
		}
	}
}
