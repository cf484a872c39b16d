package jp.co.telvezo.unlimitedcontents.api;

/**
 * The identify issued for this device and the HTTP status it came with (200 known, 201 new).
 */
public class IdentityResult {
    private final String identify;
    private final int statusCode;

    public IdentityResult(String identify, int statusCode) {
        this.identify = identify;
        this.statusCode = statusCode;
    }

    public String getIdentify() {
        return identify;
    }

    /**
     * The identify is the token the device is known by.
     */
    public String getToken() {
        return identify;
    }

    public int getCode() {
        return statusCode;
    }
}
