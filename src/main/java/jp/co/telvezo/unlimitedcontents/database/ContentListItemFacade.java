/*
 * Singleton front for PageUtilization list items; merge, delete, clear and read calls are
 * forwarded to DatabaseFacade2.
 */
package jp.co.telvezo.unlimitedcontents.database;

import java.util.ArrayList;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.model.PageUtilization;

public class ContentListItemFacade {
	
	private  ContentListItemFacade(){}
	
	//Singletonインスタンス
	private static final ContentListItemFacade instance= new  ContentListItemFacade();
	
	public static  ContentListItemFacade getInstance(){
		return instance;
	}
	
	/**
	 * Returns the list produced by DatabaseFacade2.updateItems, not the argument, so callers
	 * should go on with the returned items.
	 */
	public  ArrayList<PageUtilization> mergeItems(ArrayList<PageUtilization> newItems){
		return DatabaseFacade2.getInstance().updateItems(newItems);
	}
	
	
	public void deleteItems(List<PageUtilization> contentListItems){
		DatabaseFacade2.getInstance().deleteItems(contentListItems);
	}
	
	public void clearItems(){
		DatabaseFacade2.getInstance().clearItems();
	}
	
	public ArrayList<PageUtilization> getItems(){
		// Both the condition and its arguments are null; getItems adds no filter of its own.
		return DatabaseFacade2.getInstance().queryItemsByCondition(null,null);
		
	}
	
	
}
