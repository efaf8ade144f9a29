/*
 * A RecyclerView adapter that shows each AddFriendBean as a row with an avatar, a nickname, a
 * signature (or a fallback string) and a follow button. A full bind goes through the holder's own
 * onBindViewHolder. A payload bind with "VIDEO_GZ_1" or "VIDEO_GZ_2" only restyles the follow
 * button. Clicks are passed by position to a MyRViewOnItemLister, which must be set before rows
 * are bound. The adapter keeps the caller's list by reference rather than copying it.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.app.MyApplication;
import android.youma.com.ben.AddFriendBean;
import android.youma.com.listeners.MyRViewOnItemLister;
import android.youma.com.util.AllCode;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;
import android.youma.youmalible.utils.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class FriendSearchAdapter extends RecyclerView.Adapter<FriendSearchAdapter.ViewHolder>{
    private Context context;
    private MyRViewOnItemLister myOnItemLister;
    private List<AddFriendBean> list;

    public FriendSearchAdapter(Context context, List<AddFriendBean> list){
        this.context = context;
        this.list = list;
    }

    public List<AddFriendBean> getList() {
        return list;
    }

    /**
     * Only swaps the reference and does not notify the RecyclerView, so the caller must trigger a
     * refresh afterwards.
     */
    public void setList(List<AddFriendBean> list) {
        this.list = list;
    }

    public void setMyOnItemLister(MyRViewOnItemLister myOnItemLister) {
        this.myOnItemLister = myOnItemLister;
    }

    /**
     * Empties the caller's list in place, because the adapter shares that same list object, and
     * then redraws every row.
     */
    public void clearData(){
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.new_my_foll_x_vitem, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.onBindViewHolder( position);
    }

    /**
     * An empty payload list means a full rebind. Otherwise only the first payload is read and cast
     * to String, and any other command leaves the row as it is.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position,
                                 List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }else{
            // Partial update: only refresh the follow button state
            String cmd=(String) payloads.get(0);
            if("VIDEO_GZ_1".equals(cmd)){
                holder.setGuanZhuButFlagForGuanZhu();
            }else if("VIDEO_GZ_2".equals(cmd)){
                holder.setGuanZhuButFlagForNotGuanZhu();
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView user_phone_headview;
        private TextView user_phone_name_view;
        private TextView user_phone_num_view;
        private Button guanzhu_but;
        private View rootview;

        public ViewHolder(View itemView) {
            super(itemView);
            rootview = itemView.findViewById(R.id.rootview);
            user_phone_headview = (SimpleDraweeView) itemView.findViewById(R.id.user_phone_headview);
            user_phone_name_view = (TextView) itemView.findViewById(R.id.user_phone_name_view);
            user_phone_num_view = (TextView) itemView.findViewById(R.id.user_phone_num_view);
            guanzhu_but =(Button)itemView.findViewById(R.id.guanzhu_but);
        }

        /**
         * The selected state and the label change together, so the button's look and its text stay
         * consistent.
         */
        public void setGuanZhuButFlagForGuanZhu(){
            guanzhu_but.setSelected(true);
            guanzhu_but.setText("已关注");
        }
        public void setGuanZhuButFlagForNotGuanZhu(){
            guanzhu_but.setSelected(false);
            guanzhu_but.setText("关注");
        }
        /**
         * Used only when both follow flags on the bean are true.
         */
        public void setGuanZhuButFlagForTwoGuanZhu(){
            guanzhu_but.setSelected(true);
            guanzhu_but.setText("互相关注");
        }
        /**
         * The click listeners capture the position at bind time, so the row has to be rebound
         * after the list changes or clicks will report a stale index.
         */
        public void onBindViewHolder(final int position) {
            if(!StringUtils.isEmpty(list.get(position).getPhotoUrl())){
                ImagePipelineConfigUtils.setImgForAut(user_phone_headview, Uri.parse(list.get(position).getPhotoUrl()),100, 100);
            }else {
                // Clears the image so that a recycled row does not keep the previous user's
                // avatar.
                user_phone_headview.setImageURI((Uri) null);
            }
            user_phone_name_view.setText(list.get(position).getNick());
            if (StringUtils.isEmpty(list.get(position).getSignature())) {
                user_phone_num_view.setText(context. getString(R.string.video_details_st_10));
            } else {
                user_phone_num_view.setText(list.get(position).getSignature());
            }

            // No follow button for the current user's own entry
            if (list.get(position).getId().equals(MyApplication.getInstances().getUserid())){
                // Hidden here, and shown again in the else branch, because a recycled holder may
                // still carry the other visibility.
                guanzhu_but.setVisibility(View.GONE);
            }else {
                guanzhu_but.setVisibility(View.VISIBLE);
                // For example, getIsAttention true with isNotAttention true shows "互相关注", true
                // with false shows "已关注", and a false getIsAttention shows "关注" whatever the
                // second flag is.
                if (list.get(position).getIsAttention()){
                    if (list.get(position).isNotAttention()){
                        setGuanZhuButFlagForTwoGuanZhu();
                    }else {
                        setGuanZhuButFlagForGuanZhu();
                    }
                }else {
                    setGuanZhuButFlagForNotGuanZhu();
                }
            }



            // If no listener is set, the views keep whatever click listeners a recycled holder got
            // from an earlier bind.
            if (myOnItemLister != null) {

                rootview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myOnItemLister.myOnItemLister(position);
                    }
                });

                guanzhu_but.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row tap and a button tap are told apart by the callback method, and
                        // the button also passes AllCode.USER_GZ_TYE.
                        myOnItemLister.onItemLister(position,AllCode.USER_GZ_TYE);
                    }
                });
            }

        }

    }
}
