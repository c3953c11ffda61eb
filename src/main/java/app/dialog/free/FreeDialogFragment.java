/*
 * Shows a dialog built from a FreeDialogParam that the caller sets on freeParam; onCreateView
 * returns that param's prebuilt rootView. The first onStart sizes and styles the window, inflates
 * one button per option entry, picks a horizontal or vertical button row, and adds divider lines
 * and edge backgrounds. It then fills custom or text content, draws the rounded background, and
 * attaches the cancel, key and close-click listeners. Those listeners and onDismiss share
 * freeParam.closed. Each listener sets it before dismissing, so onDismiss reports CloseType.OTHERS
 * only for dismissals made another way, such as a direct dismiss call.
 */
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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.garmetro.fleetdriver.user.R;

import app.res.ViewIds;
import common.util.CommonUtils;
import com.didi.sdk.view.dialog.FreeDialogParam;
import com.didi.sdk.view.dialog.FreeDialogParam.Orientation;

public class FreeDialogFragment extends DialogFragment {

    /**
     * Must be set before the fragment is shown. Each lifecycle method here treats null as "no
     * content, no setup".
     */
    public FreeDialogParam freeParam;
    public FreeDialogParam.Options paramItem;

    /**
     * Leaves freeParam null, so onCreateView returns no view and onStart returns at once.
     */
    @Deprecated
    public FreeDialogFragment() {
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A null or empty tag is replaced by a fixed default tag, so the FragmentManager always
        // gets a non-empty tag.
        super.show(manager, TextUtils.isEmpty(tag) ? "__didi_FreeDialog" : tag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before the dialog's content is set, which happens
        // after this view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The same rootView instance is handed back on every call.
        return freeParam != null ? freeParam.rootView : null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A close by the icon, back or outside touch has told the close listener already.
        if (freeParam != null && freeParam.options.closeListener != null) {
            if (!freeParam.closed) {
                FreeDialogParam.CloseType closeType = FreeDialogParam.CloseType.OTHERS;//其它
                freeParam.options.closeListener.onClose(this, closeType);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Setting freeParam.started makes the setup below run only once per param. A later onStart
        // returns early, so buttons are not added a second time.
        if (freeParam == null || freeParam.started) {
            return;
        }
        freeParam.started = true;
        // Uses freeParam.fragment's dialog rather than this fragment's own. Window setup is
        // skipped when there is no dialog or window.
        Dialog dialog = freeParam.fragment.getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            FreeDialogParam.WindowOptions config = freeParam.options.windowOptions;
            //窗口布局
            int winWidth = config.width;
            int winHeight = config.height;
            // A width of 0 means automatic. With CENTER gravity the dialog takes 71.2% of the
            // screen, e.g. 1080 px gives (int)(1080*1.0*0.712)=768. Any other gravity takes the
            // full width.
            if (winWidth == 0) {
                DisplayMetrics dm = new DisplayMetrics();
                freeParam.fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                if (freeParam.options.windowOptions.gravity == Gravity.CENTER) {
                    winWidth = (int) (dm.widthPixels * 1.000 * 0.712);
                } else {
                    //底部dialog设置屏幕宽度
                    winWidth = dm.widthPixels;
                }
            }
            if (winHeight == 0) {
                // A height of 0 falls back to WRAP_CONTENT; other values are passed as given.
                winHeight = LayoutParams.WRAP_CONTENT;
            }
            window.setLayout(winWidth, winHeight);

            // A negative dimAmount selects the default 0.4, while 0 and above are used unchanged.
            // FLAG_DIM_BEHIND is set in both cases, and the edited attributes only take effect
            // through setAttributes below.
            LayoutParams winParams = window.getAttributes();
            //背景透明度
            winParams.dimAmount = freeParam.options.windowOptions.dimAmount >= 0 ? freeParam.options.windowOptions.dimAmount : 0.4f;
            winParams.flags |= LayoutParams.FLAG_DIM_BEHIND;
            //窗口动画风格
            int animStyle = freeParam.options.windowOptions.animationStyle;
            // A negative animationStyle selects common_dialog_anim_style; 0 and above go straight
            // into windowAnimations.
            winParams.windowAnimations = animStyle < 0 ? R.style.common_dialog_anim_style : animStyle;
            window.setAttributes(winParams);
            //对齐方式
            window.setGravity(freeParam.options.windowOptions.gravity);
            //背景
            Drawable bgDrawable = freeParam.options.windowOptions.background;
            // A null background becomes a transparent drawable, so the window draws no colored
            // fill of its own behind the content.
            window.setBackgroundDrawable(bgDrawable == null ? new ColorDrawable(Color.TRANSPARENT) : bgDrawable);
        }

        //是否显示关闭按钮
        freeParam.closeView.setVisibility(freeParam.options.showClose ? View.VISIBLE : View.GONE);
        //是否可以通过点击Back键取消
        freeParam.fragment.setCancelable(freeParam.options.cancelable);
        //决定按钮排版
        Orientation orientation = freeParam.options.orientation;

        // Stays at Integer.MAX_VALUE, so no text can exceed it, unless orientation is AUTO with at
        // least one button and a window. Then it is the window width shared evenly, e.g. 768 px
        // over 3 buttons gives 256 px each. A negative layout constant as width yields a share of
        // 0 or less, so any non-empty text turns AUTO vertical.
        int fitLineWidth = Integer.MAX_VALUE;
        Window window = freeParam.fragment.getDialog().getWindow();
        if (freeParam.options.orientation == Orientation.AUTO) {
            if (!freeParam.options.buttons.isEmpty() && window != null) {
                fitLineWidth = window.getAttributes().width / freeParam.options.buttons.size();
            }
        }
        // freeParam.buttonLayout is made visible only when the list has at least one entry.
        for (FreeDialogParam.Button item : freeParam.options.buttons) {
            freeParam.buttonLayout.setVisibility(View.VISIBLE);
            // Inflated against buttonLayout for its layout params but not attached; addView below
            // attaches it once it is styled.
            View btnHoldView = LayoutInflater.from(freeParam.options.context).inflate(R.layout.btn_common_free_dialog, freeParam.buttonLayout, false);
            Button btnView = btnHoldView.findViewById(ViewIds.button);
            btnView.setText(item.text);
            //背景颜色
            if (item.backgroundColor != 0) {
                // Precedence is the color, then the color resource, then the drawable. A color of 0 counts as unset, so
                // 0 cannot be chosen here.
                btnView.setBackgroundColor(item.backgroundColor);
            } else if (item.backgroundColorRes != 0) {
                btnView.setBackgroundColor(freeParam.getColor(freeParam.options.context, item.backgroundColorRes));
            } else if (item.backgroundDrawable != null) {
                btnView.setBackgroundDrawable(item.backgroundDrawable);
            }

            //按钮文字大小
            if (item.textSize != 0) {
                // A textSize of 0 keeps the layout's size. setTextSize(float) reads the value as
                // scaled pixels.
                btnView.setTextSize(item.textSize);
            }
            //按钮文字颜色
            if (item.textColor != 0) {
                // A textColor of 0 counts as unset, so a color with value 0 cannot be applied this
                // way.
                btnView.setTextColor(item.textColor);
            }
            //是否推荐
            if (item.recommended) {
                int recommendTextColor = freeParam.options.recommendTextColor;
                if (recommendTextColor == 0) {
                    //默认
                    recommendTextColor = freeParam.getColor(freeParam.options.context, R.color.common_dialog_recommend_option_txt_color);
                }
                // Recommended items override any per-item text color set above; freeParam.options.recommendTextColor of 0
                // falls back to the shared color.
                btnView.setTextColor(recommendTextColor);
            }

            //实现点击逻辑
            btnView.setOnClickListener(new FreeDialogParam.ButtonClick(freeParam.fragment, btnView, item.clickListener, item));
            // Children are appended in list order, one per entry.
            freeParam.buttonLayout.addView(btnHoldView);

            //获取可用项最大width
            if (orientation == Orientation.AUTO) {
                //字符串所占像素大小
                float itemPayWidth = btnView.getPaint().measureText(item.text.toString());
                // Only the text's own measured width is compared, without padding. A text of 300
                // px against a 256 px share switches the whole row to VERTICAL, and after that the
                // check no longer runs for later buttons.
                if (itemPayWidth > fitLineWidth) {
                    orientation = Orientation.VERTICAL;
                }

            }
        }
        //底部button间距
        if (freeParam.options.buttonMargin != -1) {
            // The cast requires freeParam.buttonLayout to sit in a LinearLayout. A value of -1 leaves the
            // inflated margin.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) freeParam.buttonLayout.getLayoutParams();
            // buttonMargin goes through CommonUtils.dp2px before becoming the top margin.
            layoutParams.topMargin = CommonUtils.dp2px(freeParam.options.context, freeParam.options.buttonMargin);
        }

        //从新设置支持切边
        if (freeParam.options.cutEdge) {//支持切边
            // Child i is paired with freeParam.options.buttons.get(i). This holds only while children were
            // added in list order and nothing else is in the container.
            int count = freeParam.buttonLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                View item = freeParam.buttonLayout.getChildAt(i);
                // In vertical mode every button shows a top line. Buttons with no background of
                // their own get the _n_ selector drawable, except the last, which keeps its
                // inflated background.
                if (orientation == Orientation.VERTICAL) {
                    item.findViewById(ViewIds.btn_line_top).setVisibility(View.VISIBLE);
                    FreeDialogParam.Button dialogButton = freeParam.options.buttons.get(i);
                    if (dialogButton.backgroundColor == 0 && dialogButton.backgroundColorRes == 0 && dialogButton.backgroundDrawable == null) {
                        if (i < count - 1) {//非背景颜色--修改切边背景
                            Button button = item.findViewById(ViewIds.button);
                            button.setBackgroundResource(R.drawable.common_dialog_btn_bg_shape_n_nonrecommend_selector);
                        }
                    }
                } else {
                    // In horizontal mode every button except the first shows a left line, and all
                    // show a top line. Buttons with no background of their own get the _l_
                    // selector if first or the _r_ selector if last, and middle ones keep the
                    // inflated background. With a single button i is 0, so only _l_ applies.
                    if (i != 0) {
                        item.findViewById(ViewIds.btn_line_left).setVisibility(View.VISIBLE);
                    }
                    item.findViewById(ViewIds.btn_line_top).setVisibility(View.VISIBLE);
                    FreeDialogParam.Button dialogButton = freeParam.options.buttons.get(i);
                    if (dialogButton.backgroundColor == 0 && dialogButton.backgroundColorRes == 0 && dialogButton.backgroundDrawable == null) {
                        Button button = item.findViewById(ViewIds.button);
                        if (i == 0) {
                            button.setBackgroundResource(R.drawable.common_dialog_btn_bg_shape_l_nonrecommend_selector);
                        } else if (i == (count - 1)) {
                            button.setBackgroundResource(R.drawable.common_dialog_btn_bg_shape_r_nonrecommend_selector);
                        }
                    }
                }
            }
        }

        // Runs after the cut-edge pass so both use the same final orientation. An AUTO that never
        // switched ends up HORIZONTAL.
        freeParam.buttonLayout.setOrientation(orientation == Orientation.VERTICAL ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);

        // A supplied contentView replaces title and text. customContainer is emptied and the view
        // is detached from any earlier parent so it can be added again. It is added only if that
        // left it without a parent, so a non-ViewGroup parent keeps it out.
        if (freeParam.options.contentView != null) {
            freeParam.customContainer.removeAllViews();
            ViewParent parent = freeParam.options.contentView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(freeParam.options.contentView);
            }
            if (freeParam.options.contentView.getParent() == null) {
                freeParam.customContainer.addView(freeParam.options.contentView);
                freeParam.customContainer.setVisibility(View.VISIBLE);
            }

        } //end of freeParam.options.contentView
        else {
            //标题 描述
            freeParam.applyText(freeParam.titleView, freeParam.options.title);
            //副标题
            freeParam.applyText(freeParam.contentTextView, freeParam.options.content);
        }

        //绘制背景drawable
        Drawable contentDrawable = freeParam.options.background;
        // An options background drawable takes precedence. Otherwise radius must hold at least
        // four values, in the order left-top, right-top, right-bottom, left-bottom, each converted
        // by CommonUtils.dp2px.
        if (contentDrawable != null) {
            freeParam.contentLayout.setBackgroundDrawable(contentDrawable);
        } else {//圆角
            int[] radius = freeParam.options.radius;
            //四边的圆角半径
            int leftTopRadius = CommonUtils.dp2px(freeParam.options.context, radius[0]);
            int rightTopRadius = CommonUtils.dp2px(freeParam.options.context, radius[1]);
            int rightBottomRadius = CommonUtils.dp2px(freeParam.options.context, radius[2]);
            int leftBottomRadius = CommonUtils.dp2px(freeParam.options.context, radius[3]);
            // RoundRectShape takes eight values, an x and y radius per corner starting at top-left
            // and going clockwise, so each corner's radius is repeated.
            RoundRectShape roundRect = new RoundRectShape(new float[]{leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius, rightBottomRadius, rightBottomRadius, leftBottomRadius, leftBottomRadius}, null, null);
            ShapeDrawable drawable = new ShapeDrawable(roundRect);
            // Color.WHITE is itself -1 as an int, so a value of -1 and the white fallback give the
            // same color.
            drawable.getPaint().setColor(freeParam.options.backgroundColor == -1 ? Color.WHITE : freeParam.options.backgroundColor);
            freeParam.contentLayout.setBackgroundDrawable(drawable);

            // When any button exists, the contentView's own background gets bottom radii of 0. For
            // example, radius {8,8,8,8} with two buttons keeps 8 dp top corners and square
            // bottoms, while with no buttons it matches contentLayout.
            if (freeParam.options.contentView != null) {
                //如果任意一边存在按钮,则底部角度应该为零
                rightBottomRadius = freeParam.options.buttons.isEmpty() ? rightBottomRadius : 0;
                leftBottomRadius = freeParam.options.buttons.isEmpty() ? leftBottomRadius : 0;
                RoundRectShape roundRectCustom = new RoundRectShape(new float[]{leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius, rightBottomRadius, rightBottomRadius, leftBottomRadius, leftBottomRadius}, null, null);
                ShapeDrawable drawableCustom = new ShapeDrawable(roundRectCustom);
                drawableCustom.getPaint().setColor(freeParam.options.backgroundColor == -1 ? Color.WHITE : freeParam.options.backgroundColor);
                freeParam.options.contentView.setBackgroundDrawable(drawableCustom);
            }
        }

        // Listeners are attached last, each sharing freeParam so its closed flag reaches
        // onDismiss. Dialog keeps one listener of each kind, so these replace any set before.
        Dialog dialog2 = freeParam.fragment.getDialog();
        //添加取消监听器
        dialog2.setOnCancelListener(new FreeDialogCancelListener(freeParam));
        //返回取消
        dialog2.setOnKeyListener(new FreeDialogKeyListener(freeParam));

        //点击关闭按钮
        freeParam.closeView.setOnClickListener(new FreeDialogClickListener(freeParam));

    }
}
