/*
 * Mutable key/value string pair whose fields both start as empty strings rather than null.
 */
package jp.co.telvezo.unlimitedcontents.model;

import lombok.Getter;
import lombok.Setter;

public class KeyValue {
    @Getter
    @Setter
    private String key;
    @Getter
    @Setter
    private String value;

    public KeyValue() {
        super();
        this.key = "";
        this.value = "";
    }
}
