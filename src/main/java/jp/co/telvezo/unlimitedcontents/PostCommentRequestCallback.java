package jp.co.telvezo.unlimitedcontents;

/**
 * Request callback bound to one PostCommentActivity.
 */
class
PostCommentRequestCallback
implements com.facebook.as
{
  final PostCommentActivity activity;

  PostCommentRequestCallback(final PostCommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(final com.facebook.bd response) {
    if (response.a() == null) {
    }
  }
}
