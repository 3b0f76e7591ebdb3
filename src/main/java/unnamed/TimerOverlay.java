/*
 * Draws three lines with the table-timers paint: a clock centered at the top, a 'watching' line
 * with the elapsed text at the 'stime' layout anchor, and the app version at the bottom left. The
 * constructor registers with SessionTimer, and release must be called to unregister. Each
 * onElapsed stores the new text and requests a redraw, which draw picks up.
 */
package unnamed;

import ie.beldalix.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.PointF;

import ie.beldalix.App;
import ie.beldalix.AppBase.SessionTimer;
import unnamed.PaintCache.PaintStyleKey;

import org.json.JSONObject;

/* Static overlay on main table scene:
clock, optional elapsed text, version label
 */
public final class TimerOverlay extends SceneNode implements SessionTimer.TimerListener
{
  private String text = "";
  private PointF anchor;
  /**
   * When false, only the elapsed line is skipped; the clock and version still draw.
   */
  boolean showText = true;
  private boolean vertical = true;

  public TimerOverlay(Context context, TableScene table)
  {
    super(context, null);

    SpriteCache spr = SpriteCache.getInstance();
    JSONObject settings = LayoutConfig.getObject("stime", table.layout.json);
    PointF jPoint = new PointF(JsonUtil.getInt2("x", settings, 0),
        JsonUtil.getInt2("y", settings, 0));
    PointF scn = spr.scalePoint(jPoint, 0.0f, 0.0f);
    anchor = scn;

    SessionTimer.addListener(this);
  }

  @Override
  public void release()
  {
    // Unregistering before the base release stops onElapsed from invalidating a released node.
    SessionTimer.removeListener(this);
    super.release();
  }

  @Override
  public final void draw(Canvas canvas, Paint paint)
  {
    TableScene scn = getTable();
    if (scn == null)
    {
      return;
    }
    final int w = scn.getBackgroundWidth();

    Paint p2 = PaintCache.getInstance().getPaint(PaintStyleKey.kCS_tableTimers, null);
    Paint.FontMetrics fm = p2.getFontMetrics();
    // Ascent is negative, so absolute values are summed: ascent -20, descent 5 and leading 0 give
    // a 25 px line.
    float lineHeight = Math.abs(fm.ascent) + Math.abs(fm.descent) + Math.abs(fm.leading);

    // With AppConfig.isNjBrand set, the clock text comes from CasinoModel's easternTimeString;
    // otherwise InputValidator formats the current time.
    String clockTime = AppConfig.isNjBrand
        ? CasinoModel.getInstance().easternTimeString()
        : InputValidator.formatTime(System.currentTimeMillis());
    // Centered at half the background width, with the baseline at lineHeight - 2, for example 23
    // for a 25 px line.
    drawLabel(canvas, p2, clockTime, w / 2.0f, lineHeight - 2, Align.CENTER, 0xFFFFFFFF);
    if (showText)
    {
      drawLabel(canvas, p2, MoneyFormatter.getFormattedString(R.string.f_watching, new String[] {text}),
        anchor.x, anchor.y, Align.LEFT, 0xFFFFFFFF);
    }

    // Version label at the bottom
    drawLabel(canvas, p2, App.getInstance().getVersionName(), 1, scn.getBackgroundHeight() - lineHeight / 2, Align.LEFT, 80);
  }

  private void drawLabel(Canvas c, Paint p2, String s, float x, float y, Align alignment, int highlight)
  {
    TableScene scn = getTable();
    // Nothing is drawn without a table or for null or empty text.
    if (scn == null || s == null || s.length() <= 0)
    {
      return;
    }
    // x and y are offsets from the node's global position.
    PointF pos = getGlobalPosition();
    TableScene.drawLabel(0, c, s, alignment, new PointF(pos.x + x, pos.y + y),
      PaintStyleKey.kCS_tableTimers, false, p2, highlight);
  }

  @Override
  public final void onElapsed(String elapsed)
  {
    // Stores the text for the next draw and requests that draw.
    text = elapsed;
    invalidate();
  }
}
