/*
 * RecyclerView that wraps the caller's adapter in WrapAdapter. Position 0 is the refresh header,
 * positions 1..n are the inner items at index position - 1, and position n + 1 is the footer while
 * loading more is enabled. onTouchEvent passes vertical drags to the header and asks for onRefresh
 * on release. onScrollStateChanged asks for onLoadMore when scrolling stops with the last position
 * visible. The loadingMore and noMore flags, and the header's refreshing flag, keep either request
 * from starting twice.
 */
package com.didi.drivingrecorder.user.lib.widget.view.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that shows its adapter between a pull-to-refresh header (adapter position 0) and,
 * while loading more is enabled, a load-more footer (the last position). A span size lookup set
 * with setmCustomSpanSizeLookup gets the outer positions after the header (the header spans the row).
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * The view types for the header and footer. The inner adapter must not use 10000 or 10001, or
     * its items would be created as the header or footer.
     */
    public static final int TYPE_REFRESH_HEADER = 10000;
    public static final int TYPE_FOOTER = 10001;

    public NormalRefreshHeader refreshHeader;
    public TextView footView;
    public String loadingText = "";
    public String noMoreText = "";
    public boolean pullRefreshEnabled = true;
    public boolean loadingMoreEnabled = true;
    public boolean noMore;
    public boolean loadingMore;
    public int refreshProgressStyle;
    public int loadingMoreProgressStyle;
    public LoadingListener loadingListener;
    public GridLayoutManager.SpanSizeLookup customSpanSizeLookup;
    public Adapter adapter;
    public final WrapAdapter wrapAdapter = new WrapAdapter();
    /**
     * -1 means no previous y, so the first move after a reset gives a delta of 0.
     */
    public float lastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeader = new NormalRefreshHeader(context);
        footView = new TextView(context);
        footView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footView.setPadding(0, padding, 0, padding);
        footView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        // Every inner change becomes a full refresh of the wrapper, because wrapper positions are
        // offset by the header and the footer may come or go. Each call registers a new observer
        // on the given adapter.
        adapter.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                wrapAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                wrapAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                wrapAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                wrapAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                wrapAdapter.notifyDataSetChanged();
            }
        });
        // RecyclerView itself only ever sees the wrapper.
        super.setAdapter(wrapAdapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            // This replaces any lookup already set on the grid. The header and footer span the
            // full row, and inner items take one span. A custom lookup is read on every call, so
            // it can be set later, and it receives the wrapped positions above 0, footer included.
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position > 0 && customSpanSizeLookup != null) {
                        return customSpanSizeLookup.getSpanSize(position);
                    }
                    return wrapAdapter.isInner(position) ? 1 : grid.getSpanCount();
                }
            });
        }
    }

    public void setmCustomSpanSizeLookup(GridLayoutManager.SpanSizeLookup lookup) {
        this.customSpanSizeLookup = lookup;
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    public void setOnMoveListener(NormalRefreshHeader.OnMoveListener listener) {
        refreshHeader.setOnMoveListener(listener);
    }

    public NormalRefreshHeader getDefaultRefreshHeaderView() {
        return refreshHeader;
    }

    public void setHeadBackground(int color) {
        refreshHeader.setBackgroundColor(color);
    }

    /** The footer's texts while loading more and once there is nothing more. */
    public void setFootViewText(String loading, String noMore) {
        this.loadingText = loading;
        this.noMoreText = noMore;
        // The shown text follows the current noMore state at once.
        footView.setText(this.noMore ? noMoreText : loadingText);
    }

    public void setRefreshProgressStyle(int style) {
        this.refreshProgressStyle = style;
    }

    public void setLoadingMoreProgressStyle(int style) {
        this.loadingMoreProgressStyle = style;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        this.loadingMoreEnabled = enabled;
        // The item count changes by one, so the list must be refreshed.
        wrapAdapter.notifyDataSetChanged();
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        // It also ends any load in progress, and the footer shows the matching text.
        this.loadingMore = false;
        footView.setText(noMore ? noMoreText : loadingText);
    }

    public void refreshComplete() {
        refreshHeader.refreshComplete();
    }

    public void loadMoreComplete() {
        // Only the flag is cleared; the footer text stays as it is.
        loadingMore = false;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // A GridLayoutManager passes this test too, because it extends LinearLayoutManager.
        if (state != SCROLL_STATE_IDLE || loadingListener == null || loadingMore || !loadingMoreEnabled
                || noMore || refreshHeader.refreshing || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layout = (LinearLayoutManager) getLayoutManager();
        // Example: 20 inner items with the footer enabled make 22 wrapped items, so the load
        // starts once position 21 (the footer) is visible. loadingMore is set before the callback
        // so later idle states do not ask again.
        if (layout.findLastVisibleItemPosition() >= wrapAdapter.getItemCount() - 1) {
            loadingMore = true;
            footView.setText(loadingText);
            loadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The header has a parent only while position 0 is laid out, which means the list is at
        // its top.
        boolean onTop = refreshHeader.getParent() != null;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = lastY == -1 ? 0 : ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullRefreshEnabled && onTop) {
                    // The drag is halved as resistance; for example, a 40px finger move grows the
                    // header by 20px.
                    refreshHeader.onMove(deltaY / 2);
                    if (refreshHeader.getVisibleHeight() > 0 && !refreshHeader.refreshing) {
                        // While the header is open but not refreshing, the event is kept from the
                        // list so it does not scroll along with the pull.
                        return false;
                    }
                }
                break;
            default:
                // Up, cancel and every other action end the pull. A release past the threshold
                // calls onRefresh once, because releaseAction returns true only on the transition
                // into refreshing.
                lastY = -1;
                if (pullRefreshEnabled && onTop && refreshHeader.releaseAction() && loadingListener != null) {
                    loadingListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** The adapter with the header in front and, while loading more is enabled, the footer behind. */
    public class WrapAdapter extends Adapter<ViewHolder> {

        public boolean isInner(int position) {
            // True for 1..n only; for example, with 3 inner items positions 1–3 are inner, 0 is
            // the header and 4 is the footer.
            return position > 0 && position <= innerCount();
        }

        public int innerCount() {
            return adapter == null ? 0 : adapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            // One header, plus the inner items, plus one footer when enabled; 3 inner items give
            // 5.
            return 1 + innerCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            return isInner(position) ? adapter.getItemViewType(position - 1) : TYPE_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER || viewType == TYPE_FOOTER) {
                // The header and footer are single shared views, wrapped in a new holder each time
                // one is needed.
                return new ViewHolder(viewType == TYPE_REFRESH_HEADER ? refreshHeader : footView) {
                };
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The header and footer hold no data, so only inner positions are bound, shifted back
            // by one for the header.
            if (isInner(position)) {
                adapter.onBindViewHolder(holder, position - 1);
            }
        }
    }
}
