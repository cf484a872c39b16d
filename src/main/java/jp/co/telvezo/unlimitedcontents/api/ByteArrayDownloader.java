/*
 * Downloads a URL's full response body as a byte array with a GET on one shared instance,
 * accepting only status 200; callers may pass extra headers.
 */
package jp.co.telvezo.unlimitedcontents.api;

import android.content.Context;

import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

public class ByteArrayDownloader
  extends BaseHttpClient<byte[]>
{
  private static final ByteArrayDownloader instance = new ByteArrayDownloader();
  private static final String logTag = "ByteArrayDownloader";

  private ByteArrayDownloader()
  {
  }
  
  public static byte[] download(String paramString, Context paramContext)
    throws IOException, HttpResponseException
  {
    // A null header map is accepted by applyHeaders, so only the User-Agent and, on newer SDK
    // levels, the Connection header are sent.
    return downloadWithHeaders(paramString, null, paramContext);
  }

  public static byte[] downloadWithHeaders(String paramString, Map<String, String> paramMap, Context paramContext)
    throws IOException, HttpResponseException
  {
    URL localURL = new URL(paramString);
    return (byte[])instance.get(localURL, paramMap, paramContext);
  }
  
  @Override
  protected Boolean isSuccessCode(int paramInt)
  {
    return paramInt == 200;
  }
  
  /**
   * Reads the whole stream into memory with Guava's ByteStreams; on an IOException the error is
   * logged and null is returned instead of an exception.
   */
  protected byte[] readBytes(InputStream paramInputStream)
  {
    byte[] localObject = null;
    try
    {
      localObject = ByteStreams.toByteArray(paramInputStream);
    }
    catch (IOException localIOException)
    {
      AppLog.error("ByteArrayDownloader", "ByteArrayDownloader.convert error.");
      AppLog.error("ByteArrayDownloader", localIOException.getMessage());

    }
    return localObject;
  }
  
  @Override
  protected byte[] parseResponse(InputStream paramInputStream)
  {
    return readBytes(paramInputStream);
  }
}
