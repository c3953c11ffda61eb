/*
 * Shows the login-problem help page, with three clickable rows that hand navigation to the
 * presenter and a fixed list of common problems. initView inflates the layout and caches the views
 * in public fields, initListener wires the rows, and updateView fills the title and the list and
 * hides rows according to LoginPreferredConfig switches. bindPresenter builds the presenter with
 * this fragment as its view. Each resume sets the shared messenger back to the plain login scene.
 */
package com.didi.unifylogin.view;

import com.garmetro.fleetdriver.user.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.presenter.LoginWithProblemPresenter;
import com.didi.unifylogin.presenter.ability.ILoginWithProblemPresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.ILoginWithProblemView;
import com.didi.unifylogin.view.adpter.LoginProblemListAdapter;


import java.util.ArrayList;
import java.util.List;

public class LoginWithProblemFragment extends
        AbsLoginBaseFragment<ILoginWithProblemPresenter> implements ILoginWithProblemView {

    /**
     * These views are cached by initView and stay null until it runs, so initListener and
     * updateView rely on being called after it.
     */
    public RelativeLayout mNoCodeLayout;
    public RelativeLayout mNoUseLayout;
    public RelativeLayout mCommonProblemLayout;
    public RecyclerView mProblemList;
    public View mDividerView;
    public View mProblemPhoneView;


    @Override
    public LoginState getNowState() {
        return LoginState.STATE_LOGIN_PROBLEM;
    }

    @Override
    public void initListener() {

        // Each row only forwards to a presenter method, and the navigation itself happens in the
        // presenter.
        mNoCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.gotoCertificationPage();
            }
        });


        mNoUseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             presenter.gotoRetrievePhone();
            }
        });


        mCommonProblemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.gotoProblemWeb();
            }
        });
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {

        View view = inflater.inflate(R.layout.login_unify_fragment_login_with_problem, container, false);

        mNoCodeLayout = view.findViewById(R.id.login_problem_no_code);
        mNoUseLayout  = view.findViewById(R.id.login_problem_no_use);
        mCommonProblemLayout = view.findViewById(R.id.login_problem_common);
        mProblemList = view.findViewById(R.id.login_unify_problem_list);
        mDividerView = view.findViewById(R.id.login_unify_problem_divider);
        mProblemPhoneView = view.findViewById(R.id.login_problem_phone_layout);

        return view;
    }

    @Override
    public void updateView() {

        super.updateView();

        setTitleBarCenterMsg(getString(R.string.login_unify_login_problem_title));
        setTitleBarCenterVisible(true);

        // The fixed list of four strings and a new adapter are rebuilt on every updateView call.
        List<String> problemList = new ArrayList<>();
        problemList.add(getString(R.string.login_unify_problem_common_phone_error));
        problemList.add(getString(R.string.login_unify_problem_common_exist_risk));
        problemList.add(getString(R.string.login_unify_problem_common_net_error));
        problemList.add(getString(R.string.login_unify_problem_common_no_code));

        LoginProblemListAdapter adapter = new LoginProblemListAdapter(problemList);
        mProblemList.setLayoutManager(new LinearLayoutManager(context));
        mProblemList.setAdapter(adapter);
        // Freezing the layout stops the RecyclerView from scrolling or laying out again, so the
        // short list behaves like static content.
        mProblemList.setLayoutFrozen(true);

        // The divider is made INVISIBLE rather than GONE, so it keeps its space when either row is
        // removed.
        if (!LoginPreferredConfig.isShowRealNameEntrance()) {
            mNoCodeLayout.setVisibility(View.GONE);
            mDividerView.setVisibility(View.INVISIBLE);
        }

        if (LoginPreferredConfig.isCloseRetrieve()) {
            mNoUseLayout.setVisibility(View.GONE);
            mDividerView.setVisibility(View.INVISIBLE);
        }

        // The whole phone section goes only when both rows are hidden. For example, no real-name
        // entrance plus retrieve closed leaves just the common-problem row and the list. With only
        // one switch set, the section stays with one row.
        if (!LoginPreferredConfig.isShowRealNameEntrance() && LoginPreferredConfig.isCloseRetrieve()) {
            mProblemPhoneView.setVisibility(View.GONE);
        }
    }

    @Override
    public ILoginWithProblemPresenter bindPresenter() {
        return new LoginWithProblemPresenter(this, context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting the scene on every resume puts the messenger back in SCENE_LOGIN whenever this
        // page becomes visible again, whatever scene was set while it was covered.
        messenger.setScene(LoginScene.SCENE_LOGIN);
    }
}
