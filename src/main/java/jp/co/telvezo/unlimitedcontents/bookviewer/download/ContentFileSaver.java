/*
 * Downloads a file into a destination path only when that path does not exist yet, sending the
 * current user's company user key as an X-Authentication-Code header. fetchBytes builds a
 * ByteArrayRequest with 3 retries and a 1000 ms timeout and runs it with executeSafely. saveFile
 * then writes the bytes under an exclusive file lock, encrypting them with AesCipher when
 * BookStorage treats the destination as a main file. A missing user, a null download, a held lock
 * and I/O errors are logged and reported as false.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.download;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.HashMap;
import java.util.Map;

import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.bookviewer.BookStorage;
import jp.co.telvezo.unlimitedcontents.crypto.AesCipher;
import jp.co.telvezo.unlimitedcontents.database.NoUserLoginException;
import jp.co.telvezo.unlimitedcontents.database.UserLoginDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.log.AppLog;

/**
 * サーバーからファイルを取得し、保存する。
 */
public class ContentFileSaver {

    private static final String LOG_TAG = "DownloadAndSaveHelper";

    /**
     * Both limits are applied to every download made by fetchBytes.
     */
    private static final int RETRY_COUNT = 3;
    private static final int TIMEOUT_MS = 1000;

    /**
     * 保存先ファイルが存在しなければ URL からダウンロードして保存する。
     *
     * @param dest    保存先ファイル
     * @param url     コンテンツの URL
     * @return 保存先ファイルが既に存在するか、保存に成功した場合 true
     * @throws HttpResponseException
     */
    static boolean saveFile(File dest, String url, Context context) throws HttpResponseException {
        AppLog.info(LOG_TAG, "fileName: " + dest.getAbsolutePath());
        // An existing file counts as success whatever its size or content, and nothing is
        // downloaded.
        if (dest.exists()) {
            AppLog.info(LOG_TAG, "file is exeists file=" + dest.getName());
            return true;
        } else {
            byte[] bytes = null;
            // httpダウンロード
            try {
                bytes = fetchBytes(url, context);
                // A null result from executeSafely means the download failed, and no file is
                // opened in that case.
                if (bytes == null) return false;
            } catch (NoUserLoginException e) {
                AppLog.error(LOG_TAG, e.getMessage());
                return false;
            }
            FileOutputStream fos = null;
            FileLock lock = null;
            try {
                // Opened for append so that a file another writer is filling is not truncated
                // before the lock is taken.
                fos = new FileOutputStream(dest, true);
                // 排他ロック
                try {
                    // tryLock returns at once instead of blocking; it gives null when another
                    // process already holds the lock.
                    lock = fos.getChannel().tryLock();
                } catch (OverlappingFileLockException e) {
                    // The lock is already held within this process; handled like null below.
                    lock = null;
                }
                // A concurrent writer makes this call report failure, and the calling task logs
                // that page as failed.
                if (lock == null) {
                    AppLog.warn(LOG_TAG, "file writing thread is duplicated");
                    return false;
                }
                // Truncating only after the lock is held clears any earlier content, so the new
                // bytes replace the file rather than being appended.
                fos.getChannel().truncate(0);
                // Files that BookStorage.isMainFile accepts are stored encrypted; any other
                // destination keeps the bytes as received.
                if (BookStorage.isMainFile(dest)) {
                    bytes = AesCipher.encrypt(bytes);
                }
                fos.write(bytes);
                AppLog.info(LOG_TAG, dest.getAbsolutePath() + "downloadAndSave finished: " + dest.exists());
                return true;
            } catch (FileNotFoundException e) {
                AppLog.error(LOG_TAG, e.getMessage());
            } catch (IOException e1) {
                AppLog.error(LOG_TAG, e1.getMessage());
                // The file is deleted only when this call holds the lock, so only a file this call
                // truncated or partly wrote is removed.
                if (lock != null) {
                    dest.delete();
                }
            } finally {
                // 排他ロック解除
                if (lock != null) {
                    try {
                        lock.release();
                        AppLog.debug(LOG_TAG, "lock.release()");
                    } catch (IOException e) {
                        AppLog.error(LOG_TAG, e.getMessage());
                    }
                }
                // ファイル閉じる
                if (fos != null) {
                    try {
                        fos.close();
                        AppLog.info(LOG_TAG, "fos.close()");
                    } catch (IOException e) {
                        AppLog.error(LOG_TAG, e.getMessage());
                    }
                }
            }
            // Reached only after one of the caught exceptions.
            return false;
        }
    }

    /**
     * The NoUserLoginException declared here is caught by saveFile and turned into a false result.
     */
    private static byte[] fetchBytes(String url, Context context) throws NoUserLoginException {
        AppLog.info(LOG_TAG, "url: " + url);
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Authentication-Code", UserLoginDatabaseFacade.getInstance().getCurrentUser().getCompanyUserKey());
        // The same context serves as both the retry context and the downloader context.
        ByteArrayRequest request = new ByteArrayRequest(context, RETRY_COUNT, TIMEOUT_MS, url, headers, context);
        return request.executeSafely();
    }

}
