/*
 * Shows third-party login entries as rows of icon and name, and reports taps on an icon to a
 * listener by row position. The list is kept as given; rows are inflated once and reused through a
 * holder stored in the view tag, and each bind sets the text, the icon background and a fresh
 * click handler.
 */
package com.didi.unifylogin.view.adpter;

import com.garmetro.fleetdriver.user.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.unifylogin.utils.LoginLog;

import ext.core.thirdparty.base.ThirdLoginEntry;

import java.util.List;

public class ThirdPartyEntranceAdapter extends BaseAdapter {
    public Context context;

    public List<ThirdLoginEntry> thirdPartyLogins;

    public LayoutInflater inflater;

    public ItemClickListener itemClickListener;

    public static final String TAG = "ThirdPartyEntranceAdapt";

    /**
     * Receives the position of the tapped entry; only the icon, not the whole row, triggers it.
     */
    public interface ItemClickListener {
        void OnItemClickListener(int position);
    }


    public ThirdPartyEntranceAdapter(Context context, ItemClickListener itemClickListener, List<ThirdLoginEntry> thirdPartyLogins) {
        this.context = context;
        this.thirdPartyLogins = thirdPartyLogins;
        inflater = LayoutInflater.from(context);
        this.itemClickListener = itemClickListener;
        // The list must be non-null at construction because its size is read here for the log
        // line.
        LoginLog.write(TAG, new StringBuilder("getThirdPartyLoginList size ").append(thirdPartyLogins.size()).toString());
    }


    @Override
    public int getCount() {
        return thirdPartyLogins == null ? 0 : thirdPartyLogins.size();
    }


    @Override
    public Object getItem(int position) {
        // Returns no item, so callers must read entries from thirdPartyLogins by position.
        return null;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.login_unify_view_third_way, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.icon = convertView.findViewById(R.id.iv_icon);
            holder.name = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        }
        // Read from the tag on both paths; for a newly inflated row it was set just above.
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        ThirdLoginEntry thirdLoginEntry = thirdPartyLogins.get(position);
        holder.name.setText(thirdLoginEntry.getText());
        holder.icon.setBackgroundResource(thirdLoginEntry.getIconResource());
        // A new listener is attached on every bind so the captured position matches the row's
        // current entry after recycling; a null listener makes taps do nothing.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.OnItemClickListener(position);
                }
            }
        });
        return convertView;
    }


    public class ViewHolder {
        public ImageView icon;
        public TextView name;
    }
}
