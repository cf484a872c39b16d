/*
 * Contract for records serialized as a MessagePack map that carries a guid entry, together with
 * the endpoint path they belong to.
 */
package jp.co.telvezo.unlimitedcontents.model;

import org.msgpack.value.MapValue;

public interface RemoteEntity {

	public String GUID_KEY = "guid";

	MapValue toMapValue(String guid);

	String getEndpoint();

}
