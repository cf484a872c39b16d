/*
 * Outcome codes for fetching user attributes; UserAttributesTask passes FAILED to its error
 * dialog.
 */
package jp.co.telvezo.unlimitedcontents.imageloader;

public enum AttributeResultCode {
	SUCCESS,
	FAILED,
	FAILED_REQUEST_PARAMETER_ERROR,
	FAILED_AUTH_ERROR,
	FAILED_LOSS_ATTRIBUTES_MASTER

}
