/*
 * Shows the videos of a detail page as rows of cover, title and play count. The entry whose
 * isCheck is true is marked selected, and its play count is replaced by a playing label. A tap on
 * a row's root sends TYPE_CLICK with the VideoListBean to the IOnItemClick given at construction.
 * The selection lives in the beans themselves, so moving the check to another video needs the
 * caller to update the beans and rebind.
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

/**
 * 动教详情中视频列表的Adapter
 */

public class MotionTeachInfoAdapter extends RecyclerView.Adapter<MotionTeachInfoAdapter.ViewHolder>{

    //点击事件
    public static final int TYPE_CLICK = 0;
    private Context mContext;
    private IOnItemClick mIOnItemClick;
    /**
     * Stored by reference. addlist and the setter change it without notifying the RecyclerView.
     */
    private List<VideoListBean> mVideoListBeanList;



    public MotionTeachInfoAdapter(Context context, List<VideoListBean> list,IOnItemClick mIOnItemClick) {

        this.mContext = context;
        this.mVideoListBeanList = list;
        this.mIOnItemClick = mIOnItemClick;

    }

    public List<VideoListBean> getVideoListBeanList() {
        return mVideoListBeanList;
    }

    public void setVideoListBeanList(List<VideoListBean> mVideoListBeanList) {
        this.mVideoListBeanList = mVideoListBeanList;
    }

    /**
     * The caller must send a notification after appending, or the new rows stay hidden.
     */
    public void addlist(List<VideoListBean> list){

        this.mVideoListBeanList.addAll(list);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_motion_teach_info, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        ImagePipelineConfigUtils.setImgForAut(holder.mSimpleDraweeView, Uri.parse(mVideoListBeanList.get(position).getCoverImageUrl()),512,512);


        holder.tvTitle.setText(mVideoListBeanList.get(position).getTitle());

        holder.tvTimes.setText(mVideoListBeanList.get(position).getPlays() + "次播放");

        // setSelected sets the views' selected drawable state from isCheck. It is set on every
        // bind, so a recycled holder never keeps the previous row's state.
        holder.tvTitle.setSelected(mVideoListBeanList.get(position).isCheck());

        holder.tvTimes.setSelected(mVideoListBeanList.get(position).isCheck());

        //如果选中的话

        if (mVideoListBeanList.get(position).isCheck()) {

            // Overwrites the play count set above, so the order matters. For example, a checked
            // video with 120 plays shows "正在播放" instead of "120次播放", while unchecked rows keep the
            // count.
            holder.tvTimes.setText("正在播放");


        }


        holder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    // Reports the position and the bean captured at bind time.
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
        private TextView tvTitle,tvTimes;
        private LinearLayout llRoot;


        public ViewHolder(View itemView) {
            super(itemView);

            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvTimes = (TextView) itemView.findViewById(R.id.tv_times);
            llRoot = (LinearLayout) itemView.findViewById(R.id.ll_root);
        }
    }


}
