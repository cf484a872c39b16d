/*
 * Singleton that looks up and stores BookRegistInfo records by content code through
 * DatabaseFacade2.
 */
package jp.co.telvezo.unlimitedcontents.database;

import java.util.List;

import jp.co.telvezo.unlimitedcontents.model.BookRegistInfo;

public class ContentCodeFacade{
	
	private  ContentCodeFacade(){}
	
	//Singletonインスタンス
	private static final ContentCodeFacade instance= new  ContentCodeFacade();
	
	public static  ContentCodeFacade getInstance(){
		return instance;
	}
	
	public  BookRegistInfo findContentByCode(String code){
		// The code is bound to the ? placeholder as an argument instead of being joined into the
		// condition text.
		List<BookRegistInfo> list =  DatabaseFacade2.getInstance().fetchPageInfosByCondition(
											 ContentsListColumns.CONTENT_CODE+"=?",
											new String[]{code});
		// A code must match at most one row. Two or more matches throw IllegalStateException, no
		// match returns null, and exactly one returns that record.
		if(list.size() > 1){
			throw new IllegalStateException();
		}
		return list.size()==1 ?  list.get(0) : null;
	}
	
	public void saveContentCode(BookRegistInfo content){
		DatabaseFacade2.getInstance().insertPageInfo(content);
	}
	
	
}
