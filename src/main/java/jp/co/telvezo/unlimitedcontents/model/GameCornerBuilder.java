package jp.co.telvezo.unlimitedcontents.model;

import java.util.Date;

public class GameCornerBuilder extends ContentBuilder<GameCorner> {

    public GameCornerBuilder() {
        super(new GameCorner());
        // withDate is given the time at which the builder is created, not the time build runs.
        withDate(new Date());
    }
}
