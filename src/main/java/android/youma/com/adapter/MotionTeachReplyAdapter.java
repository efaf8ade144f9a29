/*
 * Lists the replies under one comment. Each row shows the reply text under a header that joins the
 * reply's nick and superiorNick. MotionTeachCommentAdapter builds it with at most two replies and
 * passes itself as the listener. The parent row's position is kept from construction. A row tap
 * reports that parent position, not the reply's own index, together with TYPE_REPILAY and the
 * clicked reply.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.MotionTeachCommentBean;
import android.youma.com.listeners.IOnItemClick;

import java.util.List;

/**
 * 动教评论子评论的Adapter
 * 与MotionTeachCommentAdapter 存在点击事件的回调
 */

public class MotionTeachReplyAdapter extends RecyclerView.Adapter<MotionTeachReplyAdapter.ViewHolder> {

    private Context mContext;
    private List<MotionTeachCommentBean.Commentaries> mCommentariesList;
    private IOnItemClick mIOnItemClick;
    /**
     * Index of the parent comment in the outer list, fixed at construction. Every click reports
     * this value.
     */
    private int mPosition;

    public MotionTeachReplyAdapter(Context context,int position, List<MotionTeachCommentBean.Commentaries> list, IOnItemClick mIOnItemClick) {

        this.mContext = context;
        this.mCommentariesList = list;
        this.mIOnItemClick = mIOnItemClick;
        this.mPosition = position;

    }

    public List<MotionTeachCommentBean.Commentaries> getCommentariesList() {
        return mCommentariesList;
    }

    public void setCommentariesList(List<MotionTeachCommentBean.Commentaries> commentariesList) {
        mCommentariesList = commentariesList;
    }

    /**
     * Appends without notifying, so the new replies appear only after a notification or rebind.
     */
    public void addlist(List<MotionTeachCommentBean.Commentaries> list) {

        this.mCommentariesList.addAll(list);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_motion_teach_reply, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.tvContent.setText(mCommentariesList.get(position).getContent());

        // For example, a reply by A to B shows "A 回复 B".
        holder.tvName.setText(mCommentariesList.get(position).getNick() + " 回复 " + mCommentariesList.get(position).getSuperiorNick());

        holder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    // The reply's own position is used only to pick the reply bean. The outer
                    // adapter rebuilds the event as TYPE_REPILAY on its own.
                    mIOnItemClick.onItemClick(mPosition, MotionTeachCommentAdapter.TYPE_REPILAY, mCommentariesList.get(position));

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mCommentariesList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName, tvContent;
        private LinearLayout llRoot;


        public ViewHolder(View itemView) {
            super(itemView);

            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            llRoot = (LinearLayout) itemView.findViewById(R.id.ll_root);
        }
    }


}
