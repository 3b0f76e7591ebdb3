/*
 * Shows a centered formatted label at the 'tp' layout position, drawn only while the node is not
 * selected, so selected means hidden. animateFade runs a 500 ms eased animation in place and
 * registers a FadeAction whose onTap applies the new selected state. The drawn alpha is the cached
 * paint's alpha scaled by the node's alpha.
 */
package unnamed;

import ie.beldalix.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import org.json.JSONObject;

/* Text label faded in and out with an animation */
public final class TimedFadeOverlay extends SceneNode
{
  String label;

  public TimedFadeOverlay(Context context, LayoutConfig lay)
  {
    super(context, null);

    JSONObject o = LayoutConfig.getObject("tp", lay.json);
    PointF scn = new PointF(JsonUtil.getInt2("x", o, 0), JsonUtil.getInt2("y", o, 0));
    SpriteCache spr = SpriteCache.getInstance();

    // Move to requested location
    moveTo(spr.scalePoint(scn, 0, 0));
  }

  @Override
  public final void draw(Canvas canvas, Paint paint)
  {
    // Copy off static drawer instance
    if (!isSelected())
    {
      // Works on a copy so changing alpha never alters the shared cached paint.
      Paint p2 = new Paint(PaintCache.getInstance().getPaint(getColorScheme(), null));
      if (getTable() != null)
      {
        // Combine paint alpha with node alpha
        final int oldAlpha = p2.getAlpha();
        // Alphas multiply as fractions: paint 200 and node 128 give 0.784 × 0.502 = 0.394, which
        // rounds to 100. Paint 255 keeps the node's 128.
        final float normAlpha = (oldAlpha / 255.0f);
        float targetAlpha = (alpha / 255.0f);
        final float flattenedAlpha = normAlpha * targetAlpha;
        final int newAlpha = Math.round(flattenedAlpha * 255.0f);
        p2.setAlpha(newAlpha);

        TableScene.drawLabel(0, canvas,
        MoneyFormatter.getFormattedString(R.string.f_tc_label, new String[] {label}),
          Paint.Align.CENTER, getLocalPosition(), null, false, p2);
        p2.setAlpha(oldAlpha);
      }
    }
  }

  public final void animateFade(boolean display)
  {
    // Acts only when a change is needed: showing requires the node to be hidden (selected), and
    // hiding requires it to be visible.
    if (display == isSelected())
    {
      // Hiding sets selected only when the listener fires, so the fade-out stays drawn. Showing
      // unselects at once below so the fade-in is drawn.
      addListener(new FadeAction(!display));
      animateWithEasing(getLocalPosition().x, getLocalPosition().y, 500, display ? 4 : 2);
      if (display)
      {
        setSelected(false);
      }
    }
  }

  /* Use animation callback to change selected state */
  public final class FadeAction implements TapListener
  {
    private boolean visible;

    public FadeAction(boolean invisible)
    {
      // Holds the selected state to apply, where true means hidden because draw skips selected
      // nodes.
      visible = invisible;
    }

    @Override
    public final boolean onTap(SceneNode target)
    {
      target.setSelected(visible);
      return true;
    }

    @Override
    public final void onPress() {}
  }
}
