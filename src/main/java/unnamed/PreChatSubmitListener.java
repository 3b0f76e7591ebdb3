/*
 * Handles the pre-chat form by telling the user an operator is awaited, switching to the sending
 * state and submitting the non-empty fields as Data under the submitPreChat command. The reply
 * goes to a PreChatCallback created as an inner instance of the model.
 */
package unnamed;

import com.belnetra.sdk.BelneTraFormView;

import java.util.ArrayList;
import java.util.HashMap;

final class PreChatSubmitListener implements BelneTraFormView.d {
	private ChatSession.SessionHolder holder;
	private ChatModel model;

	PreChatSubmitListener(ChatSession.SessionHolder holder, ChatModel model) {
		this.holder = holder;
		this.model = model;
	}

	@Override
	public final void a(FormResult result) {
		this.holder.session.showMessage(
			this.holder.session.localize("api#chat#waiting_for_operator"));
		this.holder.session.view.setState(ChatState.PreChatSending);
		ChatModel chatModel = this.model;
		// Read back through the session, so the callback gets the holder the session currently has
		// rather than the one stored in this listener.
		ChatSession.SessionHolder sessionHolder = this.holder.session.holder;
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
		chatModel.submit("submitPreChat", params, chatModel.new PreChatCallback(sessionHolder));
	}
}
