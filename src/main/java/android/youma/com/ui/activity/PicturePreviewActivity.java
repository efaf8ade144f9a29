/*
 * Shows a swipeable full-screen gallery of the images passed as a string list, opening at a given
 * position, and lets the user save a long-pressed image. initView reads the intent extras and
 * hands the list to the pager adapter. The adapter calls back here on tap, which closes the
 * screen, and on long press, which offers a save option. Saving downloads the image into the
 * download folder with FileDownloader and tracks progress on the progress bar.
 */
package android.youma.com.ui.activity;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.PicturePagerAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.widget.ViewPagerFixed;
import android.youma.youmalible.utils.FileUtil;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class PicturePreviewActivity extends BaseActivity implements PicturePagerAdapter.PhotoViewClickListener {
    ViewPagerFixed mViewPager;
    TextView tvNum;
    ProgressBar pb;
    PicturePagerAdapter mPagerAdapter;
    private int currentItem = 0;//当前页数
    /**
     * True when the entries are local files. The adapter is told so, and saving is then refused
     * with a toast.
     */
    private boolean isFromFile = false;

    //pathArr   图片网址或者本地路径
    public static final String EXTRA_PHOTOS = "extra_photos";
    //当前图片下标，从0开始
    public static final String EXTRA_CURRENT_ITEM = "extra_current_item";

    public static final String TRANSIT_PIC = "picture";

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_picture_preview);
    }

    @Override
    protected void initView() {
        final List<String> pathArr = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);

        currentItem = getIntent().getIntExtra(EXTRA_CURRENT_ITEM, 0);
        isFromFile = getIntent().getBooleanExtra("isFromFile",false);
        mViewPager = (ViewPagerFixed) findViewById(R.id.vp_photos);
        tvNum = (TextView) findViewById(R.id.tv_num);
        pb = (ProgressBar) findViewById(R.id.pb_load);

        // The counter is 1-based, e.g. currentItem 2 of 5 images reads 3/5. A single image gets no
        // initial counter text.
        if (pathArr.size() != 1)
            tvNum.setText((currentItem + 1) + "/" + pathArr.size());

        mPagerAdapter = new PicturePagerAdapter(this, pathArr);
        mPagerAdapter.setPhotoViewClickListener(this);
        mPagerAdapter.setFromFile(isFromFile);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(currentItem);
        // Keeps one page on each side of the current one in memory.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the counter in step with swipes, using the same 1-based format.
                tvNum.setText((position + 1) + "/" + pathArr.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void OnPhotoTapListener(View view, float v, float v1) {
        // Any tap on a photo closes the preview.
        finish();
    }

    @Override
    public void onItemLongClik(final String url) throws UnsupportedEncodingException {

        // The target file is the download folder plus a name taken from the URL. For a relative
        // entry, the name comes from the image base address plus the entry plus a .jpg suffix.
        String file_name ;
        if(url.startsWith("http")){
            file_name = FileUtil.DOWNLOADFILE + "/" + FileUtil.getFileName(url);
        }else{
            file_name = FileUtil.DOWNLOADFILE + "/" + FileUtil.getFileName("http://images.example/sms/images/"+url+".jpg");
        }
        final String path =file_name;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(new String[]{"保存照片"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        //保存照片
                        if(isFromFile){
                            shortToast("图片已经存在");
                        }else{
                            pb.setVisibility(View.VISIBLE);
                            String photo_url = url;
                            // Relative entries are fetched from the image base address followed by
                            // the entry, without the .jpg suffix used for the file name.
                            if (!photo_url.startsWith("http")) {
                                photo_url = "http://images.example/sms/images/" + url;
                            }
                            FileDownloader.getImpl().create(photo_url)
                                    .setPath(path)
                                    .setListener(new FileDownloadListener() {
                                        @Override
                                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                        }

                                        @Override
                                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                            // The long multiply keeps large sizes from overflowing
                                            // int, e.g. 3,000,000 of 4,000,000 bytes gives 75. A
                                            // total of 0 or less leaves the bar as it is.
                                            if (totalBytes > 0) {
                                                pb.setProgress((int) (soFarBytes * 100L / totalBytes));
                                            }
                                        }

                                        @Override
                                        protected void completed(BaseDownloadTask task) {
                                            // Completion and error both hide the bar; only
                                            // completion passes the path to FileUtil.scanFileAsync
                                            // and reports where the file was saved.
                                            pb.setVisibility(View.GONE);
                                            FileUtil.scanFileAsync(PicturePreviewActivity.this, path);
                                            shortToast("保存成功,图片路径" + path);
                                        }

                                        @Override
                                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                        }

                                        @Override
                                        protected void error(BaseDownloadTask task, Throwable e) {
                                            pb.setVisibility(View.GONE);
                                            shortToast("保存失败，请重新保存");
                                        }

                                        @Override
                                        protected void warn(BaseDownloadTask task) {

                                        }
                                    }).start();
                        }

                        break;
                }
            }
        });
        builder.create().show();
    }
}
