/*
 * Draws a TextView's text rotated a quarter turn, reading from bottom to top. The text is measured
 * as if it were horizontal, then the width and height are swapped and the canvas is rotated to
 * match.
 */
package ie.beldalix.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class VerticalTextView extends TextView {
	private final Rect textBounds = new Rect();
	private int width, height;

	public VerticalTextView(Context context) {
		super(context);
	}

	public VerticalTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Passing the specs swapped lets the superclass measure horizontal text against the
		// vertical space. A text of 200 x 40 then makes the view 40 wide and 200 tall.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		width = getMeasuredWidth();
		height = getMeasuredHeight();
		setMeasuredDimension(height, width);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		// Moves the origin to the bottom-right corner. After the -90° rotation, the text's x axis
		// runs up the view and its y axis runs rightwards.
		canvas.translate(height, width);
		canvas.rotate(-90f);
		final TextPaint paint = getPaint();
		paint.setColor(getTextColors().getDefaultColor());
		final String text = super.getText().toString();
		paint.getTextBounds(text, 0, text.length(), textBounds);
		canvas.drawText(text,
			getCompoundPaddingLeft(),
			(textBounds.height() - height) / 2,
			paint
		);
		canvas.restore();
	}
}
