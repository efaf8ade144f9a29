package android.youma.com.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.youma.com.R;
import android.youma.com.ben.VersionBen;
import android.youma.youmalible.utils.FileUtil;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * 下载新版本：显示后立即用 FileDownloader 下载安装包到下载目录，显示进度，下载完成后交给系统安装程序。
 * 下载过程中不能取消。
 */
public class DowLoadAppDialog extends Dialog {
    private Context context;
    private VersionBen versionBen;
    private TextView dowload_title_view;
    private ProgressBar dowload_progress_view;
    private TextView dowload_progress_text;

    public DowLoadAppDialog(Context context, VersionBen versionBen) {
        super(context, R.style.alert_dialog);
        this.context = context;
        this.versionBen = versionBen;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dowload_app_dialog_layout);
        Window window = getWindow();
        window.setWindowAnimations(R.style.mydialog_Animation);
        dowload_title_view = (TextView) findViewById(R.id.dowload_title_view);
        dowload_progress_view = (ProgressBar) findViewById(R.id.dowload_progress_view);
        dowload_progress_text = (TextView) findViewById(R.id.dowload_progress_text);

        // Same width rule as TwoButDialog: the screen width less a fifth, centred.
        DisplayMetrics metric = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;
        LinearLayout root_view = (LinearLayout) findViewById(R.id.root_view);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width - width / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        root_view.setLayoutParams(layoutParams);

        dowload_title_view.setText("正在下载" + (versionBen.getName() == null ? "新版本" : versionBen.getName()));
        dowload_progress_view.setMax(100);
        setProgress(0);
        startDownload();
    }

    private void startDownload() {
        File apk = new File(FileUtil.DOWNLOADFILE, "youma_" + versionBen.getVersion() + ".apk");
        FileDownloader.getImpl().create(versionBen.getUrl())
                .setPath(apk.getAbsolutePath())
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        setProgress(0);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        if (totalBytes > 0) {
                            setProgress((int) (soFarBytes * 100L / totalBytes));
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        setProgress(100);
                        dismiss();
                        installApk(new File(task.getTargetFilePath()));
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        e.printStackTrace();
                        Toast.makeText(context, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        dismiss();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                })
                .start();
    }

    private void setProgress(int progress) {
        dowload_progress_view.setProgress(progress);
        dowload_progress_text.setText(progress + "%");
    }

    /**
     * 交给系统安装程序；7.0 起通过 FileProvider 给出 content:// 地址
     */
    private void installApk(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
