/*
 * Shows the descriptive details of one video lesson: title, stage, play count, lecturer details, a
 * grade image and an HTML description. onActivityCreated looks up the views, and
 * setVideoDetailBean then fills them. The view fields stay null until onActivityCreated has run,
 * so setVideoDetailBean must be called after it. The inflated view is reused across onCreateView
 * calls.
 */
package android.youma.com.ui.fragment.video;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.app.BaseFragment;
import android.youma.com.ben.VideoDetailBean;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

public class MotionTeachDetailsFragment extends BaseFragment {

    private TextView tvName, tvDegree, tvPlayNum, tvPerson, tvWork, tvMotion;
    private SimpleDraweeView ivDegree;
    private WebView webview;

    /**
     * Starts as an empty bean, so getVideoDetailBean never returns null before data arrives.
     */
    private VideoDetailBean mVideoDetailBean = new VideoDetailBean();//视频的详细

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_motion_teach_details, container, false);
        }
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tvName = (TextView) findview(R.id.tv_name);
        tvDegree = (TextView) findview(R.id.tv_degree);
        tvPlayNum = (TextView) findview(R.id.tv_play_num);
        ivDegree = (SimpleDraweeView) findview(R.id.iv_degree);
        tvPerson = (TextView) findview(R.id.tv_person);
        tvWork = (TextView) findview(R.id.tv_work);
        tvMotion = (TextView) findview(R.id.tv_motion);
        webview = (WebView) findview(R.id.webView);
    }

    public VideoDetailBean getVideoDetailBean() {
        return mVideoDetailBean;
    }

    /**
     * Stores the bean and writes each field into its view with a fixed Chinese label, for example
     * plays 120 shown as "120次播放". The grade image is requested at 512 by 512. The description is
     * treated as HTML, wrapped in a page and loaded against an about:blank base URL.
     */
    public void setVideoDetailBean(VideoDetailBean videoDetailBean) {
        this.mVideoDetailBean = videoDetailBean;
        tvName.setText(mVideoDetailBean.getTitle());
        tvDegree.setText(mVideoDetailBean.getStageName());
        tvPlayNum.setText(mVideoDetailBean.getPlays() + "次播放");
        tvPerson.setText("讲师：" + mVideoDetailBean.getLecturerName());
        tvWork.setText("任职单位：" + mVideoDetailBean.getWorkUnits());
        tvMotion.setText("主讲课程：" + mVideoDetailBean.getMainCourse());
        ImagePipelineConfigUtils.setImgForAut(ivDegree, Uri.parse(mVideoDetailBean.getGradeImageUrl()), 512, 512);
        webview.loadDataWithBaseURL("about:blank", "<html><body>" + videoDetailBean.getDescription() + "</html></body>",
                "text/html", "utf-8", null);
    }

}
