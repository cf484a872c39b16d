/*
 * HTTP client for the login call that treats only status 200 as success and turns the XML reply
 * into a LoginResult. parseXml walks the document with a pull parser and fills a LoginParseResult.
 * parseLoginResult then copies the guid, messages and shift-day count across and derives a
 * LoginResultCode from the status, contract and substatus values.
 */
package jp.co.telvezo.unlimitedcontents.api;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

/**
 * HttpClient 処理クラス
 *
 */
class LoginHttpClient extends BaseHttpClient {

	/** ログイン用のタグ */
	private static final String TAG = "LoginMethodHttpClient";

	/*
	 * HTTPステータスコードの正常判定
	 */
	@Override
	protected Boolean isSuccessCode(int statusCode) {
		if (statusCode == 200)
			return true;

		return false;
	}

	@Override
	protected Object parseResponse(InputStream is) {
		return parseLoginResult(is);
	}

	/*
	 * ユーザーログインのパース
	 */
	protected LoginResult parseLoginResult(InputStream is) {
		// When the stream is null or parsing throws, this LoginResult is returned as constructed,
		// because fields are copied only after parseXml completes.
		LoginResult result = new LoginResult();

		if (is != null) {
			LoginParseResult parseResult;

			// XMLのパース
			try {
				parseResult = parseXml(is);

				result.guid = parseResult.guid;
				result.messages = parseResult.messages;
				result.cannotUseShiftDays = parseResult.cannotuse_shift_days;

				// Status text 0 with contract 1 gives Success, and status 0 with any other
				// contract gives Failure_No_Contract. Any other status maps substatus through
				// fromCode; for example, substatus 2 gives Failure_MultiLogin_Error.
				if (parseResult.status) {
					if (parseResult.contract)
						result.resultCode = LoginResultCode.Success;
					else
						result.resultCode = LoginResultCode.Failure_No_Contract;
				} else {
					result.resultCode = LoginResultCode.fromCode(parseResult.substatus);
				}
			} catch (XmlPullParserException e) {
				AppLog.error(TAG, e.getMessage());
			} catch (IOException e) {
				AppLog.error(TAG, e.getMessage());
			}
		}

		return result;
	}


	/**
	 * 応答XMLからログイン結果をパースする
	 *
	 * @param is 応答ストリーム
	 * @return ログイン結果
	 * @throws IOException IOエラー
	 * @throws XmlPullParserException XMLパースエラー
	 */
	private LoginParseResult parseXml(InputStream is) throws IOException, XmlPullParserException {
		final XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "UTF-8");

		final LoginParseResult result = new LoginParseResult();

		// Tags are matched by name at any depth. Unknown tags are skipped, and a tag that repeats
		// overwrites the earlier value.
		while (true) {
			final int event = parser.next();
			if (event == XmlPullParser.END_DOCUMENT) {
				break;
			}
			if (event == XmlPullParser.START_TAG) {
				if ("status".equals(parser.getName())) {
					result.status = "0".equals(parser.nextText());
				}
				else if ("substatus".equals(parser.getName())) {
					// Non-numeric text leaves substatus at its default of 0, and parsing
					// continues.
					try {
						result.substatus = Integer.parseInt(parser.nextText());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				else if ("messages".equals(parser.getName())) {
					result.messages = parser.nextText();
				}
				else if ("guid".equals(parser.getName())) {
					result.guid = parser.nextText();
				}
				else if ("authentication_time".equals(parser.getName())) {
					result.authentication_time = parser.nextText();
				}
				else if ("contract".equals(parser.getName())) {
					result.contract = "1".equals(parser.nextText());
				}
				else if ("cannotuse_shift_days".equals(parser.getName())) {
					// Non-numeric text leaves the shift-day count at 0, and parsing continues.
					try {
						result.cannotuse_shift_days = Integer.parseInt(parser.nextText());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
		}

		AppLog.debug(TAG, "ParseResult.status = " + result.status);
		AppLog.debug(TAG, "ParseResult.substatus = " + result.substatus);
		AppLog.debug(TAG, "ParseResult.messages = " + result.messages);
		// GUIDはログイン認証に使えるため値そのものは出力しない
		AppLog.debug(TAG, "ParseResult.guid = " + (result.guid != null ? "****" : null));
		AppLog.debug(TAG, "ParseResult.authentication_time = " + result.authentication_time);
		AppLog.debug(TAG, "ParseResult.contract = " + result.contract);
		AppLog.debug(TAG, "ParseResult.cannotuse_shift_days = " + result.cannotuse_shift_days);

		return result;
	}

}
