/*
 * Sets the end and email menu titles from a translation map on the main thread, as posted by
 * ChatView.setStrings.
 */
package unnamed;

import java.util.Map;

final class UpdateMenuTitlesRunnable implements Runnable {
	private ChatView chatView;
	private Map strings;

	UpdateMenuTitlesRunnable(ChatView chatView, Map strings) {
		this.chatView = chatView;
		this.strings = strings;
	}

	public final void run() {
		// A null map leaves the titles unchanged, and items not yet created by createOptionsMenu
		// are skipped.
		if (this.strings != null) {
			if (chatView.endItem != null) {
				this.chatView.endItem.
					setTitle(ChatSession.translate("api#chat#end",
						this.strings, this.chatView.context));
			}

			if (this.chatView.emailItem != null) {
				this.chatView.emailItem.
					setTitle(ChatSession.translate("api#chat#email_transcript",
						this.strings, chatView.context));
			}
		}
	}
}
