package com.lc.room.util;

import android.text.method.PasswordTransformationMethod;

/**
 * Shows every character of a code cell as a dot, as a password field does.
 */
public class DigitMaskTransformation extends PasswordTransformationMethod {
}
