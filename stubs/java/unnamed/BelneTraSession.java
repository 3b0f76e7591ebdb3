// Stand-in for the chat SDK's public session class; ChatSession does the work.
package unnamed;

public final class BelneTraSession extends ChatSession {
    BelneTraSession(ChatBuilder builder) {
        super(builder);
    }
}
