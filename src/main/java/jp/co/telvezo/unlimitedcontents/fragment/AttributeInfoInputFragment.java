/*
 * Profile registration screen: onCreateView wires the nickname field, icon, registration button
 * and four button-and-list pickers, then fills them from the stored profile; onActivityCreated
 * loads the attribute master in the background and, on a fresh start, offers the linked SNS icon.
 * Gender and age group are kept as button text, prefecture and business as attribute ids, and
 * submitRegistration reads them from there, saves them through ProfileStore and hands an upload to
 * ProgressTask. Icon images pass through the file from getIconFile: downloaded or cropped images
 * are written there and read back for display.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.facebook.AccessToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.ProfilePictureStorage;
import jp.co.telvezo.unlimitedcontents.PostCommentActivity;
import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.TrimmingImageForIconActivity;
import jp.co.telvezo.unlimitedcontents.api.UserAttribute;
import jp.co.telvezo.unlimitedcontents.api.UserAttributesResult;
import jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication.CommunicationAuth;
import jp.co.telvezo.unlimitedcontents.database.DatabaseFacade;
import jp.co.telvezo.unlimitedcontents.imageloader.AttributesCallback;
import jp.co.telvezo.unlimitedcontents.imageloader.BitmapCallback;
import jp.co.telvezo.unlimitedcontents.imageloader.ImageCache;
import jp.co.telvezo.unlimitedcontents.imageloader.UserAttributesTask;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.login.ProgressTask;
import jp.co.telvezo.unlimitedcontents.model.AuthProvider;
import jp.co.telvezo.unlimitedcontents.model.ProfileStore;
import jp.co.telvezo.unlimitedcontents.model.TabuhoAccessToken;
import jp.co.telvezo.unlimitedcontents.model.UserProfile;
import twitter4j.Twitter;

/**
 * プロフィール(ニックネーム、性別、年代、都道府県、業種)とアイコンの登録画面。
 * The four attributes are picked from lists that open under their buttons one at a time; the
 * prefecture and business lists come from the attribute master (categories 1 and 2). The icon is
 * the Twitter or Facebook one, or an image picked and cropped in TrimmingImageForIconActivity,
 * saved as app_user_profile_picture/&lt;uid&gt;.jpg until the upload.
 */
public class AttributeInfoInputFragment extends Fragment {

    static String TAG = "AttributeInfoInputFragment";

    /**
     * Request codes that onActivityResult tells apart: a picked image goes on to trimming, and a
     * finished trim shows the saved file.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    private static final int REQUEST_TRIM_IMAGE = 2;

    /** Twitter のプロフィール画像 URL (ProfileImageTask が取得する)。 */
    String twitterUserId;
    /** 連携アカウントの uid。アイコンのファイル名になる。 */
    String userId;
    /** 連携アカウントがあるか。あればアイコンとニックネームもアップロードする。 */
    boolean hasUserId;
    ProgressDialog progressDialog;

    Button genderButton;
    Button ageGroupButton;
    Button prefectureButton;
    Button businessButton;
    ListView genderList;
    ListView ageGroupList;
    ListView prefectureList;
    ListView businessList;

    private EditText nickNameEdit;
    private ImageView iconView;
    /**
     * Start empty so toggling and name lookups work before the master arrives; showAttributes
     * replaces them.
     */
    private List<UserAttribute> prefectures = new ArrayList<>();
    private List<UserAttribute> businesses = new ArrayList<>();
    private int prefectureId;
    private int businessId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.attribute_info_regist_fragment, container, false);

        // With no stored access token userId is null and hasUserId false, so the saved icon is
        // neither shown nor deleted.
        TabuhoAccessToken token = DatabaseFacade.getInstance().getAccessToken();
        userId = token != null ? token.getUserUid() : null;
        hasUserId = userId != null;

        iconView = (ImageView) view.findViewById(R.id.attribute_image_view_user_icon);
        iconView.setOnClickListener(new SecondaryClickListener(this));
        nickNameEdit = (EditText) view.findViewById(R.id.attribute_edit_text_nick_name);
        view.findViewById(R.id.registration_button).setOnClickListener(new PrimaryClickListener(this));

        genderButton = (Button) view.findViewById(R.id.button_gender);
        genderList = (ListView) view.findViewById(R.id.list_gender);
        // Gender and age group rows come from string arrays, and the picked label itself is what
        // gets saved.
        genderList.setAdapter(newListAdapter(getResources().getStringArray(R.array.attribute_info_input_gender)));
        genderButton.setOnClickListener(new DropdownToggleListener(this));
        genderList.setOnItemClickListener(new DropdownItemClickListener(this));

        ageGroupButton = (Button) view.findViewById(R.id.button_age_group);
        ageGroupList = (ListView) view.findViewById(R.id.list_age_group);
        ageGroupList.setAdapter(newListAdapter(getResources().getStringArray(R.array.attribute_info_age_group)));
        ageGroupButton.setOnClickListener(new ToggleClickListener(this));
        ageGroupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Only the tapped label is stored, on the button; submitRegistration turns it back
                // into a value with setAgeGroupFromLabel.
                closeList(ageGroupButton, ageGroupList, (String) parent.getItemAtPosition(position));
            }
        });

        prefectureButton = (Button) view.findViewById(R.id.button_prefecture);
        prefectureList = (ListView) view.findViewById(R.id.list_prefecture);
        prefectureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleList(prefectureButton, prefectureList);
            }
        });
        prefectureList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The attribute id is kept for saving and only the name is shown; position indexes
                // the list set in showAttributes, whose adapter holds the names in the same order.
                prefectureId = prefectures.get(position).getAttributeId();
                closeList(prefectureButton, prefectureList, prefectures.get(position).getAttributeName());
            }
        });

        businessButton = (Button) view.findViewById(R.id.button_business);
        businessList = (ListView) view.findViewById(R.id.list_business);
        businessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleList(businessButton, businessList);
            }
        });
        businessList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                businessId = businesses.get(position).getAttributeId();
                closeList(businessButton, businessList, businesses.get(position).getAttributeName());
            }
        });

        // Runs after all views are found, since it writes to the buttons and icon view; it also
        // sets the ids that showAttributes later turns into names.
        showSavedProfile();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The master loads asynchronously; until it arrives the prefecture and business lists have
        // no adapter and their buttons keep the layout's text.
        UserAttributesTask task = new UserAttributesTask(getActivity());
        task.setListener(new AttributesCallback() {
            @Override
            public void onAttributesLoaded(List<UserAttributesResult> attributesList) {
                showAttributes(attributesList);
            }
        });
        task.execute();

        // With an SNS account, offer its icon.
        AuthProvider provider = CommunicationAuth.getAuthProvider();
        // savedInstanceState is null only on a fresh start, so the SNS icon is offered once and
        // not again after rotation or restore.
        if (savedInstanceState == null && AuthProvider.TWITTER.equals(provider)) {
            new ProfileImageTask(this, PostCommentActivity.createTwitter()).execute();
        } else if (savedInstanceState == null && AuthProvider.FACEBOOK.equals(provider)) {
            // Not cancelable, so only one of its two buttons can close it.
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.attribute_info_input_could_use_facebook_icon)
                    .setPositiveButton(R.string.ok, new ShareDismissListener(this))
                    .setNegativeButton(R.string.cancel, new DismissClickListener2(this))
                    .setCancelable(false)
                    .show();
        }
    }

    private ArrayAdapter<String> newListAdapter(String[] items) {
        return new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, items);
    }

    /**
     * Opens the list under the button and closes the other three, or closes it when it is open.
     */
    private void toggleList(Button button, ListView list) {
        // The new state is read before everything is cleared, so tapping the open list's button
        // closes it and tapping another opens only that one. E.g. gender open, tap age group: open
        // is true, gender closes, age group opens.
        boolean open = !button.isSelected();
        genderButton.setSelected(false);
        ageGroupButton.setSelected(false);
        prefectureButton.setSelected(false);
        businessButton.setSelected(false);
        genderList.setVisibility(View.GONE);
        ageGroupList.setVisibility(View.GONE);
        prefectureList.setVisibility(View.GONE);
        businessList.setVisibility(View.GONE);
        button.setSelected(open);
        list.setVisibility(open ? View.VISIBLE : View.GONE);
    }

    private void closeList(Button button, ListView list, String item) {
        // The other lists are left alone, since toggleList already left only this one open.
        button.setText(item);
        button.setSelected(false);
        list.setVisibility(View.GONE);
    }

    /**
     * Shows the saved profile, and the saved icon if one is waiting for the upload.
     */
    private void showSavedProfile() {
        // Gender and age group get their labels here; prefecture and business only get ids, named
        // once the master arrives.
        UserProfile profile = new ProfileStore(getActivity()).load();
        nickNameEdit.setText(profile.getNickName());
        genderButton.setText(profile.getLocalizedGender());
        ageGroupButton.setText(profile.getAgeGroupLabel());
        prefectureId = profile.getPrefecture();
        businessId = profile.getBusiness();
        if (hasUserId) {
            File icon = getIconFile();
            if (icon.exists()) {
                iconView.setImageBitmap(BitmapFactory.decodeFile(icon.getPath()));
            }
        }
    }

    /**
     * Category 1 of the attribute master fills the prefecture list, category 2 the business list.
     */
    void showAttributes(List<UserAttributesResult> results) {
        // A missing or null category keeps the previous list, empty at first, so that picker
        // simply shows no rows.
        if (results.size() > 0 && results.get(0) != null) {
            prefectures = results.get(0).getAttributes();
        }
        if (results.size() > 1 && results.get(1) != null) {
            businesses = results.get(1).getAttributes();
        }
        prefectureList.setAdapter(newListAdapter(attributeNames(prefectures)));
        businessList.setAdapter(newListAdapter(attributeNames(businesses)));
        // An id not found in the list, e.g. one never chosen, shows the unselected label.
        prefectureButton.setText(attributeName(prefectures, prefectureId));
        businessButton.setText(attributeName(businesses, businessId));
    }

    private String[] attributeNames(List<UserAttribute> attributes) {
        String[] names = new String[attributes.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = attributes.get(i).getAttributeName();
        }
        return names;
    }

    private String attributeName(List<UserAttribute> attributes, int attributeId) {
        for (UserAttribute attribute : attributes) {
            if (attribute.getAttributeId() == attributeId) {
                return attribute.getAttributeName();
            }
        }
        return getString(R.string.attribute_info_input_unselected);
    }

    private File getIconFile() {
        // E.g. uid "u1" gives <profile picture dir>/u1.jpg; the same uid is passed to
        // TrimmingImageForIconActivity.
        return new File(ProfilePictureStorage.getProfilePictureDir(getActivity()), userId + ".jpg");
    }

    /**
     * Facebook のプロフィール画像の URL。
     */
    String getFacebookPictureUrl() {
        // Precondition: a current access token must exist, since its token string is appended to
        // the request.
        return "https://graph.facebook.com/me/picture?type=large&access_token="
                + AccessToken.getCurrentAccessToken().getToken();
    }

    /**
     * 画像を読み込んでアイコンに表示し、アップロード用に保存する。
     */
    void loadUserIcon(String url) {
        // The callback both shows the bitmap and writes it to the icon file, so the file that is
        // uploaded matches what is shown.
        ImageCache.getInstance(getActivity()).load(url, new BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                iconView.setImageBitmap(bitmap);
                saveIcon(bitmap);
            }
        });
    }

    private void saveIcon(Bitmap bitmap) {
        try {
            FileOutputStream out = new FileOutputStream(getIconFile());
            // JPEG at quality 100 keeps the most detail for the upload; an IOException is only
            // logged, and the view has already been updated either way.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            AppLog.error(TAG, e.getMessage());
        }
    }

    /**
     * ギャラリーなどから画像を選ぶ。選んだ画像は onActivityResult で切り抜きへ。
     */
    void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * Twitter のプロフィール画像 URL の "_normal" を suffix に替える。例: a_normal.jpg と
     * "_reasonably_small" から a_reasonably_small.jpg。
     */
    String replaceNormalSuffix(String url, String suffix) {
        // The pattern matches "_normal" only at the end of the URL, optionally followed by an
        // extension, so a URL without it comes back unchanged and "$1" is empty when there is no
        // extension.
        return url.replaceFirst("_normal(\\.[A-Za-z]+)?$", suffix + "$1");
    }

    /**
     * ニックネームを確かめてから、登録の確認ダイアログを出す。
     */
    void confirmSave() {
        // A non-null result means the nickname is blank; the error dialog replaces the
        // confirmation and nothing is saved.
        String error = trimSpaces(nickNameEdit.getText().toString());
        if (error != null) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(error)
                    .setPositiveButton(R.string.ok, null)
                    .show();
            return;
        }
        // Cancel passes null, which only closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.attribute_info_input_confirm)
                .setPositiveButton(R.string.ok, new OkClickListener(this))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * アイコン画像を選ぶ。SNS 連携があれば、その SNS のアイコンと画像選択から選ばせる。
     */
    void selectIconImage() {
        AuthProvider provider = CommunicationAuth.getAuthProvider();
        // Item 0 is the linked SNS icon and item 1 the image pick, for either provider.
        if (AuthProvider.TWITTER.equals(provider) || AuthProvider.FACEBOOK.equals(provider)) {
            String[] items = new String[]{
                    getString(AuthProvider.TWITTER.equals(provider) ? R.string.twitter_icon : R.string.facebook_icon),
                    getString(R.string.select_image)};
            new AlertDialog.Builder(getActivity())
                    .setItems(items, new ShareOptionListener(this))
                    .show();
        } else {
            // Without a linked SNS the image picker opens directly.
            pickImage();
        }
    }

    /**
     * アップロードが済んだアイコン画像を消す。
     */
    void deleteSavedIcon() {
        // Only runs when a uid exists, the same check showSavedProfile makes before showing the
        // file.
        if (hasUserId) {
            getIconFile().delete();
        }
    }

    /**
     * 入力をプロフィールとして保存し、アイコン・ニックネーム・属性をアップロードする。
     */
    void submitRegistration() {
        UserProfile profile = new UserProfile(getActivity());
        // The nickname is trimmed here, in line with the blank check in confirmSave.
        profile.setNickName(nickNameEdit.getText().toString().trim());
        profile.setGender(genderButton.getText().toString());
        profile.setAgeGroupFromLabel(ageGroupButton.getText().toString());
        profile.setPrefecture(prefectureId);
        profile.setBusiness(businessId);
        // The profile is saved locally before the upload starts, so the input is kept whatever the
        // upload's outcome.
        new ProfileStore(getActivity()).save(profile);

        ProgressTask task = new ProgressTask(getActivity(), getString(R.string.attribute_info_input_push_now));
        task.setWorker(new UploadTask(this, profile));
        task.setCallback(new UploadResultCallback(this));
        task.execute();
    }

    /**
     * 前後の空白を除いて空なら、そのエラー文言を返す。空でなければ null。
     */
    String trimSpaces(String value) {
        if (value == null || value.trim().length() == 0) {
            // Reads the string through the activity, so the fragment must be attached.
            return getActivity().getString(R.string.error_blank);
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop does nothing, keeping the current icon.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PICK_IMAGE) {
            Intent intent = new Intent(getActivity(), TrimmingImageForIconActivity.class);
            // The picked content URI and the uid go to the trimming screen under "image_uri" and
            // "uid".
            intent.putExtra("image_uri", data.getData());
            intent.putExtra("uid", userId);
            startActivityForResult(intent, REQUEST_TRIM_IMAGE);
        } else if (requestCode == REQUEST_TRIM_IMAGE) {
            // After cropping, the icon is read back from the uid's file, not from the result
            // intent.
            iconView.setImageBitmap(BitmapFactory.decodeFile(getIconFile().getPath()));
        }
    }
}
