/*
 * Lists subscriptions, each row showing the source's icon, name and release time above its own
 * nested RecyclerView of videos. The adapter is also the IOnItemClick for every nested
 * SubscriptionsVideoAdapter, so a video tap comes back through onItemClick and is passed to the
 * outer listener with type 1, while a tap on the row's more icon is reported with type 0. The
 * caller's listener tells the two apart by the type argument.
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
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.SubscriptionsBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.DateUtils;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MySubscriptionsAdapter extends RecyclerView.Adapter<MySubscriptionsAdapter.ViewHolder> implements IOnItemClick {

    private Context mContext;
    private IOnItemClick mIOnItemClick;
    private List<SubscriptionsBean> mSubscriptionsBeanList;

    public MySubscriptionsAdapter(Context context, List<SubscriptionsBean> mSubscriptionsBeanList,
                                  IOnItemClick mIOnItemClick) {
        mContext = context;
        this.mSubscriptionsBeanList = mSubscriptionsBeanList;
        this.mIOnItemClick = mIOnItemClick;
    }

    public void clearData(){
        mSubscriptionsBeanList.clear();
        notifyDataSetChanged();
    }

    public void addlist(List<SubscriptionsBean> list){
        // Appends only; new rows are drawn after the caller notifies the adapter.
        mSubscriptionsBeanList.addAll(list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder((LayoutInflater.from(mContext).inflate(R.layout.item_my_subscriptions, parent, false)));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Icon loaded through the shared helper at 512 by 512; release time shown as month-day
        // hour:minute.
        ImagePipelineConfigUtils.setImgForAut(holder.mSimpleDraweeView, Uri.parse(mSubscriptionsBeanList.get(position).getIconUrl())
                , 512, 512);
        holder.tvName.setText(mSubscriptionsBeanList.get(position).getName());
        holder.tvTime.setText(DateUtils.getTime(mSubscriptionsBeanList.get(position).getReleaseTime(), "MM-dd HH:mm"));
        holder.ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 marks the more icon; the bean at the bound position is passed along.
                if (mIOnItemClick != null)
                    mIOnItemClick.onItemClick(position,
                            0,
                            mSubscriptionsBeanList.get(position));
            }
        });

        // A new inner adapter and LinearLayoutManager are made on each bind, so a recycled holder
        // always shows the videos of the row it is bound to now.
        SubscriptionsVideoAdapter subscriptionsVideoAdapter = new SubscriptionsVideoAdapter(mContext, mSubscriptionsBeanList.get(position).getSubscriptionVideo(), this);
        holder.mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        holder.mRecyclerView.setAdapter(subscriptionsVideoAdapter);
    }

    @Override
    public int getItemCount() {
        return mSubscriptionsBeanList.size();
    }

    @Override
    public void onItemClick(int position, int type, Object o) {

        // Position and object are passed through unchanged from the inner adapter; only the type
        // is replaced with 1, whatever the inner adapter sent.
        if (mIOnItemClick != null)
            mIOnItemClick.onItemClick(position,
                    1,
                    o);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView mSimpleDraweeView;
        private TextView tvName;
        private TextView tvTime;
        private ImageView ivMore;
        private RecyclerView mRecyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img_circle);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            ivMore = (ImageView) itemView.findViewById(R.id.iv_more);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);

        }
    }
}
