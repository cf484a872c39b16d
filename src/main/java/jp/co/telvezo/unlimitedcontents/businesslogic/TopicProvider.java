/*
 * Source of the current list of topics, returned as an ArrayList.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import java.util.ArrayList;

import jp.co.telvezo.unlimitedcontents.model.Topic;

public interface TopicProvider {
	public ArrayList<Topic> getTopics();
}
