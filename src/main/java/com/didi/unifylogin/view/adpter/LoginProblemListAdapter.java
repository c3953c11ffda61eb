/*
 * Binds a list of strings to a RecyclerView, one non-clickable text row per string; a null list
 * shows no rows.
 */
package com.didi.unifylogin.view.adpter;

import com.garmetro.fleetdriver.user.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import java.util.List;

public class LoginProblemListAdapter extends RecyclerView.Adapter<LoginProblemListAdapter.ViewHolder> {

    public List<String> problemList;

    public LoginProblemListAdapter(List<String> problemList) {
        this.problemList = problemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row gets the RecyclerView's layout
        // params while the adapter hands it back unattached.
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.login_unify_item_list_problem, parent, false);
        v.setClickable(false);//是否可点击
        LoginProblemListAdapter.ViewHolder vh = new LoginProblemListAdapter.ViewHolder(v);
        return vh;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Skips binding for a null list or an out-of-range position, leaving the row's previous
        // text as it was.
        if (problemList != null && problemList.size() > position) {
            holder.infoText.setText(problemList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Null counts as empty, matching the guard in onBindViewHolder.
        return problemList == null ? 0 : problemList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView infoText;

        public ViewHolder(View itemView) {
            super(itemView);
            this.infoText = itemView.findViewById(R.id.tv_tag);
        }
    }
}
