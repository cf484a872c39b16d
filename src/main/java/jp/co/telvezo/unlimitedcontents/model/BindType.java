/*
 * Converts binding direction between the enum, its int code (LEFT 1, RIGHT 2) and the name "left".
 */
package jp.co.telvezo.unlimitedcontents.model;

/**
 * 綴じ方向を表すenum
 */
public enum BindType {
    LEFT(1),
    RIGHT(2);

    private final int value;

    // constructor
    BindType(final int value) {
        this.value = value;
    }

    public static BindType fromValue(final int value) {
        // Any value other than 1, such as 0 or 3, yields RIGHT.
        return (LEFT.getValue() == value) ? LEFT : RIGHT;
    }

    public static BindType fromName(final String name) {
        // The match is exact and case-sensitive, so "Left" or null yields RIGHT.
        return ("left".equals(name)) ? LEFT : RIGHT;
    }

    public boolean isLeft() {
        return this.equals(LEFT);
    }

    // getter
    public int getValue() {
        return this.value;
    }
}
