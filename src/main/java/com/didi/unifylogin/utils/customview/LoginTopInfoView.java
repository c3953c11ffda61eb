/*
 * Inflates a logo, title and subtitle layout into itself from the constructor, through the
 * overridable initView. Each setter stores its value in a public field and pushes it to the view
 * once that view is bound. The null checks cover a subclass initView that leaves some of these
 * views unset. initView applies only the logo; the title and subtitle appear once their setters
 * run.
 */
package com.didi.unifylogin.utils.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmetro.fleetdriver.user.R;

/**
 * The head of a login screen: logo, title and subtitle. The values are kept, so a subclass that
 * inflates another layout (initView) shows them too.
 */
public class LoginTopInfoView extends LinearLayout {
    public ImageView mLogoImage;
    public TextView mTitleText;
    public TextView mSubTitleText;
    /**
     * Field initializers run before the constructor body, so this default is already in place when
     * the constructor calls initView.
     */
    public int logoImageId = R.mipmap.icon;
    public String titleTextStr;
    public String subTitleTextStr;
    public boolean showTitle = true;
    public boolean showSubTitle = true;

    public LoginTopInfoView(Context context) {
        this(context, null);
    }

    public LoginTopInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginTopInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        // initView is called from the constructor, so a subclass override runs before that
        // subclass's own fields are initialized.
        initView(context);
    }

    public void initView(Context context) {
        // Inflating with this as the root attaches the layout's children to this view, and the
        // returned view is this layout itself.
        View view = LayoutInflater.from(context).inflate(R.layout.login_unify_view_top_info, this);
        mLogoImage = view.findViewById(R.id.top_image);
        mTitleText = view.findViewById(R.id.top_title);
        mSubTitleText = view.findViewById(R.id.top_subtitle);
        mLogoImage.setImageResource(logoImageId);
    }

    public void setLogoImageId(int resId) {
        logoImageId = resId;
        if (mLogoImage != null) {
            mLogoImage.setImageResource(resId);
        }
    }

    public void setLogoShow(boolean show) {
        // Unlike the other setters, the logo's visibility is not stored in a field.
        if (mLogoImage != null) {
            mLogoImage.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitle(String title) {
        titleTextStr = title;
        if (mTitleText != null) {
            mTitleText.setText(title);
        }
    }

    public void setSubTitle(String subTitle) {
        subTitleTextStr = subTitle;
        if (mSubTitleText != null) {
            mSubTitleText.setText(subTitle);
        }
    }

    public void setTitleShow(boolean show) {
        showTitle = show;
        if (mTitleText != null) {
            mTitleText.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setSubTitleShow(boolean show) {
        showSubTitle = show;
        if (mSubTitleText != null) {
            mSubTitleText.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Lets the subtitle run over maxLines lines, lineSpacing pixels apart.
     */
    public void setSubTitleStyle(Context context, int maxLines, float lineSpacing) {
        if (mSubTitleText != null) {
            mSubTitleText.setMaxLines(maxLines);
            // The first argument is extra spacing in pixels and the multiplier is 1, so a
            // lineSpacing of 4f adds 4 px between lines.
            mSubTitleText.setLineSpacing(lineSpacing, 1f);
        }
    }
}
