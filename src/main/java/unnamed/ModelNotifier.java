/*
 * Marker interface adding no members to CasinoModelSource; ModelEvent extends it.
 */
package unnamed;

public interface ModelNotifier extends CasinoModelSource {
}
