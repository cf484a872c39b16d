/*
 * Single-method predicate that accepts or rejects a long ID.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

/**
 * Long型のIDを判定するインターフェースです。
 */
public interface IdFilter {
    boolean accept(long id);
}
