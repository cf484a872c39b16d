package jp.co.telvezo.unlimitedcontents.extauth;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import jp.co.telvezo.unlimitedcontents.api.HostConfig;

/**
 * Opens the password reset page in a browser when the forget-password row of the mail address
 * form is tapped.
 */
class ForgotPasswordClickListener implements View.OnClickListener {
    final MailAddressAuthFragment owner;

    ForgotPasswordClickListener(MailAddressAuthFragment mailAddressAuthFragment) {
        owner = mailAddressAuthFragment;
    }

    @Override
    public void onClick(View view) {
        owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(HostConfig.PASSWORD_RESET_URL)));
    }
}
