/*
 * Unchecked exception for server communication errors; its message is code, hyphen, text, so code
 * "[001]" alone gives "[001]-" followed by the default message.
 */
package jp.co.telvezo.unlimitedcontents.error;

/**
 * サーバーとの通信で発生したエラーを表す例外.
 * メッセージはエラーコードとメッセージを連結したものになる。
 *
 */
public class CommunicationException extends RuntimeException {

    private static final String DEFAULT_MESSAGE = "サーバーとの通信でエラーが発生したため、タブレット使い放題を終了します。";

    public CommunicationException(String code) {
        this(code, DEFAULT_MESSAGE);
    }

    public CommunicationException(String code, String message) {
        super(formatMessage(code, message));
    }

    private static String formatMessage(String code, String message) {
        return String.format("%s-%s", code, message);
    }
}
