// Stand-in for the chat SDK's form snapshot.
package unnamed;

public final class FormSnapshot {
}
