/*
 * Countdown that redraws the attached SngInfoPanel on every tick so its remaining-time text
 * refreshes; finishing does nothing.
 */
package unnamed;

public final class SngCountdown extends TimestampedCountDown
{
  private SngInfoPanel panel;

  public SngCountdown(SngInfoPanel p, long countdownInterval, long total)
  {
    super(countdownInterval, 500);
    panel = p;
  }

  @Override
  public final void onTick(long millisUntilFinished)
  {
    panel.invalidate();
  }

  @Override
  public final void onFinish()
  {
  }
}
