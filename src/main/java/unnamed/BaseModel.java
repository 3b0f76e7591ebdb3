/*
 * Declares no methods of its own; it only gives CasinoModelSource another type name.
 */
package unnamed;

public interface BaseModel extends CasinoModelSource {
}
