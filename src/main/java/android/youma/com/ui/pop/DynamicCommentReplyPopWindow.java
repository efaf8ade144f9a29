/*
 * Centred popup listing the replies to one comment. The adapter reports reply clicks to this
 * popup's onItemClick, which passes them on to the caller with the comment's position in place of
 * the reply's row and then closes. The cancel icon closes it directly.
 */
package android.youma.com.ui.pop;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.youma.com.R;
import android.youma.com.adapter.DynamicCommentReplyMoreAdapter;
import android.youma.com.ben.CommentReplyBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.widget.MyPopupWindow;

import java.util.List;

public class DynamicCommentReplyPopWindow extends MyPopupWindow implements View.OnClickListener,IOnItemClick {

    private Activity mActivity;
    private ImageView ivCancel;
    private RecyclerView rvReply;
    private View contentView;

    private DynamicCommentReplyMoreAdapter mDynamicCommentReplyMoreAdapter;

    private IOnItemClick mIOnItemClick;
    /**
     * Position of the comment in the caller's list, sent back instead of the clicked reply's row.
     */
    private int mPosition;

    public DynamicCommentReplyPopWindow(Activity mActivity, int position, List<CommentReplyBean> mCommentReplyBeanList, IOnItemClick iOnItemClick) {
        super();
        this.mActivity = mActivity;
        this.mIOnItemClick = iOnItemClick;
        this.mPosition = position;


        contentView=  LayoutInflater.from(mActivity).inflate(R.layout.pop_dynamic_comment_reply,null);

        this.ivCancel =(ImageView) contentView.findViewById(R.id.iv_cancel);
        this.rvReply =(RecyclerView) contentView.findViewById(R.id.rv_reply);

        ivCancel.setOnClickListener(this);

        // This popup, not the caller, is the adapter's listener, so the position can be swapped
        // before forwarding.
        mDynamicCommentReplyMoreAdapter = new DynamicCommentReplyMoreAdapter(mActivity,mCommentReplyBeanList,this);
        rvReply.setLayoutManager(new LinearLayoutManager(mActivity));
        rvReply.setAdapter(mDynamicCommentReplyMoreAdapter);

        setTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        setHeight(ViewGroup.LayoutParams.FILL_PARENT);
    }

    @Override
    public void onClick(View view) {
        if(view ==ivCancel){
            dismiss();
        }
    }

    public void showPopWin(Activity activity){
        // A null activity shows nothing.
        if(activity!=null){
            this.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void onItemClick(int position, int type, Object o) {
        if(mIOnItemClick!=null){
            // Type and object from the adapter pass through unchanged; without a listener the
            // popup stays open.
            mIOnItemClick.onItemClick(mPosition,type,o);
            dismiss();
        }
    }
}
