/*
 * Requests a device identifier from the application server. identify first stores the company code
 * and device details in fields, then builds the header and parameter maps from those fields, so
 * the setters must run before getHeaders and getParams. isSuccessCode accepts 200 and 201 and also
 * records the code it is given. identify returns that recorded code together with the identify
 * string that parseIdentify pulls from the JSON body.
 */
package jp.co.telvezo.unlimitedcontents.api;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.util.JsonUtils;

/**
 * 端末IDを発行するAPI
 * 
 */
public class IdentitiesApi extends BaseHttpClient {

	/**
	 * Last status code passed to isSuccessCode; the constructor sets -1, and it stays -1 until a
	 * code is recorded.
	 */
	private int statusCode;
	private static final String TAG = "Identities";
	String serialNo;
	String macAddr;
	String companyCode;
	String deviceId;
	private static final String IDENTITIES_PATH = "/identities";

	/**
     * コンストラクタ
     */
    public IdentitiesApi() {
    	setStatusCode(-1);
    }

	@Override
	protected Boolean isSuccessCode(int statusCode) {
		// Recording the code here as a side effect is what lets identify report it afterwards
		// through getStatusCode.
		this.statusCode = statusCode;
		return (this.statusCode == 201 || this.statusCode == 200)
				? Boolean.valueOf(true) : Boolean.valueOf(false);
	}

	@Override
	protected Object parseResponse(InputStream is) {
		return parseIdentify(is);
	}

	/**
	 * Returns null when the stream is null or when reading or JSON parsing fails; errors are only
	 * logged, so the caller cannot tell a failure from a missing stream.
	 */
	protected String parseIdentify(InputStream is) {
		String identify = null;

		if (is != null) {

			try {

				final String json = readText(is);

				AppLog.debug(TAG, "get json=" + json);

				JSONObject jsonObject = new JSONObject(json);
				identify = JsonUtils.optStringOrEmpty(jsonObject, "identify");
				AppLog.debug(TAG, "identify=" + identify);

			} catch (IOException e) {
				AppLog.error(TAG, e.getMessage());
			} catch (JSONException e) {
				AppLog.error(TAG, e.getMessage());
			}

		}

		return identify;
	}

	/**
	 * A fresh map is built on each call, so it reflects the fields as they stand at that moment.
	 */
	protected Map<String, String> getParams() {
		return new IdentitiesParams(this);
	}

	protected Map<String, String> getHeaders() {
		return new IdentitiesHeaders(this);
	}

	protected String getPath() {
		return IDENTITIES_PATH;
	}

	protected int getStatusCode() {
		return statusCode;
	}

	protected void setStatusCode(int stausCode) {
		this.statusCode = stausCode;
	}

	protected void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	protected void setMacAddr(String macAddr) {
		this.macAddr = macAddr;
	}

	protected void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	protected void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * @param companyCode 会社コード
	 * @param deviceId 端末ID
	 * @param serialNo 端末ID/シリアル番号
	 * @param macAddr 端末ID/MACアドレス
	 * @param context コンテキスト
	 * @return IdentityResult
	 * @throws IOException IOエラー
	 * @throws HttpResponseException ステータスコードエラー
	 */
	public IdentityResult identify(String companyCode, String deviceId,
			String serialNo, String macAddr,
			Context context)
			throws IOException, HttpResponseException {

		// These must be set first, because getHeaders and getParams copy the fields into new maps
		// when they are constructed.
		this.setCompanyCode(companyCode);
		this.setDeviceId(deviceId);
		this.setSerialNo(serialNo);
		this.setMacAddr(macAddr);

		URL url = new URL("https://app-server.example" + getPath());

		String identify = (String) post(url, getHeaders(), getParams(), context);

		return new IdentityResult(identify, getStatusCode());
	}
}
