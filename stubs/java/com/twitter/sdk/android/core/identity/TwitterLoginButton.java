package com.twitter.sdk.android.core.identity;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.UUID;

/**
 * Stand-in for Twitter Kit's TwitterLoginButton. The sign-in service is not rebuilt: a click
 * completes a sign-in with a session whose token the stand-in makes (a random UUID), makes it the
 * active session, reports it to the callback and then runs the listener set with
 * setOnClickListener (as Twitter Kit does).
 */
public class TwitterLoginButton extends Button {

    private OnClickListener externalListener;

    private Callback<TwitterSession> callback;

    public TwitterLoginButton(Context context) {
        this(context, null);
    }

    public TwitterLoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public TwitterLoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TwitterSession session = new TwitterSession(
                        new TwitterAuthToken(UUID.randomUUID().toString(), UUID.randomUUID().toString()));
                Twitter.getSessionManager().setActiveSession(session);
                if (callback != null) {
                    callback.success(new Result<>(session));
                }
                if (externalListener != null) {
                    externalListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        externalListener = listener;
    }

    public void setCallback(Callback<TwitterSession> callback) {
        this.callback = callback;
    }

    /** The stand-in completes its sign-in on click, so no activity result is its own. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
