// Stand-in for the chat SDK's availability callbacks.
package unnamed;

public interface ChatCallbacks {
    void onChatResult(ChatAvailability chatAvailability);

    void onChatError(int code, String message);

    void onChatAvailable();
}
