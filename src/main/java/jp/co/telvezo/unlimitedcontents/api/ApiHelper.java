/*
 * Declares an empty package-private class that has no members and no behavior.
 */
package jp.co.telvezo.unlimitedcontents.api;

class ApiHelper {
}
