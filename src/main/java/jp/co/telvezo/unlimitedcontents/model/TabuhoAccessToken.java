/*
 * Holds one access-token row (token, user uid, login id, auth provider) for the
 * tabuho_access_tokens table. fromCursor reads a row through the builder, and toContentValues
 * writes the fields back, with the provider stored as its numeric AuthProvider code. Equality and
 * hash code depend only on the row id, and a null row id marks a record not yet given an id.
 */
package jp.co.telvezo.unlimitedcontents.model;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * タブホアクセストークン オブジェクト
 */
public class TabuhoAccessToken {

    public static final String TABLE_NAME = "tabuho_access_tokens";

    /**
     * ROWID カラム名
     */
    public static final String ID_COLUMN = "_id";

    /**
     * タブホ アクセストークン カラム名
     */
    public static final String ACCESS_TOKEN_COLUMN = "tabuho_access_token";

    /**
     * UID カラム名
     */
    public static final String UID_COLUMN = "uid";

    /**
     * ログイン ID カラム名
     */
    public static final String LOGIN_ID_COLUMN = "login_id";

    /**
     * 認証プロバイダ コード カラム名
     */
    public static final String AUTH_PROVIDER_COLUMN = "auth_provider";

    /**
     * ROWID
     */
    private Long rowId;
    /**
     * タブホ アクセストークン
     */
    private String accessToken;
    /**
     * UID
     */
    private String userUid;
    /**
     * ログイン ID
     */
    private String loginId;
    /**
     * 認証プロバイダ
     */
    private AuthProvider authProvider;

    TabuhoAccessToken(Long rowId, String accessToken, String userUid, String loginId, AuthProvider authProvider) {
        this.rowId = rowId;
        this.accessToken = accessToken;
        this.userUid = userUid;
        this.loginId = loginId;
        this.authProvider = authProvider;
    }
    
    public static TabuhoAccessTokenBuilder builder() {
		return new TabuhoAccessTokenBuilder();
	}
    
    /**
	 * カラムから変換する
	 * @return 変換後オブジェクト
	 */
    public static TabuhoAccessToken fromCursor(Cursor cur) {
		// Columns are looked up by name, so the cursor must include all five; the row id is read
		// as a primitive long, so a token read from a row always has a non-null id, and an
		// unrecognised provider code makes AuthProvider.fromCode throw.
		return TabuhoAccessToken.builder()
				.rowId(cur.getLong(cur.getColumnIndex(ID_COLUMN)))
				.accessToken(cur.getString(cur.getColumnIndex(ACCESS_TOKEN_COLUMN)))
				.userUid(cur.getString(cur.getColumnIndex(UID_COLUMN)))
				.loginId(cur.getString(cur.getColumnIndex(LOGIN_ID_COLUMN)))
				.authProvider(AuthProvider.fromCode(cur.getInt(cur.getColumnIndex(AUTH_PROVIDER_COLUMN))))
				.build();
	}
    
    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAuthProvider(AuthProvider authProvider) {
        this.authProvider = authProvider;
    }

    /**
     * @return 新規かどうか true:新規である。
     */
    public boolean isNew() {
        return getRowId() == null;
    }

    /**
     * DBオブジェクトに変換する
     * @return DBオブジェクト
     */
    public ContentValues toContentValues() {
        // _id is not written; a null authProvider makes getCode throw NullPointerException.
        final ContentValues values = new ContentValues();
        values.put(ACCESS_TOKEN_COLUMN, getAccessToken());
        values.put(UID_COLUMN, getUserUid());
        values.put(LOGIN_ID_COLUMN, getLoginId());
        values.put(AUTH_PROVIDER_COLUMN, getAuthProvider().getCode());
        return values;
    }

    public void setUserUid(String userUid) {
        this.userUid = userUid;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public Long getRowId() {
        return rowId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TabuhoAccessToken)) {
            return false;
        }
        final TabuhoAccessToken other = (TabuhoAccessToken) o;
        // A token with a row id equals only another token with the same id; two tokens whose row
        // ids are both null are always equal.
        if (this.getRowId() != null) {
        	return other.getRowId() != null && this.getRowId().compareTo(other.getRowId()) == 0;
        }
        if (other.getRowId() != null) {
            return false;
        }
        return true;
    }

    public String getUserUid() {
        return userUid;
    }

    public String getLoginId() {
        return loginId;
    }

    public AuthProvider getAuthProvider() {
        return authProvider;
    }

    @Override
    public int hashCode() {
    	// Folds the 64-bit id as BannerInfo does; 527 is 17*31, so row id 5 gives 532 and a null
    	// id gives 527.
    	int result = 0;
    	if (this.getRowId() != null) {
    		result = (int) (this.getRowId() ^ (this.getRowId() >>> 32));
    	}
    	return 527 + result;
    }

}
