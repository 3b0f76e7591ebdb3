/*
 * Applies a ChatState to a ChatView on the main thread, as posted by ChatView.setState. If a form
 * is supplied, it first replaces the form group's contents, then a switch picks which group to
 * show and which controls and menu items to enable. Loading and sending states show the loading
 * group, and form states show the form group. The two chat states show the chat group with
 * controls set for an active or ended conversation. Idle and Error have no case, so only the form
 * swap applies to them.
 */
package unnamed;

import android.view.View;

import com.belnetra.sdk.BelneTraFormView;

final class ShowStateRunnable implements Runnable {
	private ChatView chatView;
	private ChatState state;
	private BelneTraFormView form;

	ShowStateRunnable(ChatView chatView, ChatState state, BelneTraFormView form) {
		this.chatView = chatView;
		this.state = state;
		this.form = form;
	}

	public final void run() {
		// The form is installed before the switch so that showForm below reveals the new form, not
		// the previous one.
		if (this.form != null) {
			this.chatView.formGroup.removeAllViews();
			this.chatView.formGroup.addView(this.form);
		}

		switch (this.state) {
			case InitialLoading:
				this.chatView.showLoading();
				this.chatView.setMenuVisible(false);
				break;
			case PreChat:
				this.chatView.showForm();
				this.chatView.setMenuVisible(false);
				break;
			case PreChatSending:
				this.chatView.showLoading();
				this.chatView.setMenuVisible(false);
				break;
			case ChatActive:
				// In an active chat the input field and bar are shown and enabled.
				if (this.chatView.messageInput != null) {
					this.chatView.messageInput.setVisibility(View.VISIBLE);
					this.chatView.messageInput.setEnabled(true);
				}

				if (this.chatView.inputBar != null) {
					this.chatView.inputBar.setVisibility(View.VISIBLE);
					this.chatView.inputBar.setEnabled(true);
				}

				// The in-layout end button, its divider and the email view show only when no menu
				// end item exists; once createOptionsMenu has set endItem, all three become GONE
				// and the menu carries those actions.
				if (this.chatView.endButton != null) {
					this.chatView.endButton.setVisibility(
						this.chatView.endItem == null ? View.VISIBLE : View.GONE);
					this.chatView.endButton.setEnabled(true);

					if (this.chatView.endDivider != null) {
						this.chatView.endDivider.
							setVisibility(this.chatView.endItem == null ?
								View.VISIBLE : View.GONE);
					}
				}

				if (this.chatView.emailView != null) {
					this.chatView.emailView.
						setVisibility(this.chatView.endItem == null ?
							View.VISIBLE : View.GONE);
					this.chatView.emailView.setEnabled(true);
				}

				this.chatView.setMenuVisible(true);

				// The link text is set INVISIBLE rather than GONE, so it still takes up its layout
				// space.
				if (this.chatView.linkText != null) {
					this.chatView.linkText.setVisibility(View.INVISIBLE);
					this.chatView.linkText.setEnabled(true);
				}

				if (this.chatView.closeButton != null) {
					this.chatView.closeButton.setVisibility(View.GONE);
				}

				// Loading and form groups slide out while the chat group slides in; each call is
				// skipped if that group already has the requested visibility.
				this.chatView.hideView(this.chatView.loadingGroup);
				this.chatView.hideView(this.chatView.formGroup);
				this.chatView.showView(this.chatView.chatGroup);
				break;
			case ChatInactive:
				// With a close button in the layout, the input controls are removed and a
				// localized close label is shown in their place.
				if (this.chatView.closeButton != null) {
					if (this.chatView.inputBar != null) {
						this.chatView.inputBar.setVisibility(View.GONE);
					}

					if (this.chatView.endButton != null) {
						this.chatView.endButton.setVisibility(View.GONE);
					}

					if (this.chatView.endDivider != null) {
						this.chatView.endDivider.setVisibility(View.GONE);
					}

					if (this.chatView.emailView != null) {
						this.chatView.emailView.setVisibility(View.GONE);
					}

					if (this.chatView.messageInput != null) {
						this.chatView.messageInput.setVisibility(View.GONE);
					}

					this.chatView.closeButton.
						setText(ChatSession.translate("api#chat#close",
							this.chatView.strings, this.chatView.context));
					this.chatView.closeButton.setVisibility(View.VISIBLE);
				} else {
					if (this.chatView.endButton != null) {
						this.chatView.endButton.setVisibility(View.VISIBLE);
						this.chatView.endButton.setEnabled(true);
					}

					this.chatView.messageInput.setEnabled(false);
					this.chatView.inputBar.setEnabled(false);
					this.chatView.linkText.setEnabled(false);
					this.chatView.emailView.setEnabled(false);
				}

				// Same group switch as ChatActive, so an ended chat keeps the chat group on
				// screen.
				this.chatView.hideView(this.chatView.loadingGroup);
				this.chatView.hideView(this.chatView.formGroup);
				this.chatView.showView(this.chatView.chatGroup);
				break;
			// ChatEnding, like the other sending states, shows the loading group with the menu
			// hidden.
			case ChatEnding:
				this.chatView.showLoading();
				this.chatView.setMenuVisible(false);
				break;
			case PostChat:
				this.chatView.showForm();
				this.chatView.setMenuVisible(false);
				break;
			case PostChatSending:
				this.chatView.showLoading();
				this.chatView.setMenuVisible(false);
				break;
			case UnavailableChat:
				this.chatView.showForm();
				this.chatView.setMenuVisible(false);
				break;
			case UnavailableChatSending:
				this.chatView.showLoading();
				this.chatView.setMenuVisible(false);
				break;
			// Finished shows the form group, so the form passed with this setState, if any, is
			// what appears.
			case Finished:
				this.chatView.showForm();
				this.chatView.setMenuVisible(false);
				break;
		}
	}
}
