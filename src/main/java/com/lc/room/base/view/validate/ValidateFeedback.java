/*
 * Ways a ValidateEditView can report failures, each tied to an integer attribute value.
 */
package com.lc.room.base.view.validate;

public enum ValidateFeedback {
    None(0), Toast(1);

    private int value;

    ValidateFeedback(int value) {
        this.value = value;
    }

    /**
     * Linear search over the constants. Any unknown value falls back to None, which means no
     * built-in feedback.
     */
    public static ValidateFeedback fromValue(int value) {
        ValidateFeedback[] feedbacks = ValidateFeedback.values();
        for (ValidateFeedback feedback : feedbacks) {
            if (feedback.value == value) {
                return feedback;
            }
        }

        return ValidateFeedback.None;
    }

    public int getValue() {
        return value;
    }

}
