/*
 * Receives a game load's outcome: extracted files, or download or extraction failure.
 */
package jp.co.telvezo.unlimitedcontents.game;

import java.io.File;
import java.util.List;

/**
 * ゲームの読み込み結果を受け取るリスナー.
 */
public interface LoaderListener {
    void onExtracted(File destDir, List<File> files);
    void onDownloadFailed();
    void onExtractFailed();
}
