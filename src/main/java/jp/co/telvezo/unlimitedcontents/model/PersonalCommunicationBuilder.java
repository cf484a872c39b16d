/*
 * Accumulates the seventeen fields of a PersonalCommunication and passes them positionally to its
 * package-private constructor in build. id, contentCode, reviewCategory, review, uid, nickName and
 * postedAt start null; the numeric fields start at 0 and the booleans at false. Setters may be
 * called in any order or more than once, and the last call wins. Each build creates a new object,
 * so one builder can produce several.
 */
package jp.co.telvezo.unlimitedcontents.model;

import java.util.Date;

public class PersonalCommunicationBuilder {
    /**
     * If left null, the built object's isNew returns true.
     */
    private Long id;
    private long personalCommunicationId;
    private String contentCode;
    /**
     * If never set, the built object has a null category, and its toContentValues would fail when
     * it reads the category id.
     */
    private ReviewCategory reviewCategory;
    private String review;
    private int page;
    private String uid;
    private String nickName;
    private boolean myself;
    /**
     * If left null, the value stays null through toContentValues and is written as SQL NULL.
     */
    private Date postedAt;
    private int favoriteCounts;
    private boolean liked;
    private int x1;
    private int y1;
    private int x2;
    private int y2;
    private int resolution;

    /**
     * Package-private; obtained through PersonalCommunication.newBuilder.
     */
    PersonalCommunicationBuilder(){}

    public PersonalCommunication build() {
        // Arguments are positional, so this order must match the constructor's parameters exactly.
        // Adding a field means updating both places.
        return new PersonalCommunication(id, personalCommunicationId, contentCode, reviewCategory, review, page, uid, nickName, myself, postedAt, favoriteCounts, liked, x1, y1, x2, y2, resolution);
    }

    public PersonalCommunicationBuilder page(int page) {
        this.page = page;
        return this;
    }

    public PersonalCommunicationBuilder personalCommunicationId(long personalCommunicationId) {
        this.personalCommunicationId = personalCommunicationId;
        return this;
    }

    public PersonalCommunicationBuilder id(Long id) {
        this.id = id;
        return this;
    }

    public PersonalCommunicationBuilder contentCode(String contentCode) {
        this.contentCode = contentCode;
        return this;
    }

    public PersonalCommunicationBuilder postedAt(Date postedAt) {
        this.postedAt = postedAt;
        return this;
    }

    public PersonalCommunicationBuilder reviewCategory(ReviewCategory reviewCategory) {
        this.reviewCategory = reviewCategory;
        return this;
    }

    public PersonalCommunicationBuilder myself(boolean myself) {
        this.myself = myself;
        return this;
    }

    public PersonalCommunicationBuilder favoriteCounts(int favoriteCounts) {
        this.favoriteCounts = favoriteCounts;
        return this;
    }

    public PersonalCommunicationBuilder review(String review) {
        this.review = review;
        return this;
    }

    public PersonalCommunicationBuilder liked(boolean liked) {
        this.liked = liked;
        return this;
    }

    public PersonalCommunicationBuilder x1(int x1) {
        this.x1 = x1;
        return this;
    }

    public PersonalCommunicationBuilder uid(String uid) {
        this.uid = uid;
        return this;
    }

    public PersonalCommunicationBuilder nickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public PersonalCommunicationBuilder y1(int y1) {
        this.y1 = y1;
        return this;
    }

    public PersonalCommunicationBuilder x2(int x2) {
        this.x2 = x2;
        return this;
    }

    public PersonalCommunicationBuilder y2(int y2) {
        this.y2 = y2;
        return this;
    }

    public PersonalCommunicationBuilder resolution(int resolution) {
        this.resolution = resolution;
        return this;
    }

    @Override
    public String toString() {
        // Prints every field, including the review text, uid and nick name.
        return "PersonalCommunication.PersonalCommunicationBuilder(id=" + this.id + ", personalCommunicationId=" + this.personalCommunicationId + ", contentCode=" + this.contentCode + ", reviewCategory=" + this.reviewCategory + ", review=" + this.review + ", page=" + this.page + ", uid=" + this.uid + ", nickName=" + this.nickName + ", myself=" + this.myself + ", postedAt=" + this.postedAt + ", favoriteCounts=" + this.favoriteCounts + ", liked=" + this.liked + ", x1=" + this.x1 + ", y1=" + this.y1 + ", x2=" + this.x2 + ", y2=" + this.y2 + ", resolution=" + this.resolution + ")";
    }
}
