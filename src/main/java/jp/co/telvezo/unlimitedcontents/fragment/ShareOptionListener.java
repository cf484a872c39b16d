/*
 * Handles the choice in an icon-source list dialog. Item 0 uses the profile picture of the social
 * account the user logged in with, and item 1 opens the image picker.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.content.DialogInterface;

import org.apache.commons.lang3.StringUtils;

import jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication.CommunicationAuth;
import jp.co.telvezo.unlimitedcontents.model.AuthProvider;

class ShareOptionListener implements DialogInterface.OnClickListener {
    final AttributeInfoInputFragment fragment;
    ShareOptionListener(AttributeInfoInputFragment tmp){
        fragment = tmp;
    }
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // The login provider picks the source; for a provider other than Twitter or
                // Facebook, item 0 does nothing.
                final AuthProvider authProvider = CommunicationAuth.getAuthProvider();
                if (AuthProvider.TWITTER.equals(authProvider)) {
                    // A blank twitterUserId, such as before ProfileImageTask has stored a URL,
                    // skips the icon load entirely.
                    if (!StringUtils.isBlank(fragment.twitterUserId)) {
                        fragment.loadUserIcon(fragment.replaceNormalSuffix(fragment.twitterUserId
                                , "_reasonably_small"));
                    }
                } else if (AuthProvider.FACEBOOK.equals(authProvider)) {
                    final String facebookId = fragment.getFacebookPictureUrl();
                    fragment.loadUserIcon(facebookId);
                }
                break;
            // Any index other than 0 or 1 matches no case and does nothing.
            case 1:
                fragment.pickImage();
                break;
        }
    }
}
