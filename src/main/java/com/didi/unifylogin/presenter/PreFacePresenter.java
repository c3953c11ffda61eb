/*
 * Presenter for the face-login guide screen, which either starts face verification or offers other
 * ways in. verifyFace hands off to a new VerfyFacePresenter built on the same view and context.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IPreFacePresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.IPreFaceView;

import app.util.text.TextUtils2;

/**
 * 人脸前置界面
 */
public class PreFacePresenter extends LoginBasePresenter<IPreFaceView> implements IPreFacePresenter {

    public PreFacePresenter(IPreFaceView view, Context context) {
        super(view, context);
    }

    @Override
    public void verifyFace() {
        new VerfyFacePresenter(view, context).verifyFace();
    }

    @Override
    public void onOtherWayClick(int way) {
        // Way 1 switches to code login and returns before the event is sent. Way 2 goes back and
        // then sends the guide click event, as any other value does.
        switch (way) {
            case 1:
                setScene(LoginScene.SCENE_CODE_LOGIN);
                transform(LoginState.STATE_CODE);
                return;
            case 2:
                view.goBack();
                break;
            default:
                break;
        }
        TextUtils2.sendLoginOmega("pub_face_login_guide_ck");
    }


}
