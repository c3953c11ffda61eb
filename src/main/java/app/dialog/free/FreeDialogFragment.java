package app.dialog.free;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;

import app.base.ui.dialog.BaseDialogFragment;
import app.res.ColorRes;
import app.res.DrawableRes;
import app.base.ui.resource.values.LayoutRes;
import app.res.StyleRes;
import app.res.ViewIds;
import app.base.ui.util.display.CacheFilter;
import com.didi.sdk.view.dialog.FreeDialogParam;
import com.didi.sdk.view.dialog.FreeDialogParam.Orientation;

/**
 * Hosts the dialog described by freeParam; onStart applies window size, dim, animation, buttons
 * and backgrounds once per param.
 */
public class FreeDialogFragment extends BaseDialogFragment {

    public FreeDialogParam freeParam;
    public FreeDialogParam.i_2 paramItem;

    @Deprecated
    public FreeDialogFragment() {
    }

    @Override
    public void a(d.n.a.h_2 manager, String tag) {
        // A null or empty tag falls back to one fixed tag, so untagged dialogs all share it.
        super.a(manager, TextUtils.isEmpty(tag) ? "__didi_FreeDialog" : tag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(1, android.R.style.Theme_Holo_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be dropped before content is set on the window, so it is done
        // here and not in onStart.
        l.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With no freeParam there is no content view.
        return freeParam != null ? freeParam.c_3 : null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!m) {
            a(true, true);
        }
        if (freeParam.b.q != null) {
            //设置了关闭监听时此处总是抛出NullPointerException
            if (!freeParam.n) {
                FreeDialogParam.CloseType closeType = FreeDialogParam.CloseType.OTHERS;//其它
                throw null;
            }
            throw null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Setting freeParam.m makes the setup below run only once per param. A later onStart
        // returns early, so buttons are not added a second time.
        if (freeParam == null || freeParam.m) {
            return;
        }
        freeParam.m = true;
        Dialog dialog = freeParam.a.l;
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            FreeDialogParam.j_2 config = freeParam.b.b;
            //窗口布局
            int winWidth = config.a;
            int winHeight = config.b;
            // A width of 0 means derive it from the screen. Centered dialogs take 71.2% of the
            // screen width, e.g. 1080 px gives 768 px. Any other gravity takes the full width.
            if (winWidth == 0) {
                DisplayMetrics dm = new DisplayMetrics();
                freeParam.a.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                if (freeParam.b.b.d == Gravity.CENTER) {
                    winWidth = (int) (dm.widthPixels * 1.000 * 0.712);
                } else {
                    //底部dialog设置屏幕宽度
                    winWidth = dm.widthPixels;
                }
            }
            // A height of 0 means wrap content.
            if (winHeight == 0) {
                winHeight = LayoutParams.WRAP_CONTENT;
            }
            window.setLayout(winWidth, winHeight);

            // A negative dim amount falls back to 0.4. Zero is kept, so FLAG_DIM_BEHIND is set but
            // nothing visibly dims.
            LayoutParams winParams = window.getAttributes();
            //背景透明度
            winParams.dimAmount = freeParam.b.b.c >= 0 ? freeParam.b.b.c : 0.4f;
            winParams.flags |= LayoutParams.FLAG_DIM_BEHIND;
            //窗口动画风格
            int animStyle = freeParam.b.b.f;
            // A negative style selects the shared default; 0 is passed through as is.
            winParams.windowAnimations = animStyle < 0 ? StyleRes.common_dialog_anim_style : animStyle;
            window.setAttributes(winParams);
            //对齐方式
            window.setGravity(freeParam.b.b.d);
            //背景
            Drawable bgDrawable = freeParam.b.b.e;
            // Without a configured background the window is transparent, so only the content's own
            // background shows.
            window.setBackgroundDrawable(bgDrawable == null ? new ColorDrawable(Color.TRANSPARENT) : bgDrawable);
        }

        //是否显示关闭按钮
        freeParam.e_4.setVisibility(freeParam.b.g ? View.VISIBLE : View.GONE);
        //是否可以通过点击Back键取消
        freeParam.a.a(freeParam.b.h);
        //决定按钮排版
        Orientation orientation = freeParam.b.n;

        // In AUTO mode this is each button's share of the window width, e.g. 768 px over 3 buttons
        // gives 256 px. Otherwise it stays MAX_VALUE, so no label can force vertical. A negative
        // width constant such as MATCH_PARENT makes the share 0 or less.
        int fitLineWidth = Integer.MAX_VALUE;
        Window window = freeParam.a.l.getWindow();
        if (freeParam.b.n == Orientation.AUTO) {
            if (!freeParam.b.l.isEmpty() && window != null) {
                fitLineWidth = window.getAttributes().width / freeParam.b.l.size();
            }
        }
        // freeParam.l is made visible only when the list has at least one entry.
        for (FreeDialogParam.b item : freeParam.b.l) {
            freeParam.l.setVisibility(View.VISIBLE);
            View btnHoldView = LayoutInflater.from(freeParam.b.a).inflate(LayoutRes.btn_common_free_dialog, freeParam.l, false);
            Button btnView = (Button) btnHoldView.findViewById(ViewIds.button);
            btnView.setText(item.a(item));
            //背景颜色
            if (item.b != 0) {
                // Precedence is item.b, then item.c, then item.d. A color of 0 counts as unset, so
                // 0 cannot be chosen here.
                btnView.setBackgroundColor(item.b);
            } else if (item.c != 0) {
                btnView.setBackgroundColor(freeParam.a(freeParam.b.a, item.c));
            } else if (item.d != null) {
                btnView.setBackgroundDrawable(item.d);
            }

            //按钮文字大小
            if (item.b(item) != 0) {
                // A size of 0 keeps the inflated text size.
                btnView.setTextSize(item.b(item));
            }
            //按钮文字颜色
            if (item.c(item) != 0) {
                btnView.setTextColor(item.c(item));
            }
            //是否推荐
            if (item.g) {
                int recommendTextColor = freeParam.b.o;
                if (recommendTextColor == 0) {
                    //默认
                    recommendTextColor = freeParam.a(freeParam.b.a, ColorRes.common_dialog_recommend_option_txt_color);
                }
                // Recommended items override any per-item text color set above; freeParam.b.o of 0
                // falls back to the shared color.
                btnView.setTextColor(recommendTextColor);
            }

            //实现点击逻辑
            btnView.setOnClickListener(new FreeDialogParam.g_2(freeParam.a, btnView, item.h, item));
            freeParam.l.addView(btnHoldView);

            //获取可用项最大width
            if (orientation == Orientation.AUTO) {
                //字符串所占像素大小
                float itemPayWidth = btnView.getPaint().measureText(item.a(item).toString());
                // One label wider than its share switches the whole row to vertical. The
                // orientation is applied only after all buttons are added.
                if (itemPayWidth > fitLineWidth) {
                    orientation = Orientation.VERTICAL;
                }

            }
        }
        //底部button间距
        if (freeParam.b.m != -1) {
            // The cast requires freeParam.l to sit in a LinearLayout. A value of -1 leaves the
            // inflated margin.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) freeParam.l.getLayoutParams();
            layoutParams.topMargin = CacheFilter.a(freeParam.b.a, freeParam.b.m);
        }

        //从新设置支持切边
        if (freeParam.b.p) {//支持切边
            // Child i is paired with freeParam.b.l.get(i). This holds only while children were
            // added in list order and nothing else is in the container.
            int count = freeParam.l.getChildCount();
            for (int i = 0; i < count; i++) {
                View item = freeParam.l.getChildAt(i);
                if (orientation == Orientation.VERTICAL) {
                    item.findViewById(ViewIds.btn_line_top).setVisibility(View.VISIBLE);
                    FreeDialogParam.b dialogButton = freeParam.b.l.get(i);
                    if (dialogButton.b == 0 && dialogButton.c == 0 && dialogButton.d == null) {
                        // Vertically, the last button keeps its inflated background. Only buttons
                        // without their own color or drawable are changed.
                        if (i < count - 1) {//非背景颜色--修改切边背景
                            Button button = (Button) item.findViewById(ViewIds.button);
                            button.setBackgroundResource(DrawableRes.common_dialog_btn_bg_shape_n_nonrecommend_selector);
                        }
                    }
                } else {
                    if (i != 0) {
                        // The first button has no divider on its left.
                        item.findViewById(ViewIds.btn_line_left).setVisibility(View.VISIBLE);
                    }
                    item.findViewById(ViewIds.btn_line_top).setVisibility(View.VISIBLE);
                    FreeDialogParam.b dialogButton = freeParam.b.l.get(i);
                    if (dialogButton.b == 0 && dialogButton.c == 0 && dialogButton.d == null) {
                        Button button = (Button) item.findViewById(ViewIds.button);
                        // Horizontally, the first and last buttons get left and right variants,
                        // while middle ones keep the inflated background. A single button takes
                        // the left variant.
                        if (i == 0) {
                            button.setBackgroundResource(DrawableRes.common_dialog_btn_bg_shape_l_nonrecommend_selector);
                        } else if (i == (count - 1)) {
                            button.setBackgroundResource(DrawableRes.common_dialog_btn_bg_shape_r_nonrecommend_selector);
                        }
                    }
                }
            }
        }

        freeParam.l.setOrientation(orientation == Orientation.VERTICAL ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);

        if (freeParam.b.c != null) {
            freeParam.d.removeAllViews();
            // A View can have only one parent, and addView throws if it still has one, so the view
            // is detached first.
            ViewParent parent = freeParam.b.c.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(freeParam.b.c);
            }
            // Added only if detaching left it without a parent.
            if (freeParam.b.c.getParent() == null) {
                freeParam.d.addView(freeParam.b.c);
                freeParam.d.setVisibility(View.VISIBLE);
            }

        } //end of freeParam.b.c
        else if (freeParam.b.i != null) {
            //此处总是抛出NullPointerException
            throw null;
        } else {
            //标题 描述
            freeParam.a(freeParam.i, freeParam.b.j);
            //副标题
            freeParam.a(freeParam.j, freeParam.b.k);
        }

        //绘制背景drawable
        Drawable contentDrawable = freeParam.b.e;
        if (contentDrawable != null) {
            freeParam.k.setBackgroundDrawable(contentDrawable);
        } else {//圆角
            // radius needs at least four entries: top-left, top-right, bottom-right, bottom-left.
            // RoundRectShape takes x/y pairs, so each value appears twice.
            int[] radius = freeParam.b.f;
            //四边的圆角半径
            int leftTopRadius = CacheFilter.a(freeParam.b.a, radius[0]);
            int rightTopRadius = CacheFilter.a(freeParam.b.a, radius[1]);
            int rightBottomRadius = CacheFilter.a(freeParam.b.a, radius[2]);
            int leftBottomRadius = CacheFilter.a(freeParam.b.a, radius[3]);
            RoundRectShape roundRect = new RoundRectShape(new float[]{leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius, rightBottomRadius, rightBottomRadius, leftBottomRadius, leftBottomRadius}, null, null);
            ShapeDrawable drawable = new ShapeDrawable(roundRect);
            // -1 selects white; any other value, including 0, is used as the color.
            drawable.getPaint().setColor(freeParam.b.d == -1 ? Color.WHITE : freeParam.b.d);
            freeParam.k.setBackgroundDrawable(drawable);

            if (freeParam.b.c != null) {
                //如果任意一边存在按钮,则底部角度应该为零
                rightBottomRadius = freeParam.b.l.isEmpty() ? rightBottomRadius : 0;
                leftBottomRadius = freeParam.b.l.isEmpty() ? leftBottomRadius : 0;
                RoundRectShape roundRectCustom = new RoundRectShape(new float[]{leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius, rightBottomRadius, rightBottomRadius, leftBottomRadius, leftBottomRadius}, null, null);
                ShapeDrawable drawableCustom = new ShapeDrawable(roundRectCustom);
                drawableCustom.getPaint().setColor(freeParam.b.d == -1 ? Color.WHITE : freeParam.b.d);
                freeParam.b.c.setBackgroundDrawable(drawableCustom);
            }
        }

        // These listeners are installed only on the first onStart for this param.
        Dialog dialog2 = freeParam.a.l;
        //添加取消监听器
        dialog2.setOnCancelListener(new FreeDialogCancelListener(freeParam));
        //返回取消
        dialog2.setOnKeyListener(new FreeDialogKeyListener(freeParam));

        //点击关闭按钮
        freeParam.e_4.setOnClickListener(new FreeDialogClickListener(freeParam));

    }
}
