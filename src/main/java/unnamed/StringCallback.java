/*
 * Single-method callback that receives one string through accept.
 */
package unnamed;

public interface StringCallback {
  void accept(String url);
}
