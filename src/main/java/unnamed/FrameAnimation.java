package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import ie.beldalix.Fragments.TableFragment;
import ie.beldalix.Fragments.TableRushFragment;

import java.util.ArrayList;

/**
 * A SceneNode that behaves as an animated sequence of Bitmaps.
 */
public final class FrameAnimation extends SceneNode
{
	// Extra animation data
	private ArrayList frames;
	private int frameIndex;
	private boolean finished;

	// --- Constructors and destructors ----------------

	public FrameAnimation(Context context, ArrayList frames)
	{
		// Throws if the list is empty; index 0 also serves as the fallback bitmap.
		super(context, (Bitmap)frames.get(0));
		this.frameIndex = 0;
		this.finished = false;

		this.frames = frames;
	}

	// Force the animation to start over on the next frame
	final FrameAnimation beginAnimation()
	{
        // Start the animation on frame zero
        synchronized (this) {
        	// Also clears any running animation before the restart.
        	markFinished();
    	    // Starts one past the end; the pruneListeners call below decrements it to size-1,
    	    // which getBitmap maps to list entry 0.
    	    this.frameIndex = this.frames.size();
    	    // Reset after markFinished so the advance below is not skipped.
    	    this.finished = false;

    	    pruneListeners();
        }
        return this;
	}

	// Mark the animation as "finished" and prevent it from looping anymore
	private FrameAnimation markFinished()
	{
		synchronized (this) {
			this.finished = true;
			this.setAnimation(null);
		}
		return this;
	}

	// Draw each frame retrieved
	@Override
	public final Bitmap getBitmap()
	{
		synchronized (this) {
			// Maps frameIndex in reverse: with 3 frames, index 2 shows entry 0 and index 0 shows
			// entry 2.
			int maxFrame = frames.size() - 1;

			return (frameIndex >= 0) && (frameIndex <= maxFrame)
				? (Bitmap)frames.get(maxFrame - frameIndex)
				: super.getBitmap();
		}
	}

	// Advance to the next frame; once all frames are done, hand control back to the table
	@Override
	public final void pruneListeners()
	{
		synchronized (this) {
			if (!finished)
			{
				frameIndex--;

				if (frameIndex >= 0)
				{
				    int addr;

				    switch (frameIndex) {
						// The last two frames use their own ids (10, 11); all earlier frames share
						// 12.
						case 0: addr = 10; break;
						case 1: addr = 11; break;
						default: addr = 12; break;
				    }

				    PointF start = getLocalPosition();
				    // Animates in place from the current position to itself, used only as a timer.
				    animateWithIndex(start.x, start.y, 700L, 2, addr);
				}
				else
				{
				    TableScene sourceTable = getTable();
				    if (sourceTable != null)
				    {
				    	// Re-enables the table before removing the sprite, so input returns as the
				    	// animation ends.
				    	sourceTable.enabled = true;
				    	sourceTable.runTableAnimation(TableScene.AnimationType.kDOWN, false);
				    	sourceTable.removeSprite(this, items, false);

                        final TableFragment fragment = sourceTable.fragment;
                        // Only rush tables get the no-funds check; instanceof already excludes
                        // null.
                        if (fragment != null && fragment instanceof TableRushFragment) {
                            ((TableRushFragment) fragment).getNoFundsDialog();
                        }
				    }
				}
			}
		}
	}
}
