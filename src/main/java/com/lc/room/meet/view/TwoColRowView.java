/*
 * Two-column text row inflated from layout_two_col_row and configured from XML the same way as
 * AccountRowView. It reads the AccountRowView attribute set but uses only the row text size and
 * the first and second text and color attributes. Third and fourth column attributes in the XML
 * are ignored.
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

public class TwoColRowView extends LinearLayout {
    @BindView(R.id.first_text)
    public TextView firstTextView;
    @BindView(R.id.second_text)
    public TextView secondTextView;
    private int textSize;

    public TwoColRowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.layout_two_col_row, this);
        // The views must be bound before loadAttributes writes into them.
        ButterKnife.bind(this, root);
        loadAttributes(attrs);
    }

    private void loadAttributes(AttributeSet attrs) {
        final TypedArray a = getContext()
                .obtainStyledAttributes(attrs, R.styleable.AccountRowView);
        // indices refer to attributes of R.styleable.AccountRowView
        textSize = a.getDimensionPixelSize(R.styleable.AccountRowView_rowTextSize, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));

        // Absent text leaves the layout's own text, and an absent color falls back to app_dk_gray.
        // The text size falls back to 15 sp converted to pixels.
        String firstText = a.getString(R.styleable.AccountRowView_firstText);
        int firstTextColor = a.getColor(R.styleable.AccountRowView_firstTextColor, getResources().getColor(R.color.app_dk_gray));
        applyText(firstTextView, firstTextColor, textSize, firstText);

        String secondText = a.getString(R.styleable.AccountRowView_secondText);
        int secondTextColor = a.getColor(R.styleable.AccountRowView_secondTextColor, getResources().getColor(R.color.app_dk_gray));
        applyText(secondTextView, secondTextColor, textSize, secondText);

        a.recycle();
    }

    /**
     * The size is set in pixels because getDimensionPixelSize has already converted it.
     */
    private void applyText(TextView textView, int textColor, int textSize, String text) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
        if (text != null) {
            textView.setText(text);
        }
    }
}
