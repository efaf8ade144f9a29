/*
 * Shows a full-screen popup titled "全部回复" with one comment's header (avatar, nick, time, content,
 * count) and its replies in a RecyclerView. It is created with an empty default bean and filled by
 * setTeachCommentBean, which swaps the adapter's list and writes the header views. The popup is
 * the adapter's item listener. A reply tap becomes a LabelBean with the parent comment's id and
 * the reply's memberId, sent with type TYPE_REPILAY, then the popup closes. It is usually opened
 * as a dropdown shifted up 44 dp over its anchor.
 */
package android.youma.com.ui.pop;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.MotionTeachCommentAdapter;
import android.youma.com.adapter.MotionTeachReplyAdapter;
import android.youma.com.ben.LabelBean;
import android.youma.com.ben.MotionTeachCommentBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.widget.MyPopupWindow;
import android.youma.youmalible.utils.DateUtils;
import android.youma.youmalible.utils.DisplayUtil;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

public class MotionTeachReplyPopuWindow extends MyPopupWindow implements View.OnClickListener, IOnItemClick<MotionTeachCommentBean.Commentaries> {

    private Activity mActivity;
    private View contentView;

    private TextView tvTitle, tvName, tvTime, tvContent, tvComentNum;
    private SimpleDraweeView mSimpleDraweeView;
    private ImageView ivCancel;
    RecyclerView mRecyclerView;
    MotionTeachReplyAdapter motionTeachReplyAdapter;

    private IOnItemClick mIOnItemClick;

    /**
     * The default bean gives the constructor a replies list to pass to the adapter before any real
     * comment is set; setTeachCommentBean replaces it.
     */
    MotionTeachCommentBean mTeachCommentBean = new MotionTeachCommentBean();

    public MotionTeachReplyPopuWindow(Activity mActivity, IOnItemClick mIOnItemClick) {
        this.mActivity = mActivity;
        this.mIOnItemClick = mIOnItemClick;
        // 通过布局文件，获得View对象
        contentView = LayoutInflater.from(mActivity).inflate(R.layout.pop_motion_reply, null);
        mSimpleDraweeView = (SimpleDraweeView) contentView.findViewById(R.id.iv_img_circle);
        tvName = (TextView) contentView.findViewById(R.id.tv_name);
        tvTime = (TextView) contentView.findViewById(R.id.tv_time);
        tvComentNum = (TextView) contentView.findViewById(R.id.tv_comment_num);
        tvContent = (TextView) contentView.findViewById(R.id.tv_content);
        tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        ivCancel = (ImageView) contentView.findViewById(R.id.iv_cancel);//关闭
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        ivCancel.setOnClickListener(this);
        tvTitle.setText("全部回复");

        motionTeachReplyAdapter = new MotionTeachReplyAdapter(mActivity, 0, mTeachCommentBean.getCommentaries(), this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(motionTeachReplyAdapter);

        this.setTouchable(true);
        this.setFocusable(true);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setContentView(contentView);
        this.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        this.setHeight(ActionBar.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onItemClick(int position, int Type, MotionTeachCommentBean.Commentaries object) {
        if (mIOnItemClick != null) {
            LabelBean mLabelBean = new LabelBean();
            mLabelBean.setId(mTeachCommentBean.getId());
            mLabelBean.setName(object.getMemberId());
            // The adapter's Type is ignored; the caller always gets TYPE_REPILAY. The popup closes
            // only when a listener is set.
            mIOnItemClick.onItemClick(position, MotionTeachCommentAdapter.TYPE_REPILAY, mLabelBean);
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == ivCancel) {
            dismiss();
        }
    }

    /**
     * Does nothing for a null activity; otherwise the popup is centred on the decor view.
     */
    public void showPopWin(Activity activity) {
        if (null != activity) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    public void showPopWin(View view) {
        // The popup is placed 44 dp higher than its normal spot below the anchor. Nothing is
        // refreshed here, so setTeachCommentBean must be called first to show data.
        showAsDropDown(view, 0, DisplayUtil.dip2px(mActivity, -44));
    }

    public MotionTeachCommentBean getTeachCommentBean() {
        return mTeachCommentBean;
    }

    /**
     * Call this before showing. It first swaps and redraws the replies list, then fills the header
     * from the same bean.
     */
    public void setTeachCommentBean(MotionTeachCommentBean mTeachCommentBean) {
        this.mTeachCommentBean = mTeachCommentBean;
        this.motionTeachReplyAdapter.setCommentariesList(mTeachCommentBean.getCommentaries());
        motionTeachReplyAdapter.notifyDataSetChanged();
        // Uri.parse throws NullPointerException on a null string, so the bean's photo URL must be
        // non-null. The image is requested at 512×512.
        ImagePipelineConfigUtils.setImgForAut(mSimpleDraweeView, Uri.parse(mTeachCommentBean.getPhotoUrl()), 512, 512);
        tvName.setText(mTeachCommentBean.getNick());
        tvComentNum.setText(mTeachCommentBean.getCommentariesNumber());
        tvContent.setText(mTeachCommentBean.getContent());
        // The creation date is formatted with the pattern yyyy-MM-dd HH:mm, meaning year-month-day
        // then 24-hour time.
        tvTime.setText(DateUtils.getTime(mTeachCommentBean.getCreateDate(), "yyyy-MM-dd HH:mm"));
    }
}
