/*
 * Holds a private array of two device model names and a static text-saving method.
 */
package jp.co.telvezo.unlimitedcontents.util;

public class DeviceModels {
	private static final String[] DEVICE_MODELS = new String[] {
			"F-01D"
			, "Nexus 10"
			};
	
	public static void saveTextFile(String sBody, String fileName) {
	}
}
