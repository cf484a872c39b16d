package jp.co.telvezo.unlimitedcontents.database;

import java.util.ArrayList;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.model.AbstractContent;
import jp.co.telvezo.unlimitedcontents.model.Favorite;

/**
 * Singleton that forwards content-status calls to DatabaseFacade2, where a status is represented
 * by Favorite. Results, including the Long id from getContentStatusId, are returned as
 * DatabaseFacade2 gives them.
 */
public class ContentAbilityFacade {

	private ContentAbilityFacade(){}
	
	//Singletonインスタンス
	private static final ContentAbilityFacade instance= new  ContentAbilityFacade();
	
	public static  ContentAbilityFacade getInstance(){
		
		return instance;
	}
		
	public ArrayList<Favorite> queryContentDetails(ArrayList<AbstractContent> contents){
		
		return DatabaseFacade2.getInstance().queryContentDetails(contents);
	}
	
	
	public Favorite findContentStatus(AbstractContent content){
		return DatabaseFacade2.getInstance().fetchContentDetail(content);
	}

	public boolean saveContentStatuses(List<Favorite> contentStatusList){
		return DatabaseFacade2.getInstance().saveContentDetails(contentStatusList);
	}

	public boolean hasContentStatuses(){
		return DatabaseFacade2.getInstance().hasContentEntries();
	}

	public boolean deleteContentStatus(AbstractContent content){
		return DatabaseFacade2.getInstance().hasContent(content);
	}

	public Long getContentStatusId(AbstractContent content){
		return DatabaseFacade2.getInstance().getContentId(content);
	}

	public boolean containsContentStatus(AbstractContent content){
		return DatabaseFacade2.getInstance().checkContent(content);
	}
	

	
	

}
