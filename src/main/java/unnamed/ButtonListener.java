/*
 * Callback that receives a TextButton when its press is released.
 */
package unnamed;

public interface ButtonListener {
	void onPressed(TextButton button);
}
