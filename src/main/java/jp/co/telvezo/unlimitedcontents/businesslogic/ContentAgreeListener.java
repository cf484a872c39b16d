/*
 * Implemented by activities that host AgreementDialogFragment; the dialog calls it after the user
 * agrees to a content's consent.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import jp.co.telvezo.unlimitedcontents.model.AbstractContent;

public interface ContentAgreeListener {
    void onAgreeSelected(AbstractContent content);
}
