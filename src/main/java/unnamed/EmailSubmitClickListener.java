/*
 * Handles the email dialog's positive button. It checks the typed address and, if the address
 * passes, asks the shared ChatModel to send the chat history to it and closes the dialog.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;

final class EmailSubmitClickListener implements View.OnClickListener {
	private DialogShowListener showListener;

    EmailSubmitClickListener(final DialogShowListener showListener) {
		this.showListener = showListener;
    }

    @Override
    public final void onClick(View v) {
        // Check email input
    	Editable emailAddress = showListener.input.getText();
        // Empty input does nothing and leaves the dialog open without an error.
        if(!TextUtils.isEmpty(emailAddress)) {
        	// The address passes only if an @ appears at index 1 or later. "a@b" is sent, while
        	// "@b" and "ab" get the localized error.
        	if(emailAddress.toString().indexOf("@") <= 0) {
            	showListener.input.setError(showListener.owner.localize("api#email#error") );
            } else  {
            	// Send email chat history
        		final ChatModel model = ChatSession.model;
        		final String email = emailAddress.toString();
        		final HashMap params = model.createParams();
        		params.put("EmailAddress", email);
            	model.request("emailChatHistory", params, null);
                    
                // Close the dialog
                showListener.dialog.dismiss();
            }
        }
    }
}
