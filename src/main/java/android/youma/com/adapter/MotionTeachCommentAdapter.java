/*
 * Binds a list of top-level comments to rows that show avatar, nick, time, content and a reply
 * count. Each row nests up to two replies in an inner RecyclerView, driven by a new
 * MotionTeachReplyAdapter built on every bind. Clicks on the row's own views, and clicks relayed
 * back from the inner adapter through onItemClick, all go to the one IOnItemClick given to the
 * constructor. Each carries a TYPE_ code, and the payload's type depends on the code: the comment
 * bean for TYPE_MORE, the report ImageView for TYPE_REPORT, a LabelBean for TYPE_CONTENT and
 * TYPE_REPILAY, and the member id for TYPE_person. The list is held by reference, so after addlist
 * or the setter the caller must notify the adapter; clearData notifies by itself.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.LabelBean;
import android.youma.com.ben.MotionTeachCommentBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.DateUtils;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 动教评论的Adapter
 * 与MotionTeachReplyAdapter 存在点击事件的回调
 */

public class MotionTeachCommentAdapter extends RecyclerView.Adapter<MotionTeachCommentAdapter.ViewHolder> implements IOnItemClick<MotionTeachCommentBean.Commentaries> {

    //查看更多点击事件
    public static final int TYPE_MORE = 0;
    //回复点击事件
    public static final int TYPE_REPILAY = 3;
    //举报点击事件
    public static final int TYPE_REPORT = 1;
    //内容点击事件
    public static final int TYPE_CONTENT = 2;
    //人头或者名字点击事件
    public static final int TYPE_person = 4;

    private Context mContext;
    /**
     * Raw type, so payloads arrive as Object and the listener must switch on the type code before
     * casting them. When this is null, every click is ignored.
     */
    private IOnItemClick mIOnItemClick;
    /**
     * Stored by reference, not copied, so clearData and addlist change the caller's list as well.
     */
    private List<MotionTeachCommentBean> mMotionTeachCommentBeanList;


    public MotionTeachCommentAdapter(Context context, List<MotionTeachCommentBean> list,IOnItemClick mIOnItemClick) {

        this.mContext = context;
        this.mMotionTeachCommentBeanList = list;
        this.mIOnItemClick = mIOnItemClick;

    }

    public List<MotionTeachCommentBean> getMotionTeachCommentBeanList() {
        return mMotionTeachCommentBeanList;
    }

    /**
     * Swaps the reference without notifying the RecyclerView.
     */
    public void setMotionTeachCommentBeanList(List<MotionTeachCommentBean> motionTeachCommentBeanList) {
        mMotionTeachCommentBeanList = motionTeachCommentBeanList;
    }

    /**
     * Requires a non-null list. It empties the shared list in place and then redraws every row.
     */
    public void clearData() {

        this.mMotionTeachCommentBeanList.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Appends without any notification, so the caller must call notifyDataSetChanged or an insert
     * notification before the new rows appear.
     */
    public void addlist(List<MotionTeachCommentBean> list) {

            this.mMotionTeachCommentBeanList.addAll(list);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_motion_teach_comment, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        ImagePipelineConfigUtils.setImgForAut(holder.mSimpleDraweeView, Uri.parse(mMotionTeachCommentBeanList.get(position).getPhotoUrl()), 512, 512);


        holder.tvName.setText(mMotionTeachCommentBeanList.get(position).getNick());

        // The count comes from getCommentariesNumber, not from the size of getCommentaries, so the
        // text can report more replies than are loaded.
        holder.tvMore.setText("共" + mMotionTeachCommentBeanList.get(position).getCommentariesNumber() + "条回复 ∨");



        holder.tvContent.setText(mMotionTeachCommentBeanList.get(position).getContent());

        holder.tvTime.setText(DateUtils.getTime(mMotionTeachCommentBeanList.get(position).getCreateDate(), "yyyy-MM-dd HH:mm"));

        // getCommentaries must not return null, because size() is called on it directly. An empty
        // list hides the reply block and no nested adapter is built.
        if (mMotionTeachCommentBeanList.get(position).getCommentaries().size() == 0) {

            holder.llReply.setVisibility(View.GONE);
        } else {

            holder.llReply.setVisibility(View.VISIBLE);


            List<MotionTeachCommentBean.Commentaries> mCommentariesList = new ArrayList<>();

            //最多展示两条回复
            if (mMotionTeachCommentBeanList.get(position).getCommentaries().size() > 2) {
                // With three or more replies, subList(0, 2) gives a view of the first two and
                // tvMore is shown. With one or two replies, all of them are shown and tvMore is
                // hidden. For example, 5 replies shows 2 rows plus tvMore.
                holder.tvMore.setVisibility(View.VISIBLE);
                mCommentariesList = mMotionTeachCommentBeanList.get(position).getCommentaries().subList(0, 2);
            } else {
                holder.tvMore.setVisibility(View.GONE);

                mCommentariesList = mMotionTeachCommentBeanList.get(position).getCommentaries();
            }
            // The row's position is passed in so that inner clicks come back through onItemClick
            // below with the parent index. This adapter serves as the inner adapter's listener.
            MotionTeachReplyAdapter motionTeachReplyAdapter = new MotionTeachReplyAdapter(mContext,position, mCommentariesList,this);
            // Lays the replies out in a vertical list, which is LinearLayoutManager's default
            // orientation.
            holder.mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            holder.mRecyclerView.setAdapter(motionTeachReplyAdapter);


        }

        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    // TYPE_MORE passes the whole comment bean.
                    mIOnItemClick.onItemClick(position, TYPE_MORE,mMotionTeachCommentBeanList.get(position));
                }
            }
        });

        holder.ivReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    // TYPE_REPORT passes the report ImageView itself, not data, so the listener
                    // has only the position to find the comment.
                    mIOnItemClick.onItemClick(position, TYPE_REPORT, holder.ivReport);
                }
            }
        });

        holder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {

                    // Packs the comment id as id and the comment author's memberId as name.
                    // TYPE_REPILAY uses the same shape but takes memberId from the clicked reply.
                    LabelBean labelBean = new LabelBean();

                    labelBean.setId(mMotionTeachCommentBeanList.get(position).getId());

                    labelBean.setName(mMotionTeachCommentBeanList.get(position).getMemberId());

                    mIOnItemClick.onItemClick(position, TYPE_CONTENT, labelBean);
                }
            }
        });



        // Avatar, name and time each send TYPE_person with the comment author's memberId.
        holder.mSimpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {


                    mIOnItemClick.onItemClick(position, TYPE_person, mMotionTeachCommentBeanList.get(position).getMemberId());
                }
            }
        });

        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {


                    mIOnItemClick.onItemClick(position, TYPE_person, mMotionTeachCommentBeanList.get(position).getMemberId());
                }
            }
        });

        holder.tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {


                    mIOnItemClick.onItemClick(position, TYPE_person, mMotionTeachCommentBeanList.get(position).getMemberId());
                }
            }
        });



    }

    @Override
    public int getItemCount() {
        // The list must be non-null. Unlike MotionTeachingAdapter, there is no null check here.
        return mMotionTeachCommentBeanList.size();
    }

    /**
     * Called by a nested MotionTeachReplyAdapter, where position is the parent comment's index,
     * not the reply's. It ignores the incoming type and reports TYPE_REPILAY with a LabelBean
     * holding the parent comment id and the clicked reply's memberId.
     */
    @Override
    public void onItemClick(int position, int type, MotionTeachCommentBean.Commentaries t) {

        if (mIOnItemClick != null) {
            LabelBean labelBean = new LabelBean();

            labelBean.setId(mMotionTeachCommentBeanList.get(position).getId());

            labelBean.setName(t.getMemberId());

            mIOnItemClick.onItemClick(position, TYPE_REPILAY, labelBean);
        }
    }


    /**
     * Looks up the child views once per inflated item, so that later binds reuse the references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        private LinearLayout llComment;
        private SimpleDraweeView mSimpleDraweeView;
        private TextView tvName, tvTime, tvContent, tvMore;
        private ImageView ivReport;

        private LinearLayout llReply;
        private RecyclerView mRecyclerView;


        public ViewHolder(View itemView) {
            super(itemView);

            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img_circle);

            tvName = (TextView) itemView.findViewById(R.id.tv_name);

            tvTime = (TextView) itemView.findViewById(R.id.tv_time);

            ivReport = (ImageView) itemView.findViewById(R.id.iv_report);

            tvContent = (TextView) itemView.findViewById(R.id.tv_content);


            llReply = (LinearLayout) itemView.findViewById(R.id.ll_reply);

            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);

            tvMore = (TextView) itemView.findViewById(R.id.tv_more);

            llComment = (LinearLayout) itemView.findViewById(R.id.ll_comment);

        }
    }
}
