/*
 * An empty package-private class with no members or behavior.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

class BusinessLogicHelper {


}
