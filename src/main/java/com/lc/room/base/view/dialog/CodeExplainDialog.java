/*
 * Shows a dialog in a fixed style whose single text view displays a string set through setText().
 * The text is stored until show(), which first lets Dialog run onCreate to inflate the layout and
 * size the window to half the screen width, then copies the text into the view.
 */
package com.lc.room.base.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lc.room.R;
import com.lc.room.util.DisplayUtils;

public class CodeExplainDialog extends Dialog {

    private Context context;
    private String text;
    private TextView contentView;

    public CodeExplainDialog(@NonNull Context context) {
        super(context, R.style.CodeExplainDialog);
        this.context = context;
    }

    /**
     * Relies on onCreate having already found contentView, which is why it is only called after
     * super.show().
     */
    private void updateText() {
        contentView.setText(text);
    }

    public String getText() {
        return text;
    }

    /**
     * Only stores the value. A dialog that is already showing displays the new text only after its
     * next show().
     */
    public CodeExplainDialog setText(String text) {
        this.text = text;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_dialog_code_explain);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is half the screen width; for example, a 1080 px wide screen gives a 540 px
        // wide dialog.
        params.width = (int) (DisplayUtils.getScreenWidth(context) * 0.5);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        contentView = findViewById(R.id.text_code_explain);
    }

    @Override
    public void show() {
        super.show();
        updateText();
    }
}
