/*
 * Drives a three-column media grid: setMediaList flattens a list of MediaListBean into the flat
 * items list, adding an emergency entry, date titles or an empty placeholder, and each model's
 * view type (1 title, 2 media, 3 emergency, 4 empty) picks the holder that is created and bound.
 * The cell size is computed once in the constructor from the screen width and is used both as the
 * row height and as the Glide decode size. Mode and selection state live in public fields
 * (mediaType, selectMode, hasEmergency, selectedPaths) that the holders read on every bind, so
 * callers change them and then rebind. Download progress is kept in a static map shared by every
 * instance and reaches visible cells either on bind or through updateProgress.
 */
package medialist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.didi.drivingrecorder.user.lib.biz.model.TitleRecycleViewModel;
import com.didi.drivingrecorder.user.lib.biz.net.response.MediaListBean;
import com.didi.drivingrecorder.user.lib.ui.activity.media.EmergencyActivity;
import com.didi.drivingrecorder.user.lib.ui.activity.player.VideoPlayerActivity;

import common.util.CommonUtils;

import com.garmetro.fleetdriver.user.R;
import app.download.res.anim.StringIds;

import app.media.download.DownloadManager;
import app.config.Hosts;
import app.rpc.MediaUrls;

import app.core.recorder.user.lib.biz.data.DataCache;
import app.util.DateUtils;

import media.cache.MediaCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 视频列表适配器
 */
public  class MediaListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Told the number of selected entries each time a tap in select mode adds or removes one.
     */
    public interface ItemCountListener {
        void onItemCountChanged(int count);
    }

    public ItemCountListener itemCountListener;

    public Context context;

    // 数据列表
    public ArrayList<MediaListBean> mediaList;
    public ArrayList<MediaListBean> emergencyList;
    /**
     * Selected media keyed by bean path, so a path appears at most once; binding a device item
     * that is already downloaded drops it from here.
     */
    public final HashMap<String, MediaListBean> selectedPaths;
    /**
     * Row models in display order; getItemCount, getItemViewType and every holder index into it,
     * and setMediaList clears and refills it.
     */
    public final ArrayList<TitleRecycleViewModel> items;
    /**
     * When false on a device list, setMediaList adds the emergency entry; the empty row also uses
     * it to choose its padding and message.
     */
    public boolean hasEmergency = false;
    /**
     * Read on every bind, so turning it on or off only changes cells and the emergency cover once
     * they are rebound.
     */
    public boolean selectMode = false;
    // 1：设备视频，2：已下载视频
    public int mediaType;
    /**
     * Side length in pixels of one square cell, set once in the constructor.
     */
    public int itemSize;
    /**
     * Static, so progress percentages keyed by bean path outlive any one adapter and are shared by
     * every instance.
     */
    public static final Map<String, Integer> progressMap = new HashMap<>();

    public MediaListAdapter(Context context, int mediaType) {
        this.context = context;
        this.mediaType = mediaType;
        this.selectedPaths = new HashMap<>();
        this.items = new ArrayList<>();

        // 计算item的宽高
        int paddingWidth = context.getResources().getDimensionPixelSize(R.dimen.medialist_horizontal_padding) * 2;
        // Four divider widths are subtracted along with both side paddings.
        int dividerWidth = context.getResources().getDimensionPixelSize(R.dimen.medialist_divider) * 2 * 2;
        // Integer division: with a 1080 px screen, 20 px padding and a 4 px divider, (1080 - 40 -
        // 16) / 3 = 341 px per cell.
        int itemWidth = (CommonUtils.getScreenWidth(context) - paddingWidth - dividerWidth) / 3;
        this.itemSize = itemWidth;
    }

    @Override
    public int getItemCount() {
        return items == null || items.isEmpty() ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Codes match the TitleRecycleViewModel view types; an unknown code falls back to a media
        // cell.
        switch (viewType) {
            case 1: {
                return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mediatitle, parent, false));
            }
            case 2: {
                return new MediaViewHolder(LayoutInflater.from(context).inflate(R.layout.item_medialist, parent, false));
            }
            case 4: {
                return new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_medialist_empty, parent, false));
            }
            case 3: {
                return new EmergencyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_media_emergency, parent, false));
            }
        }
        return new MediaViewHolder(LayoutInflater.from(context).inflate(R.layout.item_medialist, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = items.get(position).getViewType();
        switch (viewType) {
            case 1: {
                TitleViewHolder vh = (TitleViewHolder) holder;
                vh.model = items.get(position);
                // Title rows show the date text that setMediaList stored on the model.
                vh.dateText.setText(vh.model.getTitleText());
                break;
            }
            case 2: {
                ((MediaViewHolder) holder).bindMedia(position);
                break;
            }
            case 3: {
                ((EmergencyViewHolder) holder).bindEmergency(position);
                break;
            }
            case 4: {
                EmptyViewHolder vh = (EmptyViewHolder) holder;
                vh.model = items.get(position);
                // Downloaded lists (type 2) get the download artwork; any other type gets the
                // device artwork.
                vh.image.setImageResource(mediaType == 2 ? R.drawable.medialist_empty_download : R.drawable.medialist_empty_device);
                int smallPadding = context.getResources().getDimensionPixelSize(R.dimen.medialist_emptyview_paddingtop_small);
                int bigPadding = context.getResources().getDimensionPixelSize(R.dimen.medialist_emptyview_paddingtop_big);
                // The small top padding is used only when the emergency entry sits above this row,
                // that is, on a device list without the hasEmergency flag; otherwise the big
                // padding is used.
                int paddingTop = mediaType == 1 && !hasEmergency(this) ? smallPadding : bigPadding;
                vh.image.setPadding(0, paddingTop, 0, 0);
                // With the hasEmergency flag set, the error message replaces the plain empty
                // message.
                vh.text.setText(hasEmergency(this) ? StringIds.medialist_error_data : StringIds.medialist_empty_data);
                break;
            }
        }
    }

    /**
     * Rebuilds items from scratch but notifies nothing, so the RecyclerView keeps showing stale
     * rows until the caller refreshes it.
     */
    public void setMediaList(ArrayList<MediaListBean> mediaList) {
        this.mediaList = mediaList;
        items.clear();

        // 加入紧急视频入口
        if (mediaType == 1 && !hasEmergency) {
            // The emergency entry comes first and stays even when the list then turns out to be
            // empty.
            TitleRecycleViewModel bean = new TitleRecycleViewModel(3);
            items.add(bean);
        }

        // A null or empty list yields only the placeholder row, after any emergency entry.
        if (mediaList == null || mediaList.isEmpty()) {
            TitleRecycleViewModel bean = new TitleRecycleViewModel(4);
            items.add(bean);
            return;
        }

        // 记录上次的日期
        long lastTime = 0;
        // lastTime starts at 0, so the first item opens a title unless DateUtils.isSameDay puts it
        // on the same day as time 0.
        int count = 0;
        String period = "";

        for (int i = 0; i < mediaList.size(); i++) {
            // A title is inserted whenever the day differs from the previous item's, so the items
            // of one day group under one title only if mediaList is already ordered by time.
            MediaListBean bean = mediaList.get(i);
            // 检查日期变更
            if (!DateUtils.isSameDay(lastTime, bean.getCreateTime())) {
                lastTime = bean.getCreateTime();
                // 生成日期标题
                TitleRecycleViewModel title = new TitleRecycleViewModel(1);
                title.setRealPosition(-1);
                title.setMediaListBean(null);
                period = DateUtils.formatDate(lastTime, DateUtils.TITLE_FORMAT);
                title.setTitleText(period);
                items.add(title);
                // Column counting restarts under each title.
                count = 0;
            }
            count++;
            // 加入日期内的视频
            TitleRecycleViewModel list = new TitleRecycleViewModel(2);
            // The column cycles 1, 2, 3: the 1st, 4th and 7th items of a day get 1, and the 3rd
            // and 6th get 3 because count % 3 == 0.
            switch (count % 3) {
                case 1: {
                    list.setHorizontalPosition(1);
                    break;
                }
                case 2: {
                    list.setHorizontalPosition(2);
                    break;
                }
                case 0: {
                    list.setHorizontalPosition(3);
                    break;
                }
            }
            // realPosition is the index into mediaList, not into items; the player is started with
            // it.
            list.setRealPosition(i);
            list.setMediaListBean(bean);
            // Each media item carries its day's title text.
            list.setTitleText(period);
            items.add(list);
        }
    }

    /**
     * Span for GridLayoutManager: 3 fills the row for titles, the emergency entry and the empty
     * row, and 1 is a media cell. The entry checked is the one at position minus one, and any
     * index at or past the end gets 3.
     */
    public int getSpanSizeAt(int position) {
        position--;
        if (items == null || items.isEmpty()) {
            return 3;
        } else if (position >= items.size()) {
            return 3;
        } else if (items.get(position).getViewType() != 2) {
            return 3;
        }
        return 1;
    }

    // 日期标题
    public class TitleViewHolder extends BaseViewHolder {

        public TextView dateText;

        public TitleViewHolder(View itemView) {
            super(itemView);
            this.viewType = 1;
            this.dateText = itemView.findViewById(R.id.date);
        }
    }

    // 视频
    public class MediaViewHolder extends BaseViewHolder {

        public View coverView;
        public ImageView thumbnail;
        public TextView timeText;
        public TextView downloadTag;
        public ImageView selectIcon;
        public TextView emergencyTag;
        public ProgressBar progressBar;
        public TextView progressText;

        public View itemView;
        /**
         * Adapter position captured on bind; the click listener reads items with it, so it is
         * current only as of the last bind.
         */
        public int position;

        public MediaViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.viewType = 2;
            this.thumbnail = itemView.findViewById(R.id.media_image);
            this.timeText = itemView.findViewById(R.id.media_time);
            this.selectIcon = itemView.findViewById(R.id.oper_select);
            this.downloadTag = itemView.findViewById(R.id.text_tag_download);
            this.emergencyTag = itemView.findViewById(R.id.text_tag_emergency);
            this.progressBar = itemView.findViewById(R.id.progressbar);
            this.progressText = itemView.findViewById(R.id.text_progress);
            // The cover gets a null click listener, which still marks it clickable on Android, so
            // while it is visible it swallows taps meant for the cell. The row is then sized to
            // full width and itemSize high, and the shared clickListener is attached.
            this.coverView = itemView.findViewById(R.id.view_cover_blur);
            // 拦截事件
            coverView.setOnClickListener(null);
            // 强制填充父宽度
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemSize));
            // 设置点击事件
            itemView.setOnClickListener(clickListener);
        }

        /**
         * Fills one cell from the model at position: the thumbnail, the time, the emergency tag,
         * and then either the selection icon for downloaded lists or the download state, progress
         * and selection rules for device lists.
         */
        public void bindMedia(int position) {
            this.position = position;
            this.model = items.get(position);
            MediaListBean bean = model.getMediaListBean();
            // A model without a bean clears the thumbnail and hides the selection icon, leaving
            // the rest of the recycled view as it was.
            if (bean == null) {
                thumbnail.setBackgroundResource(0);
                selectIcon.setVisibility(View.GONE);
                return;
            }

            // Downloaded items load from their stored path; device items go through the mediapic
            // endpoint with kind=1, and the decode is capped at an itemSize square.
            String url = (mediaType == 2) ? bean.getPath() : MediaUrls.baseUrl + "file/" + "mediapic?path=" + bean.getPath() + "&kind=1";
            Glide.with(context.getApplicationContext()).asBitmap().load(Hosts.url(url)).override(itemSize, itemSize).placeholder(R.drawable.medialist_image_placeholder).error(R.drawable.medialist_image_placeholder).into(thumbnail);

            // 填充视频信息
            timeText.setText(DateUtils.formatDate(bean.getCreateTime(), DateUtils.TIME_FORMAT));
            // 视频类型
            int videoVisibility = MediaListBean.isMediaTypeSupported(bean) ? View.VISIBLE : View.GONE;
            // The emergency tag shows whenever MediaListBean.isMediaTypeSupported accepts the
            // bean.
            emergencyTag.setVisibility(videoVisibility);
            // 如果是下载的媒体，不用显示下载标签
            if (mediaType == 2) {
                // Downloaded items never show the download tag, and in select mode every one of
                // them can be selected.
                downloadTag.setVisibility(View.GONE);
                if (selectMode) {
                    selectIcon.setVisibility(View.VISIBLE);
                    if (selectedPaths.containsKey(bean.getPath())) {
                        selectIcon.setImageResource(R.drawable.icon_item_selected);
                    } else {
                        selectIcon.setImageResource(R.drawable.icon_item_unselected);
                    }
                } else {
                    selectIcon.setVisibility(View.GONE);
                }
            } else {
                // The tag lets updateProgress find this cell, so the path given there must be in
                // MediaUrls.toMediaUrl form, while progressMap is keyed by the raw path.
                String tag = MediaUrls.toMediaUrl(bean.getPath());
                itemView.setTag(tag);
                // The downloaded state wins over the download list: a bean in both shows as
                // downloaded, with no progress.
                boolean exists = MediaCache.getInstance().isDownloaded(bean);
                boolean inDownloadList = DownloadManager.getInstance().isInList(bean.getPath());
                // 下载状态
                if (exists) {
                    // 已下载
                    downloadTag.setVisibility(View.VISIBLE);
                    progressText.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    downloadTag.setText(StringIds.medialist_tag_downloaded);
                } else if (inDownloadList) {
                    // 下载中
                    downloadTag.setVisibility(View.VISIBLE);
                    progressText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    downloadTag.setText(StringIds.medialist_tag_downloading);
                    Integer progress = progressMap.get(bean.getPath());
                    // A path in the download list with no stored progress shows 0%.
                    progress = progress == null ? 0 : progress;
                    progressText.setText(progress + "%");
                    progressBar.setProgress(progress);
                } else {
                    // 没下载
                    downloadTag.setVisibility(View.GONE);
                    progressText.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }
                if (selectMode) {
                    // Downloaded or downloading items cannot be picked: the cover blocks taps and
                    // the icon hides. A downloaded item is also dropped from selectedPaths here,
                    // which changes the selection without calling itemCountListener; an item still
                    // downloading keeps any earlier selection.
                    if (exists || inDownloadList) {
                        // 下载过的取消选中
                        if (exists) {
                            selectedPaths.remove(bean.getPath());
                        }
                        selectIcon.setVisibility(View.GONE);
                        coverView.setVisibility(View.VISIBLE);
                    } else {
                        // 没有选中的盖上选中圆圈
                        selectIcon.setVisibility(View.VISIBLE);
                        coverView.setVisibility(View.GONE);

                        if (selectedPaths.containsKey(bean.getPath())) {
                            // 已选中
                            selectIcon.setImageResource(R.drawable.icon_item_selected);
                        } else {
                            // 没选中
                            selectIcon.setImageResource(R.drawable.icon_item_unselected);
                        }
                    }
                } else {
                    selectIcon.setVisibility(View.GONE);
                    coverView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * In select mode a tap toggles the bean's path in selectedPaths, updates the icon at once
         * and reports the new size. Otherwise it hands the whole mediaList to DataCache and opens
         * the player at this item's realPosition, passing true for downloaded lists.
         */
        public View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TitleRecycleViewModel model = items.get(position);
                MediaListBean bean = model.getMediaListBean();
                if (selectMode) {
                    // 没有视频数据时忽略
                    if (bean == null) {
                        return;
                    }

                    if (selectedPaths.containsKey(bean.getPath())) {
                        selectedPaths.remove(bean.getPath());
                        selectIcon.setImageResource(R.drawable.icon_item_unselected);
                    } else {
                        selectedPaths.put(bean.getPath(), bean);
                        selectIcon.setImageResource(R.drawable.icon_item_selected);
                    }
                    if (itemCountListener != null) {
                        itemCountListener.onItemCountChanged(selectedPaths.size());
                    }
                } else {
                    DataCache.getInstance().mediaList = mediaList;
                    VideoPlayerActivity.start(context, model.getRealPosition(), mediaType == 2);
                }

            }
        };
    }

    // 紧急视频入口
    public class EmergencyViewHolder extends BaseViewHolder {

        public ViewGroup layout;
        public ImageView image;
        public TextView desc;
        public View coverView;

        public EmergencyViewHolder(View itemView) {
            super(itemView);
            this.viewType = 3;
            this.layout = itemView.findViewById(R.id.layout_emergency);
            this.image = itemView.findViewById(R.id.image_emergency);
            this.desc = itemView.findViewById(R.id.text_desc);
            TextView normalVideoText = itemView.findViewById(R.id.text_normal_video);
            this.coverView = itemView.findViewById(R.id.view_cover_blur);
            // 拦截事件
            this.coverView.setOnClickListener(null);
            // Opens the emergency list with emergencyList as it stands at tap time, not at bind
            // time.
            this.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 打开紧急视频列表
                    EmergencyActivity.start(context, emergencyList);
                }
            });
        }

        /**
         * A null or empty emergencyList shows the placeholder and a fixed message; otherwise it
         * shows the count and the first video's thumbnail, whose URL is built the same way as a
         * media cell's.
         */
        public void bindEmergency(int position) {
            this.model = items.get(position);
            // 填充缩略图
            if (emergencyList == null || emergencyList.isEmpty()) {
                image.setImageResource(R.drawable.medialist_emergency_placeholder);
                desc.setText("暂无紧急视频");
            } else {
                desc.setText(String.format("%d个视频", emergencyList.size()));
                // 获取第一个视频的缩略图
                MediaListBean bean = emergencyList.get(0);

                String url = (mediaType == 2) ? bean.getPath() : MediaUrls.baseUrl + "file/" + "mediapic?path=" + bean.getPath() + "&kind=1";
                Glide.with(context.getApplicationContext()).asBitmap().load(Hosts.url(url)).override(itemSize, itemSize).placeholder(R.drawable.medialist_emergency_placeholder).error(R.drawable.medialist_emergency_placeholder).into(image);
            }
            // In select mode the cover is shown, so the entry cannot be opened.
            coverView.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        }
    }

    // 空数据
    public class EmptyViewHolder extends BaseViewHolder {

        public ImageView image;
        public TextView text;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            this.viewType = 4;
            this.image = itemView.findViewById(R.id.image_empty);
            this.text = itemView.findViewById(R.id.text_empty);
        }
    }

    /**
     * Holds the view type and the bound model for every holder in this adapter.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public int viewType;
        public TitleRecycleViewModel model;

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    // 保存进度
    public void putProgress(String path, int progress) {
        // Stored only; visible cells change when they are rebound or when updateProgress is
        // called.
        progressMap.put(path, progress);
    }

    // 移除进度
    public void removeProgress(String path){
        progressMap.remove(path);
    }

    /**
     * Writes progress straight into a visible cell without a rebind. It finds the cell whose tag
     * equals path, so path must use the MediaUrls.toMediaUrl form set in bindMedia; an empty path,
     * a null RecyclerView or an off-screen cell makes it do nothing. progressMap is not touched
     * here.
     */
    public void updateProgress(String path, int progress, RecyclerView recyclerView) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if(recyclerView == null){
            return;
        }
        View view = recyclerView.findViewWithTag(path);
        if (view == null) {
            return;
        }
        ProgressBar progressBar = view.findViewById(R.id.progressbar);
        TextView progressText = view.findViewById(R.id.text_progress);
        if (progressBar == null || progressText == null) {
            return;
        }
        progressText.setText(progress + "%");
        progressBar.setProgress(progress);
    }

    /**
     * Static accessor for the instance flag, used when binding the empty row.
     */
    public static boolean hasEmergency(MediaListAdapter adapter) {
        return adapter.hasEmergency;
    }

}
