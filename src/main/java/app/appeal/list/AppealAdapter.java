/*
 * Feeds a RecyclerView with appeal records. Each row shows a date-stamped title, the reason, and a
 * state chosen from the appeal's progress code. When the list is null or empty the adapter shows
 * one placeholder row, which stays hidden until loadState reaches 1. Otherwise row 0 is a header
 * and row n shows appeals.get(n - 1). Each appeal holder stores its bound position so its upload
 * button can find the record later. Tapping upload searches the held device for a matching device
 * id, then opens a dialog through the callback's activity, including the plate number when one is
 * found.
 */
package app.appeal.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.drivingrecorder.user.lib.biz.net.response.Device;
import com.didi.drivingrecorder.user.lib.biz.net.response.SpecialCarAppealBean;
import com.didi.drivingrecorder.user.lib.ui.activity.SpecialCarAppealActivity;
import com.didichuxing.omega.sdk.Omega;

import com.garmetro.fleetdriver.user.R;
import app.download.res.anim.StringIds;
import app.connect.biz.DeviceHolder;
import app.ui.marker.AppealAdapterCallback;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AppealAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Backing list, kept by reference; index i appears at adapter position i + 1 because the
     * header takes position 0.
     */
    public ArrayList<SpecialCarAppealBean> appeals;
    public AppealAdapterCallback callback;
    /**
     * Read only when binding the empty row: values below 1 keep it GONE, and 1 or more show it.
     * This class never writes it.
     */
    public int loadState = 0;

    public AppealAdapter(Context context, ArrayList<SpecialCarAppealBean> appeals, AppealAdapterCallback callback) {
        this.context = context;
        this.appeals = appeals;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields exactly one row, the placeholder. Otherwise the header adds
        // one row, so 3 appeals give 4 rows.
        if ((appeals == null || appeals.isEmpty() ? true : false)) {
            return 1;
        }
        return appeals.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // View types: 3 is the empty placeholder, 1 is the header at position 0, and 2 is an
        // appeal row. Type 3 overrides position, so position 0 is the header only when data
        // exists.
        if ((appeals == null || appeals.isEmpty() ? true : false)) {
            return 3;
        }
        if (position == 0) {
            return 1;
        }
        return 2;
    }

    public class AppealHolder extends RecyclerView.ViewHolder {

        /**
         * Adapter position written in onBindViewHolder; the click listener reads
         * appeals.get(position - 1), so the holder must be bound before a tap.
         */
        public int position;
        public TextView stateText;
        public TextView titleText;
        public TextView reasonText;
        public TextView uploadButton;
        public TextView resultText;
        public TextView progressText;
        public ProgressBar progressBar;

        /**
         * One listener per holder, attached to the upload button only while the appeal's progress
         * is 0.
         */
        public View.OnClickListener detailClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a callback there is no activity to show the dialog, so the tap is
                // ignored.
                if (callback == null) {
                    return;
                }
                SpecialCarAppealBean appeal = appeals.get(position - 1);
                // The app knows one device: the one it holds.
                Device held = DeviceHolder.getInstance().device;
                String deviceId = appeal.getDeviceId();
                // Wraps the held device so the search below checks at most one candidate. With no
                // device held, the list is null and the plate stays null.
                List<Device> devices = held != null ? Collections.singletonList(held) : null;
                String platenum = null;
                // look up the plate number of the appeal's device
                if (devices != null && !devices.isEmpty()) {
                    Iterator<Device> iterator = devices.iterator();
                    while (iterator.hasNext()) {
                        Device device = iterator.next();
                        // Uses equals on the device's stored id, so a device with a null id never
                        // matches, even when the appeal's id is also null.
                        if (device.getDeviceId() != null && device.getDeviceId().equals(deviceId)) {
                            platenum = device.getPlateNumber();
                            break;
                        }
                    }
                }
                // A missing or empty plate chooses the generic hint; otherwise the plate is
                // formatted into the plate hint. The callback is cast to
                // SpecialCarAppealActivity.AppealCallback to reach its activity, so it must be of
                // that type. Both branches record the same tracking event.
                if (TextUtils.isEmpty(platenum)) {
                    SpecialCarAppealActivity.showErrorDialog(
                            ((SpecialCarAppealActivity.AppealCallback) callback).activity,
                            context.getString(StringIds.dru_sc_dialog_hint));
                    Omega.trackEvent("car_recorder_home_evidence_upload_ck");
                } else {
                    SpecialCarAppealActivity.showErrorDialog(
                            ((SpecialCarAppealActivity.AppealCallback) callback).activity,
                            String.format(context.getString(StringIds.dru_sc_dialog_platenum_hint), platenum));
                    Omega.trackEvent("car_recorder_home_evidence_upload_ck");

                }
            }
        };

        /**
         * Looks up each view of the item_sc_appeal layout once, so binds can reuse them.
         */
        public AppealHolder(View itemView) {
            super(itemView);
            this.stateText = itemView.findViewById(R.id.appeal_state);
            this.titleText = itemView.findViewById(R.id.appeal_title);
            this.reasonText = itemView.findViewById(R.id.appeal_reason);
            this.uploadButton = itemView.findViewById(R.id.appeal_uploadbtn);
            this.resultText = itemView.findViewById(R.id.appeal_result);
            this.progressText = itemView.findViewById(R.id.appeal_uploading_progress);
            this.progressBar = itemView.findViewById(R.id.progressbar);
        }
    }

    /**
     * Holds the view_sc_empty layout; onBindViewHolder sets its visibility from loadState.
     */
    public class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(View itemView) {
            super(itemView);
        }

        /**
         * Empty body, so binding the header leaves the inflated layout unchanged.
         */
        public void bindHeader() {

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 3 or 2 falls through to the header layout, which covers type 1.
        if (viewType == 3) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.view_sc_empty, parent, false);
            return new EmptyHolder(contentView);
        } else if (viewType == 2) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.item_sc_appeal, parent, false);
            return new AppealHolder(contentView);
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_sc_appeal_head, parent, false);
        return new HeaderHolder(contentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from position, and the casts below assume it matches the holder
        // created for that position.
        final int type = getItemViewType(position);
        if (type == 3) {
            EmptyHolder emptyHolder = (EmptyHolder) holder;
            // The placeholder stays hidden while loadState is below 1, such as the initial 0, so
            // an empty list shows nothing until then.
            if (loadState < 1) {
                emptyHolder.itemView.setVisibility(View.GONE);
            } else {
                emptyHolder.itemView.setVisibility(View.VISIBLE);
            }
            return;
        } else if (type == 2) {

            AppealHolder appealHolder = (AppealHolder) holder;
            // Saved for the upload click, which maps it back to the list with position - 1.
            appealHolder.position = position;
            SpecialCarAppealBean appeal = appeals.get(position - 1);

            appealHolder.titleText.setText("申诉订单");
            // Title is the formatted appeal date followed by the fixed suffix; it replaces the
            // plain title set on the line above.
            appealHolder.titleText.setText(DateUtils.format(appeal.getDate(), DateUtils.PATTERN) + "申诉订单");
            appealHolder.reasonText.setText(appeal.getReason());

            // Progress 0 is the only state that shows the upload button. Then 1 shows progress, 2
            // shows success, and any other value falls to the failure branch.
            if (appeal.getProgress() == 0) {

                appealHolder.stateText.setText(context.getString(StringIds.dru_sc_appeal_state_notbegin));
                appealHolder.stateText.setTextColor(context.getResources().getColor(R.color.sc_notbegin));
                appealHolder.stateText.setBackgroundResource(R.drawable.bg_sc_notbegin);
                // Each branch sets the visibility of every optional view, because a recycled
                // holder keeps whatever the previous appeal left.
                appealHolder.uploadButton.setVisibility(View.VISIBLE);
                appealHolder.uploadButton.setOnClickListener(appealHolder.detailClickListener);
                appealHolder.resultText.setVisibility(View.GONE);
                appealHolder.progressText.setVisibility(View.GONE);
                appealHolder.progressBar.setVisibility(View.GONE);

            } else if (appeal.getProgress() == 1) {

                appealHolder.stateText.setText(context.getString(StringIds.dru_sc_appeal_state_uploading));
                appealHolder.stateText.setTextColor(context.getResources().getColor(R.color.sc_uploading));
                appealHolder.stateText.setBackgroundResource(R.drawable.bg_sc_uploading);
                appealHolder.uploadButton.setVisibility(View.GONE);
                appealHolder.resultText.setVisibility(View.GONE);
                appealHolder.progressText.setVisibility(View.VISIBLE);
                appealHolder.progressBar.setVisibility(View.VISIBLE);
                // Truncated integer percent: 3 of 8 parts gives 3 / 8 * 100 = 37.5, shown as 37%.
                int jindu = (int) ((float) appeal.getSuccess() / appeal.getTotal() * 100.0f);
                appealHolder.progressText.setText(String.format(context.getString(StringIds.dru_sc_notice_uploading), jindu + "%"));
                // The bar uses raw counts rather than the percent: max is the total and progress
                // is the success count.
                appealHolder.progressBar.setMax(appeal.getTotal());
                appealHolder.progressBar.setProgress(appeal.getSuccess());

            } else if (appeal.getProgress() == 2) {
            
                appealHolder.stateText.setText(context.getString(StringIds.dru_sc_appeal_state_success));
                appealHolder.stateText.setTextColor(context.getResources().getColor(R.color.sc_success));
                appealHolder.stateText.setBackgroundResource(R.drawable.bg_sc_success);
                appealHolder.uploadButton.setVisibility(View.GONE);
                appealHolder.resultText.setVisibility(View.VISIBLE);
                appealHolder.resultText.setText(context.getString(StringIds.dru_sc_notice_success));
                appealHolder.progressText.setVisibility(View.GONE);
                appealHolder.progressBar.setVisibility(View.GONE);

            } else {

                appealHolder.stateText.setText(context.getString(StringIds.dru_sc_appeal_state_fail));
                appealHolder.stateText.setTextColor(context.getResources().getColor(R.color.sc_fail));
                appealHolder.stateText.setBackgroundResource(R.drawable.bg_sc_fail);
                appealHolder.uploadButton.setVisibility(View.GONE);
                appealHolder.resultText.setVisibility(View.VISIBLE);
                // Failure shows the appeal's own fail reason instead of a fixed string.
                appealHolder.resultText.setText(appeal.getFailReason());
                appealHolder.progressText.setVisibility(View.GONE);
                appealHolder.progressBar.setVisibility(View.GONE);

            }

        } else {

            final HeaderHolder headerHolder = (HeaderHolder) holder;
            // The header carries no data, so this call only keeps binding uniform.
            headerHolder.bindHeader();

        }
    }

}
