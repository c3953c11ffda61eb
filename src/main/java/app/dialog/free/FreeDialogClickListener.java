package app.dialog.free;

import android.view.View;

import com.didi.sdk.view.dialog.FreeDialogParam;

public class FreeDialogClickListener implements View.OnClickListener {

        public final FreeDialogParam param;

        public FreeDialogClickListener(FreeDialogParam param) {
            this.param = param;

        }

        @Override
        public void onClick(View v) {

            if (param.b.q != null) {
                //设置了关闭监听时此处总是抛出NullPointerException
                FreeDialogFragment fragment = param.a;
                FreeDialogParam.CloseType closeType = FreeDialogParam.CloseType.CLOSE;
                throw null;
            }


            // param.n is set before param.a.c() so that onDismiss sees it already set.
            param.n = true;
            param.a.c();
        }
    }
