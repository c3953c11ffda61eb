/*
 * Spaces the items of a media list. A set orientation gives each item spacing on both sides along
 * that axis. The default of -1 switches to three-column grid spacing keyed off the column stored
 * in each media holder's model. Both sizes are pixel dimensions read from resources at
 * construction.
 */
package app.ui.decor;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import medialist.adapter.MediaListAdapter.BaseViewHolder;
import medialist.adapter.MediaListAdapter.MediaViewHolder;

public class MediaGridDecoration extends RecyclerView.ItemDecoration {

    public int orientation = -1;

    public int spacing;

    public int edgeSpacing;

    public int totalSpacing;

    public MediaGridDecoration(Context context, int spacingRes, int edgeSpacingRes) {
        spacing = context.getResources().getDimensionPixelSize(spacingRes);
        edgeSpacing = context.getResources().getDimensionPixelSize(edgeSpacingRes);
        // The horizontal share each column gets, so all three columns end up equally wide. For
        // example, edge 12 and spacing 6 give (24+24)/3 = 16. The columns then get 12+4, 8+8 and
        // 4+12, and the gap between neighbours is 4+8 = 12, or 2*spacing.
        totalSpacing = ((edgeSpacing * 2) + (spacing * 2 * 2)) / 3;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, spacing, 0, spacing);
        }
        else if (orientation == RecyclerView.HORIZONTAL) {
            outRect.set(spacing, 0, spacing, 0);
        }
        else {
            RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
            if (viewHolder instanceof MediaViewHolder) {
                BaseViewHolder mediaHolder = (MediaViewHolder) viewHolder;
                if (mediaHolder.model != null) {
                    Log.i("MediaGridDecoration", new StringBuilder("position:").append(mediaHolder.model.getHorizontalPosition()).toString());
                    // 1 = left column, 2 = middle column, 3 = right column
                    switch (mediaHolder.model.getHorizontalPosition()) {
                        case 1:
                            outRect.set(edgeSpacing, spacing, totalSpacing - edgeSpacing, spacing);
                            break;

                        case 2:
                            outRect.set(totalSpacing / 2, spacing, totalSpacing / 2, spacing);
                            break;

                        case 3:
                            outRect.set(totalSpacing - edgeSpacing, spacing, edgeSpacing, spacing);
                            break;
                    }
                }
            }
            else {
                // Holders other than MediaViewHolder get no spacing at all.
                outRect.set(0, 0, 0, 0);
            }
        }
    }
}
