/*
 * Event and EventArgs are empty marker interfaces. ModelEventArgs extends both, so posted events
 * satisfy either name.
 */
package unnamed;

public interface Events extends EventResult {
    interface Event {
    }

    interface EventArgs {
    }
}
