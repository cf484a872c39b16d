/*
 * Severity levels that AppLog's private log method accepts; it prints only INFO, WARN and ERROR.
 */
package jp.co.telvezo.unlimitedcontents.log;

/**
 * ログレベルを表す列挙型です
 */
enum LogLevel {
    DEBUG, ERROR, INFO, VERBOSE, WARN
}
