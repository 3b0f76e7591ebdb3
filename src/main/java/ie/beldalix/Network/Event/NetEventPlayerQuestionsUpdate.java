/*
 * Questions-update event whose constructor reads two question codes through a range check.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerQuestionsUpdate extends NetEvent {

	public NetEventPlayerQuestionsUpdate(final NetEvent other) {
		super(other);
		
		// Questions are read but not kept.
		readQuestion("q1");
		readQuestion("q2");
	}
	
	/**
	 * Values of 8 or more become 0, so 9 gives 0 and 5 stays 5. Negatives pass through unchanged.
	 */
	private int readQuestion(final String key) {
		final int q = getInt(key, 0);
		return q < 8 ? q : 0;
	}
}
