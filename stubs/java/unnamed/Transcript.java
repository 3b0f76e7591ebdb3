// Stand-in for the chat SDK's transcript: the unavailable form whose values are sent as the visitor's message.
package unnamed;

public final class Transcript {
    final FormResult form;

    public Transcript(FormResult form) {
        this.form = form;
    }
}
