/*
 * Shows a list of VideoListBean items in a RecyclerView, one inflated item_subscriptions_video row
 * each, with cover image, title and play count, and reports taps on a row to an IOnItemClick
 * callback. The adapter holds the list by reference: the constructor, setVideoListBeanList and
 * addlist all change what it reads, but none of them notifies the RecyclerView, so the caller must
 * call a notify method after any change. getItemCount and onBindViewHolder both read that same
 * list, so it must be non-null.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.VideoListBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SubscriptionsVideoAdapter extends RecyclerView.Adapter<SubscriptionsVideoAdapter.ViewHolder> {
    
    /**
     * Type code passed with every row tap, so a shared callback can tell this event apart from
     * other type values.
     */
    public static final int TYPE_CLICK = 0;
    
    private Context mContext; 
    private List<VideoListBean> mVideoListBeanList;
    
    private IOnItemClick mIOnItemClick;
    
    
    
    
    public SubscriptionsVideoAdapter(Context mContext, List<VideoListBean> mVideoListBeanList, IOnItemClick mIOnItemClick) {
        this.mContext = mContext;
        this.mVideoListBeanList = mVideoListBeanList;
        this.mIOnItemClick = mIOnItemClick;
    }
    
    public List<VideoListBean> getVideoListBeanList() {
        return mVideoListBeanList;
    }

    public void setVideoListBeanList(List<VideoListBean> mVideoListBeanList) {
        this.mVideoListBeanList = mVideoListBeanList;
    }

    /**
     * Appends in place to the list already held, so the list given earlier must accept addAll; new
     * rows appear only after the caller notifies.
     */
    public void addlist(List<VideoListBean> list) {
        this.mVideoListBeanList.addAll(list);
    }
    
    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_subscriptions_video, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The cover URL string is parsed to a Uri and handed to the helper with 512 and 512 as its
        // size arguments.
        ImagePipelineConfigUtils.setImgForAut(holder.mSimpleDraweeView, Uri.parse(mVideoListBeanList.get(position).getCoverImageUrl()), 512, 512);
        holder.tvTitle.setText(mVideoListBeanList.get(position).getTitle());
        // The play count is concatenated with a fixed suffix into one display string.
        holder.tvTimes.setText(mVideoListBeanList.get(position).getPlays() + "次播放");
        holder.llRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read when the tap happens, not at bind time, so with a null
                // callback taps are simply ignored.
                if(mIOnItemClick != null) {
                    mIOnItemClick.onItemClick(position, TYPE_CLICK, mVideoListBeanList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mVideoListBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mSimpleDraweeView;
        private TextView tvTitle, tvTimes;
        private LinearLayout llRecord;

        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = itemView.findViewById(R.id.iv_img);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTimes = itemView.findViewById(R.id.tv_times);
            llRecord = itemView.findViewById(R.id.ll_record);
        }
    }
}
