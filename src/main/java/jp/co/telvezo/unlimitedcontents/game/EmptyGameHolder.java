package jp.co.telvezo.unlimitedcontents.game;

/**
 * EmptyGameHolder
 */
class EmptyGameHolder {
}
