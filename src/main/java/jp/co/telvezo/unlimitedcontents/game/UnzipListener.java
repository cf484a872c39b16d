/*
 * Callbacks that UnzipTask.deliverResult calls with the index file and extracted files, or on
 * failure.
 */
package jp.co.telvezo.unlimitedcontents.game;

import java.io.File;
import java.util.List;

interface UnzipListener {
    void onUnzipSucceeded(File baseFile, List<File> extractedFiles);

    void onUnzipFailed();
}
