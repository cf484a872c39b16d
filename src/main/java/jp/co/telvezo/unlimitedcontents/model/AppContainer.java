/*
 * Seeds the ContentBuilder base with a newly constructed App instance.
 */
package jp.co.telvezo.unlimitedcontents.model;

/**
 * {@link App} オブジェクトのコンテナ。
 *
 */
public class AppContainer extends ContentBuilder<App> {

	public AppContainer() {
		super(new App());
	}

}
