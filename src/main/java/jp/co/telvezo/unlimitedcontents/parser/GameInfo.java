/*
 * Mutable holder with public fields; unset ones keep Java's null and zero defaults.
 */
package jp.co.telvezo.unlimitedcontents.parser;

import jp.co.telvezo.unlimitedcontents.model.Orientation;

/**
 * ゲーム設定 (app settings JSON) の内容
 */
public class GameInfo {
    public String mainUrl;
    public String scUrl;
    public int scCount;
    public Orientation orientation;
}
