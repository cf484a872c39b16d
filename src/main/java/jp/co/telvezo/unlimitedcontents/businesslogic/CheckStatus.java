/*
 * Outcome codes that SetupListener and InventoryListener put on a CheckResult.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

public enum CheckStatus {
	CHECK_SUCCEED ,
	CONECTION_FAILED ,
	UNKNOWN_ERROR ,
	
	;
}
