/*
 * Reacts to the player gallery's scrolling only when it is user-driven, meaning shouldIgnoreScroll
 * is false and isAutoScroll is off (the touch listeners clear that flag). While the user drags, a
 * label shows the creation time of the item the snap helper reports as current. When scrolling
 * goes idle, that item becomes the activity's current index and is bound and played.
 */
package app.drive.recorder.user.lib.ui.activity.player;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.drivingrecorder.user.lib.ui.activity.player.VideoPlayerActivity;

import app.util.Logger2;
import app.util.DateUtils;
import app.ui.spacing.GallerySnapHelper;

import java.util.Date;

public class PlayerScrollListener extends RecyclerView.OnScrollListener {
    public final VideoPlayerActivity activity;
    public final GallerySnapHelper positionTracker;

    public PlayerScrollListener(VideoPlayerActivity videoPlayerActivity, GallerySnapHelper positionTracker) {
        this.activity = videoPlayerActivity;
        this.positionTracker = positionTracker;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Programmatic scrolls are skipped so that they neither change the label nor restart
        // playback.
        if (!VideoPlayerActivity.shouldIgnoreScroll(this.activity) && !this.activity.isAutoScroll) {
            int position = this.positionTracker.getCurrentPosition();
            Logger2.logInfo("VideoPlayerActivityTag", "onScrolled:" + position);
            // The range check drops positions outside mMedias, such as -1 or an index past the end
            // after an item was deleted.
            if (position >= 0 && position < this.activity.mMedias.size()) {
                this.activity.mTextGalleryTime.setText(DateUtils.MEDIA_TIME_FORMAT.format(new Date(this.activity.mMedias.get(position).getCreateTime())));
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        String str = "VideoPlayerActivityTag";
        // Once the activity is finishing, the state change is only logged, so nothing is bound or
        // played on a closing screen.
        if (this.activity.isFinishing()) {
            Logger2.logError(str, "onScrollStateChanged.isFinsish = true");
        } else if (!VideoPlayerActivity.shouldIgnoreScroll(this.activity) && !this.activity.isAutoScroll) {
            int position = this.positionTracker.getCurrentPosition();
            Logger2.logInfo(str, "onScrollStateChanged:" + position);
            // DRAGGING shows the label, SETTLING leaves it as it is, and IDLE hides it and commits
            // the selection.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    this.activity.mTextGalleryTime.setVisibility(View.VISIBLE);
                }
            } else {
                this.activity.mTextGalleryTime.setVisibility(View.GONE);
                if (position >= 0 && position < this.activity.mMedias.size()) {
                    // For example, settling on position 2 of 5 sets the index to 2, rebinds the
                    // info and starts playback of that item.
                    this.activity.currentIndex.set(position);
                    this.activity.bindMediaInfo();
                    this.activity.startPlayback();
                }
            }
        }
    }
}
