/*
 * Runnable that pushes the activity's topics into the settings list fragment found under the tag
 * SettingsActivity. While the activity is paused, it sets pendingTopicsUpdate instead. topics is
 * read when run executes, not when the task is created.
 */
package jp.co.telvezo.unlimitedcontents;

import jp.co.telvezo.unlimitedcontents.fragment.billing.SettingsListFragment;

class SettingsFragmentRefreshTask implements Runnable {
    final SettingsActivity activity;

    SettingsFragmentRefreshTask(SettingsActivity activity_) {
        activity = activity_;
    }

    @Override
    public void run() {
        // While paused, only remember that an update is pending
        if (activity.paused) {
            activity.pendingTopicsUpdate = true;
        } else {
            ((SettingsListFragment) activity.getFragmentManager().findFragmentByTag("SettingsActivity")).setTopics(activity.topics);
        }
    }
}
