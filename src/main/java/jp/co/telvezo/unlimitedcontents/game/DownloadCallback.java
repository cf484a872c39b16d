/*
 * Result callback of a game zip download: the saved file, or failure.
 */
package jp.co.telvezo.unlimitedcontents.game;

import java.io.File;

interface DownloadCallback {
    void onSuccess(File zipFile);
    void onFailure();
}
