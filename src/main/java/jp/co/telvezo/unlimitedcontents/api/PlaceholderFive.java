/*
 * Declares an empty package-private class with no fields or methods.
 */
package jp.co.telvezo.unlimitedcontents.api;

class PlaceholderFive {
}
