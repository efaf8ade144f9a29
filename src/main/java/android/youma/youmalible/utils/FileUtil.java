/*
 * Holds the app's directory paths in static fields and offers file helpers around them. init must
 * run first: it picks the app's external files directory, or internal storage when that is
 * unavailable, and derives every path under a "youma" folder. cretFile then creates those folders
 * but skips any path still null, so calling it before init creates nothing. The other methods are
 * independent helpers: checking and deleting files, recursive folder deletion and sizing, size and
 * name text, classifying by extension, MD5 and media scanning.
 */
package android.youma.youmalible.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * 应用的文件目录与文件操作。
 * 目录在 {@link #init(Context)} 中确定（应用的外部存储目录，没有时用内部存储），
 * {@link #cretFile()} 把它们建出来。
 */
public class FileUtil {

    /**
     * 应用文件的根目录，Fresco 的磁盘缓存也放在这里
     */
    public static String DIR_HOME;
    /**
     * 下载的视频与保存的图片
     */
    public static String DOWNLOADFILE;
    /**
     * 拍照得到的图片
     */
    public static String RxSDCard_PATH;
    /**
     * 裁剪得到的图片
     */
    public static String RXCROPSDCARD_PATH;
    /**
     * 录制的视频
     */
    public static String VIDEO_PATH;
    /**
     * 压缩后的视频
     */
    public static String VIDEO_PATH_HC;
    /**
     * 视频截图
     */
    public static String VIDEO_IMG_PATH;

    /**
     * 确定各目录的路径
     */
    public static void init(Context context) {
        File base = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is not available.
        if (base == null) {
            base = context.getFilesDir();
        }
        // Every other path is built from this one, and ImagePipelineConfigUtils reads it for the
        // image disk caches.
        DIR_HOME = new File(base, "youma").getAbsolutePath();
        DOWNLOADFILE = DIR_HOME + "/download";
        RxSDCard_PATH = DIR_HOME + "/image";
        RXCROPSDCARD_PATH = DIR_HOME + "/crop";
        VIDEO_PATH = DIR_HOME + "/video";
        VIDEO_PATH_HC = DIR_HOME + "/video_hc";
        VIDEO_IMG_PATH = DIR_HOME + "/video_img";
    }

    /**
     * 创建各目录（已存在的不动）
     */
    public static void cretFile() {
        String[] dirs = {DIR_HOME, DOWNLOADFILE, RxSDCard_PATH, RXCROPSDCARD_PATH, VIDEO_PATH, VIDEO_PATH_HC, VIDEO_IMG_PATH};
        for (String dir : dirs) {
            if (dir != null) {
                File file = new File(dir);
                if (!file.exists()) {
                    // mkdirs also creates missing parent folders, so the order of the array does
                    // not matter.
                    file.mkdirs();
                }
            }
        }
    }

    /**
     * 路径是否为一个存在的文件
     */
    public static boolean isfile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /**
     * 删除一个文件
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // Only a regular file is deleted, never a folder; false covers a missing path, a folder
        // and a failed delete alike.
        return file.isFile() && file.delete();
    }

    /**
     * 删除目录下的全部内容
     *
     * @param filePath       目录（或文件）路径
     * @param deleteThisPath 是否连同这个目录本身一起删除
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    // Children are always removed (true), so deleteThisPath only decides whether
                    // the top-level path itself stays; with false on a plain file nothing is
                    // deleted.
                    deleteFolderFile(child.getAbsolutePath(), true);
                }
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }

    /**
     * 目录（或文件）的总字节数
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // An unreadable folder gives null and adds nothing.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 字节数转成显示文本：不足 1KB 为 "n.0B"，其余保留两位小数，如 "1.50KB"、"12.30MB"、"1.00GB"、"1.00TB"
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Concatenating a double keeps one decimal, so 512 bytes gives "512.0B".
            return size + "B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // toPlainString keeps both decimals without exponent form: 1536 bytes is 1.5 KB, shown
            // as "1.50KB".
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        // Anything of 1024 TB or more also stays in TB.
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    /**
     * 网址最后一段（去掉 ? 之后的参数）URL 解码后作为文件名
     */
    public static String getFileName(String url) throws UnsupportedEncodingException {
        // url must not be null. Example: ".../files/my%20photo.jpg?v=2" loses "?v=2", keeps
        // "my%20photo.jpg" after the last slash and decodes it to "my photo.jpg".
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int slash = path.lastIndexOf('/');
        // With no slash, the whole text is the name.
        String name = slash >= 0 ? path.substring(slash + 1) : path;
        return URLDecoder.decode(name, "UTF-8");
    }

    /**
     * 按扩展名区分文件类型：1 jpg/jpeg，2 png，3 视频（mp4、3gp、mov、avi、mkv），其它为 0
     */
    public static int getFileType(String fileName) {
        if (fileName == null) {
            return 0;
        }
        int dot = fileName.lastIndexOf('.');
        // Locale.US keeps lowercasing independent of the device language. "photo.JPG" gives "jpg"
        // and so 1; a name without a dot gives "" and so 0.
        String ext = dot >= 0 ? fileName.substring(dot + 1).toLowerCase(Locale.US) : "";
        switch (ext) {
            case "jpg":
            case "jpeg":
                return 1;
            case "png":
                return 2;
            case "mp4":
            case "3gp":
            case "mov":
            case "avi":
            case "mkv":
                return 3;
            default:
                return 0;
        }
    }

    /**
     * 文件内容的 MD5，32 位小写十六进制；读不到时返回 ""
     */
    public static String getFileMD5(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            // Reads in 8 KB chunks, so large videos are hashed without loading them whole into
            // memory.
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff makes each byte non-negative and "%02x" pads it to two hex
                // digits, so the 16-byte digest becomes 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        } finally {
            // The stream is closed on every path, including after a read error.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 通知媒体库扫描这个文件，让保存的图片出现在相册里
     */
    public static void scanFileAsync(Context context, String filePath) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(filePath)));
        context.sendBroadcast(scanIntent);
    }
}
