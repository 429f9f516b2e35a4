/*
 * Validation feedback that shows the field's rule hint as a short toast when validation fails.
 * Success and focus changes do nothing.
 */
package com.lc.room.base.view.validate;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

public class ToastValidateListener implements ValidateListener {

    @Override
    public void onValidateFail(ValidateEditView view) {
        String hint = view.getRuleHint();
        // A null or empty hint shows no toast.
        if (!TextUtils.isEmpty(hint)) {
            Toast.makeText(view.getContext(), hint, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onValidateSuccess(ValidateEditView view) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

}
