/*
 * Holds public dialog settings for size, dim, gravity, color, animation, a Style, and optional
 * Offset and Insets. Every int field starts at 0 and offset and insets start null, while style is
 * created up front. The constructor only reads a TimePickerMode value into a local.
 */
package app.dialog.free;

import com.didi.sdk.view.TimePickerMode;

public class DialogConfig {

    public int width = 0;

    public int height = 0;

    public int dimAmount = 0;

    public int gravity = 0;

    public int backgroundColor = 0;

    public Style style = new Style();

    public int animationStyle = 0;

    public Offset offset;

    public Insets insets;

    public DialogConfig() {
        TimePickerMode mode = TimePickerMode.Normal;//普通
    }

    public static class Insets {

        public Insets(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public int left;
        public int top;
        public int right;
        public int bottom;
    }

    public static class Offset {
        public Offset(int offset) {
            this.value = offset;
        }

        public int value;
    }

    /**
     * Style is a non-static inner class, so creating one needs an enclosing DialogConfig instance.
     */
    public class Style {
        public int color;
        public int strokeWidth = 0;
    }

}
