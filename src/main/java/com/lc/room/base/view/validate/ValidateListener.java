/*
 * Callback for validation results that also receives the field's focus changes.
 */
package com.lc.room.base.view.validate;

import android.view.View;

public interface ValidateListener extends View.OnFocusChangeListener {

    void onValidateFail(ValidateEditView view);

    void onValidateSuccess(ValidateEditView view);

}
