/*
 * Names the chat phases that ChatView.setState turns into visible layouts.
 */
package unnamed;

public enum ChatState {
	Idle,
	InitialLoading,
	PreChat,
	PreChatSending,
	ChatActive,
	ChatInactive,
	ChatEnding,
	PostChat,
	PostChatSending,
	UnavailableChat,
	UnavailableChatSending,
	Finished,
	Error
}
