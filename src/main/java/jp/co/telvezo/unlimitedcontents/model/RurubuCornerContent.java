package jp.co.telvezo.unlimitedcontents.model;

import java.util.Date;

public class RurubuCornerContent extends ContentBuilder<RurubuCorner> {
    public RurubuCornerContent() {
        super(new RurubuCorner());
        // Stamps the construction time; a later updatedAt call replaces it.
        this.updatedAt(new Date());
    }
}
