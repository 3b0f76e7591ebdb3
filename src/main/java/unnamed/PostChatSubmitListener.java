/*
 * Handles submission of the post-chat form: it shows the sending state, copies the filled fields
 * into a Data object and passes it to the model's submitPostChat command. PostChatCallback
 * receives the reply.
 */
package unnamed;

import com.belnetra.sdk.BelneTraFormView;

import java.util.ArrayList;
import java.util.HashMap;

final class PostChatSubmitListener implements BelneTraFormView.d {
	private ChatSession.SessionHolder holder;

	PostChatSubmitListener(ChatSession.SessionHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void a(FormResult result) {
		// Set before the request so the loading screen is up while the request is in flight.
		this.holder.session.view.setState(ChatState.PostChatSending);
		ChatModel chatModel = ChatSession.model;
		ChatSession.SessionHolder sessionHolder = this.holder;
		HashMap params = chatModel.createParams();
		DataObject data = new DataObject();
		// Only fields with a non-empty name and value are sent.
		for (FormField field : (ArrayList<FormField>) result.fields) {
			String name = field.name;
			String value = field.value;
			if (name != null && value != null && name.length() > 0 && value.length() > 0) {
				data.put(field.name, (Object) field.value);
			}
		}
		params.put("Data", data);
		// The form result goes to the callback together with the session holder.
		chatModel.submit("submitPostChat", params, new PostChatCallback(chatModel, sessionHolder, result));
	}
}
