/*
 * Extends LinearSnapHelper and keeps the RecyclerView it is attached to, so code can ask which
 * item is centred and move a given item there. centre() measures how far LinearSnapHelper would
 * move a visible item to snap it, then scrolls that far, either at once or animated. An item
 * without a view is first brought on screen with scrollToPosition and centred in a posted step.
 */
package app.ui.spacing;

import android.view.View;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps the item nearest the centre of its RecyclerView to the centre, and tells which item that is.
 */
public class GallerySnapHelper extends LinearSnapHelper {
    /**
     * Set by attachToRecyclerView; the other methods need it attached first.
     */
    public RecyclerView recyclerView;

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        super.attachToRecyclerView(recyclerView);
    }

    /** The adapter position of the item at the centre, -1 when there is none. */
    public int getCurrentPosition() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        View view = layoutManager == null ? null : findSnapView(layoutManager);
        return view == null ? RecyclerView.NO_POSITION : layoutManager.getPosition(view);
    }

    /** Puts the item at position in the centre at once. */
    public void scrollToPosition(final int position) {
        // This only makes the item visible, often at an edge; centring is posted to run later,
        // when the item can have a view.
        recyclerView.scrollToPosition(position);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                centre(position, false);
            }
        });
    }

    /** Moves the item at position to the centre with a scroll. */
    public void snapToPosition(int position) {
        // centre fails when the item has no view, as when it is off screen; the item is then
        // jumped to without animation.
        if (!centre(position, true)) {
            scrollToPosition(position);
        }
    }

    public boolean centre(int position, boolean smooth) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        View view = layoutManager == null ? null : layoutManager.findViewByPosition(position);
        if (view == null) {
            return false;
        }
        // LinearSnapHelper's x and y distance to centre the view; the axis the layout does not
        // scroll gets 0.
        int[] distance = calculateDistanceToFinalSnap(layoutManager, view);
        if (smooth) {
            recyclerView.smoothScrollBy(distance[0], distance[1]);
        } else {
            recyclerView.scrollBy(distance[0], distance[1]);
        }
        return true;
    }
}
