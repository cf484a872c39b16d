/*
 * Shows one decrypted book page in a scaling image view for trimming, with the cancel and trim
 * buttons wired to listener classes. All setup runs in onResume, so the listeners and the page
 * bitmap are rebuilt on every resume. The book comes from the intent_key_book extra and the page
 * from intent_key_page, defaulting to 1. A missing book shows a failure dialog whose dismissal
 * TrimmingImageDismissListener handles.
 */
package jp.co.telvezo.unlimitedcontents;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.TextView;

import java.io.File;

import jp.co.telvezo.unlimitedcontents.bookviewer.BookStorage;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.util.AppUtils;
import jp.co.telvezo.unlimitedcontents.view.ScalingImageView;

/**
 * 画像をトリミングするための Activity.
 */
public class TrimmingImageActivity extends Activity {
    private static final String TAG = "TrimmingImageActivity";

    ScalingImageView targetImageView;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trimming_image);
        targetImageView = (ScalingImageView) findViewById(R.id.trimming_target_image_view);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // closed before super.onDestroy.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        final TextView cancelButton = (TextView) findViewById(R.id.button_trimming_cancel);
        cancelButton.setOnClickListener(new TrimmingCancelListener(this));

        // トリミングボタン
        final TextView trimmingButton = (TextView) findViewById(R.id.button_trimming_do);
        trimmingButton.setOnClickListener(new TrimmingConfirmListener(this));

        // アニメーションのリスナー
        targetImageView.setAnimatinListener(new TrimmingImageAnimationListener(this, trimmingButton));

        // "intent_key_book"で指定された本の"intent_key_page"で指定されたページを表示する。
        final Intent intent = getIntent();
        final Book book = intent.getParcelableExtra("intent_key_book");

        if (book == null) {
            showLaunchFailedDialog();
        } else {
            final File pageFile = BookStorage.getPageFile(this, book,
                    getIntent().getIntExtra("intent_key_page", 1));
            // When no bytes come back, the view keeps whatever image it already had.
            final byte[] decodedBytes = AppUtils.readDecryptedFileBytes(pageFile);
            if (decodedBytes != null) {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 uses two bytes per pixel with no alpha, half of ARGB_8888: a 1000x1400
                // page takes about 2.8 MB instead of 5.6 MB.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                targetImageView.setImageBitmap(BitmapFactory.decodeByteArray(decodedBytes,
                        0, decodedBytes.length, options));
            }
        }
    }

    /**
     * ダイアログで「起動失敗」を表示する。
     */
    private void showLaunchFailedDialog() {
        final Dialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.post_comment_launch_failed)
                .setNegativeButton(R.string.close, null)
                .setCancelable(false)
                .create();
        // Together with setCancelable(false), this lets the dialog close only through its close
        // button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new TrimmingImageDismissListener(this));

        dialog.show();
    }

}
