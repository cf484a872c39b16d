/*
 * Result holder from unzipGameFile; a null files field means extraction failed, and indexFile may
 * not exist.
 */
package jp.co.telvezo.unlimitedcontents.game;

import java.io.File;
import java.util.List;

class UnzipResult {
    File indexFile;
    List<File> files;
}
