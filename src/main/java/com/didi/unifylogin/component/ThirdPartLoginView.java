/*
 * A grid that shows third-party login entries in one row and owns a ThirdPartLoginPresenter.
 * setFragment must be called to create the presenter, and window visibility changes are passed on
 * to it once it exists.
 */
package com.didi.unifylogin.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.view.adpter.ThirdPartyEntranceAdapter;

import ext.core.thirdparty.base.ThirdLoginEntry;

import java.util.List;

/**
 * The row of third-party login entries under a home screen.
 */
public class ThirdPartLoginView extends GridView {
    private ThirdPartLoginPresenter presenter;

    public ThirdPartLoginView(Context context) {
        super(context);
    }

    public ThirdPartLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFragment(ILoginBaseFragment fragment) {
        presenter = new ThirdPartLoginPresenter(fragment, getContext());
    }

    public ThirdPartLoginPresenter getPresenter() {
        return presenter;
    }

    public void initAdapter(List<ThirdLoginEntry> entries, ThirdPartyEntranceAdapter.ItemClickListener listener) {
        // Math.max keeps at least one column: for example, 0 entries give 1 column and 3 entries
        // give 3, which puts every entry in a single row.
        setNumColumns(Math.max(1, entries.size()));
        setAdapter(new ThirdPartyEntranceAdapter(getContext(), listener, entries));
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Before setFragment there is no presenter, so visibility changes that arrive earlier are
        // dropped.
        if (presenter != null) {
            presenter.onWindowVisibilityChanged(visibility);
        }
    }
}
