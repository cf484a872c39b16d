/*
 * Table and column names for ability_points, used by the schema in GameScoreOpenHelper and the
 * queries in GameScoreDao.
 */
package jp.co.telvezo.unlimitedcontents.database;

public class AbilityPointsColumns {
	public static final String TABLE_NAME = "ability_points";

	public static final String ID               = "id";
	public static final String CONTENTS_ID      = "contents_id";
	public static final String POINT      = "point";
	public static final String ABILITY_TYPE_ID      = "ability_type_id";

}
