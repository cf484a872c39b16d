package jp.co.telvezo.unlimitedcontents.model;

import java.util.Date;

public class GameCornerBuilder extends ContentBuilder<GameCorner> {

    public GameCornerBuilder() {
        super(new GameCorner());
        // updatedAt is given the time at which the builder is created, not the time build runs.
        updatedAt(new Date());
    }
}
