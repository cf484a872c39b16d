/*
 * Parses a login reply into an AuthResponse holding the tabuho_access_token and uid fields,
 * treating status 200 or 201 as success.
 */
package jp.co.telvezo.unlimitedcontents.api;

import java.io.IOException;
import java.io.InputStream;

import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class LoginHttpClient2
  extends BaseHttpClient<AuthResponse>
{
  private static final String logTag = "HttpClientForClientAccountsLogin";
  
  @Override
  protected Boolean isSuccessCode(int paramInt)
  {
    return paramInt == 200 || paramInt == 201;
  }
  
  /**
   * Returns null for a null stream, and logs the error and returns null when reading or JSON
   * parsing fails; each field is read with null as its fallback.
   */
  protected AuthResponse parseLogin(InputStream paramInputStream)
  {

    AuthResponse localObject = null;
    if(paramInputStream == null){
      localObject = null;
    }else{
      try
      {
        // readText drops line breaks, which JSON parsing tolerates between tokens.
        String strResult = readText(paramInputStream);
        JSONObject localJSONObject = new JSONObject(strResult);
        localObject = new AuthResponse(JsonUtils.optString(localJSONObject, "tabuho_access_token", null), JsonUtils.optString(localJSONObject, "uid", null));
      }
      catch (IOException|JSONException e)
      {
        AppLog.error("HttpClientForClientAccountsLogin", e.getMessage());
        localObject = null;
      }
    }
    return localObject;
  }
  
  @Override
  protected AuthResponse parseResponse(InputStream paramInputStream)
  {
    return parseLogin(paramInputStream);
  }
}
