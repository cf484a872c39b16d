/*
 * Table and column names for ability_types, shared by GameScoreOpenHelper and GameScoreDao.
 */
package jp.co.telvezo.unlimitedcontents.database;

public class AbilityTypesColumns {
	public static final String TABLE_NAME = "ability_types";

	public static final String ID               = "id";
	public static final String NAME      = "name";

}
