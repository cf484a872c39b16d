/*
 * Positive-button handler for the icon dialog that ProfileImageTask shows. It swaps the normal
 * suffix of the offered URL and passes the result to the fragment's icon loader.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.content.DialogInterface;

class ApplyImageClickListener implements DialogInterface.OnClickListener {
    final ProfileImageTask task;
    final String imageUrl;
    ApplyImageClickListener(ProfileImageTask tmp, String tmp2) {
        task = tmp;
        imageUrl = tmp2;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed only after the icon load call returns.
        task.fragment.loadUserIcon(task.fragment.replaceNormalSuffix(imageUrl, "_reasonably_small"));
        dialog.dismiss();
    }
}
