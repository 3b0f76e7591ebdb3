/*
 * Hosts one BetView seat renderer inside an ordinary View. The view sizes itself to the renderer's
 * bitmap and draws the renderer onto its canvas. Seat data, prompt messages, chip resets and
 * balance text are forwarded to the renderer, and the view is invalidated so the next draw shows
 * the change. Every constructor builds the renderer before any other method can reach it.
 */
package ie.beldalix.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import ie.beldalix.Network.Event.NetEventPlayerBalance;
import ie.beldalix.Table.Misc.j5SeatInfoEventHelper;

import unnamed.BetView;
import unnamed.MoneyFormatter;
import unnamed.ProgressBarNode;
import unnamed.TableScene;

public class GraphicsSeatView extends View {
	
	/**
	 * Created once per view by initRenderer, attached to TableScene.instance, and starts hidden
	 * through its visible flag.
	 */
	private BetView seatRenderer;
	
	public GraphicsSeatView(Context context) {
		super(context);
		initRenderer();
	}
	
	public GraphicsSeatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initRenderer();
	}
	
	public GraphicsSeatView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initRenderer();
	}
	
	public final void updateSeatInfo(
	j5SeatInfoEventHelper info, long duration, ProgressBarNode.ProgressListener progressListener) {
		BetView seatRenderer = GraphicsSeatView.this.seatRenderer;
		if (seatRenderer != null) {
			seatRenderer.updatePlayer(info.playerId, (info.name != null ? info.name : ""), (info.chips != null ? info.chips : null));
			seatRenderer.setPlayer(info.playerId, null, info.avatar);
			seatRenderer.setAction(info.state);
			seatRenderer.setChipAnimation(duration, progressListener);
		}
	}
	
	private void initRenderer() {
		final BetView seatRenderer = this.seatRenderer = new BetView(getContext());
		seatRenderer.setOwner(TableScene.instance);
		seatRenderer.visible = false;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored, so the parent cannot shrink or stretch this view; it is
		// always exactly the size of the renderer's bitmap.
		Bitmap bitmap = seatRenderer.getBitmap();
		setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		seatRenderer.draw(canvas, paint);
	}
	
	public void setMessage(int messageId) {
		String message = MoneyFormatter.getLocalizedString(messageId);
		final BetView seatRenderer = this.seatRenderer;
		if (!TextUtils.isEmpty(message)) {
			// An empty or missing localized string shows no prompt, but the view is still
			// invalidated.
			seatRenderer.prompt.show(message, true, false);
		}
		invalidate();
	}
	
	/**
	 * Static, so one Paint object is shared by all instances of this view.
	 */
	private static final Paint paint = new Paint();
	
	public final void resetSeat() {
		seatRenderer.clearChips();
		invalidate();
	}
	
	public void setBalance(NetEventPlayerBalance event) {
		setBalance(event.getBalanceString());
	}
	
	public void setBalance(String balanceString) {
		// A null or empty balance keeps the existing status text and skips the redraw.
		if (!TextUtils.isEmpty(balanceString)) {
			seatRenderer.setStatusText(balanceString);
			invalidate();
		}
	}
}
