/*
 * Holds the password rules used by the change screen: non-blank with at least eight characters,
 * null-safe equality, and input limited to letters and digits.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.text.InputFilter;

/**
 * 入力されたパスワードが有効かを判定する。
 */
public class PasswordValidator {
    private static final int MIN_PASSWORD_LENGTH = 8;

    /**
     * 有効なパスワードかを判定する。
     *
     * @param password パスワード
     * @return 有効な場合はtrue
     */
    public static boolean isValidPassword(String password) {
        // For example, "abcdefg" has 7 characters and fails, while "abcdefgh" passes; null also
        // fails.
        return !org.apache.commons.lang3.StringUtils.isBlank(password) && password.length() >= MIN_PASSWORD_LENGTH;
    }

    public static boolean isSamePassword(String password1, String password2) {
        // Two nulls count as equal.
        return org.apache.commons.lang3.StringUtils.equals(password1, password2);
    }

    public static InputFilter[] createInputFilters() {
        return new InputFilter[]{
            new AlphanumericInputFilter()
        };
    }

}
