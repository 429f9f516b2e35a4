package com.lc.room.common.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lc.room.R;

/**
 * Keyword highlighting for search results.
 */
public class HighlightUtils {

    /**
     * Sets text on the view with every occurrence of keyword in app blue. Matching is
     * case-sensitive, like the String.contains filters of the search lists. keyword must not be
     * empty.
     */
    public static void highlight(TextView textView, String keyword, String text) {
        SpannableString spannable = new SpannableString(text);
        int color = ContextCompat.getColor(textView.getContext(), R.color.app_blue);
        int start = text.indexOf(keyword);
        while (start >= 0) {
            int end = start + keyword.length();
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf(keyword, end);
        }
        textView.setText(spannable);
    }
}
