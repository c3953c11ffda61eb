/*
 * Replaces the system soft keyboard with an in-layout keyboard panel for EditText fields
 * registered with it, offering letter, number and symbol layouts. Construction wires the panel's
 * hide icon, keyboard view and slide animations, hides the panel, attaches it to the given
 * container or to the bottom of the root view, then listens for global focus changes. A touch-up
 * on a registered field, or focus moving to one, runs viewFocus, which suppresses the system
 * input, makes that field the target, resets to the lowercase letter layout and slides the panel
 * in. Key presses go through performKey, which edits the target's text, cycles shift and layouts,
 * and forwards every key to an optional listener. The shift state lives in isCap and isAllCaps and
 * is copied into the keyboard view after each change.
 */
package com.didi.unifylogin.utils.keyboard

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.InputType
import android.util.Log
import android.util.SparseArray
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.didi.unifylogin.api.LoginPreferredConfig
import com.didi.unifylogin.utils.KeyboardHelper

import java.lang.reflect.Method

/**
 * (container != null) ? add keyboardContainer to container : add keyboardContainer to the bottom of rootView
 */
class LoginKeyboard(
    context: Context, rootView: ViewGroup,
    container: ViewGroup?, keyboardContainer: View
) {
    private var context: Context = context

    /**
     * Starts as LETTER; viewFocus resets it to LETTER on every focus, and keyModeChange and
     * keyMore move it between the three layouts.
     */
    private var keyboardType: Int = KeyboardType.LETTER

    /**
     * Each layout is built on first use; the letter layout is built during construction because
     * currentKeyboard reads it.
     */
    private val keyboardLetter by lazy { Keyboard(context, R.xml.login_unify_keyboard_letter) }
    private val keyboardNumber by lazy { Keyboard(context, R.xml.login_unify_keyboard_number) }
    private val keyboardSymbol by lazy { Keyboard(context, R.xml.login_unify_keyboard_symbol) }

    /**
     * Keyed by EditText id, so registering a second field with the same id replaces the first, and
     * focus routing only recognises fields whose id is a key here.
     */
    private val editTextArray by lazy { SparseArray<EditText>() }
    /**
     * Target of every key insert and delete; it stays null until a registered field gains focus,
     * and until then those keys do nothing.
     */
    private var currentEditText: EditText? = null
    private var currentKeyboard = keyboardLetter

    private var keyboardView: LoginKeyboardView? = null
    private var keyboardViewGroup: View? = null
    /**
     * uses the window of the activity
     */
    constructor(activity: Activity, group: ViewGroup?=null)
            : this(activity.window, group)
    /**
     * uses the first child of the window's content view as the root view
     */
    constructor(window: Window, group: ViewGroup?=null)
            : this(window.context,
        window.decorView
            .findViewById<ViewGroup>(android.R.id.content)
            .getChildAt(0) as ViewGroup,
        group)

    /**
     * Inflates the default panel layout with no parent, so the panel is only attached later by
     * initKeyboardView.
     */
    constructor(context: Context, rootView: ViewGroup, container: ViewGroup?)
            : this(context, rootView, container,
        LayoutInflater.from(context).inflate(R.layout.login_unify_keyboard_container, null))

    private var keyboardTitle: TextView? = null
    private var keyboardHideIcon: ImageView? = null

    private var showAnimation: Animation? = null
    private var hideAnimation: Animation? = null

    // indicate should the keyboard view be call bringToFront function
    private var isBringToFront = false

    /**
     * isCap alone means one-shot capitals (the next letter typed drops back to lowercase); isCap
     * together with isAllCaps means caps lock.
     */
    private var isCap = false
    private var isAllCaps = false

    private var onTouchListener: View.OnTouchListener? = null
    private var globalFocusChangeListener: ViewTreeObserver.OnGlobalFocusChangeListener? = null

    private var onKeyboardActionListener: KeyboardView.OnKeyboardActionListener? = null
    private var onKeyboardShowListener: OnKeyboardListener? = null

    /**
     * Property initializers and init blocks run in textual order, so this block must stay below
     * the field declarations; moved above them, the null and false initializers would overwrite
     * what initKeyboardView assigns.
     */
    init {
        initKeyboardView(rootView, container, keyboardContainer)
    }

    object KeyboardType {
        const val LETTER = 1 // 英文
        const val NUMBER = 2 // 数字
        const val SYMBOL = 3 // 特殊字符
    }

    interface OnKeyboardListener {
        /**
         * @param type, such as "letter", "number", "symbol", "other type"
         */
        fun onShow(type: String)
    }

    /**
     * Calls EditText.setShowSoftInputOnFocus(false) by reflection; if the lookup or call throws,
     * it falls back to TYPE_NULL input type so focus still raises no system keyboard.
     */
    private fun disableShowSoftInput(text: EditText) {
        try {
            val method: Method = EditText::class.java.getMethod("setShowSoftInputOnFocus", Boolean::class.javaPrimitiveType)
            method.isAccessible = true
            method.invoke(text, false)
        } catch (e: Exception) {
            text.inputType = InputType.TYPE_NULL
        }
    }

    private fun initKeyboardView(
        rootView: ViewGroup, container: ViewGroup?, keyboardContainer: View
    ) {
        keyboardViewGroup = keyboardContainer

        keyboardTitle = keyboardViewGroup?.findViewById(R.id.keyboardTitle)
        keyboardHideIcon = keyboardViewGroup?.findViewById(R.id.keyboardHideIcon)
        keyboardHideIcon?.setOnClickListener {
            hide()
        }

        // Every configuration step below is skipped when the container has no view with this id,
        // because the keyboard view is null then.
        keyboardView = keyboardViewGroup?.findViewById(R.id.keyboardView)
        keyboardView?.apply {
            this.keyboard = currentKeyboard
            this.isEnabled = true
            this.isPreviewEnabled = true
            this.setOnKeyboardActionListener(object : KeyboardView.OnKeyboardActionListener {
                override fun onKey(primaryCode: Int, keyCodes: IntArray?) = performKey(primaryCode, keyCodes)
                override fun onPress(primaryCode: Int) {
                    // Previews show only for character keys: negative control codes and the space
                    // code 32 turn them off.
                    this@apply.isPreviewEnabled = (primaryCode >= 0 && primaryCode != KEYCODE_SPACE)

                    // The preview background follows the pressed key's edge flag, 1 choosing the
                    // left-edge drawable and 2 the right-edge one; a code matched by several keys
                    // leaves the last match's drawable.
                    for (key in currentKeyboard.keys) {
                        if (primaryCode in key.codes) {
                            this@apply.setPreviewTextBackground(
                                when (key.edgeFlags) {
                                    1 -> ContextCompat.getDrawable(this@LoginKeyboard.context, R.drawable.login_unify_keyboard_key_preview_left) // left edge
                                    2 -> ContextCompat.getDrawable(this@LoginKeyboard.context, R.drawable.login_unify_keyboard_key_preview_right) // right edge
                                    else -> ContextCompat.getDrawable(this@LoginKeyboard.context, R.drawable.login_unify_keyboard_key_preview_middle)
                                }
                            )
                        }
                    }

                    this@LoginKeyboard.onKeyboardActionListener?.onPress(primaryCode)
                }
                override fun onRelease(primaryCode: Int) {
                    this@LoginKeyboard.onKeyboardActionListener?.onRelease(primaryCode)
                }
                override fun onText(text: CharSequence?) {
                    this@LoginKeyboard.onKeyboardActionListener?.onText(text)
                }
                override fun swipeDown() {
                    this@LoginKeyboard.onKeyboardActionListener?.swipeDown()
                }
                override fun swipeLeft() {
                    this@LoginKeyboard.onKeyboardActionListener?.swipeLeft()
                }
                override fun swipeRight() {
                    this@LoginKeyboard.onKeyboardActionListener?.swipeRight()
                }
                override fun swipeUp() {
                    this@LoginKeyboard.onKeyboardActionListener?.swipeUp()
                }
            })

            // Seeds the shift state from whatever the keyboard view currently reports, so the two
            // sides begin in agreement.
            this@LoginKeyboard.isCap = this.isCap()
            this@LoginKeyboard.isAllCaps = this.isAllCaps()

            // The panel starts hidden; show() only acts while it is GONE.
            keyboardViewGroup?.visibility = View.GONE
        }

        // Slides in from one full panel height below its resting place to zero offset, over 200
        // ms.
        showAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            1.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f
        ).apply {
            this.duration = ANIM_DURATION_TIME
        }


        // Mirror of the show animation: slides from rest down by its own height, and the listener
        // below sets GONE at the end.
        hideAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            1.0f
        ).apply {
            this.duration = ANIM_DURATION_TIME
        }
        hideAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {
            }
            override fun onAnimationEnd(p0: Animation?) {
                // Checked again at the end because the panel could have changed visibility while
                // the animation ran.
                if (keyboardViewGroup != null && keyboardViewGroup!!.visibility == View.VISIBLE) {
                    keyboardViewGroup?.visibility = View.GONE
                }
            }
            override fun onAnimationRepeat(p0: Animation?) {
            }
        })
        
        // Returns false so the EditText still handles the touch itself (cursor placement, focus);
        // only the release triggers viewFocus.
        onTouchListener = View.OnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                viewFocus(view)
            }
            false
        }

        // Only focus moving onto an EditText matters: a registered one gets the panel and any
        // other one hides it, while focus on other views changes nothing.
        globalFocusChangeListener = ViewTreeObserver.OnGlobalFocusChangeListener { oldFocus, newFocus ->
            newFocus?.let {
                if (it is EditText) {
                    // 如果这个文本框注册过这个键盘才调用 viewFocus()，否则只隐藏键盘
                    if (editTextArray.indexOfKey(it.id) >= 0) {
                        viewFocus(it)
                    } else {
                        hide()
                    }
                }
            }
        }

        // With no container, the panel is pinned to the bottom of the root view at full width and
        // its own height.
        if (container != null) {
            container.addView(keyboardViewGroup)
        } else {
            val lp: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            lp.gravity = Gravity.BOTTOM
            rootView.addView(keyboardViewGroup, lp)
        }

        // Registered on the root view's tree so focus changes anywhere in that hierarchy reach the
        // listener.
        rootView.viewTreeObserver.addOnGlobalFocusChangeListener(globalFocusChangeListener)
    }

    private fun viewFocus(view: View) {
        if (view is EditText) {
            // Calls KeyboardHelper.hideInputMethod first, then blocks the system keyboard for this
            // field, so the system input stays out of the way before this panel opens.
            KeyboardHelper.hideInputMethod(context, view as EditText?)
            disableShowSoftInput(view as EditText)

            // A field that did not end up focused is not made the target, and the panel is not
            // shown for it.
            if (view.hasFocus()) {
                currentEditText = view as EditText?
                keyboardType = KeyboardType.LETTER
                switchKeyboard()
                show()
            }
        }
    }

    /**
     * Codes 32 and above are inserted as characters; codes 0 to 31 and unknown negatives are only
     * logged. Every code, handled or not, is then passed to the outside listener.
     */
    private fun performKey(primaryCode: Int, keyCodes: IntArray?) {
        when (primaryCode) {
            KEYCODE_SHIFT -> keyShift()

            KEYCODE_MODE_CHANGE -> keyModeChange()

            KEYCODE_MORE -> keyMore()

            KEYCODE_DONE -> keyDone(primaryCode)

            KEYCODE_DELETE -> keyDelete()

            in KEYCODE_SPACE..Int.MAX_VALUE -> keyInput(primaryCode)

            else -> Log.w(TAG, "primaryCode:$primaryCode")
        }

        onKeyboardActionListener?.onKey(primaryCode, keyCodes)
    }

    /**
     * Cycles lowercase, then one-shot capitals, then caps lock, then back to lowercase. Example:
     * from lowercase, keys become uppercase and isCap turns true; a second press keeps the keys
     * and sets isAllCaps; a third lowercases the keys and clears both flags.
     */
    private fun keyShift() {// 切换大小写
        if (isAllCaps) { // 都大写到全小写
            toLowerCaseKey(currentKeyboard)
        } else { // 全小写到都大写
            toUpperCaseKey(currentKeyboard)
        }

        if (isAllCaps) { // 都大写到全小写
            isCap = false
            isAllCaps = false
        } else if (isCap) {
            isAllCaps = true
        } else { // 通常
            isCap = true
            isAllCaps = false
        }

        // Reassigning the keyboard makes the view pick up the relabelled keys along with the new
        // flags.
        keyboardView?.apply {
            this.isCap = this@LoginKeyboard.isCap
            this.isAllCaps = this@LoginKeyboard.isAllCaps
            this.keyboard = currentKeyboard
        }
    }

    /**
     * Toggles between letters and numbers; from symbols it also goes back to letters. The show
     * listener is told the new layout even though the panel stays visible.
     */
    private fun keyModeChange() {
        keyboardType = when (keyboardType) {
            KeyboardType.LETTER -> KeyboardType.NUMBER
            KeyboardType.NUMBER, KeyboardType.SYMBOL -> KeyboardType.LETTER
            else -> keyboardType
        }
        switchKeyboard()
        onKeyboardShowListener?.onShow(
            when (keyboardType) {
                KeyboardType.NUMBER -> "number"
                KeyboardType.LETTER -> "letter"
                KeyboardType.SYMBOL -> "symbol"
                else -> "other type"
            }
        )
    }

    /**
     * Flips between numbers and symbols; on the letter layout the type is unchanged but the letter
     * layout is still reapplied, which resets it to lowercase.
     */
    private fun keyMore() {
        keyboardType = when (keyboardType) {
            KeyboardType.NUMBER -> KeyboardType.SYMBOL
            KeyboardType.SYMBOL -> KeyboardType.NUMBER
            else -> keyboardType
        }
        switchKeyboard()
        onKeyboardShowListener?.onShow(
            when (keyboardType) {
                KeyboardType.NUMBER -> "number"
                KeyboardType.LETTER -> "letter"
                KeyboardType.SYMBOL -> "symbol"
                else -> "other type"
            }
        )
    }

    /**
     * Done only slides the panel away; focus stays on the field.
     */
    private fun keyDone(primaryCode: Int) {
        hide()
    }

    private fun keyDelete() {
        keyDown(KeyEvent.KEYCODE_DEL)
    }

    /**
     * Replaces the current selection with the typed character. Example: text "abcdef" with
     * characters 1 to 3 selected and code 88 typed gives "aXdef".
     */
    private fun keyInput(primaryCode: Int) {
        currentEditText?.apply {
            val start = this.selectionStart
            val end = this.selectionEnd

            this.text?.replace(start, end, primaryCode.toChar().toString())

            // when click a button, the keyboard is Uppercase, then change to lowercase
            if (isCap && !this@LoginKeyboard.isAllCaps) {
                isCap = false
                toLowerCaseKey(currentKeyboard)

                keyboardView?.apply {
                    this.isCap = this@LoginKeyboard.isCap
                    this.isAllCaps = this@LoginKeyboard.isAllCaps
                    this.keyboard = currentKeyboard
                }
            }
        }
    }

    /**
     * Sends a key-down to the target field only when it holds text, so delete on an empty field
     * does nothing.
     */
    private fun keyDown(
        keyCode: Int,
        action: Int = android.view.KeyEvent.ACTION_DOWN
    ) {
        currentEditText?.let {
            if (it.text != null && it.text.isNotEmpty()) {
                it.onKeyDown(keyCode, KeyEvent(action, keyCode))
            }
        }
    }

    /**
     * Only single-character labels are changed, and both the label and the first key code are
     * rewritten, so the view shows and sends the same case. Multi-character labels keep their
     * text.
     */
    private fun toLowerCaseKey(keyboard: Keyboard) {
        for (key in keyboard.keys) {
            if (key.label != null && key.label.length == 1) {
                val char: Char =
                    key.label
                        .toString()[0]

                if (char.isUpperCase()) {
                    val lowerChar = char.lowercaseChar()
                    key.label = lowerChar.toString()
                    key.codes[0] = lowerChar.code
                }
            }
        }
    }

    /**
     * Same rules as toLowerCaseKey in the other direction; a label with no case, such as a digit,
     * is left alone.
     */
    private fun toUpperCaseKey(keyboard: Keyboard) {
        for (key in keyboard.keys) {
            if (key.label != null && key.label.length == 1) {
                val char: Char =
                    key.label
                        .toString()[0]
                if (char.isLowerCase()) {
                    val upperChar = char.uppercaseChar()
                    key.label = upperChar.toString()
                    key.codes[0] = upperChar.code
                }
            }
        }
    }

    /**
     * Choosing letters always relabels them lowercase and clears both shift flags, so returning to
     * letters never keeps a previous shift state.
     */
    private fun switchKeyboard() {
        currentKeyboard = when(keyboardType) {
            KeyboardType.LETTER -> {
                keyboardLetter.apply {
                    toLowerCaseKey(this)
                    isCap = false
                    isAllCaps = false
                }
            }
            KeyboardType.NUMBER -> keyboardNumber
            KeyboardType.SYMBOL -> keyboardSymbol
            else -> currentKeyboard
        }

        keyboardView?.apply {
            this.isCap = this@LoginKeyboard.isCap
            this.isAllCaps = this@LoginKeyboard.isAllCaps
            this.keyboard = this@LoginKeyboard.currentKeyboard
        }
    }

    /**
     * Does nothing if the panel is already visible, so repeated focus events neither restart the
     * animation nor repeat the show callback.
     */
    private fun show() {
        keyboardViewGroup?.let {
            if (it.visibility == View.GONE) {
                it.visibility = View.VISIBLE
                if (isBringToFront) {
                    it.bringToFront()
                }

                // Any running hide animation is stopped so its end listener cannot set GONE on the
                // panel just made visible.
                it.clearAnimation()
                it.startAnimation(showAnimation)

                onKeyboardShowListener?.onShow(
                    when (keyboardType) {
                        KeyboardType.NUMBER -> "number"
                        KeyboardType.LETTER -> "letter"
                        KeyboardType.SYMBOL -> "symbol"
                        else -> "other type"
                    }
                )
            }
        }
    }

    /**
     * make keyboard disappeared
     */
    fun hide() {
        // Hiding only starts the animation; the panel becomes GONE when the hide animation ends.
        keyboardViewGroup?.let {
            if (it.visibility == View.VISIBLE) {
                it.clearAnimation()
                it.startAnimation(hideAnimation)
            }
        }
    }

    /**
     * register a EditText
     */
    fun register(editText: EditText) {
        // When the safe-keyboard setting is off, the field is not registered, so it keeps the
        // system keyboard and focusing it hides this panel.
        if (LoginPreferredConfig.isEnableSafeKeyboard()) {
            editTextArray.put(editText.id, editText)
            editText.setOnTouchListener(onTouchListener)
        }
    }

    /**
     * Returns the live array, so changes made to it alter which fields the focus listener treats
     * as registered.
     */
    fun getEditTextRegistered(): SparseArray<EditText> {
        return editTextArray
    }

    @Suppress("DEPRECATION")
    fun setBackground(drawable: Drawable?) {
        if (drawable != null) {
            // API 16 and later use the background property; older levels use the deprecated
            // setter. A null drawable leaves the background unchanged.
            if (Build.VERSION.SDK_INT >= 16) {
                keyboardViewGroup?.background = drawable
            } else {
                keyboardViewGroup?.setBackgroundDrawable(drawable)
            }
        }
    }

    fun setBackgroundResource(resId: Int) {
        keyboardViewGroup?.setBackgroundResource(resId)
    }

    /**
     * @param title String, the title of keyboard
     */
    fun setKeyboardTitle(title: String?) {
        // A null title leaves the current title text unchanged.
        title?.let { keyboardTitle?.text = it }
    }

    fun setOnKeyboardActionListener(listener: KeyboardView.OnKeyboardActionListener) {
        onKeyboardActionListener = listener
    }

    fun setOnKeyboardShowListener(listener: OnKeyboardListener) {
        onKeyboardShowListener = listener
    }

    companion object {
        const val TAG = "LoginKeyboard"

        const val ANIM_DURATION_TIME = 200L

        /**
         * Codes 32 and above are treated as characters to insert; the negative codes below are the
         * control keys handled by performKey.
         */
        const val KEYCODE_SPACE = 32 // Space
        const val KEYCODE_SHIFT = -1 // Shift
        const val KEYCODE_MODE_CHANGE = -2
        const val KEYCODE_DONE = -3
        const val KEYCODE_DELETE = -4
        const val KEYCODE_MORE = -5
    }

}
