/*
 * Singleton front for per-content status records. Each method forwards to a single DatabaseFacade2
 * call and returns its result unchanged: a list of Favorite records, a single Favorite, a success
 * or membership flag, or a stored id for an AbstractContent.
 */
package jp.co.telvezo.unlimitedcontents.database;

import java.util.ArrayList;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.model.AbstractContent;
import jp.co.telvezo.unlimitedcontents.model.Favorite;

public class ContentAbilityFacade {

	private ContentAbilityFacade(){}
	
	//Singletonインスタンス
	private static final ContentAbilityFacade instance= new  ContentAbilityFacade();
	
	public static  ContentAbilityFacade getInstance(){
		
		return instance;
	}
		
	/**
	 * Returns the list that DatabaseFacade2.queryContentDetails builds for the given contents; no
	 * filtering happens here.
	 */
	public ArrayList<Favorite> queryContentDetails(ArrayList<AbstractContent> contents){
		
		return DatabaseFacade2.getInstance().queryContentDetails(contents);
	}
	
	
	public Favorite addContentStatus(AbstractContent content){
		return DatabaseFacade2.getInstance().addContentDetail(content);
	}

	public boolean removeContentStatuses(List<Favorite> contentStatusList){
		return DatabaseFacade2.getInstance().removeContentDetails(contentStatusList);
	}

	public boolean clearContentStatuses(){
		return DatabaseFacade2.getInstance().clearContentDetails();
	}

	public boolean containsContentStatus(AbstractContent content){
		return DatabaseFacade2.getInstance().hasContent(content);
	}

	/**
	 * The result is a boxed Long, so by type it can be null; callers should not unbox it without
	 * checking.
	 */
	public Long getContentStatusId(AbstractContent content){
		return DatabaseFacade2.getInstance().getContentId(content);
	}

	public boolean removeContentStatus(AbstractContent content){
		return DatabaseFacade2.getInstance().removeContent(content);
	}
	

	
	

}
