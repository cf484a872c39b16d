/*
 * Game content that adds mainUrl, scUrl, scCount and an Orientation to the base fields. Each extra
 * field is appended after the base ones, both in ContentValues (the game_ columns) and in the
 * Parcel. In the Parcel, orientation travels as its string value and is rebuilt with
 * Orientation.fromValue.
 */
package jp.co.telvezo.unlimitedcontents.model;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

public class Game extends AbstractContent {

    /**
     * シリアライズするためのフィールドです<br />
     */
    public static final Parcelable.Creator<Game> CREATOR
            = new GameCreator();

    /**
     * ビルダーContainerクラスオブジェクトを生成します<br />
     *
     * @see jp.co.telvezo.unlimitedcontents.model.GameBuilder
     */
    public static GameBuilder builder() {
        return new GameBuilder();
    }

    private String mainUrl;
    private String scUrl;
    private int scCount;
    /**
     * Starts as Orientation.None, so toContentValues and writeToParcel can call getValue on a
     * newly built Game. Setting it to null makes both throw.
     */
    private Orientation orientation = Orientation.None;

    // -=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=
    // Constructor
    // -=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=
    public Game() {
    }

    /**
     * Reads the base fields first, then the four game fields in the exact order writeToParcel
     * writes them. Changing one side without the other misreads every later field.
     */
    Game(Parcel parcel) {
        super(parcel);
        this.setMainUrl(parcel.readString());
        this.setScUrl(parcel.readString());
        this.setScCount(parcel.readInt());
        this.setOrientation(Orientation.fromValue(parcel.readString()));
    }

    /**
     * mainUrlの値を取得します<br />
     *
     * @return 値
     */
    public String getMainUrl() {
        return mainUrl;
    }

    /**
     * mainUrlを設定します<br />
     *
     * @param mainUrl 値
     */
    public void setMainUrl(String mainUrl) {
        this.mainUrl = mainUrl;
    }

    /**
     * scUrlの値を取得します<br />
     *
     * @return 値
     */
    public String getScUrl() {
        return scUrl;
    }

    /**
     * scUrlを設定します<br />
     *
     * @param scUrl 値
     */
    public void setScUrl(String scUrl) {
        this.scUrl = scUrl;
    }

    /**
     * scCountの値を取得します<br />
     *
     * @return 値
     */
    public int getScCount() {
        return scCount;
    }

    /**
     * scCountを設定します<br />
     *
     * @param scCount 値
     */
    public void setScCount(int scCount) {
        this.scCount = scCount;
    }

    /**
     * orientationを取得します<br />
     *
     * @return 向き情報
     */
    public Orientation getOrientation() {
        return orientation;
    }

    /**
     * orientationを設定します<br />
     *
     * @param orientation orientation
     */
    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ContentType getContentType() {
        // Makes equals match only other Game instances with the same numeric id.
        return ContentType.Game;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return super.describeContents();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ContentValues toContentValues() {
        // Builds on the base map, so a Game row carries all shared columns plus its own four.
        // Orientation is saved as its string value.
        ContentValues values = super.toContentValues();
        // mainUrl
        values.put("game_main_url", this.getMainUrl());
        // scUrl
        values.put("game_sc_url", this.getScUrl());
        // scCount
        values.put("game_sc_count", this.getScCount());
        // orientation
        values.put("game_orientation", this.getOrientation().getValue());
        return values;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Base fields must go first, because the Parcel constructor calls super(parcel) before
        // reading mainUrl, scUrl, scCount and orientation.
        super.writeToParcel(parcel, flags);

        // mainUrl
        parcel.writeString(this.getMainUrl());

        // scUrl
        parcel.writeString(this.getScUrl());

        // scCount
        parcel.writeInt(this.getScCount());

        // orientation
        parcel.writeString(this.getOrientation().getValue());
    }
}
