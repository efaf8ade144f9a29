/*
 * Supplies fixed recording parameters (bitrate 1500 and a 90-second maximum duration) and saves or
 * restores arbitrary objects as Gson JSON at a file path.
 */
package android.youma.com.util;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;

import mabeijianxi.camera.util.FileUtils;
import mabeijianxi.camera.util.StringUtils;

/**拍摄库参数配置*/
public class RecorderHelper {
    public static  int getVideoBitrate() {
        return 1500;
    }

    /**
     * 获取最大录制时间
     */
    public static int getMaxDuration() {

        // 90 * 1000 = 90000, which is 90 seconds expressed in milliseconds.
        return 90 * 1000;
    }


    /**
     * Returns true only when the path is non-empty and the JSON was written; any exception is
     * logged and gives false. The stream is closed in finally even if the write fails.
     */
    public static boolean saveObject(Object obj, String filepath) {
        boolean ok = false;
        try {
            if (StringUtils.isNotEmpty(filepath)) {
                FileOutputStream fos = new FileOutputStream(filepath);
                try {
                    Gson gson = new Gson();
                    fos.write(gson.toJson(obj).getBytes());
                    fos.flush();
                } finally {
                    fos.close();
                }
                ok = true;
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        return ok;
    }

    /**
     * Reads the whole file as text and parses it into cls; a null read or any exception returns
     * null.
     */
    public static Object restoreObject(Class cls, String filepath) {
        try {
            File file = new File(filepath);
            String fileToString = FileUtils.readFile(file);
            if (fileToString != null) {
                StringBuilder result = new StringBuilder(fileToString);
                Gson gson = new Gson();

                return gson.fromJson(result.toString(), cls);
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        return null;
    }

}
