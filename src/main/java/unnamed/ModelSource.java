/*
 * Marker interface adding no members to CasinoModelSource; ModelEvent extends it too.
 */
package unnamed;

public interface ModelSource extends CasinoModelSource {
}
