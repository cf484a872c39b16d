/*
 * Empty package-private class that declares no fields or methods.
 */
package jp.co.telvezo.unlimitedcontents.game;

class Placeholder {
}
