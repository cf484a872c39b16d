/*
 * Decrypts a packaged game file in the background, unpacks it beside itself, and reports the
 * outcome to an UnzipListener. doInBackground decrypts the input with AesCipher into a temporary
 * raw.zip in the same directory. It then extracts the entries through extractZipEntries, deletes
 * raw.zip, and returns an UnzipResult pointing at index.html there. onPostExecute hands the result
 * to deliverResult, which calls onUnzipFailed when files is null and onUnzipSucceeded otherwise.
 * I/O failures are logged and turned into a result with null files; bad arguments throw
 * IllegalArgumentException instead.
 */
package jp.co.telvezo.unlimitedcontents.game;

import android.os.AsyncTask;

import com.google.common.io.ByteStreams;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import jp.co.telvezo.unlimitedcontents.crypto.AesCipher;
import jp.co.telvezo.unlimitedcontents.log.AppLog;

public class UnzipTask extends AsyncTask<File, Void, UnzipResult> {
    private static final String RAW_ZIP_NAME = "raw.zip";
    /**
     * Read only in deliverResult on the UI thread, so it must be set before the task finishes; if
     * it is never set, results are dropped.
     */
    private UnzipListener listener;

    /**
     * Extracts into the directory holding zipFile and returns the File of every entry, directories
     * included, in the order entries() yields them; returns null if any entry fails or resolves
     * outside that directory.
     */
    public static List<File> extractZipEntries(final File zipFile) {
        File baseDir = new File(zipFile.getParent());
        List<File> list = new ArrayList<>();
        boolean isOK = false;
        ZipFile z = null;
        try {
            z = new ZipFile(zipFile);
            // Canonical paths resolve .. segments and symbolic links, so the containment check
            // compares real locations.
            String basePath = baseDir.getCanonicalPath();
            Enumeration entries = z.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                File tempFile = new File(baseDir, entry.getName());
                String entryPath = tempFile.getCanonicalPath();
                // The separator suffix matters: with base /d/game, an entry resolving to
                // /d/games/x passes startsWith(basePath) but fails this test; ../a.txt resolves to
                // /d/a.txt and also fails.
                if (!entryPath.equals(basePath) && !entryPath.startsWith(basePath + File.separator)) {
                    throw new IOException("Entry is outside of the target dir: " + entry.getName());
                }
                list.add(tempFile);
                AppLog.d(tempFile.getAbsolutePath());
                // Directory entries are only created, not copied; parent folders for file entries
                // are made separately below, since archives may omit directory entries.
                if (entry.isDirectory()) {
                    tempFile.mkdirs();
                    continue;
                }

                BufferedInputStream bufferedInputStream = null;
                BufferedOutputStream bufferedOutputStream = null;
                try {
                    InputStream inputStream = z.getInputStream(entry);
                    bufferedInputStream = new BufferedInputStream(inputStream);
                    if (!tempFile.getParentFile().exists()) {
                        tempFile.getParentFile().mkdirs();
                    }
                    FileOutputStream outputStream = new FileOutputStream(tempFile);
                    bufferedOutputStream = new BufferedOutputStream(outputStream);
                    int available;
                    // Copies in chunks sized by whatever available() reports, ending when it
                    // reports zero or read hits end of stream.
                    while ((available = bufferedInputStream.available()) > 0) {
                        byte[] buffer = new byte[available];
                        int read = bufferedInputStream.read(buffer);
                        if (read < 0) {
                            break;
                        }
                        bufferedOutputStream.write(buffer, 0, read);
                    }
                    // Closing here inside the try lets a flush failure propagate as IOException,
                    // whereas the closes in the finally block swallow errors.
                    bufferedOutputStream.close();
                } catch (FileNotFoundException e) {
                    // Both rethrows reach the outer catch, which makes the method return null.
                    throw e;
                } catch (IOException e) {
                    throw e;
                } finally {
                    // クローズ失敗は無視する
                    try {
                        if (bufferedInputStream != null) {
                            bufferedInputStream.close();
                        }
                    } catch (IOException e) {
                    }
                    try {
                        if (bufferedOutputStream != null) {
                            bufferedOutputStream.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
            // Reached only when every entry was written; files written before a failure stay on
            // disk even though null is returned.
            isOK = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (z != null) {
                try {
                    z.close();
                } catch (IOException e) {
                }
            }
        }
        return isOK ? list : null;
    }

    @Override
    protected UnzipResult doInBackground(File... params) {
        return unzipGameFile(params);
    }

    /**
     * Requires at least one existing file; only params[0] is used, and any extra files are
     * ignored.
     */
    protected UnzipResult unzipGameFile(File... params) {
        if (params == null) {
            throw new IllegalArgumentException("GameUnzipTaskの引数が不正");
        } else if (params.length <= 0) {
            throw new IllegalArgumentException("GameUnzipTaskの引数が不正");
        }
        File gameFile = params[0];
        if (gameFile == null) {
            throw new IllegalArgumentException("引数がnullです。");
        } else if (!gameFile.exists()) {
            throw new IllegalArgumentException(gameFile.getAbsolutePath() + "が存在していません。");
        }
        // Example: for /x/game.bin, the decrypted archive goes to /x/raw.zip, entries land under
        // /x, and indexFile is /x/index.html whether or not the archive contains it.
        File unzipFile = new File(gameFile.getParent() + "/" + RAW_ZIP_NAME);
        UnzipResult unzipGameResult = null;
        try {
            InputStream inputStream = new FileInputStream(gameFile);
            FileOutputStream fileOutputStream =
                    new FileOutputStream(unzipFile);
            byte[] bytes;
            try {
                // The whole file is read into memory because AesCipher.decrypt takes a byte array.
                bytes = ByteStreams.toByteArray(inputStream);
            } finally {
                inputStream.close();
            }
            byte[] decryptedBytes = AesCipher.decrypt(bytes);
            fileOutputStream.write(decryptedBytes);
            fileOutputStream.close();
            unzipGameResult = new UnzipResult();
            unzipGameResult.indexFile = new File(unzipFile.getParent() + "/" + "index.html");
            // A null here marks extraction failure for deliverResult; raw.zip is deleted in either
            // case.
            unzipGameResult.files = extractZipEntries(unzipFile);
            unzipFile.delete();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Never returns null: an I/O failure yields an empty result whose null files field
        // deliverResult treats as failure.
        unzipGameResult = unzipGameResult == null ? new UnzipResult() : unzipGameResult;
        return unzipGameResult;
    }

    public void setListener(UnzipListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(UnzipResult result) {
        deliverResult(result);
    }

    /**
     * Expects the non-null result that unzipGameFile always returns; a null is treated as a
     * programming error.
     */
    protected void deliverResult(UnzipResult result) {
        if (result == null) {
            throw new IllegalStateException();
        }
        if (result.files == null) {
            if (listener != null) {
                listener.onUnzipFailed();
            }
        } else {
            // Only logs indexFile, which is passed to the listener whether or not the file exists.
            StringBuilder s = new StringBuilder();
            if (result.indexFile != null) {
                s.append("file name is " + result.indexFile.getPath());
                s.append("\n");
                s.append("file: " + result.indexFile.toString());
                s.append("file.exists(): " + result.indexFile.exists());
            } else {
                s.append("indexFile is null...");
            }
            AppLog.d(s.toString());
            if (listener != null) {
                listener.onUnzipSucceeded(result.indexFile, result.files);
            }
        }
    }
}
