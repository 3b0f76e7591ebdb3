package unnamed;

import java.util.TimerTask;

/**
 * Fires the owner's timeout once, then cancels and releases the owner's timer.
 */
final class CountdownTask extends TimerTask
{
  private CountdownTimer2 owner;

  CountdownTask(CountdownTimer2 timer)
  {
    super();
    owner = timer;
  }

  @Override
  public final void run()
  {
    // onTimeout runs before the timer is cancelled, so the callback still sees a non-null timer.
    owner.onTimeout();
    owner.timer.cancel();
    owner.timer = null;
  }
}
