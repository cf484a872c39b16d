/*
 * Singleton front for the stored contents list. Each method hands its AbstractContent list or item
 * to a single DatabaseFacade2 call, and getContents returns that facade's list.
 */
package jp.co.telvezo.unlimitedcontents.database;

import java.util.ArrayList;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.model.AbstractContent;

public class ContentsListFacade{
	
	private static final String TAG= "ContentsListDatabaseFacade";
	
	private ContentsListFacade(){}
	
	//Singletonインスタンス
	private static final ContentsListFacade instance= new  ContentsListFacade();
	
	public static  ContentsListFacade getInstance(){
		
		return instance;
	}
	
	/**
	 * Hands the whole list to insertOrUpdateForContentsList in a single call; insertContent does
	 * the same for one item.
	 */
	public void insertContents(List<AbstractContent> list){
		
		DatabaseFacade2.getInstance().insertOrUpdateForContentsList(list);
	
	}
	public void insertContent(AbstractContent content){
		
    	DatabaseFacade2.getInstance().insertOrUpdateForContent(content);
	
	}
	
	/**
	 * Delegates to allDeleteForContentsList, while deleteContents targets only the items it is
	 * given.
	 */
	public void clearContents(){
		
		DatabaseFacade2.getInstance().allDeleteForContentsList();
	}
	
	public void deleteContents(List<AbstractContent> list){
		
		DatabaseFacade2.getInstance().deleteForContentsList(list);
		
	}
	
	public ArrayList<AbstractContent> getContents(){
	 	return  DatabaseFacade2.getInstance().getContentsList();
	}
	
	
	
}
