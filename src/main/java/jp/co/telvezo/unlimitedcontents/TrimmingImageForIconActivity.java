/*
 * Lets the user trim a picked image into a profile icon. onResume wires the cancel and do buttons
 * and the animation listener, then loads the bitmap named by the image_uri extra into the scaling
 * view. saveIcon fits the trimmed area within 240 by 240 and writes it as a JPEG named after the
 * uid extra in the profile picture directory. A missing URI or an unreadable image shows an
 * input-error dialog whose dismissal IconDismissListener handles.
 */
package jp.co.telvezo.unlimitedcontents;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.co.telvezo.unlimitedcontents.view.ScalingImageView;

/**
 * 画像をトリミングしてアイコン画像を作成するための Activity.
 */
public class TrimmingImageForIconActivity extends Activity {
    private static final String TAG = "TrimmingImageForIconActivity";

    private ScalingImageView targetImageView;
    TextView doButton;
    ProgressDialog progressDialog;

    /**
     * 縦横比を維持して指定サイズに縮小する。
     */
    public static Bitmap scaleBitmap(final Bitmap src, final int maxWidth, final int maxHeight) {
        // Null input yields null; an image smaller than both limits comes back unchanged.
        Bitmap result = null;
        if (src != null) {
            result = src;

            final int srcWidth = src.getWidth();
            final int srcHeight = src.getHeight();
            // Scaling runs once either side reaches its limit, so a 240x100 image with 240x240
            // limits still goes through createBitmap at ratio 1.
            if (srcWidth >= maxWidth || srcHeight >= maxHeight) {
                final float widthRatio = (float) maxWidth / srcWidth;
                final float heightRatio = (float) maxHeight / srcHeight;
                // The smaller ratio keeps the aspect: 960x480 into 240x240 gives 0.25 and 0.5, so
                // 0.25 and a 240x120 result.
                final float ratio = Math.min(widthRatio, heightRatio);
                final Matrix matrix = new Matrix();
                matrix.postScale(ratio, ratio);
                result = Bitmap.createBitmap(src, 0, 0, srcWidth, srcHeight, matrix, false);
                // createBitmap can return the source itself, so the source is recycled only when a
                // new bitmap was made; callers must not use src afterwards.
                if (result != src) {
                    src.recycle();
                }
            }
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trimming_image);
        targetImageView = (ScalingImageView) findViewById(R.id.trimming_target_image_view);
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupCancelButton();
        setupDoButton();
        setupImageView();
    }

    private void setupCancelButton() {
        final TextView cancelButton = (TextView) findViewById(R.id.button_trimming_cancel);
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    private void setupDoButton() {
        doButton = (TextView) findViewById(R.id.button_trimming_do);
        doButton.setOnClickListener(new ConfirmClickListener(this));
    }

    /**
     * トリミングした画像を縮小し、アイコン画像として保存する。
     */
    final void saveIcon() {
        // scaleBitmap may recycle the bitmap that getTrimmingImage returned.
        final Bitmap trimmedBitmap = scaleBitmap(targetImageView.getTrimmingImage(), 240, 240);

        try {
            // A missing uid extra gives the file name null.jpg.
            final File destFile = new File(ProfilePictureStorage.getProfilePictureDir(this),
                    getIntent().getStringExtra("uid") + ".jpg");
            final FileOutputStream out = new FileOutputStream(destFile);
            try {
                // The finally block closes the stream even if compress throws.
                trimmedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
        } catch (final FileNotFoundException e) {
            // Failures are only printed, so the caller gets no signal that no icon was written.
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }

    private void setupImageView() {
        targetImageView = (ScalingImageView) findViewById(R.id.trimming_target_image_view);
        targetImageView.setAnimatinListener(new IconAnimationListener(this));

        final Intent intent = getIntent();
        final Uri uri = intent.getParcelableExtra("image_uri");
        // A missing URI and a failed read both lead to the same input-error dialog.
        if (uri == null) {
            showInputErrorDialog();
        } else {
            try {
                final Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                // A null bitmap leaves the view unchanged and shows no dialog.
                if (bitmap != null) {
                    targetImageView.setImageBitmap(bitmap);
                }
            } catch (final FileNotFoundException e) {
                e.printStackTrace();
                showInputErrorDialog();
            } catch (final IOException e) {
                e.printStackTrace();
                showInputErrorDialog();
            }
        }
    }

    /**
     * ダイアログで「入力エラー」を表示する。
     */
    private void showInputErrorDialog() {
        final Dialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.attribute_info_input_error_icon)
                .setNegativeButton(R.string.close, null)
                .setCancelable(false)
                .create();
        // With setCancelable(false), only the close button can dismiss the dialog, which then
        // reaches IconDismissListener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new IconDismissListener(this));

        dialog.show();
    }
}
