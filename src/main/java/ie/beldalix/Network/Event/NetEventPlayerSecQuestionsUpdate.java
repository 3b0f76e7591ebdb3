/*
 * Security-questions update event with no fields beyond the base event.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerSecQuestionsUpdate extends NetEvent {

	public NetEventPlayerSecQuestionsUpdate(final NetEvent other) {
		super(other);
	}

}
