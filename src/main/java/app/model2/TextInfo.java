/*
 * Data holder for one text found by ViewUtils.collectText; location holds the screen x and y.
 */
package app.model2;

public class TextInfo {
    public int type;
    public String text;
    public float textSize;
    public int[] location;
}
