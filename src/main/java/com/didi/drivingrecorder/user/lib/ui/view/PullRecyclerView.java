/*
 * Wraps a RecyclerView and a footer view in a LinearLayout to make a list that asks for more data
 * when it is scrolled to its end. ScrollListener watches the list, and when scrolling stops at the
 * bottom with the last item visible, startLoading shows the footer and calls the
 * OnPullLoadListener. The loading flag blocks repeat calls until hideFooter clears it; hideFooter
 * is public and also runs when the user scrolls up away from the bottom. The same listener turns
 * scrolling on the layout manager off or on, depending on whether every item fits on screen. Most
 * setters pass straight through to the inner RecyclerView.
 */
package com.didi.drivingrecorder.user.lib.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmetro.fleetdriver.user.R;
import app.ui.decor.DividerDecoration;

public class PullRecyclerView extends LinearLayout implements View.OnTouchListener {
    public RecyclerView recyclerView;
    public CustomLinearLayoutManager layoutManager;
    public LinearLayout footerView;

    /**
     * Set by startLoading and cleared only by hideFooter; while it is true, further bottom hits do
     * not call the listener again.
     */
    public boolean loading = false;
    public OnPullLoadListener listener;

    public PullRecyclerView(Context context) {
        this(context, null);
    }

    public PullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot true adds the layout under this view and returns this view,
        // so the lookups below search the inflated children.
        View view = inflater.inflate(R.layout.alarm_pull_recycler_view, this, true);

        layoutManager = new CustomLinearLayoutManager(context);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        footerView = view.findViewById(R.id.footerView);

        recyclerView.addOnScrollListener(new ScrollListener());
        recyclerView.setOnTouchListener(this);
        // These setters all delegate to recyclerView, so they must run after it is found above;
        // calling them earlier would throw a NullPointerException.
        setVerticalScrollBarEnabled(true);
        setHasFixedSize(true);
        setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        addItemDecoration(new DividerDecoration(getContext(), LinearLayoutManager.VERTICAL));
    }

    public void startLoading() {
        if (!loading) {
            loading = true;
            footerView.setVisibility(VISIBLE);

            if (listener != null) {
                listener.onLoadMore();
            }
        }
    }

    public void hideFooter() {
        loading = false;
        footerView.setVisibility(GONE);
    }

    /**
     * Compares pixel scroll measures, for example offset 900 plus extent 600 against range 1500
     * gives true.
     */
    public boolean isAtBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;

        int offset = recyclerView.computeVerticalScrollOffset();
        int extent = recyclerView.computeVerticalScrollExtent();
        int range = recyclerView.computeVerticalScrollRange();

        return offset + extent >= range;
    }

    /**
     * Loads when the last visible position reaches the last index, so with 20 items position 19
     * triggers it. With 0 items the threshold is -1, so a last position of -1 or 0 also triggers.
     */
    public final void checkLoadMore(int lastVisibleItem, int itemCount) {
        if (lastVisibleItem >= itemCount - 1) {
            startLoading();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean verticalScrollBarEnabled) {
        recyclerView.setVerticalScrollBarEnabled(verticalScrollBarEnabled);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator itemAnimator) {
        recyclerView.setItemAnimator(itemAnimator);
    }

    /**
     * Acts on the layoutManager field created in the constructor, not on a manager passed to
     * setLayoutManager.
     */
    public void setScrollEnabled(boolean enabled) {
        layoutManager.setScrollEnabled(enabled);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        recyclerView.setHasFixedSize(hasFixedSize);
    }

    public void setOnPullLoadListener(OnPullLoadListener pullLoadListener) {
        this.listener = pullLoadListener;
    }

    public class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            int totalItemCount = manager.getItemCount();
            int firstVisibleItem = 0;
            int lastVisibleItem = 0;
            if (manager instanceof LinearLayoutManager) {
                firstVisibleItem = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                lastVisibleItem = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
            }

            // When the visible positions span the whole list, for example 0 and 4 with 5 items,
            // every item is on screen and scrolling is turned off; otherwise it is turned back on.
            // With a non-linear manager both positions stay 0, so only a one-item list turns
            // scrolling off.
            if (firstVisibleItem == 0 && lastVisibleItem == totalItemCount - 1) {
                setScrollEnabled(false);
            } else {
                setScrollEnabled(true);
            }

            // A negative dy means an upward scroll, and leaving the bottom this way hides the
            // footer and clears loading so a later bottom hit can load again.
            if (!isAtBottom(recyclerView) && dy<0) {
                hideFooter();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Checks only once scrolling has settled, so a fling through the bottom leads to at
            // most one check, made when it stops.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                int totalItemCount = manager.getItemCount();
                int lastVisibleItem = 0;

                if (manager instanceof LinearLayoutManager) {
                    lastVisibleItem = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                    ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                }

                if (isAtBottom(recyclerView)) {
                    checkLoadMore(lastVisibleItem, totalItemCount);
                }
            }
        }
    }

    /**
     * Called from startLoading each time loading goes from false to true.
     */
    public interface OnPullLoadListener {
        void onLoadMore();
    }
}
