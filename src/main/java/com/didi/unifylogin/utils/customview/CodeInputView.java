/*
 * Builds CODE_LENGTH single-character number boxes side by side and wires each one to move focus
 * forward when filled and back on delete when empty. The code is read by joining the boxes' text
 * in order. The listener is told only when the last box gets filled while all six boxes hold a
 * character.
 */
package com.didi.unifylogin.utils.customview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.didi.unifylogin.utils.simplifycode.LoginTextWatcher;

/**
 * One box per code character; typing moves to the next box, and a full code goes to the
 * InputCompleteListener.
 */
public class CodeInputView extends LinearLayout {
    public static final int CODE_LENGTH = 6;

    private final EditText[] codeViews = new EditText[CODE_LENGTH];
    private InputCompleteListener inputCompleteListener;

    public interface InputCompleteListener {
        void onInputComplete(String code);
    }

    public CodeInputView(Context context) {
        this(context, null);
    }

    public CodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            // The index is copied into a final local so that each box's watcher and key lambda
            // capture their own position.
            final int index = i;
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The filter caps each box at one character, so a length of 1 in afterTextChanged
            // means the box has just been filled.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.addTextChangedListener(new LoginTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // A box being cleared (length 0) does nothing here, so the setText("") calls
                    // from the delete handler and from clearCode move no focus.
                    if (s.length() == 1) {
                        onBoxFilled(index);
                    }
                }
            });
            box.setOnKeyListener((v, keyCode, event) -> {
                // Delete on an already empty box clears the previous box and focuses it. On box 0,
                // or on a box that still holds a digit, returning false lets the EditText delete
                // normally. Only ACTION_DOWN is handled, so one key press acts once.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && codeViews[index].length() == 0 && index > 0) {
                    codeViews[index - 1].setText("");
                    codeViews[index - 1].requestFocus();
                    return true;
                }
                return false;
            });
            codeViews[i] = box;
            // Width 0 with weight 1 splits the row evenly among the six boxes.
            addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    private void onBoxFilled(int index) {
        // Boxes 0 to 4 only pass focus on; only filling box 5 can report the code.
        if (index < CODE_LENGTH - 1) {
            codeViews[index + 1].requestFocus();
            return;
        }
        String code = getCode();
        // If an earlier box is still empty, for example boxes "1","","3","4","5","6", the code has
        // length 5 and nothing is reported.
        if (code.length() == CODE_LENGTH && inputCompleteListener != null) {
            inputCompleteListener.onInputComplete(code);
        }
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.inputCompleteListener = listener;
    }

    public String getCode() {
        StringBuilder code = new StringBuilder();
        for (EditText box : codeViews) {
            code.append(box.getText());
        }
        return code.toString();
    }

    public EditText getCodeView(int index) {
        // index must be from 0 to CODE_LENGTH - 1; any other value throws
        // ArrayIndexOutOfBoundsException.
        return codeViews[index];
    }

    public void clearCode() {
        for (EditText box : codeViews) {
            box.setText("");
        }
        // Focus goes back to the first box so typing restarts from the beginning.
        codeViews[0].requestFocus();
    }

    public void setInputType(int inputType) {
        // This replaces the number input type that the constructor set on every box.
        for (EditText box : codeViews) {
            box.setInputType(inputType);
        }
    }

    /**
     * Only these characters may be typed.
     */
    public void setDigists(String digits) {
        for (EditText box : codeViews) {
            box.setKeyListener(DigitsKeyListener.getInstance(digits));
        }
    }
}
