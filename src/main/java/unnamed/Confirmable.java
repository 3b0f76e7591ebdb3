/*
 * Serializable holder of the three-way response choices kNo, kYes and kYes2.
 */
package unnamed;

import java.io.Serializable;

public interface Confirmable extends Serializable
{
  public enum Response
  {
    kNo, kYes, kYes2
  }
}
