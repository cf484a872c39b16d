/*
 * Settings fragment that shows the app's version name and the license text read from an asset
 * file, and slides in and out with a custom animator. onCreateView fills both text views and
 * records the container width. onCreateAnimator later passes that width to
 * AppUtils.createSlideAnimator, so it depends on onCreateView having run first.
 */
package jp.co.telvezo.unlimitedcontents.fragment.billing;

import android.animation.Animator;
import android.app.Fragment;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.util.AppUtils;

public class LicenseFragment extends Fragment {
    /**
     * アスセットに配置しているライセンスファイル名。
     */
    private static final String LICENSE_FILE_NAME = "license.txt";

    /** スライドアニメーション時に使用するViewの横幅 */
    private int viewWidth;

    /**
     * バージョン名を取得する<br>
     * 発生し得ない例外は、非受検例外とする。
     *
     * @return バージョン名
     */
    private String getVersionName() {
        PackageManager pm = getActivity().getPackageManager();
        String versionName;
        try {
            // Flags 0 requests only the basic package info, which is enough to read versionName.
            PackageInfo packageInfo = pm.getPackageInfo(getActivity().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // 自身の情報を取得するため発生することは無い
            throw new IllegalStateException("なぜかunlimitedcontentsアプリの情報がないと言われている。");
        }
        return versionName;
    }

    /**
     * ライセンステキストを読み込む。<br>
     * 例外発生時は、それまでに読み込んだテキストを返却する。
     * 
     * @return 読み込みしたライセンステキスト。失敗時はそれまでに読み込んだ分。
     */
    private String readLicenseText() {
        InputStream is = null;
        BufferedReader br = null;
        // Starting from an empty string means a missing asset gives an empty license view, not an
        // exception.
        String sourceRicense = "";

        try {
            is = getActivity().getAssets().open(LICENSE_FILE_NAME);
            // InputStreamReader without a charset decodes the asset with the platform default
            // encoding.
            br = new BufferedReader(new InputStreamReader(is));
            String temp;
            while ((temp = br.readLine()) != null) {
                // readLine strips line endings, so each one is added back; lines "A" and "B"
                // become "A\nB\n", with a trailing newline even if the file had none.
                sourceRicense += temp + "\n";
            }
        } catch (Exception e) {
        } finally {
            // Close failures are caught inside finally, so the text already read is still
            // returned.
            try {
                if (is != null)
                    is.close();
                if (br != null)
                    br.close();
            } catch (Exception e) {
            }
        }
        return sourceRicense;
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // スライドイン・アウトのアニメーションを作成
        // 子Fragment着脱のアニメーション作成に失敗した場合はデフォルトの動作とする
        Animator slideAnimator = AppUtils.createSlideAnimator(getView(), viewWidth,
                transit, enter, nextAnim);
        return slideAnimator != null ? slideAnimator : super.onCreateAnimator(
                transit, enter, nextAnim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.settings_app_info, container, false);

        // アプリのバージョンを表示
        TextView versionNameText = (TextView) view
                .findViewById(R.id.settings_app_info_version_textView);
        versionNameText.setText(getVersionName());

        // ライセンスを表示
        TextView ricenseText = (TextView) view
                .findViewById(R.id.settings_open_source_information_textView);
        // The asset is read on the main thread each time the view is created.
        ricenseText.setText(readLicenseText());

        // アニメーションで使用するために画面の幅を取得する
        viewWidth = container.getWidth();

        // ライセンスのViewに背景色を設定する
        view.setBackgroundColor(getResources().getColor(R.color.setting_menu_background_color));

        return view;
    }
}
