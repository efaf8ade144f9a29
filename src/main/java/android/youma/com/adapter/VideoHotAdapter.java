/*
 * Shows video entries as fixed-height cards from R.layout.item_video_list, each with a cover
 * image, a title and a play count, and reports taps to an IOnItemClick. The constructor converts
 * the card height from 160dp to pixels, and each ViewHolder applies it once, because every row has
 * the same height. Taps pass LIST_TYPE 0 as the type, which lets a shared listener tell these rows
 * from VideoRecommendAdapter's, which pass 1. The list is the caller's own instance: clearData
 * empties it and refreshes, while addlist and setVideoListBeanList send no notification.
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
import android.youma.youmalible.utils.DisplayUtil;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class VideoHotAdapter extends RecyclerView.Adapter<VideoHotAdapter.ViewHolder>{
    private Context mContext;
    private List<VideoListBean> mVideoListBeanList;
    private IOnItemClick mIOnItemClick;
    public static final int LIST_TYPE=0;
    public VideoHotAdapter(Context context, List<VideoListBean> list,IOnItemClick iOnItemClick){
        mContext=context;
        this.mVideoListBeanList=list;
        mIOnItemClick=iOnItemClick;
        item_h=DisplayUtil.dip2px(mContext,160);
    }
    /**
     * Pixel height for every card. The field initializer runs before the constructor body, so the
     * dip2px value set in the constructor is the one ViewHolders read.
     */
    private int item_h=0;
    public void clearData() {
        mVideoListBeanList.clear();
        notifyDataSetChanged();
    }

    public void addlist(List<VideoListBean> list) {
        mVideoListBeanList.addAll(list);
    }
    public List<VideoListBean> getVideoListBeanList() {
        return mVideoListBeanList;
    }

    public void setVideoListBeanList(List<VideoListBean> videoListBeanList) {
        mVideoListBeanList = videoListBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder=new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_video_list,parent,false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The cover URL goes through Uri.parse, which throws on null, so every entry needs a cover
        // URL.
        ImagePipelineConfigUtils.setImgForAut(holder.mSimpleDraweeView, Uri.parse(mVideoListBeanList.get(position).getCoverImageUrl()),512,512);
        holder.tvTitle.setText(mVideoListBeanList.get(position).getTitle());
        // The count is followed by the Chinese text for "plays", so 120 shows as "120次播放".
        holder.tvTimes.setText(mVideoListBeanList.get(position).getPlays()+"次播放");
        holder.flRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick!=null){
                    mIOnItemClick.onItemClick(position,LIST_TYPE,mVideoListBeanList.get(position));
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
        private LinearLayout flRoot;
        private TextView tvTitle;
        private TextView tvTimes;
        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView=itemView.findViewById(R.id.iv_img);
            flRoot=itemView.findViewById(R.id.root_view);
            tvTitle=itemView.findViewById(R.id.tv_title);
            tvTimes=itemView.findViewById(R.id.tv_play_times);
            // ViewHolder is an inner class, so it reads the adapter's item_h. Setting the height
            // here, rather than in each bind, is enough because it never differs between rows.
            flRoot.getLayoutParams().height=item_h;
        }
    }
}
