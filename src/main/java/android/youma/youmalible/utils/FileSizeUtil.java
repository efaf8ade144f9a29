/*
 * Measures a file, or a folder by summing every file under it recursively, and converts the byte
 * count to B, KB, MB or GB rounded to two decimals. getFileOrFilesSize picks how to measure,
 * getFolderBytes recurses through folders, and formatFileSize does the unit division and rounding.
 */
package android.youma.youmalible.utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 文件或文件夹大小。
 */
public class FileSizeUtil {

    /**
     * 以 B 为单位
     */
    private static final int SIZETYPE_B = 1;
    /**
     * 以 KB 为单位
     */
    private static final int SIZETYPE_KB = 2;
    /**
     * 以 MB 为单位
     */
    private static final int SIZETYPE_MB = 3;
    /**
     * 以 GB 为单位
     */
    private static final int SIZETYPE_GB = 4;

    /**
     * 文件（或文件夹内全部文件）的大小，按 sizeType 换算并保留两位小数；路径不存在时为 0
     *
     * @param filePath 文件或文件夹路径
     * @param sizeType 1 B，2 KB，3 MB，4 GB
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        if (filePath == null) {
            return 0;
        }
        File file = new File(filePath);
        // File.length() is 0 for a path that does not exist, which is how a missing path yields 0.
        long size = file.isDirectory() ? getFolderBytes(file) : file.length();
        return formatFileSize(size, sizeType);
    }

    private static long getFolderBytes(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        // listFiles returns null when the folder cannot be read, and such a folder counts as 0
        // bytes.
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? getFolderBytes(f) : f.length();
            }
        }
        return size;
    }

    private static double formatFileSize(long size, int sizeType) {
        double value;
        switch (sizeType) {
            case SIZETYPE_KB:
                value = size / 1024d;
                break;
            case SIZETYPE_MB:
                value = size / (1024d * 1024);
                break;
            case SIZETYPE_GB:
                value = size / (1024d * 1024 * 1024);
                break;
            // Any sizeType other than 2, 3 or 4 returns plain bytes.
            case SIZETYPE_B:
            default:
                value = size;
                break;
        }
        // Rounds half up to two places. 1536 bytes as KB is exactly 1.5 and stays 1.5; 1500 bytes
        // as KB is 1.4648…, giving 1.46.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
