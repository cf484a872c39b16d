/*
 * Watches Facebook access-token changes for the comment-posting activity and sets each newly
 * reported token as the SDK's current token.
 */
package jp.co.telvezo.unlimitedcontents;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;

class
PostCommentTokenTracker
extends AccessTokenTracker
{
  final PostCommentActivity activity;

  PostCommentTokenTracker(final PostCommentActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  protected void onCurrentAccessTokenChanged(
      final AccessToken oldAccessToken,
      final AccessToken currentAccessToken)
  {
    AccessToken.setCurrentAccessToken(currentAccessToken);
  }
}
