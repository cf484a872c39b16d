/*
 * Unchecked exception for internal errors without communication; its message is code, hyphen,
 * text, so "[002]" alone yields "[002]-" plus the default message.
 */
package jp.co.telvezo.unlimitedcontents.error;

/**
 * 通信処理を伴わない内部処理で発生したエラーを表す例外.
 * メッセージはエラーコードとメッセージを連結したものになる。
 */
public class InternalException extends RuntimeException {

    private static final String DEFAULT_MESSAGE = "内部エラーが発生したため、タブレット使い放題を終了します。";

    public InternalException(String code) {
        this(code, DEFAULT_MESSAGE);
    }

    public InternalException(String code, String message) {
        super(formatMessage(code, message));
    }

    private static String formatMessage(String code, String message) {
        return String.format("%s-%s", code, message);
    }
}
