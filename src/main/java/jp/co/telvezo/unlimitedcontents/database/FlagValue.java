package jp.co.telvezo.unlimitedcontents.database;

/**
 * データベースのBoolean値を扱うクラス。
 */
public enum FlagValue {

    /**
     * true を表す値。
     */
    True(0),

    /**
     * falseを表す値。
     */
    False(-1);

    /**
     * Stored integers are 0 for true and -1 for false, not 1 and 0. Compare with True.getValue()
     * rather than a literal.
     */
    private int value;

    FlagValue(int value) {
        this.value = value;
    }

    /**
     * boolean から FlagValue への変換。
     *
     * @param flagValue 変換するboolean値。
     * @return 変換後のFlagValue値。
     */
    public static FlagValue fromBoolean(boolean flagValue) {
        return flagValue ? True : False;
    }

    /**
     * このインスタンスに対応するInteger値を返す。
     */
    public int getValue() {
        return this.value;
    }
}
