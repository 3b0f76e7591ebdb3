/*
 * Event results of models; Base puts their events on EventSource's base.
 */
package unnamed;

public interface ModelEvents extends EventResult {
    abstract class Base extends EventSource.BaseEvent {
    }
}
