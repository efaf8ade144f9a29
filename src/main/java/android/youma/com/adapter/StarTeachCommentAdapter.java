/*
 * Shows a feed of check-in comments, each with an optional photo, an avatar, author, time, text,
 * like count, album name, check-in number, optional address, a like icon and a mood icon.
 * onBindViewHolder fills every field from the item at that position and wires taps to the
 * IOnItemClick passed at construction. Each tap carries TYPE_ZAN, TYPE_PHOTO or TYPE_PERSON so one
 * callback can tell like, photo and author taps apart. The list is held by reference: clearData
 * empties it and redraws, while addlist appends without notifying.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.StarTeachCommentBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.DateUtils;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class StarTeachCommentAdapter extends RecyclerView.Adapter<StarTeachCommentAdapter.ViewHolder> {
    /**
     * Type codes passed as the second argument of onItemClick; avatar, name and time taps all
     * report TYPE_PERSON.
     */
    public static final int TYPE_ZAN = 0;
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_PERSON = 2;
    private List<StarTeachCommentBean> mStarTeachCommentBeanList;
    private Context mContext;
    private IOnItemClick mIOnItemClick;


    public StarTeachCommentAdapter(Context context, List<StarTeachCommentBean> StarTeachCommentBeanList, IOnItemClick iOnItemClick) {
        mContext = context;
        mStarTeachCommentBeanList = StarTeachCommentBeanList;
        mIOnItemClick = iOnItemClick;
    }

    /**
     * Clears the shared list itself, so the caller's list is emptied too, then redraws the whole
     * list.
     */
    public  void clearData(){
        mStarTeachCommentBeanList.clear() ;
        notifyDataSetChanged();
    }
    /**
     * Appends in place and does not notify; the caller must refresh the adapter afterwards for new
     * rows to appear.
     */
    public void addlist(List<StarTeachCommentBean> list) {
        mStarTeachCommentBeanList.addAll(list);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_star_teach_comment,
                parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final StarTeachCommentAdapter.ViewHolder holder, final int position) {
        // Visibility is decided by getImageUrlsNormal, but the image is loaded from getImageUrls,
        // so an item with an empty normal URL hides the photo whatever getImageUrls holds.
        if (TextUtils.isEmpty(mStarTeachCommentBeanList.get(position).getImageUrlsNormal())) {
            holder.mSimpleDraweeView.setVisibility(View.GONE);
        } else {
            ImagePipelineConfigUtils.setImgForAut(holder.mSimpleDraweeView, Uri.parse(
                    mStarTeachCommentBeanList.get(position).getImageUrls()), 512, 512);
            holder.mSimpleDraweeView.setVisibility(View.VISIBLE);
        }
        // The avatar is loaded on every bind with 100, 100 rather than the photo's 512, 512.
        ImagePipelineConfigUtils.setImgForAut(holder.mSimpleDraweeViewCircle, Uri.parse(mStarTeachCommentBeanList.get(position).getMemberPhotoUrl()),
                100, 100);

        holder.tvName.setText(mStarTeachCommentBeanList.get(position).getMemberName());
        // createDate is formatted by DateUtils.getTime with the pattern yyyy-MM-dd HH:mm:ss.
        holder.tvTime.setText(DateUtils.getTime(mStarTeachCommentBeanList.get(position).getCreateDate(),
                "yyyy-MM-dd HH:mm:ss"));
        if (TextUtils.isEmpty(mStarTeachCommentBeanList.get(position).getContent())) {
            holder.tvContent.setVisibility(View.GONE);
        } else {
            holder.tvContent.setText(mStarTeachCommentBeanList.get(position).getContent());
            holder.tvContent.setVisibility(View.VISIBLE);
        }


        holder.tvCount.setText(mStarTeachCommentBeanList.get(position).getGiveNumber() + "");
        // The album name is wrapped in 《》 and the check-in number is shown as 第N次打卡, so number 3
        // gives 第3次打卡, the third check-in.
        holder.tvMotionName.setText("《" + mStarTeachCommentBeanList.get(position).getAlbumsName() + "》");
        holder.tvTimes.setText("第" + mStarTeachCommentBeanList.get(position).getNumber() + "次打卡");
        if (TextUtils.isEmpty(mStarTeachCommentBeanList.get(position).getAddress())) {
            holder.tvAddress.setVisibility(View.GONE);
        } else {
            holder.tvAddress.setVisibility(View.VISIBLE);
            holder.tvAddress.setText(mStarTeachCommentBeanList.get(position).getAddress());
        }
        // Only giveLike 0 shows the not-liked icon; any other value counts as liked.
        if (mStarTeachCommentBeanList.get(position).getGiveLike() == 0) {
            holder.ivZan.setImageResource(R.drawable.ic_comment_nozan);
        } else {
            holder.ivZan.setImageResource(R.drawable.ic_comment_zan);
        }
        // State values "1" to "4" pick the matching mood icon and anything else falls back to the
        // first; state must not be null, since a switch on a String throws on null.
        switch (mStarTeachCommentBeanList.get(position).getState()) {
            case "1":
                holder.ivSmile.setImageResource(R.drawable.ic_star_comment_smile1);
                break;
            case "2":
                holder.ivSmile.setImageResource(R.drawable.ic_star_comment_smile2);
                break;
            case "3":
                holder.ivSmile.setImageResource(R.drawable.ic_star_comment_smile3);
                break;
            case "4":
                holder.ivSmile.setImageResource(R.drawable.ic_star_comment_smile4);
                break;
            default:
                holder.ivSmile.setImageResource(R.drawable.ic_star_comment_smile1);
        }
        // Listeners are replaced on each bind and report the position captured at bind time
        // together with the item at that position.
        holder.ivZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    mIOnItemClick.onItemClick(position, TYPE_ZAN, mStarTeachCommentBeanList.get(position));
                }
            }
        });

        holder.mSimpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    mIOnItemClick.onItemClick(position, TYPE_PHOTO, mStarTeachCommentBeanList.get(position));
                }
            }
        });
        // Avatar, name and time give three tap targets for the same TYPE_PERSON action.
        holder.mSimpleDraweeViewCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    mIOnItemClick.onItemClick(position, TYPE_PERSON, mStarTeachCommentBeanList.get(position));
                }
            }
        });
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    mIOnItemClick.onItemClick(position, TYPE_PERSON, mStarTeachCommentBeanList.get(position));
                }
            }
        });
        holder.tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    mIOnItemClick.onItemClick(position, TYPE_PERSON, mStarTeachCommentBeanList.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mStarTeachCommentBeanList.size();
    }

    /**
     * Holds the looked-up views of one comment row so binds skip findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mSimpleDraweeView;
        private SimpleDraweeView mSimpleDraweeViewCircle;
        private TextView tvName;
        private TextView tvTime;
        private TextView tvCount;
        private TextView tvContent;
        private TextView tvMotionName;
        private TextView tvTimes;
        private TextView tvAddress;
        private ImageView ivZan;
        private ImageView ivSmile;


        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);
            mSimpleDraweeViewCircle = (SimpleDraweeView) itemView.findViewById(R.id.iv_img_circle);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvCount = (TextView) itemView.findViewById(R.id.tv_count);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvMotionName = (TextView) itemView.findViewById(R.id.tv_motion_name);
            tvTimes = (TextView) itemView.findViewById(R.id.tv_times);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            ivZan = (ImageView) itemView.findViewById(R.id.iv_zan);
            ivSmile = (ImageView) itemView.findViewById(R.id.iv_smile);


        }
    }
}
