/*
 * EditText that checks its whole text against a regular expression. The rule, hint and feedback
 * come from XML attributes or setters. readAttributes turns the validate type and rule into a
 * regex and builds a hint from the type's template. It also wraps focus handling so that user,
 * feedback and validation listeners all hear focus changes. validate() runs the regex and reports
 * the result first to the feedback listener and then to the validation listener. The context-only
 * constructor reads no attributes, so the field stays unvalidated until a rule is set.
 */
package com.lc.room.base.view.validate;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.lc.room.R;

import java.util.regex.Pattern;

/**
 * 自定义有效性验证的EditText
 */
public class ValidateEditView extends EditText {

    private String rule;
    private String ruleHint;
    private boolean autoValidate;
    private float hintSize;
    /**
     * Feedback listener chosen from the feedback attribute (a Toast listener or null); setHintView
     * can replace it.
     */
    private ValidateListener hintView;
    private ValidateListener validateListener;
    /**
     * User listener given to setOnFocusChangeListener after the wrapper exists; the wrapper calls
     * it.
     */
    private OnFocusChangeListener userFocusListener;
    private OnFocusChangeListener focusListener;

    public ValidateEditView(Context context) {
        super(context);
    }

    public ValidateEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public ValidateEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ValidateEditView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(attrs);
    }

    private String buildRuleHint(ValidateType type, String ruleHint) {
        String name = ruleHint;
        // The ruleHint attribute wins, and the type's display name is the fallback. Regex has no
        // display name, so it needs ruleHint. Phone with no ruleHint yields "请输入11位手机号码!".
        if (TextUtils.isEmpty(name)) {
            name = type.getDisplayName();
        }

        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("ValidateEditView 初始化缺少ruleHint属性");
        }

        // A template with no {name} placeholder comes back unchanged.
        return type.getHintTemplate().replace("{name}", name);
    }

    /**
     * Same name rules as buildRuleHint, plus {range}, which receives the raw rule text such as
     * "6-12". Length has no display name, so a ruleHint is required here.
     */
    private String buildRangeHint(ValidateType type, String ruleHint, String range) {
        String name = ruleHint;
        if (TextUtils.isEmpty(name)) {
            name = type.getDisplayName();
        }

        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("ValidateEditView 初始化缺少ruleHint属性");
        }

        return type.getHintTemplate()
                .replace("{name}", name)
                .replace("{range}", range);
    }

    private ValidateListener createHintView(ValidateFeedback feedback) {
        switch (feedback) {
            case Toast:
                return new ToastValidateListener();
        }

        return null;
    }

    private void readAttributes(AttributeSet attrs) {
        Context ctx = getContext();
        TypedArray a = ctx.obtainStyledAttributes(attrs, R.styleable.ValidateEditView);
        // hintSize is read before the None check, so it is set even when no validation is
        // configured. A None type returns early and leaves any earlier rule, hint and listeners as
        // they were.
        if (a != null) {
            int validateType = a.getInt(R.styleable.ValidateEditView_validateType, ValidateType.None.getCode());
            hintSize = a.getDimension(R.styleable.ValidateEditView_hintSize, getTextSize());
            ValidateType type = ValidateType.fromCode(validateType);
            if (type == ValidateType.None) {
                a.recycle();
                return;
            }

            String rule = a.getString(R.styleable.ValidateEditView_rule);
            String ruleHint = a.getString(R.styleable.ValidateEditView_ruleHint);
            boolean generateHint = a.getBoolean(R.styleable.ValidateEditView_generateHint, true);

            ValidateFeedback feedback = ValidateFeedback.fromValue(a.getInt(R.styleable.ValidateEditView_feedback, ValidateFeedback.Toast.getValue()));
            autoValidate = a.getBoolean(R.styleable.ValidateEditView_autoValidate, false);
            a.recycle();

            if (type != ValidateType.Length) {
                // A rule attribute replaces the type's built-in pattern. Regex has no pattern, so
                // it throws below unless a rule is given.
                this.rule = TextUtils.isEmpty(rule) ? type.getPattern() : rule;
                if (generateHint) {
                    this.ruleHint = buildRuleHint(type, ruleHint);
                }
                else {
                    this.ruleHint = ruleHint;
                }

                if (TextUtils.isEmpty(this.rule)) {
                    throw new IllegalArgumentException("ValidateEditView 初始化缺少rule属性");
                }
            }
            else {
                if (TextUtils.isEmpty(rule))
                    throw new IllegalArgumentException("ValidateEditView 初始化缺少rule属性");

                // "6-12" becomes ^.{6,12}$ and "4" becomes ^.{4}$. Any other number of parts uses
                // only the first as an exact length, and a part that is not an integer throws
                // NumberFormatException.
                String[] ranges = rule.split("-");
                if (ranges != null) {
                    if (ranges.length == 2) {
                        this.rule = "^.{" + Integer.parseInt(ranges[0].trim()) + "," + Integer.parseInt(ranges[1].trim()) + "}$";
                    }
                    else {
                        this.rule = "^.{" + Integer.parseInt(ranges[0].trim()) + "}$";
                    }
                }
                if (generateHint) {
                    this.ruleHint = buildRangeHint(type, ruleHint, rule);
                }
                else {
                    this.ruleHint = ruleHint;
                }
            }

            hintView = createHintView(feedback);
            // Listeners run in a fixed order: user, feedback, then validation listener. After them
            // comes automatic validation, which runs only when focus is lost and autoValidate is
            // set.
            focusListener = new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (userFocusListener != null)
                        userFocusListener.onFocusChange(v, hasFocus);

                    if (hintView != null)
                        hintView.onFocusChange(v, hasFocus);

                    if (validateListener != null)
                        validateListener.onFocusChange(v, hasFocus);

                    if (!hasFocus && autoValidate) {
                        validate();
                    }
                }
            };
            // Registering through super skips this class's override, which would otherwise store
            // the wrapper as the user listener.
            super.setOnFocusChangeListener(focusListener);
        }
    }

    public float getHintSize() {
        return hintSize;
    }

    public String getRule() {
        return rule;
    }

    public String getRuleHint() {
        return ruleHint;
    }

    public boolean isAutoValidate() {
        return autoValidate;
    }

    public void setValidationRule(ValidateType type, String ruleHint) {
        // Only types with a built-in pattern (Phone through NotNull) install a rule. None, Length
        // and Regex clear both rule and hint, which turns validation off.
        if (type != ValidateType.None && type != ValidateType.Length && type != ValidateType.Regex) {
            rule = type.getPattern();
            this.ruleHint = buildRuleHint(type, ruleHint);
        }
        else {
            this.rule = null;
            this.ruleHint = null;
        }
    }

    public boolean validate() {
        // With no rule the text counts as valid, and no listener is notified.
        if (TextUtils.isEmpty(rule))
            return true;

        String text = getText().toString();
        // matches() needs the whole text to fit, and the pattern is compiled again on every call.
        boolean success = Pattern.compile(rule).matcher(text).matches();
        if (success) {
            if (hintView != null)
                hintView.onValidateSuccess(this);

            if (validateListener != null)
                validateListener.onValidateSuccess(this);
        }
        else {
            if (hintView != null)
                hintView.onValidateFail(this);

            if (validateListener != null)
                validateListener.onValidateFail(this);
        }

        return success;
    }

    public void setAttributeSet(AttributeSet attributeSet) {
        readAttributes(attributeSet);
    }

    public void setAutoValidate(boolean autoValidate) {
        this.autoValidate = autoValidate;
    }

    public void setHintSize(float hintSize) {
        this.hintSize = hintSize;
    }

    public void setHintView(ValidateListener hintView) {
        this.hintView = hintView;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        // Once the wrapper is installed, a new listener is kept and called by the wrapper instead
        // of replacing it. Before that, it goes straight to the view.
        if (focusListener != null) {
            userFocusListener = onFocusChangeListener;
        }
        else {
            super.setOnFocusChangeListener(onFocusChangeListener);
        }
    }

    public void setOnValidateListener(ValidateListener listener) {
        this.validateListener = listener;
    }

    /**
     * Only the regex changes; the hint keeps its earlier value.
     */
    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setRuleHint(String ruleHint) {
        this.ruleHint = ruleHint;
    }

    public void setValidateType(ValidateType type) {
        // A null hint makes the type's display name serve as the hint name.
        setValidationRule(type, null);
    }

}
