/*
 * ModelEventArgs joins the event argument interfaces into one type, so an event object can be
 * passed wherever any of them is expected.
 */
package unnamed;

public interface EventResult {
    /**
     * The arguments of every posted event; the other names of event arguments are its supertypes.
     */
    interface ModelEventArgs extends Events.Event, Events.EventArgs, Notifier.EventResult, Notification.Payload {
    }
}
