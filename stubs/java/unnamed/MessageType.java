// Stand-in for the chat SDK's message type: who a chat history entry is from.
package unnamed;

public enum MessageType {
    Visitor,
    Operator,
    System
}
