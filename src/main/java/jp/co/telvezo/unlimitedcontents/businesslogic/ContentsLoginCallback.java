/*
 * A Controllable step for reopening a tapped content after login. isEnabled loads the contents
 * list. start finds the tapped item in that list, copies its fresh data into the caller's content
 * object, notifies listeners of the new catalog, and reopens the content through
 * ContentsTapHandler.openContent via reset. The order matters because only isEnabled fills
 * contents, and start returns early while it is null.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.app.Activity;
import android.os.Handler;

import jp.co.telvezo.unlimitedcontents.ContentsListActivity;
import jp.co.telvezo.unlimitedcontents.ModelChangeNotifier;
import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.error.InternalException;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;
import jp.co.telvezo.unlimitedcontents.model.ContentCatalog;

// /////////////////
// コンテンツ取得後のログインコールバッククラス
// /////////////////
class ContentsLoginCallback implements Controllable {
    @Override
    public void reset() {
        owner.openContent(this.activity, content);
    }

    @Override
    public boolean isEnabled() {
        try {
            contents = BusinessLogic.loadContentsList(activity);
        } catch (InternalException ex) {
            // Rethrow on the handler's thread.
            handler.post(new ThrowContentsErrorRunnable(this));
            return false;
        }

        return contents != null;
    }

    @Override
    public void start() {
        if (contents == null) {
            return;
        }

        // Find corresponding content.
        boolean found = false;
        for (AbstractContent c : contents.getAllContents()) {
            // The match is by content ID: the caller's object keeps its identity but takes the
            // catalog's values.
            if (content.getContentId().equals(c.getContentId())) {
                content.copyFrom(c);
                found = true;
                // This runs after copyFrom, so any agreement value that was copied is overwritten
                // with false. openContent then asks for consent again if the consent text is
                // longer than 10 characters.
                content.setAgreement(false);
                break;
            }
        }

        if (!found) {
            // When the content is missing from the catalog, any screen except the contents list is
            // closed, and nothing is opened.
            if (!(activity instanceof ContentsListActivity)) {
                activity.finish();
            }
            return;
        }

        refreshContents();
        reset();
    }

    @Override
    public void stop() {
        refreshContents();
    }

    private void refreshContents() {
        ModelChangeNotifier.getInstance().notifyChanged(contents);
    }


    @Override
    public String getName() {
        return activity.getString(R.string.certification);
    }

    ContentsLoginCallback(ContentsTapHandler owner, Activity activity, AbstractContent content) {
        super();
        this.owner = owner;
        this.activity = activity;
        this.content = content;
        // The no-argument Handler is bound to the looper of the constructing thread, so errors
        // that isEnabled posts are thrown there.
        handler = new Handler();
    }

    final ContentsTapHandler owner;
    private final Activity activity;
    private final AbstractContent content;
    private final Handler handler;
    private ContentCatalog contents;
}
