/*
 * Draws the theme's list divider between the items of a RecyclerView, with the orientation fixed
 * at construction. getItemOffsets reserves a strip the size of the divider below each item
 * (vertical) or to its right (horizontal), and onDraw paints the drawable into that strip from
 * each child's decorated bounds. Offsets and vertical drawing are skipped when shouldDrawDivider
 * says false.
 */
package app.ui.decor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    public static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    public Drawable divider;

    public int orientation;

    /**
     * Reused for every child on each draw to avoid allocating a Rect per item. It only holds valid
     * data for the call that filled it.
     */
    public final Rect bounds = new Rect();

    public DividerDecoration(Context context, int orientation) {

        // Reads android:listDivider from the context's theme. The array is recycled as soon as the
        // drawable is taken.
        TypedArray a = context.obtainStyledAttributes(ATTRS);

        this.divider = a.getDrawable(0);

        a.recycle();

        // Only LinearLayoutManager.HORIZONTAL or VERTICAL is accepted. Any other value throws
        // before the field is set.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }

        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        if (parent.getLayoutManager() == null) {
            return;
        }

        if (orientation == LinearLayoutManager.VERTICAL) {

            c.save();

            int left;

            int right;

            // With clipToPadding, the divider spans only the padded width, and the clip keeps
            // dividers of partly scrolled children off the padding. The save and restore calls
            // undo the clip.
            if (parent.getClipToPadding()) {

                left = parent.getPaddingLeft();

                right = parent.getWidth() - parent.getPaddingRight();

                c.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());

            } else {

                left = 0;

                right = parent.getWidth();
            }

            final int childCount = parent.getChildCount();

            for (int i = 0; i < childCount; i++) {

                View child = parent.getChildAt(i);

                parent.getChildLayoutPosition(child);

                if (shouldDrawDivider(parent)) {

                    parent.getDecoratedBoundsWithMargins(child, bounds);

                    // Adding translationY makes the divider follow a child while it animates. For
                    // example, bounds.bottom 300 with a 2px divider gives top 298, which fills the
                    // strip reserved in getItemOffsets.
                    int bottom = bounds.bottom + Math.round(child.getTranslationY());

                    final int top = bottom - divider.getIntrinsicHeight();

                    divider.setBounds(left, top, right, bottom);

                    divider.draw(c);
                }
            }

            c.restore();
        } else {

            c.save();

            int top;

            int bottom;

            if (parent.getClipToPadding()) {

                top = parent.getPaddingTop();

                bottom = parent.getHeight() - parent.getPaddingBottom();

                c.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom);

            } else {

                top = 0;

                bottom = parent.getHeight();
            }

            final int childCount = parent.getChildCount();

            for (int i = 0; i < childCount; i++) {

                final View child = parent.getChildAt(i);

                parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);

                // The right edge of the decorated bounds plus translationX. This branch draws for
                // each child without calling shouldDrawDivider.
                final int right = bounds.right + Math.round(ViewCompat.getTranslationX(child));

                final int left = right - divider.getIntrinsicWidth();

                divider.setBounds(left, top, right, bottom);

                divider.draw(c);
            }

            c.restore();
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        parent.getChildAdapterPosition(view);

        // For a non-linear layout or fewer than two items, no space is reserved and outRect is
        // left as passed.
        if (!shouldDrawDivider(parent)) {
            return;
        }

        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    public boolean shouldDrawDivider(RecyclerView parent) {

        // Requires an adapter to be set. For example, 1 item gives false, while 5 items with a
        // LinearLayoutManager give true. The answer is the same for every child.
        int count = parent.getAdapter().getItemCount();

        return parent.getLayoutManager() instanceof LinearLayoutManager && count > 1;
    }
}
