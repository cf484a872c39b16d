/*
 * Holds the catalog as several mutable lists plus one String-keyed map of book lists, all created
 * empty by the constructor. The getters return the live collections rather than copies, so a
 * change made through a getter changes the catalog itself and is seen by every holder of it.
 */
package jp.co.telvezo.unlimitedcontents.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.co.telvezo.unlimitedcontents.R;

/**
 * コンテンツカタログ
 */
public class ContentCatalog {
    // フィールド
    private ArrayList<Topic> topics;
    private ArrayList<Topic> pinnedTopics;
    private ArrayList<AbstractContent> contents;
    private Map<String, ArrayList<Book>> booksByTab;
    private ArrayList<AbstractContent> cornerContents;
    private ArrayList<Game> games;
    private ArrayList<Book> books;
    private ArrayList<Book> otherBooks;
    private ArrayList<AbstractContent> allContents;

    /**
     * Every collection starts empty except cornerContents, which starts with one GameCorner using
     * the game icon and the game_corner string read from the Context, so that entry sits at index
     * 0 until something is inserted before it.
     */
    public ContentCatalog(Context context) {
        this.topics = new ArrayList<>();
        this.pinnedTopics = new ArrayList<>();
        this.contents = new ArrayList<>();
        this.booksByTab = new HashMap<>();
        this.cornerContents = new ArrayList<>();
        this.games = new ArrayList<>();
        this.books = new ArrayList<>();
        this.otherBooks = new ArrayList<>();
        this.allContents = new ArrayList<>();
        // 先頭にゲームコーナーを追加
        cornerContents.add(0, GameCorner.builder()
                .iconResId(R.drawable.tablet_icon_game)
                .contentName(context.getString(R.string.game_corner))
                .build());
    }

    public ArrayList<Topic> getTopics() {
        return topics;
    }

    public ArrayList<Topic> getPinnedTopics() {
        return pinnedTopics;
    }

    public ArrayList<AbstractContent> getContents() {
        return contents;
    }

    public Map<String, ArrayList<Book>> getBooksByTab() {
        return booksByTab;
    }

    public ArrayList<AbstractContent> getCornerContents() {
        return cornerContents;
    }

    public ArrayList<Game> getGames() {
        return games;
    }

    public ArrayList<Book> getBooks() {
        return books;
    }

    public ArrayList<Book> getOtherBooks() {
        return otherBooks;
    }

    public ArrayList<AbstractContent> getAllContents() {
        return allContents;
    }
}
