/*
 * Feeds a RecyclerView with posts from a list of CircleDynamicBean, with an optional header view
 * at row 0 that shifts every post index by one. getItemViewType picks one of five row layouts from
 * each bean's medium id, image count and dynamic type. onCreateViewHolder builds the matching
 * holder, and onBindViewHolder turns the adapter position into a list index before calling
 * bindHolder. The base ViewHolder binds the shared fields and sends taps, each tagged with an
 * AllCode constant, to one IOnItemClick listener. A payload bind with "VIDEO_ITEM_UP" refreshes
 * only the like, comment and follow state.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.app.MyApplication;
import android.youma.com.ben.CircleDynamicBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.PicturePreviewActivity;
import android.youma.com.util.AllCode;
import android.youma.com.util.CommonUtils;
import android.youma.com.util.MyConfig;
import android.youma.com.util.WeiBoContentTextUtil;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;
import android.youma.youmalible.utils.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter positions and list indexes differ by one whenever mHeaderView is set. getRealPosition
 * and the payload bind both apply that offset, and any new code that reads circleBens by adapter
 * position must do the same.
 */
public class FriendsCircleDynamicAdapter extends RecyclerView.Adapter<FriendsCircleDynamicAdapter.ViewHolder> {

    /**
     * When set to 1, the follow icon is hidden on every row, including posts by other members. Any
     * other value, the default 0 included, shows it on posts not made by the current user.
     */
    private int dynamicType = 0;

    /**
     * View types for post rows, returned by getItemViewType and switched on in onCreateViewHolder;
     * they must stay distinct from TYPE_HEADER, which is 0.
     */
    public static final int MODLE_TYPE_1 = 1;
    public static final int MODLE_TYPE_2 = 2;
    public static final int MODLE_TYPE_3 = 3;
    public static final int MODLE_TYPE_4 = 4;
    public static final int MODLE_TYPE_5 = 5;

    /**
     * TYPE_HEADER is returned only for position 0 while a header view is set; TYPE_NORMAL is never
     * returned by getItemViewType.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;

    private Context context;
    /**
     * Once setCircleBens runs, this holds the caller's list itself, so edits made through
     * getCircleBens or clearData are shared with the caller.
     */
    private List<CircleDynamicBean> circleBens = new ArrayList<>();

    private View mHeaderView;

    public FriendsCircleDynamicAdapter(Context context) {
        this.context = context;
    }

    /**
     * Announces one inserted row at position 0, which moves every post down by one adapter
     * position. The header shows only while the list is non-empty, since getItemCount returns 0
     * otherwise.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Returns the live list rather than a copy, so changes made through it appear on the next bind
     * once the adapter is notified.
     */
    public List<CircleDynamicBean> getCircleBens() {
        return circleBens;
    }

    /**
     * Only swaps the reference and announces no change, so the caller has to notify the adapter
     * after calling it.
     */
    public void setCircleBens(List<CircleDynamicBean> circleBens) {
        this.circleBens = circleBens;
    }

    /**
     * The single receiver for every tap in every row. Each callback checks it for null, so without
     * a listener taps do nothing, except the picture preview in single image rows.
     */
    private IOnItemClick mIOnItemClick;

    public IOnItemClick getIOnItemClick() {
        return mIOnItemClick;
    }

    public void setIOnItemClick(IOnItemClick IOnItemClick) {
        mIOnItemClick = IOnItemClick;
    }

    public int getDynamicType() {
        return dynamicType;
    }

    public void setDynamicType(int dynamicType) {
        this.dynamicType = dynamicType;
    }

    /**
     * When a video row scrolls off or is removed, the listener is told with the row's list index,
     * type 99 and the boxed object 99; other row types are ignored.
     */
    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof ViewHolderType_4 && mIOnItemClick != null) {
            mIOnItemClick.onItemClick(getRealPosition(holder), 99, 99);
        }
    }

    /**
     * The header reuses the supplied view in a plain ViewHolder; its views are never bound because
     * onBindViewHolder skips the header row. Type 3 inflates the same layout as type 2 and differs
     * only in the grid column count set at bind time.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new ViewHolder(mHeaderView);
        }
        switch (viewType) {
            case MODLE_TYPE_1:
                View view1 = LayoutInflater.from(context).inflate(R.layout.item_circle_for_type_1, parent, false);
                holder = new ViewHolderType_1(view1);
                break;
            case MODLE_TYPE_2:
                View view2 = LayoutInflater.from(context).inflate(R.layout.item_circle_for_type_2, parent, false);
                holder = new ViewHolderType_2(view2);
                break;
            case MODLE_TYPE_3:
                View view3 = LayoutInflater.from(context).inflate(R.layout.item_circle_for_type_2, parent, false);
                holder = new ViewHolderType_3(view3);
                break;
            case MODLE_TYPE_4:
                View view4 = LayoutInflater.from(context).inflate(R.layout.item_circle_for_type_4, parent, false);
                holder = new ViewHolderType_4(view4);
                break;
            case MODLE_TYPE_5:
                View view5 = LayoutInflater.from(context).inflate(R.layout.item_circle_for_type_5, parent, false);
                holder = new ViewHolderType_5(view5);
                break;

        }
        return holder;
    }

    /**
     * The position argument is not used; the index comes from the holder's layout position through
     * getRealPosition.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_HEADER) {
            int pos = getRealPosition(holder);
            holder.bindHolder(pos);
        }
    }

    /**
     * Converts a holder's layout position into a circleBens index. Example: with a header set, a
     * row at layout position 3 reads bean 2; without a header it reads bean 3.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    /**
     * Partial refresh path. An empty payload list falls back to the full bind; otherwise only the
     * first payload is read, and it must be a String. Keys other than "VIDEO_ITEM_UP" leave the
     * row untouched.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            String key = (String) payloads.get(0);
            if ("VIDEO_ITEM_UP".equals(key)) {
                // Subtracts one for the header row, when set, to reach the list index.
                holder.upHolderForItem(mHeaderView == null ? position : position - 1);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot is counted for the header row when one is set. An empty or null list gives
        // 0, so nothing is shown, not even the header. Example: 3 beans and a header give a count of 4.
        return circleBens == null || circleBens.size() == 0 ? 0 : circleBens.size() + (mHeaderView == null ? 0 : 1);
    }

    /**
     * The checks run in this order. A non-empty medium id gives the video row even when the bean
     * has images. Next, 2 or 4 images give the two column grid, and 3 or more than 4 give the
     * three column grid. After that, dynamic type "3" gives the link card. Everything else,
     * including no images or one image, gives the single image row.
     */
    @Override
    public int getItemViewType(int position) {
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        position = mHeaderView == null ? position : position - 1;

        // Example: a bean with no medium id and 6 images fails the 2 or 4 test, passes the size
        // above 4 test and gets MODLE_TYPE_3. A bean with 1 image and dynamic type "3" falls
        // through to MODLE_TYPE_5.
        return !StringUtils.isEmpty(circleBens.get(position).getMediumId()) ? MODLE_TYPE_4 :
                circleBens.get(position).getImages() != null && (circleBens.get(position).getImages().size() == 2 || circleBens.get(position).getImages().size() == 4)
                        ? MODLE_TYPE_2 : circleBens.get(position).getImages() != null && (circleBens.get(position).getImages().size() == 3 || circleBens.get(position).getImages().size() > 4)
                        ? MODLE_TYPE_3 : "3".equals(circleBens.get(position).getDynamicType()) ? MODLE_TYPE_5 : MODLE_TYPE_1;
    }

    /**
     * Passes the post id with the fixed value 2 to CommonUtils. It is called on single image
     * preview taps and on play taps.
     */
    private void dynamicWeightForOnClick(String id) {
        CommonUtils.dynamicWeightForOnClick(id, 2);
    }

    /**
     * Base holder for post rows and for the header. It looks up the views shared by every post
     * layout and binds them; each subclass adds its own views and calls super.bindHolder first.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView sdHead;
        public TextView tvName;
        public SimpleDraweeView sdSex;
        public TextView tvTime;
        public ImageView ivStatus;
        public TextView tvContent;
        public TextView tvAddress;
        public TextView tvInterestGroup;
        public RelativeLayout rlLike;
        public RelativeLayout rlComment;
        public RelativeLayout rlMore;
        public ImageView ivLike;
        public ImageView ivComment;
        public ImageView ivMore;
        public TextView tvLike;
        public TextView tvComment;
        public View root_view;

        public LinearLayout llReply;
        public RecyclerView rvReply;
        public TextView tvReplyMore;

        public ViewHolder(View itemView) {
            super(itemView);
            root_view = itemView.findViewById(R.id.root_view);
            sdHead = itemView.findViewById(R.id.sd_head);
            tvName = itemView.findViewById(R.id.tv_name);
            sdSex = itemView.findViewById(R.id.sd_sex);
            tvTime = itemView.findViewById(R.id.tv_time);
            ivStatus = itemView.findViewById(R.id.iv_status);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvInterestGroup = itemView.findViewById(R.id.tv_interest_group);
            rlLike = itemView.findViewById(R.id.rl_like);
            rlComment = itemView.findViewById(R.id.rl_comment);
            rlMore = itemView.findViewById(R.id.rl_more);
            ivLike = itemView.findViewById(R.id.iv_like);
            ivComment = itemView.findViewById(R.id.iv_comment);
            ivMore = itemView.findViewById(R.id.iv_more);
            tvLike = itemView.findViewById(R.id.tv_like_num);
            tvComment = itemView.findViewById(R.id.tv_comment_num);

            llReply = itemView.findViewById(R.id.ll_reply);
            rvReply = itemView.findViewById(R.id.rv_reply);
            tvReplyMore = itemView.findViewById(R.id.tv_reply_more);

        }

        /**
         * Fills the shared views from the bean at the given list index and sets every tap listener
         * again. The listeners capture that index and bean, so they report the values from the
         * latest bind of this holder.
         */
        public void bindHolder(final int position) {
            final CircleDynamicBean ls_ben = circleBens.get(position);

            sdHead.setImageURI(ls_ben.getPhotoUrl());
            tvName.setText(ls_ben.getNick());

            // Content is hidden only when both the content and the topic are empty; a topic alone
            // still shows as "#topic#".
            if (TextUtils.isEmpty(ls_ben.getContent()) && TextUtils.isEmpty(ls_ben.getTopicName())) {
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(ls_ben.getTopicName())) {
                    tvContent.setText(ls_ben.getContent());
                } else {
                    // The topic is wrapped in # marks ahead of the content. Example: topic "run"
                    // and content "go" give "#run#go". The callback ignores its own arguments and
                    // reports this row with USER_TOPIC_TYE.
                    tvContent.setText(WeiBoContentTextUtil.getWeiBoContent("#" + ls_ben.getTopicName() + "#" + (ls_ben.getContent() == null ? "" : ls_ben.getContent()), context, tvContent, new IOnItemClick() {
                        @Override
                        public void onItemClick(int pos, int type, Object obj) {
                            if (mIOnItemClick != null) {
                                mIOnItemClick.onItemClick(position, AllCode.USER_TOPIC_TYE, ls_ben);
                            }
                        }
                    }));
                }
            }

            if (TextUtils.isEmpty(ls_ben.getAddress())) {
                tvAddress.setVisibility(View.GONE);
            } else {
                tvAddress.setVisibility(View.VISIBLE);
                tvAddress.setText(ls_ben.getAddress());
            }

            tvComment.setText(ls_ben.getCommentsNum() + "");
            tvLike.setText(ls_ben.getLikes() + "");
            tvTime.setText(StringUtils.friendlyTime2(ls_ben.getCreateDate()));

            // Any gender other than "1", null included, shows the woman icon.
            if ("1".equals(ls_ben.getGender())) {
                sdSex.setImageURI(ImagePipelineConfigUtils.getUriForID(R.drawable.ic_school_man, context));
            } else {
                sdSex.setImageURI(ImagePipelineConfigUtils.getUriForID(R.drawable.ic_school_woman, context));
            }

            // The heart icon and the count text share the selected state, which is set only when
            // isLike is "1".
            ivLike.setSelected("1".equals(ls_ben.getIsLike()));
            tvLike.setSelected("1".equals(ls_ben.getIsLike()));

            // The image is attetion1 only for isAttention "0"; any other value, null included,
            // gives attetion2.
            if (!MyApplication.getInstances().getUserid().equals(ls_ben.getMemberId()) && dynamicType != 1) {
                ivStatus.setVisibility(View.VISIBLE);
                if ("0".equals(ls_ben.getIsAttention())) {
                    ivStatus.setImageResource(R.drawable.ic_person_attetion1);
                } else {
                    ivStatus.setImageResource(R.drawable.ic_person_attetion2);
                }
            } else {
                ivStatus.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(ls_ben.getGroupName())) {
                tvInterestGroup.setVisibility(View.GONE);
            } else {
                tvInterestGroup.setVisibility(View.VISIBLE);
                tvInterestGroup.setText(ls_ben.getGroupName());
            }

            // A new comment adapter and layout manager are made on each bind. The "more" text
            // appears past two comments: 3 comments show it, 2 do not.
            if (ls_ben.getComments() != null && ls_ben.getComments().size() > 0) {
                llReply.setVisibility(View.VISIBLE);
                DynamicCommentMoreAdapter dynamicCommentMoreAdapter = new DynamicCommentMoreAdapter(context, ls_ben.getComments());
                rvReply.setLayoutManager(new LinearLayoutManager(context));
                rvReply.setAdapter(dynamicCommentMoreAdapter);
                if (ls_ben.getComments().size() > 2) {
                    tvReplyMore.setVisibility(View.VISIBLE);
                } else {
                    tvReplyMore.setVisibility(View.GONE);
                }
            } else {
                llReply.setVisibility(View.GONE);
            }

            // A tap anywhere on the row reports USER_ITEN_TYE with the bean.
            root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIOnItemClick != null) {
                        mIOnItemClick.onItemClick(position, AllCode.USER_ITEN_TYE, ls_ben);
                    }
                }
            });

            // Taps on the avatar, the name and the time all report the same USER_LOOK_TYE code.
            sdHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIOnItemClick != null) {
                        mIOnItemClick.onItemClick(position, AllCode.USER_LOOK_TYE, ls_ben);
                    }
                }
            });

            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIOnItemClick != null) {
                        mIOnItemClick.onItemClick(position, AllCode.USER_LOOK_TYE, ls_ben);
                    }
                }
            });

            tvTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIOnItemClick != null) {
                        mIOnItemClick.onItemClick(position, AllCode.USER_LOOK_TYE, ls_ben);
                    }
                }
            });
            // Tapping the follow icon reports USER_ATTENTION_TYE. The icon is hidden on the user's
            // own posts and whenever dynamicType is 1, so those rows never send it.
            ivStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIOnItemClick != null) {
                        mIOnItemClick.onItemClick(position, AllCode.USER_ATTENTION_TYE, ls_ben);
                    }
                }
            });
            // The like and comment areas report USER_DIANZHAN_TYE and USER_PINLUN_TYE. A payload
            // refresh with "VIDEO_ITEM_UP" can then redraw just their counts from the bean.
            rlLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIOnItemClick != null) {
                        mIOnItemClick.onItemClick(position, AllCode.USER_DIANZHAN_TYE, ls_ben);
                    }
                }
            });
            rlComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIOnItemClick != null) {
                        mIOnItemClick.onItemClick(position, AllCode.USER_PINLUN_TYE, ls_ben);
                    }
                }
            });

            // Unlike the other taps, this passes the ivMore ImageView instead of the bean.
            rlMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIOnItemClick != null) {
                        mIOnItemClick.onItemClick(position, AllCode.USER_MORE_TYE, ivMore);
                    }
                }
            });

            // Tapping the interest group label reports USER_INTERESTGROUP_TYE; the label is hidden
            // when the group name is empty.
            tvInterestGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIOnItemClick != null) {
                        mIOnItemClick.onItemClick(position, AllCode.USER_INTERESTGROUP_TYE, ls_ben);
                    }
                }
            });

        }

        /**
         * Refreshes the counts, like state and follow image from the bean at the given list index
         * without rebinding text, images or listeners. The follow icon keeps the visibility set by
         * the last full bind.
         */
        public void upHolderForItem(int position) {
            tvLike.setText(circleBens.get(position).getLikes() + "");
            tvComment.setText(circleBens.get(position).getCommentsNum() + "");
            tvLike.setSelected("1".equals(circleBens.get(position).getIsLike()));
            ivLike.setSelected("1".equals(circleBens.get(position).getIsLike()));

            if ("0".equals(circleBens.get(position).getIsAttention())) {
                ivStatus.setImageResource(R.drawable.ic_person_attetion1);
            } else {
                ivStatus.setImageResource(R.drawable.ic_person_attetion2);
            }
        }
    }

    /**
     * Row for posts with no image or one image. The one image is shown at 512 by 512; with none,
     * the picture view is hidden.
     */
    public class ViewHolderType_1 extends ViewHolder {
        public SimpleDraweeView sdOneImg;

        public ViewHolderType_1(View itemView) {
            super(itemView);
            sdOneImg = itemView.findViewById(R.id.sd_one_img);
        }

        @Override
        public void bindHolder(final int position) {
            super.bindHolder(position);
            if (circleBens.get(position).getImages() != null && circleBens.get(position).getImages().size() > 0) {
                ImagePipelineConfigUtils.setImgForWh(sdOneImg, circleBens.get(position).getImages().get(0), 512, 512);
                sdOneImg.setVisibility(View.VISIBLE);
            } else {
                sdOneImg.setVisibility(View.GONE);
            }

            // A tap is passed to dynamicWeightForOnClick and then opens PicturePreviewActivity
            // with a one-entry photo list starting at entry 0. This works even when no listener is
            // set.
            sdOneImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dynamicWeightForOnClick(circleBens.get(position).getId());
                    List<String> imagePaths = new ArrayList<>();
                    imagePaths.add(circleBens.get(position).getImages().get(0));
                    Intent ppIntent = new Intent(context, PicturePreviewActivity.class);
                    ppIntent.putExtra("extra_current_item", 0);
                    ppIntent.putStringArrayListExtra("extra_photos", (ArrayList<String>) imagePaths);
                    context.startActivity(ppIntent);
                }
            });
        }
    }

    /**
     * Grid row for 2 or 4 images. With two columns, 2 images fill one row and 4 fill a 2 by 2
     * grid.
     */
    public class ViewHolderType_2 extends ViewHolder {
        public RecyclerView rvPhoto;

        public ViewHolderType_2(View itemView) {
            super(itemView);
            rvPhoto = itemView.findViewById(R.id.rv_photo);
            // Keeps the nested grid from taking focus away from the outer list.
            rvPhoto.setFocusable(false);
        }

        @Override
        public void bindHolder(final int position) {
            super.bindHolder(position);

            // A new layout manager and CircleDynamicForChild adapter are set on each bind, so a
            // recycled holder shows the current post's images. The post id is passed to the child
            // adapter along with the images.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
            gridLayoutManager.setAutoMeasureEnabled(true);
            rvPhoto.setLayoutManager(gridLayoutManager);

            rvPhoto.setAdapter(new CircleDynamicForChild(context, circleBens.get(position).getImages(),circleBens.get(position).getId()));
        }
    }


    /**
     * Grid row for 3 images or more than 4, three columns wide. Example: 7 images fill rows of 3,
     * 3 and 1.
     */
    public class ViewHolderType_3 extends ViewHolder {
        public RecyclerView rvPhoto;

        public ViewHolderType_3(View itemView) {
            super(itemView);
            rvPhoto = itemView.findViewById(R.id.rv_photo);
            rvPhoto.setFocusable(false);
        }

        @Override
        public void bindHolder(final int position) {
            super.bindHolder(position);

            // Same as the two column row except for the column count.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            gridLayoutManager.setAutoMeasureEnabled(true);
            rvPhoto.setLayoutManager(gridLayoutManager);

            rvPhoto.setAdapter(new CircleDynamicForChild(context, circleBens.get(position).getImages(),circleBens.get(position).getId()));

        }
    }

    public class ViewHolderType_4 extends ViewHolder {
        protected SimpleDraweeView sdCover;
        private ImageView ivPlay;
        public RelativeLayout rlVideo;

        public ViewHolderType_4(View itemView) {
            super(itemView);
            rlVideo = itemView.findViewById(R.id.rl_video);
            sdCover = itemView.findViewById(R.id.sd_cover);
            ivPlay = itemView.findViewById(R.id.iv_play);
            // Gives the video area a 16:9 shape from the width stored in MyConfig, set once per
            // holder. Example: a width of 1080 gives 1080 * 9 / 16 = 607 after integer division.
            int wi_w = MyConfig.getInstance().getWi_w();
            int wi_h = (wi_w * 9) / 16;
            rlVideo.getLayoutParams().height = wi_h;
        }

        @Override
        public void bindHolder(final int position) {
            super.bindHolder(position);
            // The cover is parsed from the bean's cover URL and passed to ImagePipelineConfigUtils
            // at 512 by 512.
            ImagePipelineConfigUtils.setImgForAut(sdCover, Uri.parse(circleBens.get(position).getCoverUrl()), 512, 512);
            ivPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIOnItemClick != null) {
                        // Play clicks report USER_PLAY_TYE, and are counted only when a listener is set.
                        mIOnItemClick.onItemClick(position, AllCode.USER_PLAY_TYE, circleBens.get(position));
                        dynamicWeightForOnClick(circleBens.get(position).getId());
                    }
                }
            });
        }
    }

    /**
     * Link card row for dynamic type "3" posts that have no medium id and no image or one image.
     * It shows the link image, title and description below the shared content.
     */
    public class ViewHolderType_5 extends ViewHolder {
        public SimpleDraweeView sdMatch;
        public TextView tvMatchTitle;
        public TextView tvMatchContent;
        public RelativeLayout rlMatch;


        public ViewHolderType_5(View itemView) {
            super(itemView);
            sdMatch = itemView.findViewById(R.id.sd_match);
            tvMatchTitle = itemView.findViewById(R.id.tv_match_title);
            tvMatchContent = itemView.findViewById(R.id.tv_match_content);
            rlMatch = itemView.findViewById(R.id.rl_match);
        }

        @Override
        public void bindHolder(final int position) {
            super.bindHolder(position);
            // Each bind sets the link image, texts and tap listener afresh from the bean at the
            // given index.
            ImagePipelineConfigUtils.setImgForWh(sdMatch, circleBens.get(position).getLinkImage(), 512, 512);
            tvMatchTitle.setText(circleBens.get(position).getLinkTitle());
            tvMatchContent.setText(circleBens.get(position).getLinkDesc());
            rlMatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIOnItemClick != null) {
                        // The link card reports USER_MATCH_TYE with the bean.
                        mIOnItemClick.onItemClick(position, AllCode.USER_MATCH_TYE, circleBens.get(position));
                    }
                }
            });
        }
    }


    /**
     * 清空数据
     */
    public void clearData() {
        // Empties the list in place, so a list handed in through setCircleBens is also emptied for
        // its owner, then redraws everything. With the list empty, getItemCount gives 0 and the
        // header disappears too.
        circleBens.clear();
        notifyDataSetChanged();
    }
}
