/*
 * Review listing holding a total count and a list, which default to 0 and an empty list. The
 * constructor is package-private, so only code in this package creates one, and getReviews returns
 * the list itself.
 */
package jp.co.telvezo.unlimitedcontents.api;

import java.util.ArrayList;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.model.PersonalCommunication;

public class ReviewsResult {

    long total = 0;

    List<PersonalCommunication> reviews = new ArrayList<>();

    ReviewsResult() {
    }

    public long getTotal() {
        return total;
    }

    public List<PersonalCommunication> getReviews() {
        return reviews;
    }

}
