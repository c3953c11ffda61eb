/*
 * Static helpers that build strings from a few values, either by concatenation, by returning a new
 * StringBuilder for the caller to extend, or by appending to a builder the caller passes in.
 * Methods that take a builder change it in place, and those that return a String return its whole
 * contents, not just the appended part.
 */
package app.util.text;

import android.content.res.TypedArray;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.view.newtips.BubbleLayout;
import com.didi.unifylogin.utils.LoginOmegaUtil;

import common.util.CommonUtils;

import org.xmlpull.v1.XmlPullParser;

public class TextUtils2 {

    /**
     * The divisor parameter is subtracted, not divided: mapValue(5, 2, 3, 1) gives (5 - 2) * 3 + 1
     * = 10.
     */
    public static float mapValue(float value, float divisor, float scale, float offset) {
        return ((value - divisor) * scale) + offset;
    }

    /**
     * The fallback comes from passing defaultPx and the layout's context to CommonUtils.dp2px, and
     * it is returned only when the attribute at index is not set.
     */
    public static int readDimensionPixelOffset(BubbleLayout bubbleLayout, float defaultPx, TypedArray arr, int index) {
        return arr.getDimensionPixelOffset(index, CommonUtils.dp2px(bubbleLayout.getContext(), defaultPx));
    }

    /**
     * Overflow wraps silently, and a null seed throws NullPointerException. For example,
     * "a".hashCode() is 97, so hashCombine("a", 3, 31) gives (97 + 3) * 31 = 3100.
     */
    public static int hashCombine(String seed, int term, int prime) {
        return (seed.hashCode() + term) * prime;
    }

    /**
     * Any text already in sb stays in front of the appended true or false.
     */
    public static String appendRecyclerState(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(recyclerView.isComputingLayout());
        return sb.toString();
    }

    public static String concatInt(String base, int value) {
        return base + value;
    }

    public static String concatLong(String base, long value) {
        return base + value;
    }

    /**
     * Concatenation turns a null Uri, or a null Fragment below, into the text null.
     */
    public static String concatUri(String base, Uri value) {
        return base + value;
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    public static String appendPair(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    /**
     * The parser's position text comes first and then middle.
     */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder sb, String middle) {
        sb.append(parser.getPositionDescription());
        sb.append(middle);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String first) {
        return new StringBuilder().append(first);
    }

    public static StringBuilder buildWithInt(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder buildWithTwoInts(String prefix, int first, String middle, int second, String suffix) {
        return new StringBuilder().append(prefix).append(first).append(middle).append(second).append(suffix);
    }

    public static StringBuilder buildPair(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    /**
     * A zero divisor throws ArithmeticException. For "hello" and 3, this appends 5 % 3 = 2.
     */
    public static void appendLengthRemainder(String value, int divisor, StringBuilder sb) {
        sb.append(value.length() % divisor);
    }

    public static void appendWithSeparator(StringBuilder sb, String first, char separator, String second) {
        sb.append(first);
        sb.append(separator);
        sb.append(second);
    }

    public static void appendAll(StringBuilder sb, String first, String second, String third) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
    }

    public static String joinStrings(String first, String second) {
        return first + second;
    }

    public static void sendLoginOmega(String event) {
        new LoginOmegaUtil(event).send();
    }
}
