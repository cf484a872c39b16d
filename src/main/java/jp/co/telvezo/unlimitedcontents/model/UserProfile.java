/*
 * Holds profile values in the raw form that ProfileStore persists: gender as one of genderValues
 * and age group as one of ageGroupValues. It converts them to and from display labels read through
 * the Context from string-array resources. Each conversion pairs index i of a resource array with
 * index i of the matching static array. The resource arrays must therefore list their entries in
 * the same order as these arrays.
 */
package jp.co.telvezo.unlimitedcontents.model;

import android.content.Context;

import jp.co.telvezo.unlimitedcontents.R;

public class UserProfile {
  private static final String[] genderValues = new String[]{"other", "male", "female"};
  /**
   * Index 0, value -1, is the default; each label is matched to its value by position.
   */
  private static final int[] ageGroupValues = new int[]{-1, 0, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55, 60, 65, 70, 75, 80, 85, 90};

  private final Context context;

  private String nickName = "";
  private String gender = genderValues[0];
  private int ageGroup = ageGroupValues[0];
  private int prefecture = 0;
  private int business = 0;

  public UserProfile(final Context context) {
    this.context = context;
  }

  public String getNickName() {
    return nickName;
  }

  public void setAgeGroup(final int ageGroup) {
    this.ageGroup = ageGroup;
  }

  public void setNickName(final String nickName) {
    this.nickName = nickName;
  }

  public String getGender() {
    return gender;
  }

  public void setPrefecture(final int prefecture) {
    this.prefecture = prefecture;
  }

  public void setGender(final String localizedGender) {
    // Localized labels are tried first, and a match at index i stores genderValues[i]. For
    // example, the second label stores "male".
    String[] localizedGenders = context.getResources().getStringArray(R.array.attribute_info_input_gender);
    // ローカライズされた値にマッチするかチェック
    for (int i = 0; i < localizedGenders.length; i++) {
      if (localizedGenders[i].equals(localizedGender)) {
        // マッチした場合はAPIで設定可能な値へ変換
        gender = genderValues[i];
        // マッチしたら処理を終える
        return;
      }
    }

    // ローカライズされてない値にマッチするかチェック
    for (int i = 0; i < genderValues.length; i++) {
      if (genderValues[i].equals(localizedGender)) {
        gender = genderValues[i];
      }
    }
  }

  /**
   * Falls back to the unselected string when no raw value equals the stored gender.
   */
  public String getLocalizedGender() {
    // Reverse of setGender: the index of the raw value selects the label at the same position, so
    // "female" returns the third label.
    String[] localizedGenders = context.getResources().getStringArray(R.array.attribute_info_input_gender);
    for (int i = 0; i < localizedGenders.length; i++) {
      if (genderValues[i].equals(gender)) {
        return localizedGenders[i];
      }
    }
    return context.getResources().getString(R.string.attribute_info_input_unselected);
  }

  public void setBusiness(final int business) {
    this.business = business;
  }

  public void setAgeGroupFromLabel(final String label) {
    // 値の配列と表示用ラベルの配列を取得
    // TODO ageGroupValuesとageGroupLabelsは同じ長さである前提。そうでない場合の処理は必要
    String[] ageGroupLabels = context.getResources().getStringArray(R.array.attribute_info_age_group);
    // The loop has no break, so the last matching label wins. A label that matches nothing leaves
    // ageGroup unchanged. A label at index 4 stores 20.
    for (int i = 0; i < ageGroupLabels.length; i++) {
      if (ageGroupLabels[i].equals(label)) {
        ageGroup = ageGroupValues[i];
      }
    }
  }

  public int getAgeGroup() {
    return ageGroup;
  }

  public String getAgeGroupLabel() {
    String[] ageGroupLabels = context.getResources().getStringArray(R.array.attribute_info_age_group);
    for (int i = 0; i < ageGroupLabels.length; i++) {
      if (ageGroupLabels[i].equals(ageGroup)) return ageGroupLabels[i];
    }
    // 数値に対応するラベルを探す
    for (int i = 0; i < ageGroupValues.length; i++) {
      // Finds the position of the stored value and returns the label at that position. For
      // example, 20 sits at index 4 and returns ageGroupLabels[4], while -1 returns the first
      // label. A value not in the table falls through to the unselected string.
      if (ageGroupValues[i] == ageGroup) return ageGroupLabels[i];
    }
    return context.getResources().getString(R.string.attribute_info_input_unselected);
  }

  public int getPrefecture() {
    return prefecture;
  }

  public int getBusiness() {
    return business;
  }
}
