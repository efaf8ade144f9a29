/*
 * Binds a list of interest-group member beans into RecyclerView rows, each showing an avatar, a
 * gender icon, a shortened nickname, the signature and a follow-status button. A full bind goes
 * through the two-argument onBindViewHolder. A partial bind carrying the ATTENTION payload only
 * redraws the status button, through ViewHolder.attetion, which reads the same adapter list. Taps
 * on the row or on the status button are passed to the IOnItemClick callback with PERSON_TYPE or
 * STATUS_TYPE and the bean. The list is held by reference, so callers that change it through the
 * getter or setter must call a notify method themselves.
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
import android.youma.com.ben.InterestGroupPersonBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * @Description: 兴趣小组成员列表适配器
 */
public class InterestGroupMemberAdapter extends RecyclerView.Adapter<InterestGroupMemberAdapter.ViewHolder> {

    /**
     * PERSON_TYPE and STATUS_TYPE are the type codes handed to the callback, so the receiver can
     * tell a tap on the row from a tap on the follow button.
     */
    public static final int PERSON_TYPE = 0;
    public static final int STATUS_TYPE = 1;
    private Context mContext;
    private List<InterestGroupPersonBean> mInterestGroupPersonBeanList;
    private IOnItemClick mIOnItemClick;
    /**
     * Payload flag a caller passes with notifyItemChanged(position, ATTENTION), after changing a
     * bean's state, to redraw only the follow button instead of the whole row.
     */
    public static final String ATTENTION = "ATTENTION";

    public void clearData(){
        // Clears the list object in place, so any list the caller still holds a reference to is
        // emptied as well.
        mInterestGroupPersonBeanList.clear();
        notifyDataSetChanged();
    }

    public List<InterestGroupPersonBean> getInterestGroupPersonBeanList() {
        return mInterestGroupPersonBeanList;
    }

    /**
     * Only swaps the reference and does not notify, so the caller must trigger a notify method
     * afterwards to keep the rows in step with getItemCount.
     */
    public void setInterestGroupPersonBeanList(List<InterestGroupPersonBean> interestGroupPersonBeanList) {
        mInterestGroupPersonBeanList = interestGroupPersonBeanList;
    }

    public InterestGroupMemberAdapter(Context context, List<InterestGroupPersonBean> interestGroupPersonBeanList,IOnItemClick onItemClick) {
        mContext = context;
        mInterestGroupPersonBeanList = interestGroupPersonBeanList;
        mIOnItemClick = onItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_school_team_member, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, List<Object> payloads) {
        // No payloads means a full rebind. Otherwise only the first payload is read, as a String,
        // and any flag other than ATTENTION leaves the row unchanged.
        if (payloads.isEmpty()) {
            onBindViewHolder( holder, position);
        } else {
            String flag = (String) payloads.get(0);
            if (ATTENTION.equals(flag)) {
                holder.attetion(position);
            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ImagePipelineConfigUtils.setImgForAut(holder.mSimpleDraweeView,
                Uri.parse(mInterestGroupPersonBeanList.get(position).getPhotoUrl()),
                512, 512);
        // Gender 0 gets the woman icon and every other value gets the man icon.
        if (mInterestGroupPersonBeanList.get(position).getGender() == 0) {
            holder.ivSex.setImageResource(R.drawable.ic_school_woman);
        } else {
            holder.ivSex.setImageResource(R.drawable.ic_school_man);
        }

        //当前用户自己不显示关注按钮
        if(mInterestGroupPersonBeanList.get(position).getId().equals(MyApplication.getInstances().getUserid())){
            holder.llStatus.setVisibility(View.GONE);
        }else{
            // Visibility is set back explicitly because a recycled holder may still be GONE from a
            // row that belonged to the current user.
            holder.llStatus.setVisibility(View.VISIBLE);
            // This state-to-style mapping must match ViewHolder.attetion, which redraws the same
            // three cases for ATTENTION payloads; any state other than 1 or 2 falls to the plain
            // follow style.
            switch (mInterestGroupPersonBeanList.get(position).getState()) {
                case 1://已关注
                    holder.llStatus.setBackgroundResource(R.drawable.shape_school_member_added);
                    holder.ivStatus.setImageResource(R.drawable.ic_school_member_added);
                    holder.tvStatus.setText("已关注");
                    break;
                case 2://互相关注
                    holder.llStatus.setBackgroundResource(R.drawable.shape_school_member_addeded);
                    holder.ivStatus.setImageResource(R.drawable.ic_school_member_addeded);
                    holder.tvStatus.setText("互相关注");
                    break;
                default:
                    holder.llStatus.setBackgroundResource(R.drawable.shape_school_member_add);
                    holder.ivStatus.setImageResource(R.drawable.ic_school_member_add);
                    holder.tvStatus.setText("关注");
                    break;
            }
        }

        // Nicknames longer than 7 characters are cut to their first 7 plus "...", so a 9-character
        // nickname shows as 10 characters. A nickname of exactly 7 is shown whole.
        if (mInterestGroupPersonBeanList.get(position).getNick().length() > 7) {
            holder.tvName.setText(mInterestGroupPersonBeanList.get(position).getNick().substring(0, 7) + "...");
        } else {
            holder.tvName.setText(mInterestGroupPersonBeanList.get(position).getNick());
        }

        // The view named tvSchool is filled with the member's signature.
        holder.tvSchool.setText(mInterestGroupPersonBeanList.get(position).getSignature());

        //条目点击事件
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the bind-time position and looks the bean up only when
                // tapped. A null callback makes taps do nothing.
                if(mIOnItemClick != null){
                    mIOnItemClick.onItemClick(position, PERSON_TYPE, mInterestGroupPersonBeanList.get(position));
                }
            }
        });

        holder.llStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mIOnItemClick != null){
                    mIOnItemClick.onItemClick(position, STATUS_TYPE, mInterestGroupPersonBeanList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the size of whichever list the constructor or setter last installed.
        return mInterestGroupPersonBeanList.size();
    }


    /**
     * Non-static inner class, so attetion can read the adapter's list directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mSimpleDraweeView;
        private RelativeLayout rlRoot;
        private TextView tvName;
        private TextView tvSchool;
        private TextView tvStatus;
        private ImageView ivSex;
        private ImageView ivStatus;
        private LinearLayout llStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = itemView.findViewById(R.id.iv_img_circle);
            rlRoot = itemView.findViewById(R.id.rl_root);
            tvName = itemView.findViewById(R.id.tv_name);
            tvSchool = itemView.findViewById(R.id.tv_school);
            tvStatus = itemView.findViewById(R.id.tv_status);
            ivSex = itemView.findViewById(R.id.iv_sex);
            ivStatus = itemView.findViewById(R.id.iv_status);
            llStatus = itemView.findViewById(R.id.ll_status);
        }

        /**
         * Redraws only the status button from the bean's current state. Visibility is not touched,
         * so the current user's row stays hidden as the last full bind left it.
         */
        public void attetion(int position) {
            switch (mInterestGroupPersonBeanList.get(position).getState()) {
                case 1://已关注
                    llStatus.setBackgroundResource(R.drawable.shape_school_member_added);
                    ivStatus.setImageResource(R.drawable.ic_school_member_added);
                    tvStatus.setText("已关注");
                    break;
                case 2://互相关注
                    llStatus.setBackgroundResource(R.drawable.shape_school_member_addeded);
                    ivStatus.setImageResource(R.drawable.ic_school_member_addeded);
                    tvStatus.setText("互相关注");
                    break;
                default:
                    llStatus.setBackgroundResource(R.drawable.shape_school_member_add);
                    ivStatus.setImageResource(R.drawable.ic_school_member_add);
                    tvStatus.setText("关注");
                    break;
            }
        }
    }
}
