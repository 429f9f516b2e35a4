/*
 * Chat input bar made of an edit box, a send button and a spacer view that grows to the soft
 * keyboard's height. Each constructor inflates meet_view_chat_input and wires the views in init().
 * KeyboardHeightObserver then reports the keyboard showing and hiding; this view resizes or hides
 * the spacer and forwards the visibility to the ChatInputListener. Pressing send passes the
 * current text to the listener and empties the box.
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

public class MeetingChatInputView extends LinearLayout implements View.OnClickListener, KeyboardHeightObserver.KeyboardListener {

    private EditText inputEdit;
    private TextView sendButton;
    private View inputHeightView;

    /**
     * Optional receiver for sends and keyboard visibility. Every use checks it for null, so the
     * view works before one is set.
     */
    private ChatInputListener listener;

    public MeetingChatInputView(Context context) {
        super(context);
        init();
    }

    public MeetingChatInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MeetingChatInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.meet_view_chat_input, this);

        inputEdit = findViewById(R.id.edit_input_chat);
        sendButton = findViewById(R.id.tv_sent_chat);
        inputHeightView = findViewById(R.id.view_input_height);

        sendButton.setOnClickListener(this);
        // On finger-up the keyboard is requested explicitly. Returning false lets the EditText
        // still handle the touch itself, so focus and cursor placement work as usual.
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
                // Send is enabled only while the box has text. Clearing the box after a send runs
                // this again and disables the button.
                if (!TextUtils.isEmpty(s)) {
                    sendButton.setEnabled(true);
                } else {
                    sendButton.setEnabled(false);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Registers this view for keyboard height callbacks; without it the spacer never changes.
        KeyboardHeightObserver.attachToView(this, this);
    }

    private void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onKeyboardHidden(int keyboardHeightInPx) {
        inputHeightView.setVisibility(View.GONE);
        if (listener != null) {
            listener.onVisibilityChanged(false);
        }
    }

    @Override
    public void onKeyboardShown(int keyboardHeightInPx) {
        // The spacer is made 70 pixels shorter than the reported keyboard height, so 800 becomes
        // 730. Layout params are only rewritten when the height differs, which avoids an extra
        // layout request for the same keyboard.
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
        // The text is read and sent before the box is cleared; reversing the order would send an
        // empty string. The box is cleared even when no listener is set.
        if (v.getId() == R.id.tv_sent_chat) {
            if (listener != null) {
                listener.onSend(this, inputEdit.getText().toString());
            }
            inputEdit.setText("");
        }
    }

    public void setBtnBackground(int resId) {
        sendButton.setBackgroundResource(resId);
    }

    public void setBtnText(String text) {
        sendButton.setText(text);
    }

    public void setEditHintText(String text) {
        inputEdit.setHint(text);
    }

    public void setOnChatInputListener(ChatInputListener listener) {
        this.listener = listener;
    }

    public interface ChatInputListener {
        void onSend(MeetingChatInputView view, String text);
        void onVisibilityChanged(boolean visible);
    }
}
