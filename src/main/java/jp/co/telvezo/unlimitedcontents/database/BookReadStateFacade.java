/*
 * Singleton front for book read-state records. Each method passes its arguments unchanged to the
 * matching DatabaseFacade2 method and returns that method's result, so storing, sorting and
 * filtering all happen there. The facade keeps no state of its own. DatabaseFacade2.getInstance()
 * is looked up on every call, so each call acts on whatever DatabaseInitializer has set up by
 * then.
 */
package jp.co.telvezo.unlimitedcontents.database;

import java.util.List;

import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.BookReadState;

public class BookReadStateFacade{
	
		
		private static final String TAG= "BookReadStateDatabaseFacade" ;
		private  BookReadStateFacade(){}
	
		//Singletonインスタンス
		private static final BookReadStateFacade instance= new  BookReadStateFacade();

		public static  BookReadStateFacade getInstance(){
			return instance;
		}
	
		/**
		 * column, hasAscOrDesc, inRead and additional_condition reach queryTopicsFiltered exactly
		 * as given; what each means, and how null is treated, is decided there.
		 */
		public List<BookReadState> findBookReadStates(String column, Boolean  hasAscOrDesc, Boolean inRead, String additional_condition){
			return   DatabaseFacade2.getInstance().queryTopicsFiltered(column, hasAscOrDesc, inRead, additional_condition);
		}
	
		public  BookReadState getBookReadState(Book book){
			return   DatabaseFacade2.getInstance().fetchTopicForBook(book);
		}
	
	
		/**
		 * The boolean is DatabaseFacade2's own success flag; nothing here adds to it or checks it.
		 */
		public boolean removeBookReadStates(List<BookReadState> bookReadStates){
			return   DatabaseFacade2.getInstance().removeTopics(bookReadStates);
		}
	
		public boolean saveBookReadState(BookReadState bookReadStates){
			return   DatabaseFacade2.getInstance().saveTopic(bookReadStates);
		}
		
		public void deleteAllBookReadStates(){
			DatabaseFacade2.getInstance().clearTopics();
		}
	
		public void deleteBookReadStates(List<BookReadState> bookReadStates){
			DatabaseFacade2.getInstance().deleteTopics(bookReadStates);
		}
	
		/**
		 * Returns nothing, so a caller cannot tell from this call whether an insert or an update
		 * took place.
		 */
		public void insertOrUpdateBookReadState(BookReadState bookReadState){
			DatabaseFacade2.getInstance().insertOrUpdateTopic(bookReadState);
		}
		
		public List<BookReadState> getAllBookReadStates(){
			return   DatabaseFacade2.getInstance().fetchAllTopics();
		}
	
		public boolean removeBookReadState(BookReadState bookReadState){
			return   DatabaseFacade2.getInstance().removeTopic(bookReadState);
		}
}
