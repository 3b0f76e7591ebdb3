/*
 * Relays session events to the chat dialog: closing the chat dismisses it, and going offline or
 * online hides or shows the chat button.
 */
package unnamed;

import android.view.View;

final class BelneTraListener implements BelneTraSession.ChatListener {
    private BelneTraFragment fragment;

    BelneTraListener(BelneTraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChatClosed() {
        this.fragment.dismiss();
    }

    @Override
    public final void onChatOffline() {
        this.fragment.chatButton.setVisibility(View.GONE);
    }

    @Override
    public final void onChatOnline() {
        this.fragment.chatButton.setVisibility(View.VISIBLE);
    }
}
