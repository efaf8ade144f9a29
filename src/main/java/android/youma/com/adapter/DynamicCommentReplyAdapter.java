/*
 * Renders the replies under one comment as single lines of text. A reply that names a target
 * member through getBeMemberId() reads "nick 回复 target : content". Any other reply reads "nick :
 * content". The constructor's position is the parent comment's index in the outer list. It is
 * stored once and sent with every tap, so the receiver knows which comment the reply belongs to.
 * When no IOnItemClick is given, taps on a row do nothing.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.CommentReplyBean;
import android.youma.com.listeners.IOnItemClick;

import java.util.List;

/**
 * Title:
 *     显示回复
 */

public class DynamicCommentReplyAdapter extends RecyclerView.Adapter<DynamicCommentReplyAdapter.ViewHolder> {
    private Context mContext;
    private List<CommentReplyBean> mCommentReplyBeanList;
    private IOnItemClick mIOnItemClick;
    /**
     * Index of the parent comment, not of a reply; it is fixed for the life of this adapter.
     */
    private int mPosition;
    public DynamicCommentReplyAdapter(Context context, int position, List<CommentReplyBean> mCommentReplyBeanList, IOnItemClick onItemClick) {
        mContext=context;
        this.mCommentReplyBeanList = mCommentReplyBeanList;
        mIOnItemClick=onItemClick;
        mPosition=position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DynamicCommentReplyAdapter.ViewHolder viewHolder=new DynamicCommentReplyAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_comment_reply,parent,false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // TextUtils.isEmpty is true for both null and "", so either value selects the plain form.
        // For example, nick "A" and content "hi" give "A : hi", while a target "B" gives "A 回复 B :
        // hi".
        if(TextUtils.isEmpty(mCommentReplyBeanList.get(position).getBeMemberId())){
            holder.tvContent.setText(mCommentReplyBeanList.get(position).getMemberNick()
                    +" : "
                    +mCommentReplyBeanList.get(position).getContent());
        }else {
            holder.tvContent.setText(mCommentReplyBeanList.get(position).getMemberNick()
                    +" 回复 "
                    +mCommentReplyBeanList.get(position).getBeMemberNick()
                    +" : "
                    +mCommentReplyBeanList.get(position).getContent());
        }

        // The listener is set on the row root, so a tap anywhere on the line counts.
        holder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mIOnItemClick!=null) {
                    // Sends the parent comment's position, action code TYPE_REPLY and the tapped
                    // reply bean. The reply's own index here is used only to look up the bean.
                    mIOnItemClick.onItemClick(mPosition, CircleDynamicCommentAdapter.TYPE_REPLY, mCommentReplyBeanList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCommentReplyBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvContent;
        private LinearLayout llRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            llRoot = (LinearLayout) itemView.findViewById(R.id.ll_root);
        }
    }

}
