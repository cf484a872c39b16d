package jp.co.telvezo.unlimitedcontents.util;

/**
 * Thrown by DatabaseKeyProvider.init when the device key material cannot be prepared.
 */
public class DatabaseKeyException extends UtilityException {

    public DatabaseKeyException(String message) {
        super(message);
    }
}
