/*
 * Shows list entries as rows of a date and an optional status badge, with a divider below every
 * row except the last. The list comes from the constructor or setDataList; a null list counts as
 * zero rows. Each bind reads the entry's client time and its state string: "1" and "3" get the
 * in-order style, "2" gets the out-order style, and any other value hides the badge.
 */
package app.drive.recorder.user.lib.ui.activity.solvador.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.drivingrecorder.user.lib.biz.net.response.SolvaDorListModel;

import com.garmetro.fleetdriver.user.R;
import app.download.res.anim.StringIds;

import java.util.ArrayList;
import java.util.List;

public final class SolvaDorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This may be null when the constructor receives null; setDataList swaps null for an empty
     * list.
     */
    public List<? extends SolvaDorListModel> dataList;

    public final Context context;

    public SolvaDorListAdapter(Context context, List<? extends SolvaDorListModel> list) {
        this.context = context;
        this.dataList = list;
    }

    /**
     * Only the reference is replaced; this method itself sends no change notification to the
     * RecyclerView.
     */
    public final void setDataList(List<? extends SolvaDorListModel> list) {
        if (list == null) {
            this.dataList = new ArrayList<>();
        } else {
            this.dataList = list;
        }
    }

    @Override
    public int getItemCount() {
        List<? extends SolvaDorListModel> list = this.dataList;
        // A null or empty list reports zero rows, so onBindViewHolder is never called while the
        // list is null.
        if (list == null || list.isEmpty()) {
            return 0;
        }
        return this.dataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every row uses the same layout whatever the view type, and is inflated without being
        // attached to the parent.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_one_help_list, viewGroup, false);
        return new SolvaDorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SolvaDorViewHolder) {
            SolvaDorViewHolder viewHolder = (SolvaDorViewHolder) holder;
            Context context = this.context;
            List<? extends SolvaDorListModel> list = this.dataList;
            // A position at or past the list size leaves the row as it was last bound.
            if (position < list.size()) {
                SolvaDorListModel solvaDorListModel = list.get(position);
                viewHolder.dateText.setText(solvaDorListModel.getClientTime());
                String data = solvaDorListModel.getData();
                // "1" and "3" show the in-order badge, "2" the out-order badge, anything else hides it
                if ("1".equals(data) || "3".equals(data)) {
                    viewHolder.orderText.setVisibility(View.VISIBLE);
                    viewHolder.orderText.setText(StringIds.one_help_in_order);
                    viewHolder.orderText.setTextColor(context.getResources().getColor(R.color.one_help_in_order_text));
                    viewHolder.orderText.setBackgroundResource(R.drawable.bg_one_help_in_order);
                } else if ("2".equals(data)) {
                    viewHolder.orderText.setVisibility(View.VISIBLE);
                    viewHolder.orderText.setText(StringIds.one_help_out_order);
                    viewHolder.orderText.setTextColor(context.getResources().getColor(R.color.one_help_out_order_text));
                    viewHolder.orderText.setBackgroundResource(R.drawable.bg_one_help_out_order);
                } else {
                    // INVISIBLE keeps the badge's space, so dates stay aligned across rows with
                    // and without a badge.
                    viewHolder.orderText.setVisibility(View.INVISIBLE);
                }
                // For a list of 5, only position 4 hides the divider; positions 0 to 3 show it.
                viewHolder.lineView.setVisibility((position == list.size() - 1 ? 1 : 0) != 0 ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Caches the date, badge and divider views of one row so binding does not search the layout
     * again.
     */
    public static final class SolvaDorViewHolder extends RecyclerView.ViewHolder {

        public final TextView dateText;
        public final TextView orderText;
        public final View lineView;
        public View view;

        public SolvaDorViewHolder(View view) {
            super(view);
            this.view = view;
            View orderView = this.view.findViewById(R.id.text_order);
            this.orderText = (TextView) orderView;
            View dateView = this.view.findViewById(R.id.text_date);
            this.dateText = (TextView) dateView;
            View line = this.view.findViewById(R.id.view_line);
            this.lineView = line;
        }
    }

}
