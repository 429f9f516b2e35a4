/*
 * Edit text with one right-side action icon whose role is fixed at construction by the input type:
 * a plain text-password field gets a show/hide toggle, and anything else gets a clear button. The
 * view registers itself as its own focus listener and text watcher, so the clear icon appears only
 * while the field is focused and non-empty. A listener passed to setOnFocusChangeListener is kept
 * and called after that logic. onTouchEvent turns a release over the right icon into clearing the
 * text or toggling visibility, and a null clearIcon is what marks password mode throughout.
 */
package com.lc.room.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.lc.room.R;
import com.lc.room.base.view.validate.ValidateEditView;
import com.lc.room.util.DisplayUtils;

/**
 * 清除EditText<br>
 */
public class ClearEditText extends ValidateEditView implements View.OnFocusChangeListener,
        TextWatcher {
    private Drawable clearIcon;
    private Drawable showPasswordIcon;
    private Drawable hidePasswordIcon;
    /**
     * Outside focus listener; the framework's listener slot holds this view, see
     * setOnFocusChangeListener.
     */
    private OnFocusChangeListener focusListener2;
    private boolean focused;
    private boolean passwordVisible = false;


    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Layout previews get no icons or listeners.
        if (isInEditMode())
            return;
        setupIcons();
    }

    private void setupIcons() {

        setPadding(getPaddingLeft(),getPaddingTop(),16,getPaddingBottom());
        // Exact match: any extra flag, or a number password, falls through to clear-icon mode.
        if (getInputType() == (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
            showPasswordIcon = getResources().getDrawable(R.drawable.cm_ic_pass_show);
            hidePasswordIcon = getResources().getDrawable(R.drawable.cm_ic_pass_hide);
            showPasswordIcon.setBounds(0, 0, showPasswordIcon.getIntrinsicWidth(), showPasswordIcon.getIntrinsicHeight());
            hidePasswordIcon.setBounds(0, 0, hidePasswordIcon.getIntrinsicWidth(), hidePasswordIcon.getIntrinsicHeight());
            passwordVisible = false;
            // Starts hidden, so showPasswordIcon is attached.
            setPasswordIconVisible(false);
        } else {
            // A right drawable set in XML is reused as the clear icon before falling back to the
            // default one.
            clearIcon = getCompoundDrawables()[2];
            if (null == clearIcon) {
                clearIcon = getResources().getDrawable(R.drawable.cm_sel_delete);
            }
            // 设置删除图片的大小
            clearIcon.setBounds(0, 0, DisplayUtils.dp2px(getContext(), 20), DisplayUtils.dp2px(getContext(), 20));
            // 默认设置隐藏图标
            setClearIconVisible(false);
        }
        // 设置焦点改变的监听
        super.setOnFocusChangeListener(this);
        // 设置输入框里面内容发生改变的监听
        addTextChangedListener(this);

        if(!TextUtils.isEmpty(getHint())) {
            SpannableString ss = new SpannableString(getHint());//定义hint的值
            // Rebuilt as a spanned hint so the hint uses getHintSize() converted by px2sp rather
            // than the input text size.
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan((int) DisplayUtils.px2sp(getContext(),getHintSize()),true);//设置字体大小 true表示单位是dp
            ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setHint(ss);
        }
    }

    public static Animation createShakeAnimation(int counts) {
        // Moves 10px to the right and back; the CycleInterpolator repeats that counts times within
        // the 1000ms, so 5 gives swings of 200ms each.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    public void shake() {
        setAnimation(createShakeAnimation(5));
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Remembered so that onTextChanged toggles the clear icon only while focused.
        focused = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }

        if (focusListener2 != null)
            focusListener2.onFocusChange(v, hasFocus);
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        if (focused)
            setClearIconVisible(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable text) {
    }

    /**
     * 点击右侧图标时，清空内容或切换密码的显示与隐藏
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Reacts only when a right icon is attached; in clear mode that is only while the
            // field is focused and has text.
            if (getCompoundDrawables()[2] != null) {

                // 判断是否清除图标的区域：
                // 1.getWidth()获取控件的宽度
                // 2.getTotalPaddingRight()获取删除图标左边到控件右边的距离
                // 3.getPaddingRight()获取删除图标右边到控件右边的距离
                boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight())) && (event.getX() < ((getWidth() - getPaddingRight())));

                // For example, a width of 300, total right padding of 56 and right padding of 16
                // accept x between 244 and 284.
                if (isInnerWidth) {
                    // clearIcon exists only in clear mode, so this check picks the mode.
                    if (clearIcon != null)
                        setText("");
                    else {
                        passwordVisible = !passwordVisible;
                        setPasswordIconVisible(passwordVisible);
                        // Hidden again as TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD, the value
                        // the constructor checks for.
                        if (passwordVisible)
                            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        else
                            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        postInvalidate();

                        // Keeps the caret at the end of the text after the input type switch.
                        Editable editable = getText();
                        if (editable != null)
                            Selection.setSelection(editable, editable.length());
                        else
                            setSelection(editable.length());

                    }
                }
            }
        }

        // The event is always passed on, so normal cursor and focus handling still run.
        return super.onTouchEvent(event);
    }


    protected void setClearIconVisible(boolean visible) {
        // Null in password mode, so focus and text changes never replace the toggle icon.
        if (clearIcon == null)
            return;
        Drawable right = (visible ? clearIcon : null);
        // Left, top and bottom drawables are kept; only the right slot changes.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        // Stored instead of installed, so the icon logic in onFocusChange keeps running and then
        // forwards to this listener.
        focusListener2 = listener;
    }

    public void setPasswordIconVisible(boolean visible) {
        // false, the state at construction and whenever the text is hidden, attaches
        // showPasswordIcon; true attaches hidePasswordIcon.
        Drawable right = (visible ? hidePasswordIcon : showPasswordIcon);
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);

    }
}
