/*
 * Seeds the ContentBuilder base with a newly constructed Topic instance.
 */
package jp.co.telvezo.unlimitedcontents.model;

/**
 * {@link Topic} オブジェクトのコンテナ。
 *
 */
public class TopicContainer extends ContentBuilder<Topic> {

	public TopicContainer() {
		super(new Topic());
	}

}
