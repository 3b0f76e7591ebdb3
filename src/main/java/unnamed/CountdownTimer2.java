/*
 * Schedules onTimeout once on a background Timer after a positive delay; a delay of zero or less
 * never fires.
 */
package unnamed;

import java.util.Timer;

public abstract class CountdownTimer2
{
  public Timer timer;

  public CountdownTimer2(long timeoutInMs)
  {
    if (timeoutInMs > 0)
    {
      timer = new Timer();
      timer.schedule(new CountdownTask(this), timeoutInMs);
    }
    else
    {
      timer = null;
    }
  }

  public abstract void onTimeout();
}
