/*
 * Shows a list of OfficialTeamBean entries as cards, each with an avatar image and a name, and
 * passes a tap on a card to an IOnItemClick callback. The adapter holds the list by reference, so
 * addlist, setOfficialTeamBeanList and outside changes to the passed list all change what it
 * shows. None of them notify the RecyclerView, so the caller has to trigger the refresh.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.OfficialTeamBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class OfficialMyTeamFrontAdapter extends RecyclerView.Adapter<OfficialMyTeamFrontAdapter.ViewHolder> {
    private Context mContext;
    private List<OfficialTeamBean> mOfficialTeamBeanList;
    private android.youma.com.listeners.IOnItemClick mIOnItemClick;
    /**
     * Appends to the held list in place, so the caller's original list grows too, and new rows
     * appear only after a notify.
     */
    public void addlist(List<OfficialTeamBean> list){mOfficialTeamBeanList.addAll(list);;}

    public List<OfficialTeamBean> getOfficialTeamBeanList() {
        return mOfficialTeamBeanList;
    }

    /**
     * Replaces only the reference; getItemCount reads the new list's size on the next layout pass.
     */
    public void setOfficialTeamBeanList(List<OfficialTeamBean> officialTeamBeanList) {
        mOfficialTeamBeanList = officialTeamBeanList;
    }

    /**
     * The list must not be null, because getItemCount calls size() on it; the listener may be
     * null, and then taps are ignored.
     */
    public OfficialMyTeamFrontAdapter(Context context, List<OfficialTeamBean> mOfficialTeamBeanList, IOnItemClick IOnItemClick) {
        mContext = context;
        this.mOfficialTeamBeanList = mOfficialTeamBeanList;
        mIOnItemClick = IOnItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_team_front, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The head URL is parsed as given, and 100 and 100 are passed as the size arguments to the
        // image helper.
        ImagePipelineConfigUtils.setImgForAut(holder.mSimpleDraweeView, Uri.parse(mOfficialTeamBeanList.get(position).getHeadUrl()),100,100);
        holder.tvTitle.setText(mOfficialTeamBeanList.get(position).getName());
        // A new listener is set on every bind because holders are recycled. It captures the
        // position at bind time, so the callback gets that index with type code 1 and the bean at
        // that index when the tap happens.
        holder.rlCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    mIOnItemClick.onItemClick(position, 1, mOfficialTeamBeanList.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mOfficialTeamBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mSimpleDraweeView;
        private TextView tvTitle;
        private RelativeLayout rlCard;

        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);
            rlCard = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

}
