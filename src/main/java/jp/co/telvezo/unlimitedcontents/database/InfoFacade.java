/*
 * Singleton front for Info records; save, read and delete calls go straight to DatabaseFacade2.
 */
package jp.co.telvezo.unlimitedcontents.database;

import java.util.ArrayList;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.model.Info;

public class InfoFacade {
	
	private static final String TAG= "InfoSQLiteDatabaseFacade";
	
	private InfoFacade(){}
	
	//Singletonインスタンス
	private static final InfoFacade instance= new  InfoFacade();
	
	public static InfoFacade getInstance(){
		return instance;
	}
	
	/**
	 * Hands the whole list to insertOrUpdateForInfo in a single call.
	 */
	public void saveInfos(List<Info> infos){
		DatabaseFacade2.getInstance().insertOrUpdateForInfo(infos);
		
	}
	
	public ArrayList<Info> getInfos(){
		
		return  DatabaseFacade2.getInstance().fetchForInfo();
	}
	
	public void deleteInfos(List<Info> infos){
		DatabaseFacade2.getInstance().deleteForInfo(infos);
	}
	
}
