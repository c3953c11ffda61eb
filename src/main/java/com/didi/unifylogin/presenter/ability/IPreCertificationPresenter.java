/*
 * Presenter contract for the step before certification: it opens certification, checks the result
 * and exposes PromptPageData to the view.
 */
package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.net.pojo.entity.PromptPageData;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

public interface IPreCertificationPresenter extends ILoginBasePresenter {
    void checkResult();

    void openCertification();

    PromptPageData getPromptPageData();
}
