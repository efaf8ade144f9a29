/*
 * Starts video downloads through the FileDownloader library and keeps a list of the downloads in
 * progress. DowloadVideo builds a unique target path under FileUtil.DOWNLOADFILE and attaches a
 * MyFileDowloadeLister, passing this manager as its callback. Through that callback,
 * onDownBenCallBack adds a DownBen and onDownOver removes it, so getDownBens holds whatever has
 * been reported and not yet finished. getDowloadManger lazily creates one shared instance in a
 * static field. stopDwonBen pauses a task by its numeric id and removes its entry.
 */
package android.youma.com.thread;

import android.content.Context;
import android.youma.com.ben.DownBen;
import android.youma.com.ben.VideoBen;
import android.youma.com.listeners.MyFileDowloadeLister;
import android.youma.youmalible.utils.FileUtil;
import android.youma.youmalible.utils.StringUtils;

import com.liulishuo.filedownloader.FileDownloader;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class DowloadManger implements MyFileDowloadeLister.MyFileDowloadeListerCallBack {
    private Context context;
    public static DowloadManger dowloadManger;
    private List<DownBen> downBens;

    public DowloadManger(Context context) {
        this.context = context;
        downBens = new ArrayList<>();
    }

    /**
     * Once the instance exists, later calls ignore their Context argument, so the first caller's
     * Context is the one kept.
     */
    public static DowloadManger getDowloadManger(Context context) {
        if (dowloadManger == null) {
            dowloadManger = new DowloadManger(context);
        }
        return dowloadManger;
    }

    public void DowloadVideo(String videoPath, VideoBen videoBen) {

        StringBuffer savePath = new StringBuffer(FileUtil.DOWNLOADFILE);
        // Names the file by the current time to the second plus a random suffix, so each download
        // gets its own path.
        savePath.append("/").append(StringUtils.getDataTiem(new Date(), "yyyy_MM_dd_HH_mm_ss"))
                .append("_").append(UUID.randomUUID().toString()).append(".mp4");

        // start() returns at once; progress and completion reach this manager only through the
        // listener's callbacks.
        FileDownloader.getImpl().create(videoPath)
                .setPath(savePath.toString())
                .setListener(new MyFileDowloadeLister(videoBen, this))
                .start();
        Logger.e("视频下载地址：" + videoPath);
    }

    @Override
    public void onDownBenCallBack(DownBen downBen) {
        // Adds under the manager's own lock, the same lock onDownOver takes for removal.
        synchronized (this) {
            downBens.add(downBen);
        }
    }

    @Override
    public void onDownOver(DownBen downBen) {
        synchronized (this) {
            downBens.remove(downBen);
        }
    }

    public List<DownBen> getDownBens() {
        return downBens;
    }

    public void stopDwonBen(DownBen downBen) {
        // getTaskID must hold a decimal integer string, because Integer.parseInt throws
        // NumberFormatException on anything else.
        FileDownloader.getImpl().pause(Integer.parseInt(downBen.getTaskID()));
        downBens.remove(downBen);
    }

}
