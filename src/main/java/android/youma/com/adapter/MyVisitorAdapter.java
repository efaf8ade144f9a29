/*
 * Shows a list of visitor records in a RecyclerView, one row per MyVisitorBean, all using the
 * item_school_team_member layout. A full bind fills the avatar, gender icon, nick, signature and a
 * follow-status button, and routes row and button taps to IOnItemClick with PERSON_TYPE or
 * STATUS_TYPE. A partial bind with the ATTENTION payload redraws only the status button through
 * ViewHolder.attetion, so a caller that changes a bean's state can send
 * notifyItemChanged(position, ATTENTION) without reloading the avatar. The adapter reads the very
 * list it was given, so edits made through getMyVisitorBeanList appear only after a notify call.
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
import android.youma.com.ben.MyVisitorBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MyVisitorAdapter extends RecyclerView.Adapter<MyVisitorAdapter.ViewHolder> {
    private Context mContext;
    private List<MyVisitorBean> mMyVisitorBeanList;
    private IOnItemClick mIOnItemClick;
    /**
     * Payload key recognised by the three-argument onBindViewHolder; any other first payload
     * leaves the row as it is.
     */
    public static final String ATTENTION = "ATTENTION";

    /**
     * Empties the held list in place, so the list the caller passed in is emptied too, then
     * redraws with zero rows.
     */
    public void clearData(){
        mMyVisitorBeanList.clear();
        notifyDataSetChanged();
    }

    public List<MyVisitorBean> getMyVisitorBeanList() {
        return mMyVisitorBeanList;
    }

    /**
     * Replaces the list reference without notifying, so the RecyclerView keeps showing the old
     * rows until a notify call.
     */
    public void setMyVisitorBeanList(List<MyVisitorBean> myVisitorBeanList) {
        mMyVisitorBeanList = myVisitorBeanList;
    }

    public MyVisitorAdapter(Context context, List<MyVisitorBean> mMyVisitorBeanList,IOnItemClick iOnItemClick) {
        mContext = context;
        this.mMyVisitorBeanList = mMyVisitorBeanList;
        this.mIOnItemClick = iOnItemClick;
    }

    /**
     * Codes passed as the second argument of onItemClick, PERSON_TYPE for a tap on the whole row
     * and STATUS_TYPE for the status button; they are not view types, since onCreateViewHolder
     * ignores viewType and always inflates one layout.
     */
    public static final int PERSON_TYPE = 0;
    public static final int STATUS_TYPE = 1;

    @Override
    public MyVisitorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        viewHolder = new ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_school_team_member, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind; otherwise only the first payload is read, cast
        // to a String key.
        if (payloads.isEmpty()){
            onBindViewHolder(holder,position);
        }else {
            String key = (String) payloads.get(0);
            if (ATTENTION.equals(key)) {
                holder.attetion(position);
            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The avatar is loaded at 512x512 through the shared image helper, and the photo URL is
        // parsed as it is, with no prefix added.
        ImagePipelineConfigUtils.setImgForAut(holder.mSimpleDraweeView,
                Uri.parse(mMyVisitorBeanList.get(position).getPhotoUrl()), 512, 512);//头像
        // Gender 0 gets the woman icon; every other value, not only 1, gets the man icon.
        if (mMyVisitorBeanList.get(position).getGender()==0) {
            holder.ivSex.setImageResource(R.drawable.ic_school_woman);
        }else{
            holder.ivSex.setImageResource(R.drawable.ic_school_man);
        }
        // The status button is hidden on the row whose member id equals the application's current
        // user id, so the signed-in user gets no follow button on their own row.
        if (mMyVisitorBeanList.get(position).getMemberId().equals(MyApplication
                .getInstances().getUserid())) {
            holder.llStatus.setVisibility(View.GONE);
        }else{
            holder.llStatus.setVisibility(View.VISIBLE);
            // States 1 and 3 each get their own background, icon and label, and any other state, 0
            // included, falls to the default follow look; ViewHolder.attetion repeats this switch,
            // so both must change together.
            switch (mMyVisitorBeanList.get(position).getState()) {
                case 1:
                    holder.llStatus.setBackgroundResource(R.drawable.shape_school_member_addeded);
                    holder.ivStatus.setImageResource(R.drawable.ic_school_member_addeded);
                    holder.tvStatus.setText("互相关注");
                    break;
                case 3:
                    holder.llStatus.setBackgroundResource(R.drawable.shape_school_member_added);
                    holder.ivStatus.setImageResource(R.drawable.ic_school_member_added);
                    holder.tvStatus.setText("已关注");
                    break;
                default:
                    holder.llStatus.setBackgroundResource(R.drawable.shape_school_member_add);
                    holder.ivStatus.setImageResource(R.drawable.ic_school_member_add);
                    holder.tvStatus.setText("关注");
                    break;
            }
        }
        holder.tvName.setText(mMyVisitorBeanList.get(position).getNick());
        holder.tvSchool.setText(mMyVisitorBeanList.get(position).getSignature());
        // Listeners are set again on every bind because recycled holders move between positions;
        // each closure keeps the position of this bind.
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    mIOnItemClick.onItemClick(position, PERSON_TYPE, mMyVisitorBeanList.get(position));
                }
            }
        });
        holder.llStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    mIOnItemClick.onItemClick(position, STATUS_TYPE,  mMyVisitorBeanList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMyVisitorBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llStatus;
        private SimpleDraweeView mSimpleDraweeView;
        private RelativeLayout rlRoot;
        private TextView tvName;
        private TextView tvSchool;
        private TextView tvStatus;
        private ImageView ivSex;
        private ImageView ivStatus;


        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView)  itemView.findViewById(R.id.iv_img_circle);
            rlRoot = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            tvName = (TextView)  itemView.findViewById(R.id.tv_name);
            tvSchool = (TextView)  itemView.findViewById(R.id.tv_school);
            tvStatus = (TextView)  itemView.findViewById(R.id.tv_status);
            ivSex = (ImageView)  itemView.findViewById(R.id.iv_sex);
            ivStatus = (ImageView)  itemView.findViewById(R.id.iv_status);
            llStatus = (LinearLayout) itemView.findViewById(R.id.ll_status);
        }

        /**
         * Redraws only the status button from the bean's current state and leaves its visibility
         * alone, so a button hidden for the signed-in user stays hidden.
         */
        public void attetion(int position){
            switch (mMyVisitorBeanList.get(position).getState()) {
                case 1:
                    llStatus.setBackgroundResource(R.drawable.shape_school_member_addeded);
                    ivStatus.setImageResource(R.drawable.ic_school_member_addeded);
                    tvStatus.setText("互相关注");
                    break;
                case 3:
                    llStatus.setBackgroundResource(R.drawable.shape_school_member_added);
                    ivStatus.setImageResource(R.drawable.ic_school_member_added);
                    tvStatus.setText("已关注");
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
