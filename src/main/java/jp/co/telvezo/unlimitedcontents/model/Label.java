/*
 * Holds one caption string, set in the constructor and read through getText.
 */
package jp.co.telvezo.unlimitedcontents.model;

/**
 * ラベルを格納するクラス
 */
public class Label {

	/** キャプションテキスト */
	private String text;

	public Label(final String text) {
		super();
		this.text = text;
	}

	/**
	 * @return キャプションテキストを返します
	 */
	public String getText() {
		return this.text;
	}
}
