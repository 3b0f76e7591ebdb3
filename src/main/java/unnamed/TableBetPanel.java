/*
 * Bet button that is always shown expanded and whose text style can be switched at runtime.
 * Setting the style redraws only when it actually changes. BetState records a bet slot's index,
 * type, start time and duration.
 */
package unnamed;

import android.content.Context;

import android.graphics.Bitmap;

import java.util.ArrayList;

import unnamed.PaintCache.PaintStyleKey;

public final class TableBetPanel extends TextButton
{
  BetState state = null;

  public TableBetPanel(Context context, ArrayList<Bitmap> frames, MenuButton s, int smallSize)
  {
    super(context, frames, s, smallSize);
    setExpanded(true);
  }

  /**
   * Starts as kCS_tb_black and is what getColorScheme returns.
   */
  private PaintStyleKey paintStyle = PaintStyleKey.kCS_tb_black;

  public final void setStyle(PaintStyleKey style)
  {
    if (paintStyle != style)
    {
      paintStyle = style;
      invalidate();
    }
  }

  @Override
  public final PaintStyleKey getColorScheme()
  {
    return paintStyle;
  }

  public static final class BetState
  {
    final int index;
    byte type;
    long startTime;
    final long duration;

    public BetState(int index, byte type, long duration)
    {
      this.index = index;
      this.type = type;
      // startTime is wall-clock ms at construction. type and startTime can change later, while
      // index and duration are fixed.
      this.startTime = System.currentTimeMillis();
      this.duration = duration;
    }
  }
}
