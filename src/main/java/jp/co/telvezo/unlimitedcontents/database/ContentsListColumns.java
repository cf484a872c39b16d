/*
 * Names the contents_list table and its columns as string constants, for use in conditions and
 * column lookups, such as the code lookup in ContentCodeFacade.
 */
package jp.co.telvezo.unlimitedcontents.database;

import android.provider.BaseColumns;

/**
 * Implementing BaseColumns brings in that interface's _ID and _COUNT names, so no id constant is
 * declared here.
 */
public class ContentsListColumns implements BaseColumns {
	public static final String TABLE_NAME = "contents_list";
	
	/**
	 * Columns describing the content itself, its category and tab, and flags that control
	 * installing, running and showing it in the catalog.
	 */
	public static final String CONTENT_ID   = "content_id";
	public static final String CONTENT_NAME = "content_name";
	public static final String REPORT       = "report";
	public static final String CONTENT_CATEGORY = "content_category";
	public static final String CATEGORY_NAME = "category_name";
	public static final String TAB_NAME              = "tab_name";
	public static final String RECOMMEND= "recommend";
	public static final String APPLY_URL= "apply_url";
	public static final String DISABLE_INSTALL				= "disable_install";
	public static final String DISABLE_EXECUTE				= "disable_execute";
	public static final String HIDDEN_CATALOG				= "hidden_catalog";
	public static final String HIDDEN_CATALOG_MESSAGE		= "hidden_catalog_message";
	public static final String CONSENT_AGREEMENT    		= "consent_agreement";
	
	/**
	 * Version and download location of a content, kept on the same row as its listing.
	 */
	public static final String CONTENT_VERSION             ="content_version";
	public static final String DOWNLOAD_URL                ="download_url";
	
	public static final String URI_SCHEME 					= "uri_scheme";
	public static final String URI_SCHEME_KEY 				= "uri_scheme_key";
	
	public static final String DOCS_CONTENT_ID              ="docs_content_id";
	public static final String UPDATED_AT				   ="updated_at";
	
	/**
	 * ContentCodeFacade.findContentByCode matches this column with an equality placeholder and
	 * expects at most one row for each code.
	 */
	public static final String CONTENT_CODE = "content_code";
	public static final String PROVIDER_NAME = "provider_name";
	public static final String AGREEMENT = "agreement";
	
	/**
	 * Game-specific columns that sit alongside the general listing columns in the same table.
	 */
	public static final String GAME_MAIN_URL = "game_main_url";
	public static final String GAME_SC_URL = "game_sc_url";
	public static final String GAME_SC_COUNT = "game_sc_count";
	public static final String GAME_ORIENTATION = "game_orientation";
	
	
}
