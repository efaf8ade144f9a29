/*
 * Shows the full reply list for a comment. Each row has the replier's avatar, a gender icon, the
 * nickname, the formatted creation time and the reply text. Because the nickname sits in its own
 * view, the text only starts with " 回复 target : " when the reply names a target member. A tap on
 * the row root sends the row position, TYPE_REPLY and the bean to the IOnItemClick given to the
 * constructor. When that listener is null, taps are ignored.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.CommentReplyBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.DateUtils;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Title:
 *     显示回复
 */

public class DynamicCommentReplyMoreAdapter extends RecyclerView.Adapter<DynamicCommentReplyMoreAdapter.ViewHolder> {
    private Context mContext;
    private List<CommentReplyBean> mCommentReplyBeanList;
    private IOnItemClick mIOnItemClick;
    public DynamicCommentReplyMoreAdapter(Context context, List<CommentReplyBean> mCommentReplyBeanList,IOnItemClick onItemClick) {
        mContext=context;
        this.mCommentReplyBeanList = mCommentReplyBeanList;
        mIOnItemClick=onItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DynamicCommentReplyMoreAdapter.ViewHolder viewHolder=new DynamicCommentReplyMoreAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_comment_reply_more,parent,false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The avatar is requested at 512x512 through ImagePipelineConfigUtils.setImgForWh, from
        // the URL string in getMemberPhoto().
        ImagePipelineConfigUtils.setImgForWh(holder.sdHead,mCommentReplyBeanList.get(position).getMemberPhoto(),512,512);
        // Only the string "1" picks ic_school_man. Any other gender value, including null or
        // empty, falls through to ic_school_woman, because "1".equals(null) is false.
        if("1".equals(mCommentReplyBeanList.get(position).getMemberGender())){
            // Drawable resources are turned into a URI by getUriForID, so the SimpleDraweeView
            // loads local icons through the same setImageURI path as remote images.
            holder.sdSex.setImageURI(ImagePipelineConfigUtils.getUriForID(R.drawable.ic_school_man,mContext));
        }else {
            holder.sdSex.setImageURI(ImagePipelineConfigUtils.getUriForID(R.drawable.ic_school_woman,mContext));
        }
        // getCreateTime() is formatted by DateUtils.getTime with the pattern "yyyy-MM-dd HH:mm",
        // giving a year-month-day hour:minute string.
        holder.tvTime.setText(DateUtils.getTime(mCommentReplyBeanList.get(position).getCreateTime(),"yyyy-MM-dd HH:mm"));
        holder.tvName.setText(mCommentReplyBeanList.get(position).getMemberNick());
        // For replier "A", target "B" and content "ok", the name view shows "A" and the content
        // reads " 回复 B : ok". With no target it reads just "ok".
        if(TextUtils.isEmpty(mCommentReplyBeanList.get(position).getBeMemberId())){
            holder.tvContent.setText(mCommentReplyBeanList.get(position).getContent());
        }else {
            holder.tvContent.setText(" 回复 "+mCommentReplyBeanList.get(position).getBeMemberNick()+" : "+mCommentReplyBeanList.get(position).getContent());
        }

        holder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mIOnItemClick!=null) {
                    // Unlike DynamicCommentReplyAdapter, this passes the reply's own position,
                    // with the same action code TYPE_REPLY.
                    mIOnItemClick.onItemClick(position, CircleDynamicCommentAdapter.TYPE_REPLY, mCommentReplyBeanList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCommentReplyBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private SimpleDraweeView sdHead,sdSex;
        private TextView tvContent,tvName,tvTime;
        private ImageView ivMore;
        private LinearLayout llRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            sdHead = (SimpleDraweeView) itemView.findViewById(R.id.sd_head);
            sdSex = (SimpleDraweeView) itemView.findViewById(R.id.sd_sex);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            ivMore = (ImageView) itemView.findViewById(R.id.iv_more);
            llRoot = (LinearLayout) itemView.findViewById(R.id.ll_root);
        }
    }

}
