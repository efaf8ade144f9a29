/*
 * Lists interest groups as cards with a background image, a name and a description, one row per
 * InterestListBean, with no header or footer. A tap on a card goes to an optional IOnItemClick
 * with click type 1.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.InterestListBean;
import android.youma.com.listeners.IOnItemClick;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CircleHotInterestGroupAdapter extends RecyclerView.Adapter<CircleHotInterestGroupAdapter.ViewHolder> {

    private Context mContext;
    private List<InterestListBean> mInterestListBeanList;

    public List<InterestListBean> getInterestListBeanList() {
        return mInterestListBeanList;
    }

    public void setInterestListBeanList(List<InterestListBean> interestListBeanList) {
        mInterestListBeanList = interestListBeanList;
    }

    private IOnItemClick mIOnItemClick;

    /**
     * The click listener is not taken here. Until setIOnItemClick is called, taps are ignored.
     */
    public CircleHotInterestGroupAdapter(Context context, List<InterestListBean> interestListBeanList) {
        this.mContext = context;
        mInterestListBeanList = interestListBeanList;


    }

    public IOnItemClick getIOnItemClick() {
        return mIOnItemClick;
    }

    public void setIOnItemClick(IOnItemClick IOnItemClick) {
        mIOnItemClick = IOnItemClick;
    }

    @Override
    public CircleHotInterestGroupAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CircleHotInterestGroupAdapter.ViewHolder viewHolder = new CircleHotInterestGroupAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_circle_interest_group_hot, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CircleHotInterestGroupAdapter.ViewHolder holder, final int position) {
        // The background image string is passed straight to the SimpleDraweeView as its URI.
        holder.mSimpleDraweeView.setImageURI(mInterestListBeanList.get(position).getBackgroundImage());
        holder.tvTitle.setText(mInterestListBeanList.get(position).getName());
        holder.tvContent.setText(mInterestListBeanList.get(position).getDescription());
        // The position captured at bind time is reported together with click type 1 and the bean
        // at that index.
        holder.flRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIOnItemClick!=null) {
                    mIOnItemClick.onItemClick(position, 1, mInterestListBeanList.get(position));

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, or this throws.
        return mInterestListBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mSimpleDraweeView;
        private FrameLayout flRoot;

        private TextView tvTitle;
        private TextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);

            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);
            flRoot = (FrameLayout) itemView.findViewById(R.id.fl_root);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);

        }
    }
}
