/*
 * Shows a grid of posts as cards between a header row and a footer row. The adapter holds the
 * caller's list of CircleDynamicBean, and list index i sits at row i + 1. getItemCount adds the
 * two extra rows, and getItemViewType picks header, footer or card by row. onBindViewHolder fills
 * a card and wires three click targets to the shared IOnItemClick. A payload bind with ZAN redraws
 * only the like views through ViewHolder.like. When attached to a GridLayoutManager, header and
 * footer rows get a span size of 2.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.CircleDynamicBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CircleHotDynamicAdapter extends RecyclerView.Adapter<CircleHotDynamicAdapter.ViewHolder> {
    /**
     * Click types passed to IOnItemClick.onItemClick. LIST_TYPE is a tap on the whole card,
     * PERSON_TYPE a tap on the avatar, and ZAN_TYPE a tap on the like icon.
     */
    public static final int PERSON_TYPE = 2;

    public static final int LIST_TYPE = 1;

    public static final int ZAN_TYPE = 3;

    /**
     * View types returned by getItemViewType: header at row 0, footer at the last row, and normal
     * for every row between them.
     */
    private static final int TYPE_FOOTER = 2;  //说明是带有Footer的

    public static final int TYPE_HEADER = 0;  //说明是带有Header的

    public static final int TYPE_NORMAL = 1;  //说明是不带有header和footer的

    /**
     * Pass this string as the payload of notifyItemChanged(row, ZAN) to redraw only the like count
     * and like state of that card.
     */
    public static final String ZAN = "ZAN";

    /**
     * Set through setHeaderView. While it is non-null, row 0 is built from this view instead of an
     * inflated layout.
     */
    private View mHeaderView;

    /**
     * Empties the list in place, so the caller's list is emptied as well, then redraws everything.
     * getItemCount then returns 1, which is the header alone.
     */
    public void clearData() {
        mCircleDynamicBeanList.clear();
        notifyDataSetChanged();
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Redraws row 0 only, because the header always occupies that row.
        notifyItemChanged(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }


    public List<CircleDynamicBean> getCircleDynamicBeanList() {
        return mCircleDynamicBeanList;
    }

    public void setCircleDynamicBeanList(List<CircleDynamicBean> circleDynamicBeanList) {
        // Swaps the list reference without any notify call, so the caller must notify the adapter
        // before the change appears.
        mCircleDynamicBeanList = circleDynamicBeanList;
    }

    private Context mContext;

    private List<CircleDynamicBean> mCircleDynamicBeanList;
    private IOnItemClick mIOnItemClick;

    public CircleHotDynamicAdapter(Context context, List<CircleDynamicBean> circleDynamicBeanList, IOnItemClick iOnItemClick) {
        this.mContext = context;
        mCircleDynamicBeanList = circleDynamicBeanList;
        // The listener may be null; every click handler checks for null and then does nothing.
        mIOnItemClick = iOnItemClick;


    }

    @Override
    public int getItemViewType(int position) {
        // The header check comes first. With an empty list the count is 1, so row 0 is the header
        // and no footer is shown.
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_NORMAL;
        }

    }

    @Override
    public CircleHotDynamicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // A header row with no header view set falls through to the card inflation at the end.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new ViewHolder(mHeaderView);
        }
        if (viewType == TYPE_FOOTER) {
            final View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycle_footer, parent, false);
            CircleHotDynamicAdapter.ViewHolder holder = new ViewHolder(view);
            return holder;
        } else {
            CircleHotDynamicAdapter.ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_circle_hot_dynamic, parent, false));
            return holder;
        }


    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloadss) {
        // With no payloads this does a full bind. Otherwise only the first payload is read, and it
        // must be a String or the cast throws.
        if (payloadss.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            final String message = (String) payloadss.get(0);
            if (ZAN.equals(message)) {

                // like reads the bean at position - 1, the same offset that getRealPosition uses.
                holder.like(position);

            }
        }
    }

    @Override
    public void onBindViewHolder(final CircleHotDynamicAdapter.ViewHolder holder, final int position) {
        // Header and footer rows have no per-item data to bind.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }
        // pos is the holder's layout position minus 1. The click listeners below capture it, so a
        // click reports the index this card had when it was bound.
        final int pos = getRealPosition(holder);

        // A post with an empty photo URL shows the bundled default avatar instead of a remote
        // image.
        if (TextUtils.isEmpty(mCircleDynamicBeanList.get(pos).getPhotoUrl())) {
            holder.sdHead.setImageURI(ImagePipelineConfigUtils.getUriForID(R.drawable.ic_register_head, mContext));
        } else {
            ImagePipelineConfigUtils.setImgForWh(holder.sdHead, mCircleDynamicBeanList.get(pos).getPhotoUrl(), 512, 512);
        }

        holder.tvTitle.setText(mCircleDynamicBeanList.get(pos).getContent());
        // Names longer than 5 characters are cut. For example, "abcdefgh" becomes "abcde...".
        // getNick must not return null here.
        if (mCircleDynamicBeanList.get(pos).getNick().length() > 5) {
            holder.tvName.setText(mCircleDynamicBeanList.get(pos).getNick().substring(0, 5) + "...");
        } else {
            holder.tvName.setText(mCircleDynamicBeanList.get(pos).getNick());
        }


        holder.tvLikeNum.setText(mCircleDynamicBeanList.get(pos).getLikes());
        // Only an isLike value of "1" marks the icon and the count as selected; any other value,
        // including null, clears both.
        holder.ivLike.setSelected("1".equals(mCircleDynamicBeanList.get(pos).getIsLike()));
        holder.tvLikeNum.setSelected("1".equals(mCircleDynamicBeanList.get(pos).getIsLike()));
        // A gender of "1" shows the male icon; every other value, including null, shows the female
        // icon.
        if ("1".equals(mCircleDynamicBeanList.get(pos).getGender())) {
            holder.ivSex.setImageResource(R.drawable.ic_school_man);

        } else {

            holder.ivSex.setImageResource(R.drawable.ic_school_woman);
        }
        // An empty medium id means an image post: the video mark is hidden and the first image is
        // shown, or a placeholder if there are no images. Otherwise the video mark is shown over
        // the cover image.
        if (TextUtils.isEmpty(mCircleDynamicBeanList.get(pos).getMediumId())) {
            holder.ivVideo.setVisibility(View.GONE);
            if (mCircleDynamicBeanList.get(pos).getImages() != null && mCircleDynamicBeanList.get(pos).getImages().size() > 0) {
                ImagePipelineConfigUtils.setImgForWh(holder.mSimpleDraweeView, mCircleDynamicBeanList.get(pos).getImages().get(0), 512, 512);


            } else {

                holder.mSimpleDraweeView.setImageURI(ImagePipelineConfigUtils.getUriForID(R.drawable.image_add_load,mContext));

            }


        } else {
            holder.ivVideo.setVisibility(View.VISIBLE);
            ImagePipelineConfigUtils.setImgForWh(holder.mSimpleDraweeView, mCircleDynamicBeanList.get(pos).getCoverUrl(), 512, 512);
        }


        // Tapping the card, the avatar and the like icon each report the same bean and index, but
        // with different click types.
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIOnItemClick != null) {

                    mIOnItemClick.onItemClick(pos, LIST_TYPE, mCircleDynamicBeanList.get(pos));
                }
            }
        });

        holder.sdHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIOnItemClick != null) {

                    mIOnItemClick.onItemClick(pos, PERSON_TYPE, mCircleDynamicBeanList.get(pos));
                }
            }
        });

        holder.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIOnItemClick != null) {

                    mIOnItemClick.onItemClick(pos, ZAN_TYPE, mCircleDynamicBeanList.get(pos));
                }
            }
        });
    }

    /**
     * Maps a holder to a list index. Layout position 3 is item 2, with or without a header view.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return position - 1;
    }

    @Override
    public int getItemCount() {

        // Returns 0 when the list is null, 1 when it is empty, and size + 2 otherwise. For
        // example, 3 beans give 5 rows.
        return mCircleDynamicBeanList != null ? mCircleDynamicBeanList.size() == 0 ? 1 : mCircleDynamicBeanList.size() + 2 : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // Header and footer rows take span size 2 and cards take 1, so on a two-column grid
            // the extra rows fill the full width.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // header and footer span two columns
                    return getItemViewType(position) == TYPE_HEADER || getItemViewType(position) == TYPE_FOOTER ? 2 : 1;
                }
            });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mSimpleDraweeView;
        private SimpleDraweeView sdHead;
        private RelativeLayout rlRoot;
        private TextView tvTitle;
        private TextView tvName;
        private TextView tvLikeNum;
        private ImageView ivVideo, ivLike, ivSex;


        public ViewHolder(View itemView) {
            super(itemView);

            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);
            sdHead = (SimpleDraweeView) itemView.findViewById(R.id.sd_head);
            rlRoot = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvLikeNum = (TextView) itemView.findViewById(R.id.tv_like_num);
            ivVideo = (ImageView) itemView.findViewById(R.id.iv_video);
            ivLike = (ImageView) itemView.findViewById(R.id.iv_like);
            ivSex = (ImageView) itemView.findViewById(R.id.iv_sex);

        }

        /**
         * Refreshes only the like count and the selected state of the icon and count, so a like
         * toggle does not reload the images.
         */
        public void like(int position) {


            tvLikeNum.setText(mCircleDynamicBeanList.get(position - 1).getLikes());
            ivLike.setSelected("1".equals(mCircleDynamicBeanList.get(position - 1).getIsLike()));
            tvLikeNum.setSelected("1".equals(mCircleDynamicBeanList.get(position - 1).getIsLike()));
        }
    }
}
