/*
 * Float coordinates skip screen scaling; carries an extra numeric value.
 */
package unnamed;

public final class ScaledPoint extends ScaledPosition {
	public float value;
	public ScaledPoint(float x, float y, int value) {
		super(x, y);
		this.value = value;
	}
}
