/*
 * Outcome of UpdateIdentifyLogic.updateIdentify: a changed flag, false by default, and the
 * identify to report, which stays null until set.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

public class UpdateIdentifyResult {
    boolean changed = false;
    String identify;
    public boolean isChanged() {
        return changed;
    }
    public String getIdentify() {
        return identify;
    }
}
