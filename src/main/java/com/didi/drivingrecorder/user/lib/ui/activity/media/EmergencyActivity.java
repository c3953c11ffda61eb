/*
 * Shows the emergency media list received from the launching intent in a 3-column grid, with a
 * floating date bar and a bottom download menu. In select mode the user picks items, and the menu
 * queues a download for each selected item that is neither cached locally nor already in the
 * download manager. A listener registered on the download manager's global list feeds progress
 * percentages into the adapter and clears progress when a download finishes or fails. It is added
 * at the end of onCreate and removed in onDestroy. The menu slides in or out through two lazily
 * built translation animators. Their shared update listener resizes the list container so the menu
 * does not cover the grid. The adapter's item-count callback drives showMenu, so the menu appears
 * only while at least one item is selected.
 */
package com.didi.drivingrecorder.user.lib.ui.activity.media;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.drivingrecorder.user.lib.biz.net.response.MediaListBean;
import com.didi.drivingrecorder.user.lib.ui.activity.ConnectedBaseActivity;
import com.didi.drivingrecorder.user.lib.widget.view.TitleBar;
import com.didi.drivingrecorder.user.lib.widget.view.xrecyclerview.NormalRefreshHeader;
import com.didi.drivingrecorder.user.lib.widget.view.xrecyclerview.XRecyclerView;

import app.util.Logger2;
import com.garmetro.fleetdriver.user.R;
import app.download.res.anim.StringIds;
import app.media.download.DownloadListener;
import app.media.download.DownloadManager;
import app.rpc.MediaUrls;
import medialist.ui.MediaSpanSizeLookup;
import medialist.adapter.MediaListAdapter;
import media.cache.MediaCache;
import app.ui.decor.MediaGridDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class EmergencyActivity extends ConnectedBaseActivity {
    /**
     * Holds the items copied from the intent; the same list instance is handed to the adapter in
     * onCreate.
     */
    public final ArrayList<MediaListBean> mediaList = new ArrayList<>();
    public XRecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public MediaListAdapter mediaAdapter;
    public ViewGroup dateTitleLayout;
    public TextView dateView;
    public TitleBar titleBar;
    public TextView menuTextView;
    public ViewGroup menuLayout;
    public ViewGroup recyclerLayout;
    /**
     * Distance the menu is translated to sit fully hidden below its normal position; animations
     * run between this value and 0.
     */
    public int menuHeight;
    /**
     * Container height captured from the list's measured height the first time the menu is shown;
     * while it is 0 the animation listener leaves the height untouched.
     */
    public int recyclerHeight;
    public int dateTitleHeight;
    public ObjectAnimator showMenuAnimator;
    public ObjectAnimator hideMenuAnimator;


    /**
     * 下载监听
     */
    public DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onStart(String url) {

        }

        @Override
        public void onProgress(int progress, int total, String url) {
            if (isFinishing()) {
                return;
            }

            // A zero or negative total would divide by zero below, and an empty url has no adapter
            // key, so both are ignored.
            if (total <= 0 || TextUtils.isEmpty(url)) {
                return;
            }
            // Progress is stored under the url with its base stripped, while the item refresh
            // below receives the full url.
            String path = MediaUrls.stripBaseUrl(url);
            // Widening to long keeps progress * 100 from overflowing int, e.g. 30,000,000 of
            // 60,000,000 bytes gives 3,000,000,000 / 60,000,000 = 50 rather than a wrapped
            // negative value.
            int per = (int) ((long) progress * 100 / total);
            // 更新数据
            mediaAdapter.putProgress(path, per);
            // 更新item
            mediaAdapter.updateProgress(url, per, recyclerView);
        }

        @Override
        public void onFinish(String url, String file) {
            if (isFinishing()) {
                return;
            }

            mediaAdapter.removeProgress(MediaUrls.stripBaseUrl(url));
            // 文件下载完成，从已选择列表中移除
            mediaAdapter.selectedPaths.remove(url);
            mediaAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(String url) {
            if (isFinishing()) {
                return;
            }

            mediaAdapter.removeProgress(MediaUrls.stripBaseUrl(url));
            mediaAdapter.notifyDataSetChanged();
        }
    };
    /**
     * Shared by both menu animators: the container height is recyclerHeight - (menuHeight -
     * translationY), e.g. 1000 - (120 - 120) = 1000 when hidden and 1000 - (120 - 0) = 880 when
     * fully shown.
     */
    public ValueAnimator.AnimatorUpdateListener animationUpdateListener =
            new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (recyclerHeight != 0) {
                        float translationY = (Float) animation.getAnimatedValue("translationY");
                        setRecyclerViewHeight((int) (recyclerHeight - (menuHeight - translationY)));
                    }
                }
            };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_list);
        // Expects the ArrayList that start() puts under "dataList"; a missing extra leaves the
        // list empty.
        ArrayList<MediaListBean> dataList =
                (ArrayList<MediaListBean>) getIntent().getSerializableExtra("dataList");
        mediaList.clear();
        if (dataList != null) {
            mediaList.addAll(dataList);
        }
        dateTitleHeight = getResources().getDimensionPixelSize(R.dimen.medialist_date_title_height);

        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleText("紧急视频");
        // The Select action appears only when there is at least one item to select.
        if (!mediaList.isEmpty()) {
            titleBar.setRightText(StringIds.medialist_text_select);
        }

        recyclerLayout = findViewById(R.id.layout_recyclerview);
        recyclerView = findViewById(R.id.recyclerview);
        dateTitleLayout = findViewById(R.id.layout_date_title);
        dateView = findViewById(R.id.date);
        menuTextView = findViewById(R.id.text_menu);
        menuLayout = findViewById(R.id.layout_menu);
        menuHeight = getResources().getDimensionPixelSize(R.dimen.medialist_menu_height);
        // The menu starts pushed down by its own height, matching the hidden end value of both
        // animators.
        menuLayout.setTranslationY(menuHeight);

        recyclerView.setHeadBackground(getResources().getColor(R.color.app_bg));
        recyclerView.setFootViewText(getString(StringIds.loading), " ");
        // 创建布局管理器
        layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setmCustomSpanSizeLookup(new MediaSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        // 网格间距
        recyclerView.addItemDecoration(
                new MediaGridDecoration(this, R.dimen.medialist_divider,
                        R.dimen.medialist_horizontal_padding));
        recyclerView.setRefreshProgressStyle(28);
        recyclerView.setLoadingMoreProgressStyle(0);
        // The list is fixed: no pull-to-refresh, no load-more, and it is flagged as having nothing
        // more to load.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setNoMore(true);

        // 创建适配器
        mediaAdapter = new MediaListAdapter(this, 3);
        recyclerView.setAdapter(mediaAdapter);
        // Must run after the adapter exists, because it assigns the adapter's item-count listener.
        setupListeners();

        mediaAdapter.setMediaList(mediaList);
        mediaAdapter.notifyDataSetChanged();
        // Registered only after the adapter is set, since every download callback dereferences
        // mediaAdapter.
        DownloadManager.getInstance().globalListeners.add(downloadListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the add in onCreate; the download manager is a singleton, so without this it
        // would keep calling into a destroyed activity.
        DownloadManager.getInstance().globalListeners.remove(downloadListener);
    }

    public void setupListeners() {
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // While the refresh header is pulled down (positive offset), the date bar is moved fully
        // above the view; otherwise it returns to its resting position.
        recyclerView.setOnMoveListener(new NormalRefreshHeader.OnMoveListener() {
            @Override
            public void onMove(int offset) {
                if (offset > 0) {
                    // 向下拉动，隐藏日期栏
                    dateTitleLayout.setY(-dateTitleHeight);
                } else {
                    dateTitleLayout.setY(0);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Kept across scroll callbacks so the code can tell when the first visible item
            // changes, which marks a move into another group.
            public int firstVisiblePosition = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Steps forward from the first visible position until it reaches a title view
                // holder or runs out of laid-out views; offset ends as the number of items before
                // that title.
                int offset = 0;
                View v;
                for (v = layoutManager.findViewByPosition(firstVisiblePosition + offset);
                        v != null && !(recyclerView.findContainingViewHolder(v)
                                instanceof MediaListAdapter.TitleViewHolder);
                        v = layoutManager.findViewByPosition(firstVisiblePosition + offset)) {
                    ++offset;
                }

                // Titles more than 3 items (one grid row) ahead are ignored in favour of the first
                // visible item, and near the top (position 0 or 1) the item two ahead is used;
                // e.g. first visible 5 with a title at 7 inspects position 7.
                if (offset > 3) {
                    offset = 0;
                }
                if (firstVisiblePosition <= 1) {
                    offset = 2;
                }
                // 显示跟随手指移动的标题
                View view = layoutManager.findViewByPosition(firstVisiblePosition + offset);
                if (view != null && recyclerView.findContainingViewHolder(view)
                        instanceof MediaListAdapter.BaseViewHolder) {
                    MediaListAdapter.BaseViewHolder viewHolder =
                            (MediaListAdapter.BaseViewHolder) recyclerView
                                    .findContainingViewHolder(view);
                    // For a type-1 item at or below the bar's height, the bar is shown in full,
                    // but only when the refresh header is not pulled open. When the item's top is
                    // between 0 and the bar's height, the bar is pushed up by the overlap, e.g.
                    // height 40 and top 15 gives setY(-25).
                    if (viewHolder.viewType == 1) {
                        if (dateTitleHeight <= view.getTop()) {
                            if (EmergencyActivity.this.recyclerView.getDefaultRefreshHeaderView() != null
                                    && EmergencyActivity.this.recyclerView.getDefaultRefreshHeaderView()
                                    .getVisibleHeight() == 0) {
                                dateTitleLayout.setY(0);
                            }
                        } else if (dateTitleHeight > view.getTop()) {
                            if (view.getTop() >= 0) {
                                // 将下个标题上推给当前标题
                                dateTitleLayout.setY(-(dateTitleHeight - view.getTop()));
                            } else {
                                dateTitleLayout.setY(0);
                            }
                        }
                    }
                    if (viewHolder.viewType == 4) {
                        dateTitleLayout.setY(-dateTitleHeight);
                    }
                } else {
                    // 不存在虚拟或者具体的标题时候的处理
                    dateTitleLayout.setY(-dateTitleHeight);
                }
                // 用于判断跟随手指移动的标题是否从一个分组划到另一个分组
                if (layoutManager.findFirstVisibleItemPosition() != firstVisiblePosition) {
                    // 更新用于标识当前屏幕上首个显示的item的位置
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    RecyclerView.ViewHolder viewHolder =
                            recyclerView.findViewHolderForAdapterPosition(
                                    firstVisiblePosition);
                    if (viewHolder instanceof MediaListAdapter.BaseViewHolder) {
                        MediaListAdapter.BaseViewHolder holder =
                                (MediaListAdapter.BaseViewHolder) viewHolder;
                        // 设置跟随手指的标题
                        dateView.setText(holder.model.getTitleText());
                        if (holder.viewType == 3) {
                            dateTitleLayout.setY(-dateTitleHeight);
                        } else {
                            dateTitleLayout.setY(0);
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });

        titleBar.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the right text currently reads the Select string, entering select mode is
                // requested; any other text (the Cancel label) leaves select mode.
                String getStr = getResources().getString(StringIds.medialist_text_select);
                setSelectMode(getStr.equals(titleBar.getRightText().getText()));
            }
        });

        // 点击下载
        menuTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFinishing()) {
                    return;
                }

                // Runs only with a non-empty selection; after queuing, leaving select mode also
                // clears the selection.
                HashMap<String, MediaListBean> map = mediaAdapter.selectedPaths;
                if (map != null && !map.isEmpty()) {
                    Set<String> set = map.keySet();
                    for (String path : set) {
                        MediaListBean bean = map.get(path);
                        // 是否存在本地缓存文件
                        if (MediaCache.getInstance().isDownloaded(bean)) {
                            continue;
                        }
                        if (DownloadManager.getInstance().isInList(bean.getPath())) {
                            // 已加入资源文件地址
                            continue;
                        }
                        DownloadManager.getInstance().startDownload(bean, null);
                    }

                    setSelectMode(false);
                }
            }
        });

        mediaAdapter.itemCountListener = new MediaListAdapter.ItemCountListener() {
            @Override
            public void onItemCountChanged(int selected) {
                updateMenuForCount(EmergencyActivity.this, selected);
            }
        };
    }

    /**
     * Entering select mode calls showMenu with the current count; with nothing selected that hides
     * the menu, so it appears once the adapter reports a count above 0. Leaving select mode hides
     * the menu and clears the selection, then the adapter flag is set and the grid redrawn.
     */
    public void setSelectMode(boolean mode) {
        if (mode) {
            titleBar.setRightText(StringIds.medialist_text_cancel);
            // 打开多选模式，并显示菜单栏
            showMenu(mediaAdapter.selectedPaths.size());
        } else {
            titleBar.setRightText(StringIds.medialist_text_select);
            // 隐藏菜单栏
            hideMenu();
            mediaAdapter.selectedPaths.clear();
        }
        mediaAdapter.selectMode = mode;
        mediaAdapter.notifyDataSetChanged();
    }

    public static void updateMenuForCount(EmergencyActivity activity, int selectedCount) {
        activity.showMenu(selectedCount);
    }

    /**
     * 显示菜单栏
     */
    public final void showMenu(int selectedCount) {
        if (selectedCount > 0) {
            if (showMenuAnimator == null) {
                new ObjectAnimator();
                showMenuAnimator = ObjectAnimator.ofFloat(menuLayout, "translationY",
                        menuHeight, 0);
                showMenuAnimator.setDuration(300);
                // Only this path captures the container height; if hideMenu runs first, its
                // animation leaves the container size unchanged.
                if (recyclerHeight == 0) {
                    recyclerHeight = recyclerView.getMeasuredHeight();
                }
                showMenuAnimator.addUpdateListener(animationUpdateListener);
            }
            if (hideMenuAnimator != null && hideMenuAnimator.isRunning()) {
                hideMenuAnimator.end();
            }
            if (!showMenuAnimator.isRunning() && menuLayout.getTranslationY() != 0f) {
                showMenuAnimator.start();
            }
        } else {
            hideMenu();
        }
    }

    /**
     * 隐藏菜单栏
     */
    public final void hideMenu() {
        if (hideMenuAnimator == null) {
            new ObjectAnimator();
            hideMenuAnimator = ObjectAnimator.ofFloat(menuLayout, "translationY", 0, menuHeight);
            hideMenuAnimator.setDuration(300);
            hideMenuAnimator.addUpdateListener(animationUpdateListener);
        }
        if (showMenuAnimator != null && showMenuAnimator.isRunning()) {
            showMenuAnimator.end();
        }
        if (!hideMenuAnimator.isRunning() && menuLayout.getTranslationY() != menuHeight) {
            hideMenuAnimator.start();
        }
    }

    /**
     * Resizes the wrapping container rather than the RecyclerView itself, and does nothing until
     * the container has layout params.
     */
    public final void setRecyclerViewHeight(int height) {
        Logger2.logInfo("setRecyclerViewHeight", "heiht:" + height);
        ViewGroup.LayoutParams p = recyclerLayout.getLayoutParams();
        if (p != null) {
            p.height = height;
            recyclerLayout.setLayoutParams(p);
        }
    }

    /**
     * The list travels as a Serializable extra under "dataList", which onCreate reads back.
     */
    public static void start(Context context, ArrayList<MediaListBean> media) {
        Intent intent = new Intent(context, EmergencyActivity.class);
        intent.putExtra("dataList", media);
        context.startActivity(intent);
    }
}
