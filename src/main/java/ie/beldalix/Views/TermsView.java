/*
 * Shows a terms panel inflated from compo_terms, with a submit button and a SparseTermsView that
 * loads the terms text. The constructors inflate the layout, apply padding and wire the button to
 * SubmitClickListener3. updateVisibility shows the "terms hidden" row only for admins on one brand
 * and reloads the terms text. The submit listener is handed to both the terms view and this view.
 */
package ie.beldalix.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ie.beldalix.App;
import ie.beldalix.R;

import unnamed.AppConfig;
import unnamed.MoneyFormatter;
import unnamed.SubmitClickListener3;

public class TermsView extends LinearLayout {
	/**
	 * Read only by updateVisibility, so setting it has no effect on screen until updateVisibility
	 * is called again.
	 */
	public boolean isAdmin;
	private SubmitListener listener;
	public Button submitButton;
	private SparseTermsView termsView;

	/**
	 * Static accessor that returns the listener set through setListner, or null if none has been
	 * set.
	 */
	public static SubmitListener getListener(TermsView view) {
		return view.listener;
	}

	public TermsView(Context context) {
		super(context);
		init();
	}

	public TermsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public final void updateVisibility() {
		// The brand check compares the kDK brand code with the app's current brand.
		final boolean ff = isAdmin && AppConfig.Brand.kDK.code.equals(App.getInstance().getBrand());
		findViewById(R.id.LayoutTermsIsPublic).setVisibility(ff ? View.VISIBLE : View.GONE);
		if (ff) {
			final String text = MoneyFormatter.getLocalizedString(R.string.terms_hidden);
			((TextView) findViewById(R.id.TextTermsIsPublic)).setText(text);
		}
		if (termsView != null) {
			termsView.loadTermsText();
		}
	}

	private void init() {
		inflate(getContext(), R.layout.compo_terms, this);
		setOrientation(LinearLayout.VERTICAL);
		final int standardPadding = getResources().getDimensionPixelSize(R.dimen.dialog_frame_padding);
		setPadding(standardPadding, standardPadding, standardPadding, standardPadding);
		termsView = (SparseTermsView) findViewById(R.id.LayoutTerms);
		submitButton = (Button) findViewById(R.id.ButtonSubmitTerms);
		submitButton.setOnClickListener(new SubmitClickListener3(this));
		// Runs while isAdmin is still false, so the public-terms row always starts hidden.
		updateVisibility();
	}

	public void setListner(SubmitListener listner) {
		// The same object serves as the terms view's listener and as this view's submit listener,
		// which is why SubmitListener extends SparseTermsView.Listener.
		termsView.setListener(listner);
		this.listener = listner;
	}

	public void setButtonText(int idResourceId) {
		setButtonText(MoneyFormatter.getLocalizedString(idResourceId));
	}

	public void setButtonText(String name) {
		submitButton.setText(name);
	}

	public void setButtonEnabled(boolean enabled) {
		submitButton.setEnabled(enabled);
	}

	public interface SubmitListener extends SparseTermsView.Listener {
		void onSubmit();
	}

}
