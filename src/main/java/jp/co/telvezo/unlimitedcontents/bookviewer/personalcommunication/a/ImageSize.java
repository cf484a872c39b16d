/*
 * Holds decoded image bounds; -1 marks an unknown or undecodable dimension.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication.a;

/**
 * 画像サイズ
 * */
class ImageSize {
    int width = -1;
    int height = -1;
}
