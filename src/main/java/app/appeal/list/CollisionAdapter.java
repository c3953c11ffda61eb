/*
 * Lists collision items under a single header in a RecyclerView. Position 0 is a
 * CollisionHeaderView, and position n shows items.get(n - 1) in a CollisionItemView. On each bind
 * the header receives the switch and seek listeners, headerChecked, and whether the list is empty,
 * so those fields must be set before it binds. Item views share this adapter as their click
 * listener. Each bind tags its view with the list index, and onClick passes that index to
 * itemClickListener.
 */
package app.appeal.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.drivingrecorder.user.lib.biz.collision.CollisionItem;
import com.didi.drivingrecorder.user.lib.ui.view.CollisionHeaderView;
import com.didi.drivingrecorder.user.lib.ui.view.CollisionItemView;
import com.didi.drivingrecorder.user.lib.ui.view.ThirdSwitchSeekBar;
import com.didi.sdk.view.SwitchBar;

import java.util.ArrayList;
import java.util.List;

public class CollisionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Receives the list index of the tapped item, which is the adapter position minus one.
     */
    public interface ItemClickListener {
        public void onItemClick(int position);
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        public CollisionItemView itemView;

        public ItemHolder(View itemView) {
            super(itemView);
            this.itemView = (CollisionItemView) itemView;
        }

    }

    public class HeaderHolder extends RecyclerView.ViewHolder {

        public CollisionHeaderView headerView;

        public HeaderHolder(View itemView) {
            super(itemView);
            this.headerView = (CollisionHeaderView) itemView;
        }
    }

    /**
     * Replaced by the constructor argument; the adapter keeps that reference, so later changes
     * show once the adapter is notified.
     */
    public List<CollisionItem> items = new ArrayList<>();
    public ItemClickListener itemClickListener;

    public SwitchBar.OnCheckedChangeListener switchListener;
    public ThirdSwitchSeekBar.OnSwitchListener seekListener; // 灵敏度 监听器
    /**
     * Passed to the header's bindData on each header bind; a change shows only after the header is
     * rebound.
     */
    public boolean headerChecked = false;

    public CollisionAdapter(List<CollisionItem> items) {
        super();
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            CollisionHeaderView headerView = new CollisionHeaderView(parent.getContext());
            return new HeaderHolder(headerView);
        }
        CollisionItemView itemView = new CollisionItemView(parent.getContext());
        // Only item views get this adapter as click handler; the header is built without one.
        itemView.setOnClickListener(this);
        return new ItemHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The tag is the Integer index set in onBindViewHolder, for example 0 for the row at
            // position 1.
            itemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            CollisionItem item = items.get(position - 1);
            // A null entry returns early and leaves the recycled view as it was last bound, tag
            // included.
            if (item == null) {
                return;
            }
            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.itemView.setTag(position - 1);
            itemHolder.itemView.bindItem(item);

        } else if (holder instanceof HeaderHolder) {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            headerHolder.headerView.setSwitchChangedListener(switchListener);
            headerHolder.headerView.setSeekTouchListener(seekListener);
            // The second argument is true only when items is empty.
            headerHolder.headerView.bindData(headerChecked, items.size() == 0 ? true : false);
        }
    }

    @Override
    public int getItemCount() {
        // Always one more than the list size for the header, so an empty list still shows the
        // header.
        return items.size() + 1;
    }
}
