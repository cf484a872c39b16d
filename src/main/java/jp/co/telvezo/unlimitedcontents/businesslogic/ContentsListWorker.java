/*
 * Decides at launch whether the contents list must be rebuilt, preparing the database, user login
 * and identify along the way, and returns a LaunchOutcome describing what happened. execute is the
 * entry point. It branches on whether any database exists and may create or re-authenticate the
 * login. It then sets the AES passphrase from the stored session token and loads the catalog, and
 * every early return skips that load. A private preferences flag records that the identify has
 * been updated: execute calls updateIdentify only while the flag is clear, and refreshIdentify
 * also sets it.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import net.sqlcipher.database.SQLiteException;

import jp.co.telvezo.unlimitedcontents.ContentsListActivity;
import jp.co.telvezo.unlimitedcontents.crypto.AesCipher;
import jp.co.telvezo.unlimitedcontents.database.DatabaseInitializer;
import jp.co.telvezo.unlimitedcontents.database.UserLoginDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.error.InternalException;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.login.Worker;
import jp.co.telvezo.unlimitedcontents.model.ContentCatalog;
import jp.co.telvezo.unlimitedcontents.model.DateHolder;
import jp.co.telvezo.unlimitedcontents.model.LoginStatus;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;
import jp.co.telvezo.unlimitedcontents.util.AppUtils;
import jp.co.telvezo.unlimitedcontents.util.DatabaseKeyProvider;
import jp.co.telvezo.unlimitedcontents.util.UtilityException;

class ContentsListWorker implements Worker {

	private final ContentsListActivity activity;
	private final Handler handler;
	/**
	 * When true, execute reloads even if the server date and the stored login say the list is
	 * current.
	 */
	private boolean forceReload;

	ContentsListWorker(ContentsListActivity contentsListActivity, boolean forceReload) {
		this.activity = contentsListActivity;
		this.handler = new Handler();
		this.forceReload = forceReload;
	}

	/**
	 * An InternalException from the update sequence becomes CONTENTS_LIST_NULL_EXCEPTION;
	 * otherwise GET_CONTENTS_LIST carries the catalog.
	 */
	private Object loadContentsList(Activity activity) {
		ContentCatalog catalog = null;
		try {
			catalog = BusinessLogic.sequenceUpdateProcess(this.activity);
		} catch (InternalException e) {
			return new LaunchOutcome(LaunchResult.CONTENTS_LIST_NULL_EXCEPTION, null);
		}
		return new LaunchOutcome(LaunchResult.GET_CONTENTS_LIST, catalog);
	}

	/**
	 * Offline gives OFFLINE_LAUNCH, and a failed refreshIdentify gives CREATE_IDENTIFY_FAILED.
	 * Otherwise the result is success even if saveAccount fails, in which case the subscription
	 * check and login are skipped.
	 */
	private LaunchOutcome initializeUser() {
		LaunchOutcome outcome = null;
		if (!AppUtils.isNetworkConnected(activity)) {
			// network disabled
			outcome = new LaunchOutcome(LaunchResult.OFFLINE_LAUNCH, null);
		} else if (!refreshIdentify()) {
			// identify creation failed
			outcome = new LaunchOutcome(LaunchResult.CREATE_IDENTIFY_FAILED, null);
		} else {
			// login or restoration
			// アカウント情報でログイン
			UserLogin login = BusinessLogic.fetchUserLogin();
			boolean saved = saveAccount(login);
			if (saved) {
				BusinessLogic.checkAndUpdateSubscriptionOwned(activity, login);
				Authentication.newInstance(activity, handler).loginWith(login);
			}
			outcome = new LaunchOutcome(LaunchResult.SUCCESS_CREATE_AND_RESTORE_USER_LOGIN, null);
		}
		return outcome;
	}

	/**
	 * When no update is needed, the flag is simply set and true is returned. Otherwise the result
	 * is true only if UpdateIdentifyLogic reports a change, which puts the new identify on the
	 * passed login without saving it. An unchanged result or a UtilityException gives false and
	 * leaves the flag clear, so the next launch tries again.
	 */
	private boolean updateIdentify(UserLogin login) {
		boolean result = true;
		if (!DatabaseKeyProvider.needsIdentifyUpdate(activity)) {
			AppLog.debug("Start", "no need update identify.");
			markIdentifyUpdated();
		} else {
			UpdateIdentifyResult updateResult = null;
			UpdateIdentifyLogic logic = new UpdateIdentifyLogic();

			try {
				updateResult = logic.updateIdentify(activity);
			} catch (UtilityException e) {
				AppLog.error("Start", e.getMessage());
				return false;
			}
			if (!updateResult.isChanged()) {
				result = false;
			} else {
				login.setIdentify(updateResult.getIdentify());
				markIdentifyUpdated();
			}
		}

		return result;
	}

	private boolean hasDatabase2() {
		return activity.databaseList().length > 0;
	}

	private boolean saveAccount(UserLogin login) {
		boolean saved = false;
		if (Authentication.loginWithUserLogin(login, activity) == null) {
			saved = false;
		} else {
			UserLoginDatabaseFacade.getInstance().saveUser(login);
			saved = true;
		}
		return saved;
	}

	/**
	 * The flag is set only after the new login is saved; a null login, a failed save or a
	 * UtilityException gives false.
	 */
	private boolean refreshIdentify() {
		try {
			UserLogin userLogin;
			boolean result;

			userLogin = Authentication.createUserLogin(activity);
			if (userLogin == null) {
				return false;
			}
			result = UserLoginDatabaseFacade.getInstance().saveUser(userLogin);

			if (result) {
				markIdentifyUpdated();
			}

			return result;
		} catch (UtilityException e) {
			AppLog.error("Start", e.getMessage());
			return false;
		}
	}

	private void markIdentifyUpdated() {
		getPrefs().edit().putBoolean("key_has_updated_identify", true).commit();
	}

	private boolean isIdentifyUpdated() {
		return getPrefs().getBoolean("key_has_updated_identify", false);
	}

	private SharedPreferences getPrefs() {
		return activity.getSharedPreferences("prefs_name_has_updated_identify", Context.MODE_PRIVATE);
	}

	@Override
	public Object execute(Object... params) {
		if (hasDatabase2()) {
			AppLog.debug("Start", "hasDatabase() is true.");

			try {
				// An existing database that fails to open ends the launch with DB_OPEN_FAILED
				// before any login work.
				DatabaseInitializer.init(activity);
			} catch (SQLiteException e) {
				AppLog.error("Start", e.getMessage());
				return new LaunchOutcome(LaunchResult.DB_OPEN_FAILED, null);
			}

			boolean b = false;
			DateHolder holder = BusinessLogic.fetchServerContentsListInfo(activity);
			// A reload is needed when the server gives no date or the local version is older. For
			// example, local 1000 against server 2000 reloads, while 2000 against 2000 does not. A
			// current list still reloads if the stored login is absent or unusable.
			if (holder == null || holder.getDate() == null
					|| BusinessLogic.getContentsListVersion(activity) < holder.getDate().getTime()) {
				b = true;
			} else {
				UserLogin login = BusinessLogic.fetchUserLogin();
				if (login == null || !login.isUsable()) {
					b = true;
				}
			}
			if (!forceReload && !b) {
				return new LaunchOutcome(LaunchResult.NO_NEED_TO_RELOAD, null);
			} else {

				UserLogin login = BusinessLogic.fetchUserLogin();
				if (login != null) {
					// This is only attempted while the identify flag is clear, and its failure
					// aborts with CREATE_IDENTIFY_FAILED.
					if (!isIdentifyUpdated() && !updateIdentify(login)) {
						return new LaunchOutcome(LaunchResult.CREATE_IDENTIFY_FAILED, null);
					}

					// An unusable login with a status other than NONE is re-authenticated after
					// the subscription check; a usable login while offline is downgraded to
					// USE_LIMIT and saved.
					if (!login.isUsable() && !login.getLoginStatus().equals(LoginStatus.NONE)) {
						BusinessLogic.checkAndUpdateSubscriptionOwned(activity, login);
						Authentication.newInstance(activity, handler).loginWith(login);
					} else if (login.isUsable()) {
						if (!AppUtils.isNetworkConnected(activity)) {
							login.setLoginStatus(LoginStatus.USE_LIMIT);
							UserLoginDatabaseFacade.getInstance().saveUser(login);
						}
					}
				} else {
					// database ある　user ない
					LaunchOutcome launchOutcome = initializeUser();
					// The database exists without a user, so one is built as on a first launch,
					// stopping on any non-success outcome.
					if (!LaunchResult.SUCCESS_CREATE_AND_RESTORE_USER_LOGIN.equals(launchOutcome.result)) {
						return launchOutcome;
					}
				}
			}
		} else {
			AppLog.debug("Start", "hasDatabase() is false.");
			// database ない user ない
			DatabaseInitializer.initForFirstLaunch(activity);
			LaunchOutcome initializeOutcome = initializeUser();
			if (!LaunchResult.SUCCESS_CREATE_AND_RESTORE_USER_LOGIN.equals(initializeOutcome.result)) {
				return initializeOutcome;
			}
		}
		AesCipher.setPassphrase(UserLoginDatabaseFacade.getInstance().getSessionToken());

		return loadContentsList(activity);
	}
}
