/*
 * Shows a centered text label at a position read from the table layout's "ci" entry, and hides it
 * while selected. A show or hide animation runs through a LabelAnimListener that applies the final
 * selected state.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import org.json.JSONObject;

public final class LabelSprite extends SceneNode {

	public String label = null;
	
	protected boolean animating;
	protected boolean pendingValue;

	public LabelSprite(Context context, TableScene table) {
		super(context, null);

		SpriteCache cache = SpriteCache.getInstance();
		JSONObject c = LayoutConfig.getObject("ci", table.layout.json);
		PointF p = cache.scalePoint(new PointF(JsonUtil.getInt2("x", c, 0), JsonUtil.getInt2("y", c, 0)), 0.0f, 0.0f);
		this.moveTo(p);
	}
	
	@Override public final void draw(Canvas canvas, Paint paint) {
		if(!this.isSelected()) {
			if(this.label != null && this.label.length() > 0) {
				TableScene ts = getTable();
				if(ts != null) {
					final PointF gp = this.getGlobalPosition();
					final PointF center = new PointF(gp.x + this.getWidth2()/2,
							gp.y + this.getHeight2()/2);

					Paint tmp = new Paint(PaintCache.getInstance().getPaint(PaintCache.PaintStyleKey.kCS_tableLabel, null));
					int oldAl = tmp.getAlpha();
					// A copy of the cached paint takes the combined alpha, so the cached paint
					// itself is unchanged.
					tmp.setAlpha(Math.round((oldAl / 255.0f) * (alpha / 255.0f) * 255.0f));
					TableScene.drawLabel(0, canvas, label, Paint.Align.CENTER, center, null, false, tmp);
					tmp.setAlpha(oldAl);
				}
			}
		}
	}

	/**
	 * A repeat request while already animating toward the same state returns; an opposite one
	 * prunes the listeners and restarts. Animation runs only when to equals isSelected. Showing
	 * clears selected at once, and hiding sets it through the listener.
	 */
	public final void animateTo(boolean to) {
		if(this.animating) {
			if(to != this.pendingValue)
				return;
			this.pruneListeners();
		}
		
		if(to == this.isSelected()) {
			this.addListener(new LabelAnimListener(!to));

			PointF startedAt = new PointF(this.position.x, this.position.y);
			this.animateWithEasing(startedAt.x, startedAt.y, 350L, to ? 4 : 2);
			if(to)
				this.setSelected(false);
		}
	}

	/**
	 * onPress flags the owner as animating; onTap sets the emitter's selected state to
	 * pendingValue and clears the flag.
	 */
	public final class LabelAnimListener implements SceneNode.TapListener {

		private LabelSprite owner;

		public LabelAnimListener(boolean to) {
			this.owner = LabelSprite.this;
			LabelSprite.this.pendingValue = to;
		}


		@Override public final void onPress() {
			owner.animating = true;
		}

		@Override public final boolean onTap(SceneNode emitter) {
			emitter.setSelected(owner.pendingValue);
			owner.animating = false;
			return true;
		}


	}
	
}
