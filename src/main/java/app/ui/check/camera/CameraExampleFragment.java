/*
 * Shows an example of how to place a camera during camera detection, choosing images and hint
 * texts from a camera state and a device type passed in the arguments. newInstance packs both
 * values into the arguments, onCreate reads them back, and onCreateView inflates the layout, looks
 * up its views and fills them for the inside or outside camera. fitToWidth sizes the middle layout
 * and the example image so each spans the screen width minus the horizontal padding while keeping
 * the drawable's aspect ratio.
 */
package app.ui.check.camera;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import common.util.CommonUtils;

import com.garmetro.fleetdriver.user.R;
import app.download.res.anim.StringIds;
import app.ui.host.fragment.BaseFragment;

public class CameraExampleFragment extends BaseFragment {
    private static final String KEY_CAMERA_STATE = "cameraState";
    private static final String KEY_DEVICE_TYPE = "deviceType";

    public int cameraState;
    public int deviceType;
    public ViewGroup middleLayout;
    public ImageView centerImage;
    public ImageView avatarImage;
    public ImageView exampleImage;
    public TextView hintText;
    public TextView hintTitle;
    public TextView exampleText;

    public static CameraExampleFragment newInstance(int cameraState, int deviceType) {
        CameraExampleFragment fragment = new CameraExampleFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_CAMERA_STATE, cameraState);
        args.putInt(KEY_DEVICE_TYPE, deviceType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments both fields stay 0, which no case of the switch below matches, so the
        // views keep their layout defaults.
        if (getArguments() != null) {
            // If a key is absent, state 3 (inside example) and device type 2 (b200 resources) are
            // used.
            cameraState = getArguments().getInt(KEY_CAMERA_STATE, 3);
            deviceType = getArguments().getInt(KEY_DEVICE_TYPE, 2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_camera_check_example, container, false);

        middleLayout = root.findViewById(R.id.layout_middle);
        centerImage = root.findViewById(R.id.image_center);
        avatarImage = root.findViewById(R.id.image_avatar);
        exampleImage = root.findViewById(R.id.image_example);
        hintText = root.findViewById(R.id.text_inside_hint);
        hintTitle = root.findViewById(R.id.text_inside_hint_title);
        exampleText = root.findViewById(R.id.text_example);

        // states 1 and 3 show the inside camera example, 2 and 4 the outside one
        switch (cameraState) {
            case 1:
            case 3: {
                // device type 1 uses the b100 resources, any other the b200 ones
                boolean standard = deviceType == 1;

                int drawableId = standard ? R.drawable.heihe_camera_inside_example : R.drawable.heihe_camera_inside_example_b200;

                // The middle layout takes the height of the chosen center image scaled to the
                // available width, so the image fills it without distortion.
                fitToWidth(middleLayout, drawableId);
                centerImage.setImageResource(drawableId);
                avatarImage.setVisibility(View.GONE);

                int hintTitleStrId =
                        standard ? StringIds.camera_det_example_in_standard_b100_1 : StringIds.camera_det_example_in_standard_b200_1;
                int hintStrId =
                        standard ? StringIds.camera_det_example_in_standard_b100_2 : StringIds.camera_det_example_in_standard_b200_2;

                hintTitle.setText(hintTitleStrId);
                hintText.setText(hintStrId);

                hintTitle.setVisibility(View.VISIBLE);
                hintText.setVisibility(View.VISIBLE);

                exampleImage.setImageResource(R.drawable.heihe_camera_inside_example_bg);
                fitToWidth(exampleImage, R.drawable.heihe_camera_inside_example_bg);
                exampleText.setText(StringIds.camera_det_example_method_inside);
                break;
            }
            case 2:
            case 4: {
                // The outside example uses the same drawable and the b100 hint strings for every
                // device type.
                int drawableId = R.drawable.heihe_camera_outside_example;

                fitToWidth(middleLayout, drawableId);
                centerImage.setImageResource(drawableId);
                avatarImage.setVisibility(View.GONE);

                hintTitle.setText(StringIds.camera_det_example_out_standard_b100_1);
                hintText.setText(StringIds.camera_det_example_out_standard_b100_2);

                hintTitle.setVisibility(View.VISIBLE);
                hintText.setVisibility(View.VISIBLE);

                exampleImage.setImageResource(R.drawable.heihe_camera_outside_example_bg);
                fitToWidth(exampleImage, R.drawable.heihe_camera_outside_example_bg);
                exampleText.setText(StringIds.camera_det_example_method_outside);
                break;
            }
        }

        return root;
    }

    /**
     * Requires a drawable with a positive intrinsic width, since that width is the divisor.
     * Example: a 1080 px screen with 40 px padding gives width 1000, and a 500 by 300 drawable
     * then gives height 1000 * 300 / 500 = 600; multiplying before dividing means the integer
     * result truncates only once.
     */
    public final void fitToWidth(View view, int drawableId) {
        Drawable drawable = getResources().getDrawable(drawableId);
        int width = CommonUtils.getScreenWidth(activity) - activity.getResources().getDimensionPixelSize(R.dimen.camera_example_padding_horizontal) * 2;
        int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();

        if (view.getLayoutParams() != null) {
            view.getLayoutParams().height = height;
        }

        // Existing layout params keep their width and get only the new height, while a view
        // without params gets fresh ones with both the computed width and height. Setting them
        // back makes the view lay out again.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(width, height);
        } else {
            layoutParams.height = height;
        }

        view.setLayoutParams(layoutParams);
    }
}
