/*
 * Shows a flat list of comments, one row per DynamicCommentBean, with the commenter's nickname
 * followed by a full-width colon and then the comment text. Tapping the nickname opens
 * PersonProfileActivity2 for that commenter, passing the bean's getMid() under the "USERID_KEY"
 * extra. The adapter holds the caller's list by reference, so the row count follows later changes
 * to that list once the caller notifies the adapter.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.DynamicCommentBean;
import android.youma.com.ui.activity.PersonProfileActivity2;

import java.util.List;

/**
 * Title:
 *     评论
 */

public class DynamicCommentMoreAdapter extends RecyclerView.Adapter<DynamicCommentMoreAdapter.ViewHolder> {
    private Context mContext;
    private List<DynamicCommentBean> mDynamicCommentBeanList;
    public DynamicCommentMoreAdapter(Context context,List<DynamicCommentBean> mDynamicCommentBeanList) {
        mContext=context;
        this.mDynamicCommentBeanList = mDynamicCommentBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DynamicCommentMoreAdapter.ViewHolder viewHolder=new DynamicCommentMoreAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_comment_more,parent,false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The trailing + "" adds nothing, so a nickname "Tom" is shown as "Tom：".
        holder.tvName.setText(mDynamicCommentBeanList.get(position).getMemberNick()+"："+"");
        holder.tvContent.setText(mDynamicCommentBeanList.get(position).getContent());
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is read when the tap happens, using the position captured at bind time.
                // startActivity is called directly on mContext.
                Intent intentp=new Intent(mContext, PersonProfileActivity2.class);
                intentp.putExtra("USERID_KEY",mDynamicCommentBeanList.get(position).getMid());
                mContext.startActivity(intentp);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDynamicCommentBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvName,tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

}
