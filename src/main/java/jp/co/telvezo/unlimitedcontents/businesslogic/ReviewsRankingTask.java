/*
 * A RetryConnection request that fetches a reviews ranking for one category through
 * ReviewsRankingRequest. The first context goes to RetryConnection along with the retry settings.
 * The list, a separate rankingContext and categoryId are kept for building the request. doRequest
 * returns fetchReviews' ArrayList of ReviewsRankingContent.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;
import jp.co.telvezo.unlimitedcontents.network.ranking.ReviewsRankingRequest;
import jp.co.telvezo.unlimitedcontents.model.ranking.ReviewsRankingContent;

final class ReviewsRankingTask extends RetryConnection {

	ReviewsRankingTask(Context context, int retryCount, long retryInterval, List loadReviews, Context rankingContext, long categoryId) {
		super(context, retryCount, retryInterval);

		this.loadReviews = loadReviews;
		this.rankingContext = rankingContext;
		this.categoryId = categoryId;

	}


	protected ArrayList<ReviewsRankingContent> fetchReviews() throws IOException, HttpResponseException {

		// A new request is built on each call from the same list, context and category.
		ReviewsRankingRequest request = new ReviewsRankingRequest(loadReviews, this.rankingContext, this.categoryId);
		return request.fetch();

	}
	
	@Override
	protected Object doRequest() throws IOException, HttpResponseException {
		return fetchReviews();
	}

	private final List loadReviews;
	private final Context rankingContext;
	private final long categoryId;
}
