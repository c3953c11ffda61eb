/*
 * Shows thumbnails for a media list in a RecyclerView gallery and moves a video player to the
 * tapped item. Local items load their path directly, while remote items load a preview URL built
 * from MediaUrls.baseUrl. Both go through Hosts.url and Glide, using one placeholder for loading
 * and for errors. A tap reaches the player only when a listener is set. The listener is cast to
 * PlayerActivityCallback, whose activity supplies the busy check, the media list used for bounds,
 * and the snap helper.
 */
package app.video.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.drivingrecorder.user.lib.biz.net.response.MediaListBean;
import com.didi.drivingrecorder.user.lib.ui.activity.player.VideoPlayerActivity;

import com.garmetro.fleetdriver.user.R;
import app.config.Hosts;
import app.rpc.MediaUrls;
import app.drive.recorder.user.lib.ui.activity.player.PlayerActivityCallback;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ImageHolder> {

    /**
     * Never null after construction, because a null argument becomes an empty list and
     * getItemCount then returns 0.
     */
    public List<MediaListBean> mediaList;

    public Context context;
    /**
     * Chooses between local file paths and remote thumbnail URLs when binding.
     */
    public boolean isLocal = false;
    /**
     * Has no methods of its own; the click handler casts it to PlayerActivityCallback, so it must
     * be of that type.
     */
    public ItemClickListener listener;

    public GalleryAdapter(Context context, List<MediaListBean> mediaList,
                          boolean isLocal) {
        this.context = context;
        this.isLocal = isLocal;
        this.mediaList = mediaList;
        if (this.mediaList == null) {
            this.mediaList = new ArrayList<>();
        }
    }

    public void onBindViewHolder(ImageHolder viewHolder, final int position) {
        MediaListBean mediaBean = mediaList.get(position);
        // For a remote item the path is appended unchanged to the file/mediapic query, with
        // kind=1.
        String url = isLocal ? mediaBean.getPath() :
                MediaUrls.baseUrl + "file/mediapic?path=" + mediaBean.getPath() + "&kind=1";
        // Glide is given the application context, so loads are not tied to the activity's
        // lifecycle.
        com.bumptech.glide.Glide.with(context.getApplicationContext())
                .load(Hosts.url(url))
                .placeholder(R.drawable.medialist_image_placeholder)
                .error(R.drawable.medialist_image_placeholder).into(viewHolder.thumbnail);

        // A new listener is set on each bind, replacing the one left by the holder's previous
        // item.
        viewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    PlayerActivityCallback callback = (PlayerActivityCallback) listener;
                    // jump the player to the tapped item when it is idle and the index is valid
                    if (!VideoPlayerActivity.isBusy(callback.activity) && position >= 0
                            && position < callback.activity.mMedias.size()) {
                        VideoPlayerActivity activity = callback.activity;
                        // The position was captured at bind time and is checked against the
                        // activity's mMedias, not this adapter's list. The player is refreshed
                        // only after the snap and the new index are set.
                        activity.isAutoScroll = false;
                        activity.mGalleryRecyclerView.getSnapHelper().snapToPosition(position);
                        callback.activity.currentIndex.set(position);
                        callback.activity.bindMediaInfo();
                        callback.activity.startPlayback();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;

        public ImageHolder(View view) {
            super(view);
            // Looks up the image view of the item_video_play_gallery layout.
            thumbnail = view.findViewById(R.id.imageView);
        }
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        final View view = layoutInflater.inflate(R.layout.item_video_play_gallery, parent, false);
        return new ImageHolder(view);
    }

    /**
     * Marker type with no methods; it gains behaviour only through the cast in the click handler.
     */
    public interface ItemClickListener {
    }
}
