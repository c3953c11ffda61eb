/*
 * A Runnable that shows a short toast with the message, using the fragment's stored activity. That
 * field is read when run and is null before the fragment's onCreate.
 */
package app.ui.host.fragment;

import android.widget.Toast;

import common.util.CommonUtils;

public class ToastTask implements Runnable {

    public final BaseFragment fragment;

    public final String message;

    public ToastTask(
            BaseFragment fragment,
            String message
    ) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        CommonUtils.showToast(fragment.activity, message, Toast.LENGTH_SHORT);
    }

}
