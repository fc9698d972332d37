/*
 * Static checks for form input. Each returns false on null except isNotValidEmail, which treats
 * null as invalid.
 */
package com.valrorio.teacherkitparent.presentation.utils;

import android.util.Patterns;

/**
 * Checks of the values a user types into the forms.
 */
public class Validator {

    public static boolean isNotValidEmail(String email) {
        // matches needs the whole string to fit the platform email pattern.
        return email == null || !email.matches(Patterns.EMAIL_ADDRESS.toString());
    }

    public static boolean isNotEmptyNorNull(String value) {
        return value != null && !value.isEmpty();
    }

    public static boolean checkPassWordAndConfirmPassword(String password, String confirmPassword) {
        return password != null && password.equals(confirmPassword);
    }
}
