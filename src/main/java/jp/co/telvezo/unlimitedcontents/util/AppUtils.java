/*
 * Static helpers shared across the app: integer and date parsing with fallbacks, index lookups
 * over Info lists, fragment slide animators, bitmap loading, Base64 combined with AesCipher,
 * action bar setup, and device, display and network queries. init stores the Resources in a
 * singleton that loadBitmapResource, getImageWidth and getImageHeight read (the last two through
 * getImageBounds), so init must run before any of them. readFileBytes is the shared file reader
 * behind readDecryptedFileBytes and loadSampledBitmap, which both pass its bytes to
 * AesCipher.decrypt. encodeBase64 and decodeBase64String chain encryption and Base64 in opposite
 * orders, so each undoes the other.
 */
package jp.co.telvezo.unlimitedcontents.util;

import android.animation.ObjectAnimator;
import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.util.Base64;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.crypto.AesCipher;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.Info;

import org.apache.commons.lang3.StringUtils;

/**
 * アプリ全体で共通して利用するメソッド群＋000000チェック。
 */
public class AppUtils {
	private static final String LOG_TAG = "Utility";
	/**
	 * Singleton created only by init; its resources field is the only instance state the static
	 * methods read.
	 */
	private static AppUtils instance;
	private Resources resources;
	
	private AppUtils() {}
	
	/**
	 * Returns defaultValue for null, empty or whitespace-only text, and, after logging a warning,
	 * for text Integer.parseInt rejects; parseInt("12a", 5) gives 5, and so does parseInt(" 7",
	 * 5), because isBlank passes it but parseInt does not trim.
	 */
	public static int parseInt(String s, int defaultValue) {
		int i = defaultValue;
		if (!StringUtils.isBlank(s)) {
			try {
				i = Integer.parseInt(s);
			} catch (NumberFormatException e) {
				AppLog.warn(LOG_TAG, e.getMessage());
			}
		}
		return i;
	}
	
	/**
	 * Returns the position of the first Info that is both new and forced, or -1 for a null list or
	 * when nothing matches.
	 */
	public static int findFirstValidIndex(List<Info> infoList) {
		if (infoList != null) {
			for (int i = 0; i < infoList.size(); i++) {
				Info info = infoList.get(i);
				if (info.isNewInfo() && info.isForce()) {
					return i;
				}
			}
		}
		return -1;
	}
	
	/**
	 * Builds a 300 ms animation of the view's x property: OPEN slides the entering view in from
	 * the right (viewWidth to 0) and the leaving view out to the left (0 to -viewWidth), CLOSE
	 * mirrors both directions, and any other type returns null, which callers must handle.
	 */
	public static ObjectAnimator createSlideAnimator(View view, int viewWidth,
			int type, boolean in, int start) {
		ObjectAnimator animator = new ObjectAnimator();
		if (type == FragmentTransaction.TRANSIT_FRAGMENT_OPEN) {
			if (in) {
				animator = ObjectAnimator
						.ofFloat(view, "x", viewWidth, 0f);
			} else {
				animator = ObjectAnimator
						.ofFloat(view, "x", 0f, -viewWidth);
			}
			animator.setDuration(300);
		} else if (type == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE) {
			if (in) {
				animator = ObjectAnimator
						.ofFloat(view, "x", -viewWidth, 0f);
			} else {
				animator = ObjectAnimator.ofFloat(view, "x", 0f, viewWidth);
			}
			animator.setDuration(300);
		} else {
			animator = null;
		}
		return animator;
	}
	
	/**
	 * リソースIDを指定してBitmap型画像を取得します。
	 * 
	 * @param resourceId リソースID
	 * @return リソースIDが指定するBitmap型画像
	 */
	public static Bitmap loadBitmapResource(int resourceId) {
		// Stops with IllegalStateException when init stored null Resources, rather than decoding
		// against null.
		if (instance.resources == null) {
			throw new IllegalStateException("Utility.resourcesがnullです");
		}
		return BitmapFactory.decodeResource(instance.resources, resourceId);
	}
	
	/**
	 * Decodes the file as-is with no decryption; returns null if the file cannot be opened or
	 * BitmapFactory cannot decode it, and the stream is closed in finally on both paths.
	 */
	public static Bitmap loadBitmap(final File file) {
		FileInputStream fis = null;
		Bitmap bmp = null;
		try {
			fis = new FileInputStream(file);
			bmp = BitmapFactory.decodeStream(fis);
		} catch (FileNotFoundException fe) {
			fe.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bmp;
	}
	
	@Deprecated
	public static Bitmap loadSampledBitmap(final File file, int inSampleSize) {
		// Reads the whole file, decrypts it and decodes it downsampled; returns null when the file
		// is missing or unreadable, or when decryption yields null.
		byte[] imageByteDecryptArray = null;
		Bitmap bmp = null;
		
		byte[] imageByteArray = readFileBytes(file);
		if (imageByteArray != null) {
			// 復号化
			imageByteDecryptArray = AesCipher.decrypt(imageByteArray);
			
			if (imageByteDecryptArray != null) {
				// インスタンス生成
				BitmapFactory.Options opt = new BitmapFactory.Options();
				
				// PixelのビットをARGB8888からRGB565に変更することでメモリを約半分にする
				opt.inPreferredConfig = Bitmap.Config.RGB_565;
				
				// BitmapFactory keeps one pixel in inSampleSize per axis, so 2 turns a 2000x1000
				// image into 1000x500, a quarter of the pixels.
				opt.inSampleSize = inSampleSize;
				bmp = BitmapFactory.decodeByteArray(imageByteDecryptArray,
						0, imageByteDecryptArray.length, opt);
			}
		}
		
		return bmp;
	}
	
	public static Long currentTimeSeconds() {
		// Integer division truncates toward zero, so 1999 ms since the epoch gives 1 second.
		return System.currentTimeMillis() / 1000L;
	}
	
	public static String encodeBase64(String yourString) {
		// Encrypts the default-charset bytes with AesCipher before Base64-encoding; Base64.DEFAULT
		// inserts line breaks into long output, which decodeBase64String accepts.
		byte[] original = yourString.getBytes();
		
		byte[] processedBytes = AesCipher.encrypt(original);
		
		return Base64.encodeToString(processedBytes, Base64.DEFAULT);
	}
	
	/**
	 * リストのチェックされた項目を対応するArrayAdapterから取得します。
	 * 
	 * @param <T> アイテムの型
	 * @param listView リストビュー
	 * @param arrayAdapter アダプタ
	 * @return リストのチェックされた項目のリスト
	 */
	public static <T, ADAPTER extends ArrayAdapter<T>> List<T> getCheckedItems(
			AbsListView listView, ADAPTER arrayAdapter) {
		List<T> checkedItems = new ArrayList<>();
		if (listView != null && arrayAdapter != null) {
			// The array can also hold positions whose value is false (items that were checked and
			// then unchecked), so only true values are kept, and keyAt gives the adapter position.
			SparseBooleanArray checkedItemsPositions = listView.getCheckedItemPositions();
			for (int i = 0; i < checkedItemsPositions.size(); i++) {
				if (!checkedItemsPositions.valueAt(i)) {
					continue;
				}
				T item = arrayAdapter.getItem(checkedItemsPositions.keyAt(i));
				checkedItems.add(item);
			}
		}
		return checkedItems;
	}
	
	public static void setupActionBarLogo(final ActionBar actionBar, final Bitmap logo) {
		// Hides the standard title and home icon and shows custom_action_bar; setCustomView must
		// run before getCustomView can find logo_imageView.
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setCustomView(R.layout.custom_action_bar);
		actionBar.setDisplayShowCustomEnabled(true);
		
		final ImageView logoImageView = (ImageView) actionBar.getCustomView().findViewById(R.id.logo_imageView);
		logoImageView.setImageBitmap(logo);
	}
	
	public static void setupActionBarTitle(final ActionBar actionBar, final String title) {
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setCustomView(R.layout.custom_action_bar);
		actionBar.setDisplayShowCustomEnabled(true);
		
		final ImageView logoImageView = (ImageView) actionBar.getCustomView().findViewById(R.id.logo_imageView);
		// INVISIBLE rather than GONE keeps the logo's space in the layout, so the title keeps the
		// same position it has beside a logo.
		logoImageView.setVisibility(View.INVISIBLE);

		final TextView actionBarTitle = (TextView) actionBar.getCustomView().findViewById(R.id.actionbar_title);
		actionBarTitle.setText(title);
	}
	
	public static void init(Resources resources) {
		// Replaces any earlier instance, so the last Resources passed is the one used.
		instance = new AppUtils();
		instance.resources = resources;
	}
	
	/**
	 * 画面状態を取得します。
	 * 
	 * @return 画面状態
	 */
	public static boolean isScreenInteractive(Activity activity) {
		boolean result;
		PowerManager pm = (PowerManager) activity.getSystemService(Activity.POWER_SERVICE);
		
		/*
		 * APIレベル20でPowerManager.isInteractive()メソッドが追加され、
		 * PowerManager.isScreenOn()メソッドがdeprecatedになった。
		 */
		if (Build.VERSION.SDK_INT >= 20) {
			result = pm.isInteractive();
		} else {
			// Deprecated in API level 20. Use isInteractive() instead.
			result = pm.isScreenOn();
		}
		AppLog.debug(LOG_TAG, "isInteractive: " + result);
		
		return result;
	}
	
	/**
	 * ネットワーク接続状態を返します。
	 * 
	 * @return ネットワーク接続されていればtrue
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A network that is active but still connecting counts as not connected.
		return info != null && info.isConnected();
	}
	
	public static int getImageWidth(int resourceId) {
		// Reads only the image header through getImageBounds; BitmapFactory reports -1 for
		// outWidth when decoding fails.
		BitmapFactory.Options options = getImageBounds(resourceId);
		return options.outWidth;
	}
	
	// 文字列が空でなく、すべて"0"で構成されているか判定する
	static boolean isAllZeros(String s) {
		// "000000" gives true, while "0100" gives false because countMatches finds 3 zeros among 4
		// characters.
		return s != null && !s.isEmpty() && (s.length() == StringUtils.countMatches(s, "0"));
	}
	
	/**
	 * Prefers the first new and forced entry, then the first new entry, and otherwise returns -1;
	 * [old, new, new+forced] gives 2, and [old, new] gives 1.
	 */
	public static int findPreferredIndex(List<Info> infoList) {
		if (infoList == null) {
			return -1;
		}
		int index = findFirstValidIndex(infoList);
		if (index == -1) {
			for (int i = 0; i < infoList.size(); i++) {
				Info info = infoList.get(i);
				if (info.isNewInfo()) {
					return i;
				}
			}
		}
		return index;
	}
	
	public static Point getDisplaySize(Activity activity) {
		// Fills the Point with the default display's size in pixels and logs both axes.
		Display display = activity.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		AppLog.debug(LOG_TAG, "size.x = " + size.x);
		AppLog.debug(LOG_TAG, "size.y = " + size.y);
		return size;
	}
	
	/**
	 * Logs a warning and returns null when the WifiManager or its connection info is unavailable;
	 * otherwise returns whatever getMacAddress reports.
	 */
	public static String getMacAddressFromWifiManager(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager == null) {
			AppLog.warn(LOG_TAG, "wifiManager == null");
			return null;
		}
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		if (wifiInfo == null) {
			AppLog.warn(LOG_TAG, "wifiInfo == null");
			return null;
		}
		AppLog.debug(LOG_TAG, "getMacAddressFromWifiManager mac: " + wifiInfo.getMacAddress());
		return wifiInfo.getMacAddress();
	}
	
	/**
	 * 共通鍵で暗号化されているBase64文字列をデコードした結果であるバイト配列を復号化して文字列でかえす。
	 * 
	 * @param encryptedBase64String 暗号化されているBase64文字列
	 * @return encryptedBase64Stringをデコード+復号化した文字列
	 */
	public static String decodeBase64String(final String encryptedBase64String) {
		byte[] decryptedBytes;
		// Runs encodeBase64 in reverse: Base64-decode, decrypt with AesCipher, then build the
		// String in the default charset.
		byte[] decodedBytes = Base64.decode(encryptedBase64String.getBytes(),
				Base64.DEFAULT);
		decryptedBytes = AesCipher.decrypt(decodedBytes);
		return new String(decryptedBytes);
	}
	
	public static byte[] readDecryptedFileBytes(final File file) {
		byte[] fileBytes = readFileBytes(file);
		// Returns null without decrypting when readFileBytes could not read the file.
		return fileBytes != null ? AesCipher.decrypt(fileBytes) : null;
	}
	
	public static int getImageHeight(int resourceId) {
		BitmapFactory.Options options = getImageBounds(resourceId);
		return options.outHeight;
	}
	
	public static int getStatusBarHeight(Activity activity) {
		Rect rectangle = new Rect();
		Window window = activity.getWindow();
		// Uses the top edge of the decor view's visible display frame as the status bar height.
		window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
		return rectangle.top;
	}
	
	public static Date parseDate(String dateStr) {
		// SimpleDateFormat is lenient by default, so out-of-range fields such as month 13 roll
		// over into the next year; text that fails to parse yields the current time, which callers
		// cannot tell apart from a real value.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		try {
			return sdf.parse(dateStr);
		} catch (ParseException pe) {
			return new Date();
		}
	}
	
	public static byte[] readFileBytes(final File file) {
		// Throws for a null file; returns null when the file does not exist or reading fails, and
		// closes the stream in finally.
		if (file == null) {
			throw new IllegalArgumentException();
		}
		byte[] fileBytes = null;
		
		if (file.exists()) {
			FileInputStream fileInputStream = null;
			
			try {
				fileInputStream = new FileInputStream(file);
				fileBytes = ByteStreams.toByteArray(fileInputStream);
			} catch (FileNotFoundException fe) {
				fe.printStackTrace();
			} catch (IOException ie) {
				ie.printStackTrace();
			} finally {
				if (fileInputStream != null) {
					try {
						fileInputStream.close();
						AppLog.debugUntagged("decodeFileToRawByteArray: fileInputStream.close()");
					} catch (IOException exc) {
						exc.printStackTrace();
					}
				}
			}
		}
		
		return fileBytes;
	}
	
	private static BitmapFactory.Options getImageBounds(int resourceId) {
		if (instance.resources == null) {
			throw new IllegalStateException("Utility.resourcesがnullです");
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeResource allocates no pixels and only fills outWidth
		// and outHeight, so image size can be read cheaply.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(instance.resources, resourceId, options);
		return options;
	}
}
