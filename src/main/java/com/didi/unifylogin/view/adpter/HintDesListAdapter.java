/*
 * Feeds a list of prompt entries to a BaseAdapter, one row per entry showing a tag line and an
 * optional description line. Rows are inflated once and reused through a holder stored in the
 * view's tag. An entry without a message gets a smaller tag and a hidden description, and an entry
 * with a message gets a larger bold tag and a visible description.
 */
package com.didi.unifylogin.view.adpter;

import com.garmetro.fleetdriver.user.R;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.didi.unifylogin.base.net.pojo.entity.PromptContent;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class HintDesListAdapter extends BaseAdapter {

    public List<PromptContent> datas;

    public Context context;

    public HintDesListAdapter(Context context, List<PromptContent> datas) {
        this.context = context;
        this.datas = datas;
        // A null list becomes an empty one so getCount and getItem never hit null; a non-null list
        // is kept by reference, not copied.
        if (datas == null) {
            this.datas = new ArrayList<PromptContent>();
        }
    }

    @Override
    public int getCount() {
        return this.datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated with no parent, so the item root's layout params are not applied; the
            // holder caches the three view lookups so a recycled row skips findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.login_unify_item_list_hint_des, null);
            viewHolder = new ViewHolder();
            viewHolder.tagPoint = (TextView) convertView.findViewById(R.id.tv_point);
            viewHolder.tag = (TextView) convertView.findViewById(R.id.tv_tag);
            viewHolder.des = (TextView) convertView.findViewById(R.id.tv_des);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PromptContent PromptContent = datas.get(position);
        // The message decides the row style: a null or empty message means a tag-only row at 12dp,
        // otherwise the tag is 14dp and bold with the description shown beneath.
        if (TextUtils.isEmpty(PromptContent.getMsg())) {
            // getDimension already returns pixels, so the size is applied in PX units to avoid
            // scaling it a second time.
            viewHolder.tag.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.login_unify_dimen_12dp));
            viewHolder.des.setVisibility(View.GONE);
        } else {
            viewHolder.tag.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.login_unify_dimen_14dp));
            viewHolder.tag.setTypeface(Typeface.DEFAULT_BOLD);
            viewHolder.des.setVisibility(View.VISIBLE);
            viewHolder.des.setText(PromptContent.getMsg());
        }
        if (!TextUtils.isEmpty(PromptContent.getTag())) {
            viewHolder.tag.setText(PromptContent.getTag());
        }
        return convertView;
    }


    public class ViewHolder {
        public TextView tagPoint;
        public TextView tag;
        public TextView des;
    }
}
