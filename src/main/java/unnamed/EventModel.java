/*
 * Builder gives the posted-event argument type ModelEventArgs another name and adds no members.
 */
package unnamed;

public interface EventModel {
    interface Builder extends EventResult.ModelEventArgs {
    }
}
