/*
 * Lists people as cards showing an avatar, a gender icon, a name, a follow icon and a horizontal
 * strip of photos, one row per CirclePersonBean. Each bind builds a nested RecyclerView with a
 * CircleHotPersonPhotoAdpter over that person's image list. Taps on the card and on the follow
 * icon go to an optional IOnItemClick, which gets the index, a click type and the bean. A payload
 * bind with ATTENTION redraws only the follow icon through ViewHolder.attention.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.CirclePersonBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CircleHotPersonAdapter extends RecyclerView.Adapter<CircleHotPersonAdapter.ViewHolder> {

    /**
     * Click types for a tap on the whole card and a tap on the follow icon.
     */
    public static final int PERSON_TYPE = 24;

    public static final int ATTETION_TYPE = 25;

    /**
     * Pass this string as the payload of notifyItemChanged(position, ATTENTION) to redraw only the
     * follow icon of that row.
     */
    public static final String ATTENTION = "ATTENTION";

    private Context mContext;
    private List<CirclePersonBean> mCirclePersonBeanList;

    public CircleHotPersonAdapter(Context context, List<CirclePersonBean> circlePersonBeanList) {
        this.mContext = context;
        mCirclePersonBeanList = circlePersonBeanList;


    }

    public List<CirclePersonBean> getCirclePersonBeanList() {
        return mCirclePersonBeanList;
    }

    public void setCirclePersonBeanList(List<CirclePersonBean> circlePersonBeanList) {
        mCirclePersonBeanList = circlePersonBeanList;
    }

    private IOnItemClick mIOnItemClick;

    public IOnItemClick getIOnItemClick() {
        return mIOnItemClick;
    }

    public void setIOnItemClick(IOnItemClick IOnItemClick) {
        mIOnItemClick = IOnItemClick;
    }

    @Override
    public CircleHotPersonAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CircleHotPersonAdapter.ViewHolder viewHolder = new CircleHotPersonAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_circle_person_hot, parent, false));
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final CircleHotPersonAdapter.ViewHolder holder, final int position, List<Object> payloadss) {

        // With no payloads this does a full bind. Otherwise only the first payload is read, and it
        // must be a String.
        if (payloadss.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            String message = (String) payloadss.get(0);
            if (ATTENTION.equals(message)) {
                holder.attention(position);
            }
        }
    }

    @Override
    public void onBindViewHolder(CircleHotPersonAdapter.ViewHolder holder, final int position) {
        holder.sdHead.setImageURI(mCirclePersonBeanList.get(position).getPhotoUrl());
        // A gender of "1" shows the male icon; every other value shows the female icon. Both icons
        // are loaded as drawable URIs through the image pipeline.
        if ("1".equals(mCirclePersonBeanList.get(position).getGender())) {
            holder.sdSex.setImageURI(ImagePipelineConfigUtils.getUriForID(R.drawable.ic_school_man, mContext));

        } else {
            holder.sdSex.setImageURI(ImagePipelineConfigUtils.getUriForID(R.drawable.ic_school_woman, mContext));
        }

        holder.tvName.setText(mCirclePersonBeanList.get(position).getNick());
        // A state of "0" shows the first follow icon; any other value, including null, shows the
        // second one.
        if ("0".equals(mCirclePersonBeanList.get(position).getState())) {
            holder.ivAttention.setImageResource(R.drawable.ic_person_attetion1);

        } else {
            holder.ivAttention.setImageResource(R.drawable.ic_person_attetion2);
        }
        // A new layout manager and photo adapter are made on every bind, so a recycled row never
        // shows the previous person's photos.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.rvImgs.setLayoutManager(linearLayoutManager);
        CircleHotPersonPhotoAdpter circleHotPersonPhotoAdpter = new CircleHotPersonPhotoAdpter(mContext, mCirclePersonBeanList.get(position).getImages());
        holder.rvImgs.setAdapter(circleHotPersonPhotoAdpter);
        // position is captured when the row is bound, so the listener reports that index and the
        // bean at that index when tapped.
        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIOnItemClick != null) {
                    mIOnItemClick.onItemClick(position, PERSON_TYPE, mCirclePersonBeanList.get(position));

                }
            }
        });
        holder.ivAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIOnItemClick != null) {
                    mIOnItemClick.onItemClick(position, ATTETION_TYPE, mCirclePersonBeanList.get(position));

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCirclePersonBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView sdHead, sdSex;
        private CardView mCardView;

        private TextView tvName;
        private TextView tvSportNum;
        private TextView tvComePerson;
        private TextView tvDynamic;
        private RecyclerView rvImgs;
        private ImageView ivAttention;

        public ViewHolder(View itemView) {
            super(itemView);

            sdHead = (SimpleDraweeView) itemView.findViewById(R.id.sd_head);
            sdSex = (SimpleDraweeView) itemView.findViewById(R.id.sd_sex);
            mCardView = (CardView) itemView.findViewById(R.id.cardview);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvSportNum = (TextView) itemView.findViewById(R.id.tv_sport_num);
            tvComePerson = (TextView) itemView.findViewById(R.id.tv_come_person);
            tvDynamic = (TextView) itemView.findViewById(R.id.tv_dynamic);
            rvImgs = (RecyclerView) itemView.findViewById(R.id.rv_img);
            ivAttention = (ImageView) itemView.findViewById(R.id.iv_attention);

        }

        /**
         * Applies the same state rule as the full bind to the bean at the given adapter position,
         * and leaves the photos and text untouched.
         */
        public void attention(int position) {

            if ("0".equals(mCirclePersonBeanList.get(position).getState())) {
                ivAttention.setImageResource(R.drawable.ic_person_attetion1);

            } else {
                ivAttention.setImageResource(R.drawable.ic_person_attetion2);
            }
        }
    }
}
