/*
 * Abstract base for media grid tabs: it builds a three-column pull-to-refresh list, keeps a
 * floating date header in step with scrolling, and slides a bottom menu in and out as items are
 * selected. createContentView inflates the views, reads the header and menu heights, creates the
 * adapter, wires the listeners and registers a CommandObserver on the activity-scoped view model.
 * Subclasses supply getMediaType and refreshData. Both menu animators share one update listener
 * that shrinks the list by however much of the menu is on screen. The visible and commandState
 * fields are shared with CommandObserver, which calls setLoadingState.
 */
package app.device.media.list;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.drivingrecorder.user.lib.ui.activity.media.model.MediaListModel;
import com.didi.drivingrecorder.user.lib.widget.view.seekbar.RangeSeekBar;
import com.didi.drivingrecorder.user.lib.widget.view.xrecyclerview.NormalRefreshHeader;
import com.didi.drivingrecorder.user.lib.widget.view.xrecyclerview.XRecyclerView;

import androidx.lifecycle.ViewModelProvider;

import com.garmetro.fleetdriver.user.R;
import app.download.res.anim.StringIds;

import app.ui.decor.MediaGridDecoration;
import app.ui.host.fragment.LazyFragment;
import app.util.Logger2;
import medialist.adapter.MediaListAdapter;
import media.viewmodel.MediaListViewModel;

/**
 * 媒体列表基类
 */

public abstract class BaseMediaFragment extends LazyFragment {
    public XRecyclerView recyclerView;
    public MediaListAdapter adapter;
    public MediaListViewModel viewModel;
    /**
     * Set to 1 on entering selection mode, 3 on leaving it or on a stop command, and 0 on a start
     * command.
     */
    public int commandState = 0;

    public TextView noDataText;
    public GridLayoutManager layoutManager;
    public ObjectAnimator showAnimator;
    public ObjectAnimator hideAnimator;
    public ViewGroup menuLayout;
    public ViewGroup dateTitleLayout;
    public ViewGroup seekBarLayout;
    public TextView dateText;
    /**
     * Full list height, taken from the measured height when the first show animator is built;
     * while it is 0 the update listener leaves the height alone.
     */
    public int recyclerViewHeight;
    /**
     * Pixel height of the floating date header; the header is hidden by moving it to minus this
     * value.
     */
    public int dateTitleHeight;
    public TextView menuText;
    public RangeSeekBar rangeSeekBar;
    public TextView rangeTimeText;
    /**
     * Mirrors the user-visible hint; commands are sent and accepted only while this is true.
     */
    public boolean visible;
    public abstract int getMediaType();

    /**
     * The menu starts translated down by this amount, fully off screen; a translationY of 0 means
     * fully shown.
     */
    public int menuHeight;
    public final void setRecyclerViewHeight(int height) {
        Logger2.logInfo("setRecyclerViewHeight","heiht:" + height);
        // Nothing changes if the list has no layout params yet.
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = height;
            recyclerView.setLayoutParams(layoutParams);
        }
    }
    /**
     * 设置监听器
     */
    public void setListeners() {
        // Refresh is delegated to the subclass; load-more completes at once because it is disabled
        // in createContentView.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                recyclerView.loadMoreComplete();
            }
        });

        recyclerView.setOnMoveListener(new NormalRefreshHeader.OnMoveListener() {
            @Override
            public void onMove(int offset) {
                // While the refresh header is being pulled down, the date header is hidden so the
                // two don't overlap.
                if (offset > 0) {
                    dateTitleLayout.setY(-dateTitleHeight);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // First visible adapter position recorded the last time it changed; the title search
            // starts here.
            public int mPosition = 0;
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 从 mPosition 向后查找第一个标题项
                int currentPos = 0;
                View childView;
                // Walks forward from mPosition until a laid-out title row is found or a position
                // has no view; for example, a title two rows below mPosition gives currentPos 2.
                while ((childView = layoutManager.findViewByPosition(mPosition + currentPos)) != null
                        && !(recyclerView.findContainingViewHolder(childView) instanceof MediaListAdapter
                                .TitleViewHolder)) {
                    currentPos++;
                }
                // A stop more than three positions ahead is ignored, falling back to mPosition
                // itself.
                if (currentPos > 3) {
                    currentPos = 0;
                }
                // For media types 1 and 2, near the top of the list the lookup is fixed two
                // positions ahead.
                if ((getMediaType() == 1 || getMediaType() == 2) && mPosition <= 1) {
                    currentPos = 2;
                }
                final int adapterPosition = mPosition + currentPos;
                View view = layoutManager.findViewByPosition(adapterPosition);
                if (view != null && recyclerView.findContainingViewHolder(view) instanceof MediaListAdapter.BaseViewHolder) {
                    MediaListAdapter.BaseViewHolder viewHolder =
                            (MediaListAdapter.BaseViewHolder) recyclerView.findContainingViewHolder(view);
                    if (viewHolder.viewType == 1) {
                        // With a clear gap below the header, it sits at 0, but only while the
                        // refresh header is collapsed. When the title is closer, the header is
                        // pushed up by the overlap: height 40 and title top 15 give setY(-25).
                        if (dateTitleHeight <= view.getTop()) {
                            if (BaseMediaFragment.this.recyclerView.getDefaultRefreshHeaderView() != null && BaseMediaFragment.this.recyclerView.getDefaultRefreshHeaderView().getVisibleHeight() == 0) {
                                dateTitleLayout.setY(0);
                            }
                        } else if (dateTitleHeight > view.getTop()) {
                            // A negative top means the title has already passed the top edge, so
                            // the header returns to 0.
                            if (view.getTop() >= 0) {
                                dateTitleLayout.setY(-(dateTitleHeight - view.getTop()));
                            }else {
                                dateTitleLayout.setY(0);
                            }
                        }
                    }

                    if (viewHolder.viewType == 4) {
                        dateTitleLayout.setY(-dateTitleHeight);
                    }
                } else {
                    // No laid-out BaseViewHolder at the target position hides the header.
                    dateTitleLayout.setY(-dateTitleHeight);
                }

                // The header text and position are refreshed only when the first visible position
                // changes; viewType 3 hides the header and others show it at 0.
                if (layoutManager.findFirstVisibleItemPosition() != mPosition) {
                    mPosition = layoutManager.findFirstVisibleItemPosition();
                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(mPosition);
                    if (viewHolder instanceof MediaListAdapter.BaseViewHolder) {
                        MediaListAdapter.BaseViewHolder holder =
                                (MediaListAdapter.BaseViewHolder) viewHolder;
                        //将第一个 View 传递的数据，填写到 HeadView
                        dateText.setText(holder.model.getTitleText());
                        Logger2.logError("gridLayoutManager","mTextDate.setText:"+holder.model.getTitleText());
                        if (holder.viewType == 3) {
                            dateTitleLayout.setY(-dateTitleHeight);
                        } else {
                            dateTitleLayout.setY(0);
                        }
                    }
                    Logger2.logError("gridLayoutManager","viewHolder:"+viewHolder+"   mPostion:"+mPosition);
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });

        // 选中文件数量监听器
        adapter.itemCountListener = new MediaListAdapter.ItemCountListener() {
            @Override
            public void onItemCountChanged(int count) {
                animateMenu(count);
            }
        };
    }

    /**
     * 弹出菜单
     */
    public final void animateMenu(int count) {
        // A positive count shows the menu; zero or less hides it.
        if (count > 0) {
            // Built once and reused; the full list height is captured here, before the menu has
            // shrunk the list.
            if (showAnimator == null) {
                showAnimator = new ObjectAnimator();
                showAnimator = ObjectAnimator.ofFloat(menuLayout, "translationY", menuHeight,
                        0f);
                showAnimator.setDuration(300);
                if (recyclerViewHeight == 0) {
                    recyclerViewHeight = recyclerView.getMeasuredHeight();
                }
                showAnimator.addUpdateListener(animatorUpdateListener);
            }

            // A running hide is ended first so two animators never drive translationY at once.
            if (hideAnimator != null && hideAnimator.isRunning()) hideAnimator.end();
            // Starts only when the menu is not already fully shown.
            if (!showAnimator.isRunning() && menuLayout.getTranslationY() != 0)
                showAnimator.start();
        } else {
            hideMenu();
        }
    }

    /**
     * Shrinks the list by the visible part of the menu: with a list height of 1000, menuHeight 120
     * and translationY 30, the list becomes 1000 - (120 - 30) = 910. It is 880 when fully shown
     * and 1000 when hidden.
     */
    public ValueAnimator.AnimatorUpdateListener animatorUpdateListener =
            new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (recyclerViewHeight != 0) {
                        float curTranslationY = (float) animation.getAnimatedValue(
                                "translationY");
                        setRecyclerViewHeight((int) (recyclerViewHeight - (menuHeight -
                                curTranslationY)));
                    }
                }
            };

    /**
     * Mirror of animateMenu; if called before any show, recyclerViewHeight is still 0, so only the
     * menu moves.
     */
    public final void hideMenu() {
        if (hideAnimator == null) {
            hideAnimator = new ObjectAnimator();
            hideAnimator = ObjectAnimator.ofFloat(menuLayout, "translationY", 0f, menuHeight);
            hideAnimator.setDuration(300);
            hideAnimator.addUpdateListener(animatorUpdateListener);
        }

        if (showAnimator != null && showAnimator.isRunning()) showAnimator.end();
        // Starts only when the menu is not already fully hidden.
        if (!hideAnimator.isRunning() && menuLayout.getTranslationY() != menuHeight)
            hideAnimator.start();
    }

    /**
     * 无数据视图状态
     */
    public void setEmptyState(int iconId, int textId) {
        // A textId of 0 hides the message entirely; an iconId of 0 leaves any earlier drawable in
        // place.
        if (textId == 0) {
            noDataText.setVisibility(View.GONE);
        } else {
            noDataText.setVisibility(View.VISIBLE);
            noDataText.setText(textId);
            if (iconId != 0) {
                Drawable drawable = getResources().getDrawable(iconId);
                noDataText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);// 设置图片在文字的上方
            }
        }
    }

    /**
     * 下拉刷新时加载数据
     */
    public abstract void refreshData();

    /**
     * 切换选择模式
     */
    public void setLoadingState(boolean state) {
        if (state) { // 选择模式
            // 关闭下拉刷新功能
            if (getMediaType() == 1) seekBarLayout.setVisibility(View.GONE);
            // Shows the menu again if paths are still selected.
            animateMenu(adapter.selectedPaths.size());
        } else { // 普通状态
            //  激活下拉刷新功能
            if (getMediaType() == 1 && shouldShowMenu()) seekBarLayout.setVisibility(View.VISIBLE);
            hideMenu();
            // Leaving selection mode drops every selected path after the hide starts.
            adapter.selectedPaths.clear();
        }
        // Pull-to-refresh is off during selection and back on after it.
        recyclerView.setPullRefreshEnabled(!state);
        adapter.selectMode = state;
        // Rebinds every item so each row reflects the new selectMode.
        adapter.notifyDataSetChanged();

    }

    /**
     * Defaults to false, so on leaving selection the seek bar stays hidden unless a subclass
     * overrides this.
     */
    public boolean shouldShowMenu() {
        return false;
    }

    public void sendStopCommand() {
        // Records the stopped state; the activity command 1 is posted only while this tab is
        // visible.
        commandState = 3;
        if (visible) {
            MediaListModel model = new MediaListModel();
            model.setCommandToActivity(1);
            viewModel.setModel(model);
        }
    }

    public void sendStartCommand() {
        // Resets the state; command 3 is posted only while visible.
        commandState = 0;
        if (visible) {
            MediaListModel model = new MediaListModel();
            model.setCommandToActivity(3);
            viewModel.setModel(model);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visible = isVisibleToUser;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // The adapter must exist before setListeners, which assigns its itemCountListener. Until
        // then the span lookup returns 1 for every position.
        View view = inflater.inflate(R.layout.fragment_download, container, false);
        dateTitleHeight =
                activity.getResources().getDimensionPixelSize(R.dimen.medialist_date_title_height);
        recyclerView = view.findViewById(R.id.recyclerview);
        dateTitleLayout = view.findViewById(R.id.layout_date_title);
        seekBarLayout = view.findViewById(R.id.layout_seekbar);
        rangeSeekBar = view.findViewById(R.id.range_seekbar);
        rangeTimeText = view.findViewById(R.id.text_range_time);
        dateText = view.findViewById(R.id.date);
        menuText = view.findViewById(R.id.text_menu);
        menuLayout = view.findViewById(R.id.layout_menu);
        menuHeight = activity.getResources().getDimensionPixelSize(R.dimen.medialist_menu_height);
        // The menu starts hidden below the list.
        menuLayout.setTranslationY(menuHeight);
        //设置头部加载颜色
        recyclerView.setHeadBackground(getResources().getColor(R.color.app_bg));
        recyclerView.setFootViewText(activity.getString(StringIds.loading), " ");
        noDataText = view.findViewById(R.id.text_nodata);
        // Three columns; adapter.getSpanSizeAt lets some rows, such as titles, span more.
        layoutManager = new GridLayoutManager(activity, 3);

        recyclerView.setmCustomSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter == null) {
                    return 1;
                }
                return adapter.getSpanSizeAt(position);
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new MediaGridDecoration(activity, R.dimen.medialist_divider, R.dimen
                .medialist_horizontal_padding));
        recyclerView.setRefreshProgressStyle(28);
        recyclerView.setLoadingMoreProgressStyle(0);
        recyclerView.setPullRefreshEnabled(true);
        // Load-more is turned off and marked as having no more, so only pull-to-refresh fetches
        // data.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setNoMore(true);
        adapter = new MediaListAdapter(activity, getMediaType());
        recyclerView.setAdapter(adapter);
        setListeners();

        // VIewModel 初始化
        viewModel = new ViewModelProvider(activity).get(MediaListViewModel.class);
        // The observer follows this fragment's lifecycle.
        viewModel.observe(this, new CommandObserver(this));

        return view;
    }

}
