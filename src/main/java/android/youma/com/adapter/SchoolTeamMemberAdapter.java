/*
 * Binds team member beans to rows with a photo, a gender icon, a name, a major, grade and class
 * line, and a follow status button. The button is hidden on the row of the signed-in user, found
 * by comparing memberId with the application's user id; on other rows the type string picks one of
 * three looks. Calling notifyItemChanged with the ATTENTION payload routes through the payload
 * overload to attetion, which redraws only the button from the bean's current type, so the photo
 * is not reloaded.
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
import android.youma.com.ben.SchoolTeamMemberBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SchoolTeamMemberAdapter extends RecyclerView.Adapter<SchoolTeamMemberAdapter.ViewHolder> {
    private List<SchoolTeamMemberBean> mSchoolTeamMemberBeanList;
    private Context mContext;
    /**
     * Given only through the constructor and checked for null at each tap.
     */
    private IOnItemClick mIOnItemClick;
    public static final int PERSON_TYPE = 0;
    public static final int STATUS_TYPE = 1;
    /**
     * Payload key that makes a partial bind redraw only the follow status button.
     */
    public static final String ATTENTION = "ATTENTION";

    /**
     * Clears the caller's list object in place before refreshing every row.
     */
    public void clearData() {
        mSchoolTeamMemberBeanList.clear();
        notifyDataSetChanged();
    }

    public List<SchoolTeamMemberBean> getSchoolTeamMemberBeanList() {
        return mSchoolTeamMemberBeanList;
    }

    public void setSchoolTeamMemberBeanList(List<SchoolTeamMemberBean> schoolTeamMemberBeanList) {
        mSchoolTeamMemberBeanList = schoolTeamMemberBeanList;
    }

    public SchoolTeamMemberAdapter(Context context, List<SchoolTeamMemberBean> schoolTeamMemberBeanList, IOnItemClick IOnItemClick) {
        this.mContext = context;
        this.mSchoolTeamMemberBeanList = schoolTeamMemberBeanList;
        this.mIOnItemClick = IOnItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_school_team_member, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payload) {
        // An empty payload list means a full bind. Otherwise only the first payload is read and
        // cast to String, so it must be a String; values other than ATTENTION leave the row
        // untouched.
        if (payload.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            String type = (String) payload.get(0);
            if (ATTENTION.equals(type)) {
                holder.attetion(position);
            }

        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ImagePipelineConfigUtils.setImgForAut(holder.mSimpleDraweeView, Uri.parse(mSchoolTeamMemberBeanList.get(position).getPhotoUrl()), 512, 512);
        // Comparing from the literal side means a null gender falls to the else branch and shows
        // the man icon, as does any value other than "0".
        if ("0".equals(mSchoolTeamMemberBeanList.get(position).getGender())) {
            holder.ivSex.setImageResource(R.drawable.ic_school_woman);
        } else {
            holder.ivSex.setImageResource(R.drawable.ic_school_man);
        }

        // memberId must be non-null here, since equals is called on it.
        if (mSchoolTeamMemberBeanList.get(position).getMemberId().equals(MyApplication.getInstances().
                getUserid())) {
            holder.llStatus.setVisibility(View.GONE);
        } else {
            holder.llStatus.setVisibility(View.VISIBLE);
            // Types "1", "2" and "3" set background, icon and text together; any other value
            // matches no case and leaves the button as it was drawn for a previous row. A null
            // type throws here, so it must be set on every row but the user's own.
            switch (mSchoolTeamMemberBeanList.get(position).getType()) {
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

        holder.tvName.setText(mSchoolTeamMemberBeanList.get(position).getRealName());
        // Example: major "Math", grade "16", class "3" gives "Math 16级3班"; a null part is
        // concatenated as the text null.
        holder.tvSchool.setText(mSchoolTeamMemberBeanList.get(position).getMajorName() + " " + mSchoolTeamMemberBeanList.get(position).getGradeNumber() + "级" + mSchoolTeamMemberBeanList.get(position).getClassNumber() + "班");
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    mIOnItemClick.onItemClick(position, PERSON_TYPE, mSchoolTeamMemberBeanList.get(position));
                }
            }
        });
        // The listener tells the two clicks apart by the second argument: PERSON_TYPE for the row,
        // STATUS_TYPE for the follow button. Both pass the position captured at bind time.
        holder.llStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    mIOnItemClick.onItemClick(position, STATUS_TYPE, mSchoolTeamMemberBeanList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSchoolTeamMemberBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mSimpleDraweeView;
        private ImageView ivSex;
        private ImageView ivStatus;
        private TextView tvStatus;
        private RelativeLayout rlRoot;
        private TextView tvName;
        private TextView tvSchool;
        private LinearLayout llStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img_circle);
            rlRoot = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvSchool = (TextView) itemView.findViewById(R.id.tv_school);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            ivSex = (ImageView) itemView.findViewById(R.id.iv_sex);
            ivStatus = (ImageView) itemView.findViewById(R.id.iv_status);
            llStatus = (LinearLayout) itemView.findViewById(R.id.ll_status);
        }

        /**
         * Reads the type from the list at the given position, so the caller must update that bean
         * before notifying with ATTENTION. It leaves llStatus visibility alone, so the user's own
         * hidden button stays hidden.
         */
        public void attetion(final int position) {
            switch (mSchoolTeamMemberBeanList.get(position).getType()) {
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
