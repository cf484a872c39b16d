/*
 * A content entry of type Topic that adds no fields of its own. Parcel reading and writing are
 * passed to AbstractContent, TopicCreator restores instances, and TopicContainer is returned as
 * its builder.
 */
package jp.co.telvezo.unlimitedcontents.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * トピックス情報を格納するクラス
 */
public class Topic extends AbstractContent {

	public static final Parcelable.Creator<Topic> CREATOR = new TopicCreator();

	/**
	 * 使用時には、{@link Topic#builder()}を使用してください
	 */
	public Topic() {
	}

	/**
	 * トピックス用のParcelableを復元します。
	 */
	Topic(final Parcel source) {
		super(source);
	}

	public static TopicContainer builder() {
		return new TopicContainer();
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
	public ContentType getContentType() {
		// Fixed type returned for every Topic instance.
		return ContentType.Topic;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		super.writeToParcel(dest, flags);
	}

}
