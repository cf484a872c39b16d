/*
 * Reads and writes the user profile as five keys in the private SharedPreferences file
 * "prefs_name_profile". load fills a new UserProfile, using a default for any missing key. save
 * writes all five keys synchronously, and clearNickName blanks only the nick name. isProfileSaved
 * decides whether a profile counts as present, using a different rule depending on
 * CommunicationAuth's authentication state.
 */
package jp.co.telvezo.unlimitedcontents.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication.CommunicationAuth;

public class ProfileStore {

  private final Context context;

  public ProfileStore(final Context context) {
    this.context = context;
  }

  public UserProfile load() {
    UserProfile userProfile = new UserProfile(context);

    // These defaults equal UserProfile's own initial values, so a missing key leaves the same
    // state as a brand-new profile. The stored gender passes through setGender, which accepts
    // either a localized label or a raw value.
    SharedPreferences pref = context.getSharedPreferences("prefs_name_profile", Context.MODE_PRIVATE);
    userProfile.setNickName(pref.getString("key_profile_nick_name", ""));
    // APIでの値は -> other / male / female
    userProfile.setGender(pref.getString("key_profile_gender", "other"));
    userProfile.setAgeGroup(pref.getInt("key_profile_age_group", -1));
    userProfile.setPrefecture(pref.getInt("key_profile_prefecture", 0));
    userProfile.setBusiness(pref.getInt("key_profile_business", 0));
    return userProfile;
  }

  public void save(final UserProfile userProfile) {
    // A null profile writes nothing.
    if (userProfile != null) {
      SharedPreferences pref = context.getSharedPreferences("prefs_name_profile", Context.MODE_PRIVATE);
      SharedPreferences.Editor edit = pref.edit();
      edit.putString("key_profile_nick_name", userProfile.getNickName());
      edit.putString("key_profile_gender", userProfile.getGender());
      edit.putInt("key_profile_age_group", userProfile.getAgeGroup());
      edit.putInt("key_profile_prefecture", userProfile.getPrefecture());
      edit.putInt("key_profile_business", userProfile.getBusiness());
      // commit writes synchronously on the calling thread, and its boolean result is ignored.
      edit.commit();
    }
  }

  public void clearNickName() {
    SharedPreferences pref = context.getSharedPreferences("prefs_name_profile", Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = pref.edit();
    // Stores an empty string instead of removing the key, so hasAnyProfileKey stays true. After
    // this call, isProfileSaved returns true for an unauthenticated user but false for an
    // authenticated one.
    edit.putString("key_profile_nick_name", "");
    edit.commit();
  }

  /**
   * プロファイルが保存されているとみなせるかどうかを返す
   *
   * @return 保存されているとみなせる場合はtrue
   */
  public boolean isProfileSaved() {
    if (CommunicationAuth.isAuthenticated()) {
      // key_profile_nick_nameの値が空でなければProfileが保存されたとみなす
      return !TextUtils.isEmpty(context.getSharedPreferences("prefs_name_profile", Context.MODE_PRIVATE).getString("key_profile_nick_name", ""));
    } else {
      // いずれかのキーが存在する場合にはProfileが保存されたとみなす
      return hasAnyProfileKey();
    }
  }

  /**
   * True if any of the five keys exists, regardless of its value, so even an empty nick name
   * counts.
   */
  public boolean hasAnyProfileKey() {
    SharedPreferences pref = context.getSharedPreferences("prefs_name_profile", Context.MODE_PRIVATE);
    return pref.contains("key_profile_nick_name") || pref.contains("key_profile_gender") || pref.contains("key_profile_age_group") || pref.contains("key_profile_prefecture") || pref.contains("key_profile_business");
  }


}
