/*
 * Shows the comments on a circle post, with an optional header view as row 0 when one is set. Each
 * comment row shows the author's photo, nickname, gender icon, text and time, and at most two of
 * its replies in a nested list. The nested list's adapter gets this adapter as its click listener.
 * Clicks on a row's parts, and clicks forwarded from the nested replies, all go to one
 * IOnItemClick. A type code tells them apart: person, report, more, content or reply. Because the
 * header sits at row 0, getRealPosition moves each layout position back by one to index the
 * comment list.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.CircleDynamicCommentBean;
import android.youma.com.ben.CommentReplyBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.DateUtils;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the listener for each nested reply list. It relabels those clicks as TYPE_REPLY
 * before passing them on.
 */
public class CircleDynamicCommentAdapter extends RecyclerView.Adapter<CircleDynamicCommentAdapter.ViewHolder> implements IOnItemClick {

    private Context mContext;
    private List<CircleDynamicCommentBean> mCircleDynamicCommentBeanList;
    //item 顶部
    private View mHeaderView;

    //item type ，顶部
    public static final int TYPE_HEADER = 0;
    //item type ，0更多， 1举报，2文字内容，3评论，4人员
    public static final int TYPE_MORE = 0;
    /**
     * The TYPE_MORE to TYPE_PERSON values are click codes sent to the listener, not view types. So
     * TYPE_MORE and TYPE_HEADER both being 0 does not clash.
     */
    public static final int TYPE_REPORT = 1;
    public static final int TYPE_CONTENT = 2;
    public static final int TYPE_REPLY = 3;
    public static final int TYPE_PERSON = 4;
    //item type，正常
    public static final int TYPE_NORMAL = 1;

    private IOnItemClick mIOnItemClick;

    //清空列表
    public void clearData(){
        // Clears the stored list in place, and that list is the same one passed to the constructor
        // or setter, so the caller's list is emptied too.
        mCircleDynamicCommentBeanList.clear();
        notifyDataSetChanged();
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // The header takes row 0, so the rows shift down one and the row count grows by one (see
        // getItemCount).
        notifyItemInserted(0);
    }

    public List<CircleDynamicCommentBean> getCircleDynamicCommentBeanList() {
        return mCircleDynamicCommentBeanList;
    }

    public void setCircleDynamicCommentBeanList(List<CircleDynamicCommentBean> circleDynamicCommentBeanList) {
        this.mCircleDynamicCommentBeanList = circleDynamicCommentBeanList;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public CircleDynamicCommentAdapter(Context context, List<CircleDynamicCommentBean> mCircleDynamicCommentBeanList, IOnItemClick mIOnItemClick) {
        this.mContext = context;
        this.mCircleDynamicCommentBeanList = mCircleDynamicCommentBeanList;
        this.mIOnItemClick = mIOnItemClick;
    }

    @Override
    public int getItemViewType(int position) {
        // With no header every row is a comment. With a header, only position 0 is the header row.
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == TYPE_HEADER) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public CircleDynamicCommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both checks are needed. Without a header, viewType is always TYPE_NORMAL, so this falls
        // through and inflates a comment row.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new ViewHolder(mHeaderView);
        }
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_circle_dynamic_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The header's content comes from the view passed in, so there is nothing to bind for it
        // here.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // Example: with a header, layout position 3 becomes list index 2; without one it stays 3.
        // The click listeners below capture this index at bind time.
        final int pos = getRealPosition(holder);
        //获取头像
        ImagePipelineConfigUtils.setImgForWh(holder.sdHead, mCircleDynamicCommentBeanList.get(pos).getMemberPhoto(), 512, 512);
        //获取昵称
        holder.tvName.setText(mCircleDynamicCommentBeanList.get(pos).getMemberNick());
        //获取内容
        holder.tvContent.setText(mCircleDynamicCommentBeanList.get(pos).getContent());
        //获取回复条数
        holder.tvMore.setText("共" + mCircleDynamicCommentBeanList.get(pos).getCommentList().size() + "条回复 ＞");
        //获取时间
        holder.tvTime.setText(DateUtils.getTime(mCircleDynamicCommentBeanList.get(pos).getCreateTime(), "yyyy-MM-dd HH:mm"));
        //获取性别
        if ("1".equals(mCircleDynamicCommentBeanList.get(pos).getMemberGender())) {
            // A gender value of "1" shows the man icon. Any other value, null included, shows the
            // woman icon.
            holder.sdSex.setImageURI(ImagePipelineConfigUtils.getUriForID(R.drawable.ic_school_man, mContext));
        } else {
            holder.sdSex.setImageURI(ImagePipelineConfigUtils.getUriForID(R.drawable.ic_school_woman, mContext));
        }
        //获取评论列表
        if (mCircleDynamicCommentBeanList.get(pos).getCommentList().size() == 0) {
            holder.llReply.setVisibility(View.GONE);
        } else {
            // Each bind makes a new reply adapter and layout manager, so a recycled row never
            // keeps the replies of the comment it showed before.
            holder.llReply.setVisibility(View.VISIBLE);

            List<CommentReplyBean> mCommentariesList = new ArrayList<>();
            //超过两条，只显示两条
            if (mCircleDynamicCommentBeanList.get(pos).getCommentList().size() > 2) {
                // The "more" link only shows when there are over two replies. Its text still gives
                // the full count, e.g. 5 replies shows two rows plus "共5条回复 ＞".
                holder.tvMore.setVisibility(View.VISIBLE);
                // subList is a view of the comment's own reply list, not a copy, holding entries 0
                // and 1.
                mCommentariesList = mCircleDynamicCommentBeanList.get(pos).getCommentList().subList(0, 2);
            } else {
                holder.tvMore.setVisibility(View.GONE);
                mCommentariesList = mCircleDynamicCommentBeanList.get(pos).getCommentList();
            }
            // The nested adapter gets this comment's index and this adapter as its listener, so
            // reply clicks come back through onItemClick below.
            DynamicCommentReplyAdapter dynamicCommentReplyAdapter = new DynamicCommentReplyAdapter(mContext, pos, mCommentariesList, this);
            holder.rvReply.setLayoutManager(new LinearLayoutManager(mContext));
            holder.rvReply.setAdapter(dynamicCommentReplyAdapter);
        }

        //点击头像事件
        holder.sdHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    // The avatar, nickname and time all send the same TYPE_PERSON event with the
                    // comment bean.
                    mIOnItemClick.onItemClick(pos, TYPE_PERSON, mCircleDynamicCommentBeanList.get(pos));
                }
            }
        });
        //点击名称事件
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    mIOnItemClick.onItemClick(pos, TYPE_PERSON, mCircleDynamicCommentBeanList.get(pos));
                }
            }
        });
        //点击时间事件
        holder.tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    mIOnItemClick.onItemClick(pos, TYPE_PERSON, mCircleDynamicCommentBeanList.get(pos));
                }
            }
        });
        //点击举报点击事件
        holder.flMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    // For a report click the object is the more icon view, not the bean, so the
                    // listener can use that view as an anchor.
                    mIOnItemClick.onItemClick(pos, TYPE_REPORT, holder.ivMore);
                }
            }
        });
        //点击内容展开更多点击事件
        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    mIOnItemClick.onItemClick(pos, TYPE_MORE, mCircleDynamicCommentBeanList.get(pos));
                }
            }
        });
        //点击内容点击事件
        holder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    mIOnItemClick.onItemClick(pos, TYPE_CONTENT, mCircleDynamicCommentBeanList.get(pos));
                }
            }
        });
    }

    //根据传递过来的头布局判断下标
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        // Uses the holder's layout position at bind time. With no header this is the list index
        // itself.
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // Example: 4 comments give 4 rows without a header and 5 with one.
        return mHeaderView == null ? mCircleDynamicCommentBeanList.size() : mCircleDynamicCommentBeanList.size() + 1;
    }

    @Override
    public void onItemClick(int position, int type, Object o) {
        if (mIOnItemClick != null) {
            // The nested adapter's own type argument is dropped and replaced by TYPE_REPLY. The
            // position and object it gives are passed on unchanged.
            mIOnItemClick.onItemClick(position, TYPE_REPLY, o);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        //头像
        private SimpleDraweeView sdHead;
        //性别
        private SimpleDraweeView sdSex;
        //内容
        private TextView tvContent;
        //昵称
        private TextView tvName;
        //时间
        private TextView tvTime;
        //更多
        private TextView tvMore;
        //举报更多
        private ImageView ivMore;
        //举报更多点击布局
        private FrameLayout flMore;
        //回复
        private LinearLayout llReply;
        //回复列表
        private RecyclerView rvReply;

        public ViewHolder(View itemView) {
            super(itemView);
            sdHead = (SimpleDraweeView) itemView.findViewById(R.id.sd_head);
            sdSex = (SimpleDraweeView) itemView.findViewById(R.id.sd_sex);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvMore = (TextView) itemView.findViewById(R.id.tv_more);
            ivMore = (ImageView) itemView.findViewById(R.id.iv_more);
            flMore = (FrameLayout) itemView.findViewById(R.id.fl_more);
            llReply = (LinearLayout) itemView.findViewById(R.id.ll_reply);
            rvReply = (RecyclerView) itemView.findViewById(R.id.rv_reply);
        }

    }

}
