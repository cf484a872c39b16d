/*
 * Gathers the fields of an Info through chained setters that each return this, then passes them
 * all to the protected Info constructor in build. Both flags start false and every other field
 * starts null, so anything left unset reaches Info as null. No check is made here.
 */
package jp.co.telvezo.unlimitedcontents.model;

/**
 * {@link Info}を構築するためのクラスです．
 */
public class InfoBuilder {

	/** 項目名/ID */
	private Long id;

	/** 項目名/日付 */
	private String date;

	/** 項目名/詳細 */
	private String detailText;

	private Long idOnServer;

	/** 項目名/タイトル */
	private String title;

	/** 項目名/種別 */
	private InfoType type;

	/** 項目名/新しい？ */
	private boolean newInfo = false;

	/** 項目名/強制的にだす？ */
	private boolean force = false;

	/**
	 * {@link Info}を構築するためのクラスです．<br>
	 * 直接呼び出さずに， {@link Info#builder()}から取得して使用してください．
	 */
	InfoBuilder() {
	}

	/**
	 * @return このビルダが持つ属性を元に， {@link Info}を構築し，返します．
	 */
	public Info build() {
		// The argument order follows the Info constructor: id, date, detail text, server id,
		// title, type, newInfo, force.
		return new Info(this.id, this.date, this.detailText, this.idOnServer, this.title, this.type, this.newInfo, this.force);
	}

	public InfoBuilder setId(final Long id) {
		this.id = id;
		return this;
	}

	public InfoBuilder setDate(final String date) {
		this.date = date;
		return this;
	}

	public InfoBuilder setType(final InfoType type) {
		this.type = type;
		return this;
	}

	public InfoBuilder setNewInfo(final boolean newInfo) {
		this.newInfo = newInfo;
		return this;
	}

	public InfoBuilder setIdOnServer(final Long idOnServer) {
		this.idOnServer = idOnServer;
		return this;
	}

	public InfoBuilder setDetailText(final String detailTxt) {
		this.detailText = detailTxt;
		return this;
	}

	public InfoBuilder setForce(final boolean force) {
		this.force = force;
		return this;
	}

	public InfoBuilder setTitle(final String title) {
		this.title = title;
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		// Lists every field in constructor order so a builder's state can be logged.
		return "Info.InfoBuilder(id=" + this.id + ", date=" + this.date + ", detailtext=" + this.detailText + ", idOnServer=" + this.idOnServer //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				+ ", title=" + this.title + ", type=" + this.type + ", newInfo=" + this.newInfo + ", force=" + this.force + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
	}

}
