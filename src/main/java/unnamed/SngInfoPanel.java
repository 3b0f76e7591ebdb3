/*
 * Draws three label/value pairs for a tournament table: the profit label with the blinds under it,
 * time remaining, and the player's position out of the player count. setSource stores the model
 * and derives the gold threshold. Callers set the public stat and deadline fields, and draw
 * recomputes every value from them on each frame. reset clears that data. Selecting the panel
 * cancels any running countdown, whose ticks otherwise invalidate the panel.
 */
package unnamed;

import ie.beldalix.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;

import ie.beldalix.Network.Event.NetEventSngInfo;
import ie.beldalix.Network.Event.NetEventSngStat;

import java.util.Date;

import unnamed.PaintCache.PaintStyleKey;

public final class SngInfoPanel extends SceneNode
{
  public TimestampedCountDown countdown;
  public long deadline = 0;
  public NetEventSngStat stat = null;
  public boolean stopped = false;
  /**
   * Count of leading payout slots that have a ticket string. Positions at or below this count are
   * drawn in the gold style, and 0 turns gold off.
   */
  private int goldThreshold = 0;
  private String labelCount;
  private String labelPrize;
  private String labelProfit;
  private String labelRemaining;
  private String labelStatus;

  /**
   * Row anchors are layout units (x 478, y 5, 24, 43) scaled once in the constructor. The field
   * called first is the lowest on screen (y 43), and second is the highest (y 5).
   */
  private PointF firstRowPos;

  private PointF secondRowPos;
  private SngTournamentModel sngSource;

  /**
   * Gap from each label down to its value line, scaled from 9 layout units.
   */
  private float rowHeight;
  private PointF thirdRowPos;

  public SngInfoPanel(Context context)
  {
    super(context, null);

    labelStatus = MoneyFormatter.getLocalizedString(R.string.f_tct_status);
    labelProfit = MoneyFormatter.getLocalizedString(R.string.f_tct_profit);
    labelRemaining = MoneyFormatter.getLocalizedString(R.string.f_tct_remaining);
    labelPrize = MoneyFormatter.getLocalizedString(R.string.f_tct_prize);
    labelCount = MoneyFormatter.getLocalizedString(R.string.f_tc_count);

    SpriteCache spr = SpriteCache.getInstance();
    secondRowPos = spr.scalePoint(new PointF(478, 5), 0, 0);
    thirdRowPos = spr.scalePoint(new PointF(478, 24), 0, 0);
    firstRowPos = spr.scalePoint(new PointF(478, 43), 0, 0);
    rowHeight = spr.scaleY(9);
  }

  public final void setSource(SngTournamentModel o)
  {
    sngSource = o;

    // Passing null keeps the previous gold threshold. Counting stops at the first null or empty
    // ticket: slots 0 and 1 filled and slot 2 empty gives a threshold of 2.
    if (o != null)
    {
      // prepare gold display - count prizes with name listed on client
      NetEventSngInfo sngInfo = o.getInfo();
      TicketsInfo pf = (sngInfo != null) ? sngInfo.payout : null;
      int ticketCount = 0;
      while ((pf != null) && !TextUtils.isEmpty(pf.getTicketBs(ticketCount)))
      {
        ++ticketCount;
      }
      goldThreshold = ticketCount;
    }
  }

  @Override
  public SceneNode setSelected(boolean selected)
  {
    super.setSelected(selected);

    /* Stop countdown once selected */
    if (isSelected() && (countdown != null))
    {
      // Selecting cancels and drops the running countdown, so it stops invalidating this panel.
      countdown.cancel();
      countdown = null;
    }

    // stopped is cleared on every call, selecting or deselecting, which lets the remaining time
    // show again.
    stopped = false;
    return this;
  }

  @Override
  public void draw(Canvas canvas, Paint paint)
  {
    final TableScene s = getTable();
    PaintStyleKey valColor = PaintStyleKey.kCS_infoArg;
    // '---' is the placeholder for any value that cannot be computed.
    String valStatus = "---";
    String valProfit = labelProfit;

    // Prepend remaining time to the profit label
    if ((sngSource != null) && sngSource.isLateRegOpen())
    {
      // While late registration is open and time is left, the profit line becomes the prize label,
      // the formatted remaining time and the profit label, joined as '{prize}: {time} | {profit}'.
      long remSecs = sngSource.getInfo().getSecondsLeft();
      if (remSecs > 0)
      {
        String tprem = AppUiUtils.formatDurationFull(remSecs);
        valProfit = MoneyFormatter.fillPlaceholders("{0}: {1} | {2}", new String[] {labelPrize, tprem, valProfit});
      }
    }

    String valRemaining = "---";
    String valRow3 = "---";
    if (stat != null)
    {
      ModeInfo mi = stat.distribution;
      TimedBetInfo tbi = stat.level;
      // Status, blinds and remaining time all need distribution, level and a level bet; if any is
      // missing, all three stay '---'.
      if ((mi != null && tbi != null && (tbi.bet != null)))
      {
        // Time left until the deadline
        if (!stopped && mi.getMode() == 2 && tbi.getMs() > 0)
        {
          Date now = new Date();
          // deadline is compared with Date.getTime, so it is wall-clock epoch ms. A deadline 90000
          // ms ahead renders formatTime(90000), and a passed deadline shows '---'.
          long msRem = this.deadline - now.getTime();
          valRemaining = msRem >= 0 ? MoneyFormatter.formatTime(msRem) : "---";
        }

        if (tbi.hasJson())
        {
          // Blinds are shown as small/big points. A non-zero ante appends the localized ante label
          // and the ante passed through ordinal.
          valRow3 = MoneyFormatter.formatPoints(tbi.getBetSmallBlind()) + "/" +
            MoneyFormatter.formatPoints(tbi.getBetBigBlind());
          if (0 != tbi.bet.getAnte())
          {
            valRow3 += " " + MoneyFormatter.getLocalizedString(R.string.f_ante) + " " +
              MoneyFormatter.ordinal((int) tbi.bet.getAnte());
          }
        }

        // Render ordinal position
        int pc = stat.getPlayers();
        if (pc > 0)
        {
          int current = stat.getPosition();
          String rank = MoneyFormatter.ordinal(current);
          // labelCount is filled with the ordinal string for the position and the player count as
          // text, for example position 3 with 9 players.
          valStatus = MoneyFormatter.fillPlaceholders(labelCount, new String[] {rank, String.valueOf(pc)});

          // With a threshold of 2, positions 1 and 2 are drawn gold and position 3 keeps the
          // default style.
          if ((goldThreshold > 0) && (current <= goldThreshold))
          {
            valColor = PaintStyleKey.kCS_infoArg_gold;
          }
        }
      }
    }

    // Values are computed before this check, but nothing is drawn without a table and canvas.
    if ((s != null) && (canvas != null))
    {
      // All six labels are offset by the node position, so moving the node moves the whole block.
      final float x = position.x;
      final float y = position.y;
      TableScene.drawLabel(0, canvas, labelStatus, Paint.Align.RIGHT,
        new PointF(firstRowPos.x + x, firstRowPos.y + y), PaintStyleKey.kCS_infoLbl, false);
      TableScene.drawLabel(0, canvas, valStatus, Paint.Align.RIGHT,
        new PointF(firstRowPos.x + x, firstRowPos.y + y + rowHeight), valColor, false);
      TableScene.drawLabel(0, canvas, valProfit, Paint.Align.RIGHT,
        new PointF(secondRowPos.x + x, secondRowPos.y + y), PaintStyleKey.kCS_infoLbl, false);
      TableScene.drawLabel(0, canvas, valRow3, Paint.Align.RIGHT,
        new PointF(secondRowPos.x + x, secondRowPos.y + y + rowHeight), PaintStyleKey.kCS_infoArg,
        false);
      TableScene.drawLabel(0, canvas, labelRemaining, Paint.Align.RIGHT,
        new PointF(thirdRowPos.x + x, thirdRowPos.y + y), PaintStyleKey.kCS_infoLbl, false);
      TableScene.drawLabel(0, canvas, valRemaining, Paint.Align.RIGHT,
        new PointF(thirdRowPos.x + x, thirdRowPos.y + y + rowHeight), PaintStyleKey.kCS_infoArg,
        false);
    }
  }

  public final void reset()
  {
    // After reset the status, blinds and remaining values draw as '---'. The countdown is not
    // touched.
    stat = null;
    deadline = 0;
    invalidate();
  }
}
