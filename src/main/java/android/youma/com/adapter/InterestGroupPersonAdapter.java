/*
 * Shows group members as avatars only. Each bind loads the bean's photo URL at 512 by 512 and sets
 * a tap listener on the avatar that passes the position, type 0 and the bean to an IOnItemClick.
 * The constructor takes no callback, so setIOnItemClick must be called before taps do anything.
 * The list is held by reference, and replacing it through the setter needs a notify call from the
 * caller.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.youma.com.R;
import android.youma.com.ben.InterestGroupPersonBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * @Description: 兴趣小组成员头像列表适配器
 */
public class InterestGroupPersonAdapter extends RecyclerView.Adapter<InterestGroupPersonAdapter.ViewHolder> {

    private Context mContext;
    private List<InterestGroupPersonBean> mInterestGroupPersonBeanList;
    private IOnItemClick mIOnItemClick;

    public IOnItemClick getIOnItemClick() {
        return mIOnItemClick;
    }

    public void setIOnItemClick(IOnItemClick IOnItemClick) {
        mIOnItemClick = IOnItemClick;
    }

    public List<InterestGroupPersonBean> getInterestGroupPersonBeanList() {
        return mInterestGroupPersonBeanList;
    }

    public void setInterestGroupPersonBeanList(List<InterestGroupPersonBean> interestGroupPersonBeanList) {
        // Only swaps the reference. Call a notify method afterwards so the displayed avatars match
        // the new size.
        mInterestGroupPersonBeanList = interestGroupPersonBeanList;
    }

    public InterestGroupPersonAdapter(Context context,  List<InterestGroupPersonBean> interestGroupPersonBeanList) {
        mContext = context;
        mInterestGroupPersonBeanList = interestGroupPersonBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_school_team_person, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ImagePipelineConfigUtils.setImgForAut(holder.mSimpleDraweeView,
                Uri.parse(mInterestGroupPersonBeanList.get(position).getPhotoUrl()),
                512, 512);
        // The listener sits on the avatar view itself and always reports type 0. It captures the
        // bind-time position and reads the bean only at tap time.
        holder.mSimpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a callback, taps are ignored.
                if (mIOnItemClick != null) {
                    mIOnItemClick.onItemClick(position, 0, mInterestGroupPersonBeanList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mInterestGroupPersonBeanList.size();
    }


    /**
     * Only the avatar view is looked up, because this row layout is used for nothing else.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mSimpleDraweeView;

        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = itemView.findViewById(R.id.iv_img_circle);
        }
    }
}
