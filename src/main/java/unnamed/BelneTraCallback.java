/*
 * Receives the outcome of the chat availability check started by BelneTraFragment. Both success
 * callbacks show the chat button when the session reports online, attach a BelneTraListener and
 * start the session. An error shows an alert whose action dismisses the dialog.
 */
package unnamed;

import ie.beldalix.R;
import android.view.View;

import ie.beldalix.App;

final class BelneTraCallback implements ChatCallbacks {
    private BelneTraFragment fragment;

    BelneTraCallback(BelneTraFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onChatResult(ChatAvailability chatAvailability) {

        if (BelneTraSession.isOnline()) {
            fragment.chatButton.setVisibility(View.VISIBLE);
        }

        // Attached before start(), so the listener is in place when the session begins.
        fragment.chat.addListener(new BelneTraListener(fragment));
        fragment.chat.start();
    }

    @Override
    public void onChatError(int code, String message) {

        // The error code and message are not shown; the alert uses fixed strings.
        App.getInstance().showAlertResWithAction(
                this.fragment.getActivity(),
                R.string.alert_title,
                R.string.chat_unavailable,
                new DismissRunnable(this.fragment));
    }

    @Override
    public void onChatAvailable() {

        if (BelneTraSession.isOnline()) {
            fragment.chatButton.setVisibility(View.VISIBLE);
        }

        fragment.chat.addListener(new BelneTraListener(fragment));
        fragment.chat.start();
    }
}
