/*
 * Implemented by the terms dialog's host activity: receives the agreement and supplies the topics
 * shown in settings.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import java.util.ArrayList;

import jp.co.telvezo.unlimitedcontents.model.Topic;

public interface TermsAgreeListener {
	void onTermsAgreed();

	ArrayList<Topic> getTopics();
}
