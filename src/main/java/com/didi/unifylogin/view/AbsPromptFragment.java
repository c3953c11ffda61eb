/*
 * Base class for prompt screens. initView binds the shared prompt layout to the inherited title
 * image, title and next-button fields. updateView fills the title and subtitle from the
 * messenger's PromptPageData.
 */
package com.didi.unifylogin.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.unifylogin.base.net.pojo.entity.PromptPageData;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.garmetro.fleetdriver.user.R;

/**
 * A prompt screen: an icon, the title and text of the server's PromptPageData, and a button.
 */
public abstract class AbsPromptFragment<P extends ILoginBasePresenter> extends AbsLoginBaseFragment<P> {
    public TextView subTitleTv;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.login_unify_fragment_prompt, container, false);
        mTitleImageView = view.findViewById(R.id.login_unify_prompt_image);
        titleTv = view.findViewById(R.id.login_unify_prompt_title);
        subTitleTv = view.findViewById(R.id.login_unify_prompt_sub_title);
        mNextButton = view.findViewById(R.id.btn_next);
        return view;
    }

    @Override
    public void updateView() {
        // super runs first, so the page data is applied on top of whatever the base fragment sets.
        super.updateView();
        PromptPageData data = messenger.getPromptPageData();
        // Without page data, the title and subtitle keep the layout's own text.
        if (data != null) {
            setTitle(data.title);
            subTitleTv.setText(data.subTitle);
        }
    }
}
