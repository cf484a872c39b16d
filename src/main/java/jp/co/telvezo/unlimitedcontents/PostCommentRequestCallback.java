/*
 * Receives completion of a Facebook Graph API request for the comment-posting activity and checks
 * the response for an error.
 */
package jp.co.telvezo.unlimitedcontents;

class
PostCommentRequestCallback
implements com.facebook.GraphRequest.Callback
{
  final PostCommentActivity activity;

  PostCommentRequestCallback(final PostCommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCompleted(final com.facebook.GraphResponse response) {
    if (response.getError() == null) {
    }
  }
}
