/*
 * Thrown when the login store is closed or empty; keeps the facade that raised it.
 */
package jp.co.telvezo.unlimitedcontents.database;

public class NoUserLoginException extends Exception {
    final UserLoginDatabaseFacade facade;

    public NoUserLoginException(UserLoginDatabaseFacade faccade) {
        super();
        this.facade = faccade;
    }
}
