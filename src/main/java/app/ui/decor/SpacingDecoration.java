/*
 * Adds a fixed spacing, read from a dimension resource, around each RecyclerView item. It applies
 * either along the orientation a caller sets or on all four sides by default.
 */
package app.ui.decor;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garmetro.fleetdriver.user.R;

public class SpacingDecoration extends RecyclerView.ItemDecoration {

    public int orientation = -1;

    public int spacing;

    public SpacingDecoration(Context context) {
        spacing = context.getResources().getDimensionPixelSize(R.dimen.dru_default_half);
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
            // With orientation left at -1, neighbouring items sit 2*spacing apart, and outer items
            // sit spacing from the list edge.
            outRect.set(spacing, spacing, spacing, spacing);
        }
    }

}
