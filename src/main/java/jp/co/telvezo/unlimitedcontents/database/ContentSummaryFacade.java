/*
 * Singleton front for launch records, all through DatabaseFacade2: recordLaunch stores one for a
 * content, getContentSummaries reads them back as LaunchTime items, and clearAll removes them.
 */
package jp.co.telvezo.unlimitedcontents.database;

import java.util.List;

import jp.co.telvezo.unlimitedcontents.model.AbstractContent;
import jp.co.telvezo.unlimitedcontents.model.LaunchTime;

public class ContentSummaryFacade{

	
	
	private  ContentSummaryFacade(){}
	
	//Singletonインスタンス
	private static final ContentSummaryFacade instance= new  ContentSummaryFacade();
	
	public static  ContentSummaryFacade getInstance(){
		return instance;
	}
	
	
	/**
	 * Returns DatabaseFacade2's success flag unchanged.
	 */
	public boolean recordLaunch(AbstractContent content){
		return DatabaseFacade2.getInstance().recordLaunch(content);
	}
	
	public void clearAll(){
		DatabaseFacade2.getInstance().clearLaunchTimes();
	}
	
	
	public List<LaunchTime> getContentSummaries(){
		return DatabaseFacade2.getInstance().fetchLaunchTimes();
	}

}
