/*
 * Compound row of up to four text columns, inflated from layout_meet_info_row. The constructor
 * inflates and binds the four TextViews, then reads the AccountRowView XML attributes to give each
 * column its text and color plus the shared text size. Binding has to happen before
 * loadAttributes, which writes into the bound views. Callers can afterwards hide trailing columns
 * with setColumn.
 */
package com.lc.room.meet.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lc.room.R;

public class AccountRowView extends LinearLayout {
    @BindView(R.id.first_text)
    public TextView firstTextView;
    @BindView(R.id.second_text)
    public TextView secondTextView;
    @BindView(R.id.three_text)
    public TextView threeTextView;
    @BindView(R.id.four_text)
    public TextView fourTextView;
    /**
     * Text size in pixels, resolved from XML and applied to every column.
     */
    private int textSize;

    public AccountRowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.layout_meet_info_row, this);
        ButterKnife.bind(this, root);
        loadAttributes(attrs);
    }

    /**
     * Reads each column's text and color from the typed array. A column without a color attribute
     * gets app_dk_gray, and the size fallback of 15 sp becomes pixels for the display, for example
     * 30 px where the sp scale is 2. The array is recycled at the end, so nothing may read it
     * after that.
     */
    private void loadAttributes(AttributeSet attrs) {
        // The size defaults to 15 when unset and is shared by all four columns.
        final TypedArray a = getContext()
                .obtainStyledAttributes(attrs, R.styleable.AccountRowView);
        // indices refer to attributes of R.styleable.AccountRowView
        textSize = a.getDimensionPixelSize(R.styleable.AccountRowView_rowTextSize, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));

        // getString returns null when the attribute is absent, and applyText then keeps whatever
        // text the layout already has.
        String firstText = a.getString(R.styleable.AccountRowView_firstText);
        int firstTextColor = a.getColor(R.styleable.AccountRowView_firstTextColor, getResources().getColor(R.color.app_dk_gray));
        applyText(firstTextView, firstTextColor, textSize, firstText);

        String secondText = a.getString(R.styleable.AccountRowView_secondText);
        int secondTextColor = a.getColor(R.styleable.AccountRowView_secondTextColor, getResources().getColor(R.color.app_dk_gray));
        applyText(secondTextView, secondTextColor, textSize, secondText);

        String threeText = a.getString(R.styleable.AccountRowView_threeText);
        int threeTextColor = a.getColor(R.styleable.AccountRowView_threeTextColor, getResources().getColor(R.color.app_dk_gray));
        applyText(threeTextView, threeTextColor, textSize, threeText);

        String fourText = a.getString(R.styleable.AccountRowView_fourText);
        int fourTextColor = a.getColor(R.styleable.AccountRowView_fourTextColor, getResources().getColor(R.color.app_dk_gray));
        applyText(fourTextView, fourTextColor, textSize, fourText);

        a.recycle();
    }

    /**
     * The size is applied as COMPLEX_UNIT_PX because textSize is already in pixels; passing it as
     * sp would scale it a second time. Null text leaves the current text unchanged.
     */
    private void applyText(TextView textView, int textColor, int textSize, String text) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
        if (text != null) {
            textView.setText(text);
        }
    }

    /**
     * Keeps the first rows columns by hiding the ones after them: 1 hides columns two to four, 2
     * hides three and four, and 3 hides four. Any other value, such as 4 or 0, changes nothing.
     * Nothing here makes a hidden column visible again, so setColumn(3) after setColumn(1) still
     * shows only the first column.
     */
    public void setColumn(int rows) {
        switch (rows) {
            case 1:
                fourTextView.setVisibility(View.GONE);
                threeTextView.setVisibility(View.GONE);
                secondTextView.setVisibility(View.GONE);
                break;
            case 2:
                fourTextView.setVisibility(View.GONE);
                threeTextView.setVisibility(View.GONE);
                break;
            case 3:
                fourTextView.setVisibility(View.GONE);
                break;
        }
    }
}
