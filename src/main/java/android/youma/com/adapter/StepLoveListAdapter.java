/*
 * Lists the users who gave a like. Each row has an avatar, a nickname and a follow button whose
 * look depends on the bean's like type. There is no header, so the adapter position is used
 * directly as the list index. A full bind draws everything and connects the avatar and the button
 * to IOnItemClick. After the caller changes a bean's like type, it can notify with the ATTENTION
 * payload, and the partial bind then calls ViewHolder.attetion to redraw only the button.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.app.MyApplication;
import android.youma.com.ben.StepLoveBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 喜欢adapter
 */
public class StepLoveListAdapter extends RecyclerView.Adapter<StepLoveListAdapter.ViewHolder> {


    private Context mContext;
    private List<StepLoveBean> mStepLoveBeanList;
    //自定义的item点击回调
    private IOnItemClick mIOnItemClick;


    /**
     * Click types sent to IOnItemClick: PERSON_TYPE for avatar taps, STATUS_TYPE for the follow
     * button.
     */
    public static final int PERSON_TYPE = 0;
    public static final int STATUS_TYPE = 1;
    //关注 不关注 tag
    public static final String ATTENTION = "ATTENTION";


    public void clearData() {
        // Clears the held list in place, which is the list given to the constructor or to the
        // setter, then redraws every row.
        mStepLoveBeanList.clear();
        notifyDataSetChanged();
    }

    public List<StepLoveBean> getStepLoveBeanList() {
        return mStepLoveBeanList;
    }

    /**
     * Replaces the list reference without notifying, so the caller must refresh the adapter
     * afterwards.
     */
    public void setStepLoveBeanList(List<StepLoveBean> stepLoveBeanList) {
        mStepLoveBeanList = stepLoveBeanList;
    }

    public StepLoveListAdapter(Context context, List<StepLoveBean> stepLoveBeanList, IOnItemClick iOnItemClick) {
        this.mContext = context;
        this.mStepLoveBeanList = stepLoveBeanList;
        this.mIOnItemClick = iOnItemClick;

    }

    @Override
    public StepLoveListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; this adapter defines no view types.
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_step_love, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final StepLoveListAdapter.ViewHolder holder, final int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is read and cast to String; any string other than ATTENTION
            // leaves the row untouched.
            String value = (String) payloads.get(0);
            if (ATTENTION.equals(value)) {
                // The position equals the bean index here, so it is passed on unchanged.
                holder.attetion(position);
            }


        }

    }

    @Override
    public void onBindViewHolder(final StepLoveListAdapter.ViewHolder holder, final int position) {

        //数据绑定

        ImagePipelineConfigUtils.setImgForAut(holder.mSimpleDraweeView, Uri.parse(mStepLoveBeanList.get(position).getPhotoUrl()), 512, 512);
        holder.tvName.setText(mStepLoveBeanList.get(position).getNickName());
        // The row whose member id matches the user id held by MyApplication gets no follow button,
        // so a user never sees a follow action on their own entry.
        if (mStepLoveBeanList.get(position).getMemberId().equals(MyApplication.getInstances().getUserid())) {
            holder.llStatus.setVisibility(View.GONE);
        } else {
            holder.llStatus.setVisibility(View.VISIBLE);
            // Like type "1" shows follow, "2" shows followed, "3" shows mutual follow; no other
            // value matches a case, so it changes nothing on the button.
            switch (mStepLoveBeanList.get(position).getLikeType()) {
                case "1":
                    holder.llStatus.setBackgroundResource(R.drawable.shape_school_member_add);
                    holder.ivStatus.setImageResource(R.drawable.ic_school_member_add);
                    holder.tvStatus.setText("关注");
                    break;

                case "2":
                    holder.llStatus.setBackgroundResource(R.drawable.shape_school_member_added);
                    holder.ivStatus.setImageResource(R.drawable.ic_school_member_added);
                    holder.tvStatus.setText("已关注");
                    break;


                case "3":
                    holder.llStatus.setBackgroundResource(R.drawable.shape_school_member_addeded);
                    holder.ivStatus.setImageResource(R.drawable.ic_school_member_addeded);
                    holder.tvStatus.setText("互相关注");
                    break;
            }


        }

        holder.mSimpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIOnItemClick != null) {
                    // Avatar taps send PERSON_TYPE with the position captured at bind time and
                    // that position's bean.
                    mIOnItemClick.onItemClick(position, PERSON_TYPE, mStepLoveBeanList.get(position));
                }
            }
        });

        holder.llStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIOnItemClick != null) {
                    // Button taps send STATUS_TYPE with the same position and bean; the caller
                    // updates the like type and may then notify with ATTENTION.
                    mIOnItemClick.onItemClick(position, STATUS_TYPE, mStepLoveBeanList.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mStepLoveBeanList.size();
    }

    /**
     * Caches the row's views once. attetion reads the outer adapter's list to restyle the button.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlRoot;
        private SimpleDraweeView mSimpleDraweeView;
        private TextView tvName, tvStatus;
        private ImageView ivStatus;
        private LinearLayout llStatus;


        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img_circle);

            rlRoot = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            ivStatus = (ImageView) itemView.findViewById(R.id.iv_status);
            llStatus = (LinearLayout) itemView.findViewById(R.id.ll_status);


        }

        /**
         * Repeats the button styling of the full bind for one bean index and leaves the avatar and
         * name as they are; both switches need the same cases whenever a like type is added.
         */
        public void attetion(final int postion) {
            switch (mStepLoveBeanList.get(postion).getLikeType()) {
                case "1":
                    llStatus.setBackgroundResource(R.drawable.shape_school_member_add);
                    ivStatus.setImageResource(R.drawable.ic_school_member_add);
                    tvStatus.setText("关注");
                    break;

                case "2":
                    llStatus.setBackgroundResource(R.drawable.shape_school_member_added);
                    ivStatus.setImageResource(R.drawable.ic_school_member_added);
                    tvStatus.setText("已关注");
                    break;


                case "3":
                    llStatus.setBackgroundResource(R.drawable.shape_school_member_addeded);
                    ivStatus.setImageResource(R.drawable.ic_school_member_addeded);
                    tvStatus.setText("互相关注");
                    break;
            }



        }


    }
}
