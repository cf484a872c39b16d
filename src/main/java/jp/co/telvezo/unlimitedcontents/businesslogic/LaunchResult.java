/*
 * Launch outcomes; SUCCESS_CREATE_AND_RESTORE_USER_LOGIN is used only inside the worker and is
 * never returned by execute.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

enum LaunchResult {
	GET_CONTENTS_LIST, SUCCESS_CREATE_AND_RESTORE_USER_LOGIN, CREATE_IDENTIFY_FAILED, OFFLINE_LAUNCH, CONTENTS_LIST_NULL_EXCEPTION, DB_OPEN_FAILED, NO_NEED_TO_RELOAD;
}
