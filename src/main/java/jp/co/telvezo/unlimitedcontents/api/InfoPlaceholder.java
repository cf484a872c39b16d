package jp.co.telvezo.unlimitedcontents.api;

/**
 * 空のクラス.
 * 
 */
class InfoPlaceholder {
}
