/*
 * Posts the comment-posting activity's buildPostText result as a twitter4j status update. A failed
 * update only logs its message under the PostCommentActivity tag, and because the update is a
 * network call, the task belongs off the main thread.
 */
package jp.co.telvezo.unlimitedcontents;

import twitter4j.Twitter;
import twitter4j.TwitterException;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

class TweetPostTask implements Runnable {
  final PostCommentActivity activity;
  final Twitter twitter;

  TweetPostTask(final PostCommentActivity activity, final Twitter twitter) {
    this.activity = activity;
    this.twitter = twitter;
  }

  @Override
  public void run() {
    try {
      this.twitter.updateStatus(this.activity.buildPostText());
    } catch (final TwitterException e) {
      AppLog.e("PostCommentActivity", e.getMessage());
    }
  }
}
