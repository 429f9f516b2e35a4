/*
 * Subtitle search bar built like the chat input, with an edit box, a button and a keyboard-height
 * spacer inflated from meet_view_subtitle_search. Every change to the text goes straight to
 * SearchInputListener.onSearch, so the search runs as the user types. Keyboard show and hide
 * events resize or hide the spacer and are forwarded as visibility changes.
 */
package com.lc.room.meet.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lc.room.R;
import com.lc.room.base.keyboard.KeyboardHeightObserver;

public class MeetingSubtitleSearchView extends LinearLayout implements View.OnClickListener, KeyboardHeightObserver.KeyboardListener {

    private EditText inputEdit;
    private TextView sendButton;
    private View inputHeightView;

    /**
     * Optional; the text watcher and both keyboard callbacks skip it when it is null.
     */
    private SearchInputListener listener;

    public MeetingSubtitleSearchView(Context context) {
        super(context);
        init();
    }

    public MeetingSubtitleSearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MeetingSubtitleSearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.meet_view_subtitle_search, this);

        inputEdit = findViewById(R.id.edit_input);
        sendButton = findViewById(R.id.tv_send);
        inputHeightView = findViewById(R.id.view_input_height);

        sendButton.setOnClickListener(this);
        // Finger-up shows the keyboard, and returning false keeps the EditText's normal touch
        // handling.
        inputEdit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showKeyboard(inputEdit);
                }
                return false;
            }
        });
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled only while there is text.
                if (!TextUtils.isEmpty(s)) {
                    sendButton.setEnabled(true);
                } else {
                    sendButton.setEnabled(false);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                // This fires after every edit, including deleting down to nothing, so the listener
                // also receives an empty string and must handle it.
                if(MeetingSubtitleSearchView.this.listener != null){
                    MeetingSubtitleSearchView.this.listener.onSearch(MeetingSubtitleSearchView.this,inputEdit.getText().toString());
                }
            }
        });
        // Without this registration the spacer and the visibility callbacks never run.
        KeyboardHeightObserver.attachToView(this, this);
    }

    private void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onKeyboardHidden(int keyboardHeightInPx) {
        // Hiding the spacer takes away its space whatever height it last had, and the next
        // keyboard show recomputes that height.
        inputHeightView.setVisibility(View.GONE);
        if (listener != null) {
            listener.onVisibilityChanged(false);
        }
    }

    @Override
    public void onKeyboardShown(int keyboardHeightInPx) {
        // Same sizing as the chat bar: the spacer height is the keyboard height minus 70 px, so
        // 600 gives 530. Layout params change only when that differs from the current height.
        keyboardHeightInPx = keyboardHeightInPx - 70;
        if (inputHeightView.getHeight() != keyboardHeightInPx) {
            ViewGroup.LayoutParams params = inputHeightView.getLayoutParams();
            params.height = keyboardHeightInPx;
            inputHeightView.setLayoutParams(params);
        }
        inputHeightView.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onVisibilityChanged(true);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    public void setOnSearchInputListener(SearchInputListener listener) {
        this.listener = listener;
    }

    public interface SearchInputListener {
        void onSearch(MeetingSubtitleSearchView view, String text);
        void onVisibilityChanged(boolean visible);
    }
}
