/*
 * Shows a timeline of check-in comments, one row per MyStarTeachCommentBean, in a RecyclerView.
 * The first row also shows the year of its creation date and hides the divider above it; every
 * later row hides the year and shows the divider. The image, text and address of a row are hidden
 * with GONE when their bean field is empty and shown again when a recycled holder binds a row that
 * has them. Only a tap on the image reaches the IOnItemClick given at construction.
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
import android.youma.com.ben.MyStarTeachCommentBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.DateUtils;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MyStarTeachCommentAdapter extends RecyclerView.Adapter<MyStarTeachCommentAdapter.ViewHolder> {

    private Context mContext;
    private IOnItemClick mIOnItemClick;
    private List<MyStarTeachCommentBean> mMyStarTeachCommentBeanList;

    /**
     * The list is kept by reference, so clearData and addlist change the caller's list.
     */
    public MyStarTeachCommentAdapter(Context context, List<MyStarTeachCommentBean> mMyStarTeachCommentBeanList,
                                     IOnItemClick mIOnItemClick) {
        mContext = context;
        this.mMyStarTeachCommentBeanList = mMyStarTeachCommentBeanList;
        this.mIOnItemClick = mIOnItemClick;
    }

    public void clearData(){
        mMyStarTeachCommentBeanList.clear();
        notifyDataSetChanged();
    }

    public void addlist(List<MyStarTeachCommentBean> list){
        // Appends without notifying; the caller refreshes the adapter afterwards.
        mMyStarTeachCommentBeanList.addAll(list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder((LayoutInflater.from(mContext).inflate(R.layout.item_my_star_teach_comment, parent, false)));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Only the first row carries the year heading, formatted as yyyy from its creation date;
        // the divider there is INVISIBLE rather than GONE, so it still takes up its space.
        if (position == 0) {
            holder.tvYear.setVisibility(View.VISIBLE);
            holder.viewDiver.setVisibility(View.INVISIBLE);
            holder.tvYear.setText(DateUtils.getTime(mMyStarTeachCommentBeanList.get(position).getCreateDate(), "yyyy"));
        } else {
            // Visibility is set in both branches because holders are recycled: a holder that
            // showed the year at position 0 can be reused further down the list.
            holder.tvYear.setVisibility(View.GONE);
            holder.viewDiver.setVisibility(View.VISIBLE);
        }
        // An empty or null image URL hides the picture instead of loading it.
        if (TextUtils.isEmpty(mMyStarTeachCommentBeanList.get(position).getImageUrls())){
            holder.mSimpleDraweeView.setVisibility(View.GONE);
        }else{
            ImagePipelineConfigUtils.setImgForAut(holder.mSimpleDraweeView, Uri.parse(mMyStarTeachCommentBeanList.get(position).getImageUrls())
                    , 512, 512);
            holder.mSimpleDraweeView.setVisibility(View.VISIBLE);
        }
        // Time of day shown as month-day hour:minute, without the year.
        holder.tvTime.setText(DateUtils.getTime(mMyStarTeachCommentBeanList.get(position).getCreateDate(), "MM-dd HH:mm"));
        if (TextUtils.isEmpty(mMyStarTeachCommentBeanList.get(position).getContent())) {
            holder.tvContent.setVisibility(View.GONE);
        } else {
            holder.tvContent.setText(mMyStarTeachCommentBeanList.get(position).getContent());
            holder.tvContent.setVisibility(View.VISIBLE);
        }
        // Concatenating with an empty string makes the count text before it is set.
        holder.tvCount.setText("" + mMyStarTeachCommentBeanList.get(position).getGiveNumber());
        // The album name is wrapped in 《》 title marks.
        holder.tvMotionName.setText("《" + mMyStarTeachCommentBeanList.get(position).getAlbumsName() + "》");
        // The check-in number reads as 第N次打卡, e.g. 3 gives 第3次打卡.
        holder.tvTimes.setText("第" + mMyStarTeachCommentBeanList.get(position).getNumber() + "次打卡");
        if (TextUtils.isEmpty(mMyStarTeachCommentBeanList.get(position).getAddress())){
            holder.tvAddress.setVisibility(View.GONE);
        }else{
            holder.tvAddress.setVisibility(View.VISIBLE);
            holder.tvAddress.setText(mMyStarTeachCommentBeanList.get(position).getAddress());
        }
        // State strings 1 to 4 pick the matching smile icon; any other value falls back to the
        // first icon.
        switch (mMyStarTeachCommentBeanList.get(position).getState()){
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
                break;

        }
        // Reports the bound position, type 0 and the bean; since the image is GONE for rows
        // without a URL, only rows with an image can be tapped here.
        holder.mSimpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null)
                    mIOnItemClick.onItemClick(position,
                            0,
                            mMyStarTeachCommentBeanList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per comment.
        return mMyStarTeachCommentBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView mSimpleDraweeView;
        private TextView tvYear;
        private TextView tvTime;
        private TextView tvCount;
        private TextView tvContent;
        private TextView tvMotionName;
        private TextView tvTimes;
        private TextView tvAddress;
        private ImageView ivSmile;
        private View viewDiver;

        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);
            tvYear = (TextView) itemView.findViewById(R.id.tv_year);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvCount = (TextView) itemView.findViewById(R.id.tv_count);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvMotionName = (TextView) itemView.findViewById(R.id.tv_motion_name);
            tvTimes = (TextView) itemView.findViewById(R.id.tv_times);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            ivSmile = (ImageView) itemView.findViewById(R.id.iv_smile);
            viewDiver = itemView.findViewById(R.id.view_diver);
        }
    }
}
