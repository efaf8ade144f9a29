/*
 * Shows a feed of CircleDynamicBean posts in a RecyclerView, choosing one of five row layouts per
 * item from its medium id, image count and the item's own dynamic type. getItemViewType picks the
 * type, onCreateViewHolder inflates the matching layout into a holder subclass, and each
 * subclass's bindHolder first runs the shared base bind (author, text, counters, follow icon,
 * replies, click listeners) and then fills its own media area. Taps are forwarded to one optional
 * IOnItemClick listener as position, type code and an object. A partial bind with the
 * "VIDEO_ITEM_UP" payload refreshes only the counters, like state and follow icon. The list and
 * the dynamicType flag are read at bind time, so callers change them and then notify the adapter
 * themselves.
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

public class InterestGroupDynamicAdapter extends RecyclerView.Adapter<InterestGroupDynamicAdapter.ViewHolder> {
    private Context context;
    /**
     * Starts empty. setCircleBens stores the caller's reference without copying or notifying, and
     * getCircleBens returns the live list, so outside edits show up at the next bind. getItemCount
     * accepts null, but getItemViewType and every bind index into the list directly.
     */
    private List<CircleDynamicBean> circleBens = new ArrayList<>();
    /**
     * Optional. Every listener in this adapter checks it for null first, so with no listener the
     * taps do nothing, except the single-image tap, which still opens the preview.
     */
    private IOnItemClick mIOnItemClick;
    //视频
    public static final int MODLE_TYPE_4 = 4;
    //小图 1图
    public static final int MODLE_TYPE_1 = 1;
    //双图如果是两个图片或者4图
    public static final int MODLE_TYPE_2 = 2;
    //多图如果图片是3个图片或者大于4个图片
    public static final int MODLE_TYPE_3 = 3;
    //连接详情
    public static final int MODLE_TYPE_5 = 5;
    //动态类型，为1时不显示关注按钮
    private int dynamicType = 0;

    public InterestGroupDynamicAdapter(Context context) {
        this.context = context;
    }

    public List<CircleDynamicBean> getCircleBens() {
        return circleBens;
    }

    public void setCircleBens(List<CircleDynamicBean> circleBens) {
        this.circleBens = circleBens;
    }

    public IOnItemClick getIOnItemClick() {
        return mIOnItemClick;
    }

    public void setIOnItemClick(IOnItemClick IOnItemClick) {
        mIOnItemClick = IOnItemClick;
    }

    public int getDynamicType() {
        return dynamicType;
    }

    /**
     * A value of 1 hides the follow icon on every row. The new value only affects rows bound after
     * the change, so call a notify method to apply it to rows already on screen.
     */
    public void setDynamicType(int dynamicType) {
        this.dynamicType = dynamicType;
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Only video rows report their detach. The position comes from getAdapterPosition, which
        // is NO_POSITION (-1) when the item has already been removed from the adapter. The
        // listener receives type 99 with the number 99 as its object.
        if (holder instanceof ViewHolderType_4) {
            if (mIOnItemClick != null) {
                mIOnItemClick.onItemClick(holder.getAdapterPosition(), 99, 99);
            }
        }
    }

    @Override
    public InterestGroupDynamicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        // getItemViewType only returns 1 to 5, so every case sets a holder. MODLE_TYPE_3 reuses
        // the type-2 layout and differs only in the column count its holder gives the grid.
        switch (viewType) {
            case MODLE_TYPE_1:
                viewHolder = new ViewHolderType_1(LayoutInflater.from(context).inflate(R.layout.item_circle_for_type_1, parent, false));
                break;
            case MODLE_TYPE_2:
                viewHolder = new ViewHolderType_2(LayoutInflater.from(context).inflate(R.layout.item_circle_for_type_2, parent, false));
                break;
            case MODLE_TYPE_3:
                viewHolder = new ViewHolderType_3(LayoutInflater.from(context).inflate(R.layout.item_circle_for_type_2, parent, false));
                break;
            case MODLE_TYPE_4:
                viewHolder = new ViewHolderType_4(LayoutInflater.from(context).inflate(R.layout.item_circle_for_type_4, parent, false));
                break;
            case MODLE_TYPE_5:
                viewHolder = new ViewHolderType_5(LayoutInflater.from(context).inflate(R.layout.item_circle_for_type_5, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(InterestGroupDynamicAdapter.ViewHolder holder, int position) {
        // Dispatches to the holder's own bindHolder. Each subclass calls super first, so the
        // shared fields are filled before its media area.
        holder.bindHolder(position);
    }

    @Override
    public void onBindViewHolder(InterestGroupDynamicAdapter.ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind. Otherwise only the first payload is read and
        // cast to String. Any flag other than "VIDEO_ITEM_UP" leaves the row as it was. Trigger
        // the partial path with notifyItemChanged(position, "VIDEO_ITEM_UP").
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            //进行局部刷新
            String flag = (String) payloads.get(0);
            if ("VIDEO_ITEM_UP".equals(flag)) {
                holder.upHolderForItem(position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return circleBens != null ? circleBens.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in a fixed order, so a non-empty medium id makes the row a video whatever
        // images it has. Otherwise: 2 or 4 images give type 2; 3 or more than 4 give type 3; null,
        // 0 or 1 image gives type 5 when the item's own dynamic type is "3" and type 1 in every
        // other case. For example, 4 images give 2, 5 images give 3, and 1 image with type "3"
        // gives 5.
        if (!StringUtils.isEmpty(circleBens.get(position).getMediumId())) {
            return MODLE_TYPE_4;
        } else {
            if (circleBens.get(position).getImages() != null && (circleBens.get(position).getImages().size() == 2 || circleBens.get(position).getImages().size() == 4)) {
                return MODLE_TYPE_2;
            } else if (circleBens.get(position).getImages() != null && (circleBens.get(position).getImages().size() == 3 || circleBens.get(position).getImages().size() > 4)) {
                return MODLE_TYPE_3;
            } else {
                if ("3".equals(circleBens.get(position).getDynamicType())) {
                    return MODLE_TYPE_5;
                }
                return MODLE_TYPE_1;
            }
        }
    }

    private void dynamicWeightForOnClick(String id) {
        // Records a tap on the post with the id and the fixed value 2. The single-image tap and
        // the play tap both call this.
        CommonUtils.dynamicWeightForOnClick(id, 2);
    }

    /**
     * The base holder looks up the views shared by all four layouts. bindHolder uses every one of
     * them, so each layout must contain all these ids.
     */
    public abstract class ViewHolder extends RecyclerView.ViewHolder {

        public View root_view;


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


        public LinearLayout llReply;


        public RecyclerView rvReply;


        public TextView tvReplyMore;


        public ViewHolder(View itemView) {
            super(itemView);
            // Clicks on the whole item go to root_view, not itemView, so the layouts must give
            // that view this id.
            root_view = itemView.findViewById(R.id.root_view);
            sdHead = (SimpleDraweeView) itemView.findViewById(R.id.sd_head);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            sdSex = (SimpleDraweeView) itemView.findViewById(R.id.sd_sex);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            ivStatus = (ImageView) itemView.findViewById(R.id.iv_status);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            tvInterestGroup = (TextView) itemView.findViewById(R.id.tv_interest_group);
            rlLike = (RelativeLayout) itemView.findViewById(R.id.rl_like);
            rlComment = (RelativeLayout) itemView.findViewById(R.id.rl_comment);
            rlMore = (RelativeLayout) itemView.findViewById(R.id.rl_more);
            ivLike = (ImageView) itemView.findViewById(R.id.iv_like);
            ivComment = (ImageView) itemView.findViewById(R.id.iv_comment);
            ivMore = (ImageView) itemView.findViewById(R.id.iv_more);
            tvLike = (TextView) itemView.findViewById(R.id.tv_like_num);
            tvComment = (TextView) itemView.findViewById(R.id.tv_comment_num);
            llReply = (LinearLayout) itemView.findViewById(R.id.ll_reply);
            rvReply = (RecyclerView) itemView.findViewById(R.id.rv_reply);
            tvReplyMore = (TextView) itemView.findViewById(R.id.tv_reply_more);
        }

        public void bindHolder(final int position) {
            final CircleDynamicBean ls_ben = circleBens.get(position);
            sdHead.setImageURI(ls_ben.getPhotoUrl());
            tvName.setText(ls_ben.getNick());
            // The content view is hidden only when both the text and the topic are empty. A topic
            // alone still shows; for example, topic "a" with null content becomes "#a#".
            if (TextUtils.isEmpty(ls_ben.getContent()) && TextUtils.isEmpty(ls_ben.getTopicName())) {
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(ls_ben.getTopicName())) {
                    tvContent.setText(ls_ben.getContent());
                } else {
                    // The topic is wrapped in '#' and put before the content. A tap on any span
                    // from the util reports USER_TOPIC_TYE with this item, ignoring the callback's
                    // own arguments.
                    tvContent.setText(WeiBoContentTextUtil.getWeiBoContent("#" + ls_ben.getTopicName() + "#" + (ls_ben.getContent() == null ? "" : ls_ben.getContent()), context, tvContent, new IOnItemClick() {
                        @Override
                        public void onItemClick(int pos, int type, Object object) {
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
            // Prefixing "" builds a String, so setText always gets text and the counter is never
            // taken as a resource id.
            tvComment.setText("" + ls_ben.getCommentsNum());
            tvLike.setText("" + ls_ben.getLikes());
            tvTime.setText(StringUtils.friendlyTime2(ls_ben.getCreateDate()));

            // Only "1" selects the man icon. Any other value, including null or empty, gets the
            // woman icon.
            if ("1".equals(ls_ben.getGender())) {
                sdSex.setImageURI(ImagePipelineConfigUtils.getUriForID(R.drawable.ic_school_man, context));
            } else {
                sdSex.setImageURI(ImagePipelineConfigUtils.getUriForID(R.drawable.ic_school_woman, context));
            }
            // The icon and the count get the same selected state, and only "1" counts as liked.
            // upHolderForItem repeats these two lines for partial refreshes.
            ivLike.setSelected("1".equals(ls_ben.getIsLike()));
            tvLike.setSelected("1".equals(ls_ben.getIsLike()));
            // The follow icon shows only on other members' posts, and only when the adapter's
            // dynamicType is not 1. Its image is ic_person_attetion1 when isAttention is "0" and
            // ic_person_attetion2 otherwise.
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
            // An empty group name hides the group label, and with it the USER_INTERESTGROUP_TYE
            // click target.
            if (TextUtils.isEmpty(ls_ben.getGroupName())) {
                tvInterestGroup.setVisibility(View.GONE);
            } else {
                tvInterestGroup.setVisibility(View.VISIBLE);
                tvInterestGroup.setText(ls_ben.getGroupName());
            }
            // Each bind creates a new comment adapter and layout manager for the nested reply
            // list. The "more" label shows only beyond two comments: 3 comments show it, 2 hide
            // it.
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


            // Click type codes sent to the listener: USER_ITEN_TYE whole item, USER_LOOK_TYE head,
            // name or time, USER_ATTENTION_TYE follow, USER_DIANZHAN_TYE like, USER_PINLUN_TYE
            // comment, USER_MORE_TYE more, USER_INTERESTGROUP_TYE group. Each uses the position
            // captured at this bind.
            root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIOnItemClick != null) {
                        mIOnItemClick.onItemClick(position, AllCode.USER_ITEN_TYE, ls_ben);
                    }
                }
            });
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
            ivStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIOnItemClick != null) {
                        mIOnItemClick.onItemClick(position, AllCode.USER_ATTENTION_TYE, ls_ben);
                    }
                }
            });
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
            rlMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIOnItemClick != null) {
                        // Unlike the other click types, this one passes the ivMore view as the
                        // object, not the post bean.
                        mIOnItemClick.onItemClick(position, AllCode.USER_MORE_TYE, ivMore);
                    }
                }
            });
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
         * Rereads the item at the position and updates only the like and comment counts, the like
         * state and the follow icon's image. The follow icon's visibility, the text, the images
         * and the listeners keep their values from the last full bind.
         */
        public void upHolderForItem(int position) {
            tvLike.setText("" + circleBens.get(position).getLikes());
            tvComment.setText("" + circleBens.get(position).getCommentsNum());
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
     * Empties the held list in place and redraws everything. Because setCircleBens keeps the
     * caller's reference, the caller's own list is emptied too.
     */
    public void clearData() {
        circleBens.clear();
        notifyDataSetChanged();
    }

    /**
     * Used for rows with null, 0 or 1 image that are not link cards. It shows only the first
     * image.
     */
    public class ViewHolderType_1 extends ViewHolder {
        public ViewHolderType_1(View itemView) {
            super(itemView);
            sdOneImg = (SimpleDraweeView) itemView.findViewById(R.id.sd_one_img);
        }

        public SimpleDraweeView sdOneImg;


        @Override
        public void bindHolder(final int position) {
            super.bindHolder(position);
            // The image view is hidden when there is no image. It is still given a listener below,
            // but a hidden view cannot be tapped.
            if (circleBens.get(position).getImages() != null && circleBens.get(position).getImages().size() > 0) {
                ImagePipelineConfigUtils.setImgForWh(sdOneImg, circleBens.get(position).getImages().get(0), 512, 512);
                sdOneImg.setVisibility(View.VISIBLE);
            } else {
                sdOneImg.setVisibility(View.GONE);
            }

            // The listener reads the list at tap time, not at bind time, so it uses whatever item
            // is then at the captured position. It records the tap, then opens the preview with a
            // one-item list starting at index 0. The cast to ArrayList holds because imagePath is
            // created as one.
            sdOneImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    //当前浏览图片列表
                    dynamicWeightForOnClick(circleBens.get(position).getId());
                    List<String> imagePath = new ArrayList<>();
                    imagePath.add(circleBens.get(position).getImages().get(0));
                    Intent ppIntent = new Intent(context, PicturePreviewActivity.class);
                    ppIntent.putExtra("extra_current_item", 0);
                    ppIntent.putStringArrayListExtra("extra_photos", (ArrayList<String>) imagePath);
                    context.startActivity(ppIntent);
                }
            });
        }
    }

    /**
     * 两个图或四个图
     */
    public class ViewHolderType_2 extends ViewHolder {

        public RecyclerView rvPhoto;


        public ViewHolderType_2(View itemView) {
            super(itemView);
            rvPhoto = (RecyclerView) itemView.findViewById(R.id.rv_photo);
            // Keeps the nested grid from taking focus away from the outer feed.
            rvPhoto.setFocusable(false);
        }


        @Override
        public void bindHolder(int position) {
            super.bindHolder(position);
            // Two columns put 2 images on one row and 4 images in a 2×2 grid. The layout manager
            // and the child adapter are rebuilt on every bind, and the child adapter gets the
            // image list and the post id.
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
            gridLayoutManager.setAutoMeasureEnabled(true);
            rvPhoto.setLayoutManager(gridLayoutManager);
            rvPhoto.setAdapter(new CircleDynamicForChild(context, circleBens.get(position).getImages(), circleBens.get(position).getId()));
        }
    }

    /**
     * 3个图或4个以上
     */
    public class ViewHolderType_3 extends ViewHolder {

        public RecyclerView rvPhoto;


        public ViewHolderType_3(View itemView) {
            super(itemView);
            rvPhoto = (RecyclerView) itemView.findViewById(R.id.rv_photo);
            // Keeps the nested grid from taking focus away from the outer feed.
            rvPhoto.setFocusable(false);
        }


        @Override
        public void bindHolder(int position) {
            super.bindHolder(position);
            // Three columns put 3 images on one row and 5 images on rows of 3 and 2. As in type 2,
            // the grid is rebuilt on every bind.
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            gridLayoutManager.setAutoMeasureEnabled(true);
            rvPhoto.setLayoutManager(gridLayoutManager);
            rvPhoto.setAdapter(new CircleDynamicForChild(context, circleBens.get(position).getImages(), circleBens.get(position).getId()));
        }
    }

    /**
     * 视频
     */
    public class ViewHolderType_4 extends ViewHolder {
        public RelativeLayout rlVideo;

        protected SimpleDraweeView sdCover;

        private ImageView ivPlay;


        /**
         * The video box height is set once per holder, from MyConfig's getWi_w value, at a 16:9
         * ratio.
         */
        public ViewHolderType_4(View itemView) {
            super(itemView);
            rlVideo = (RelativeLayout) itemView.findViewById(R.id.rl_video);
            sdCover = (SimpleDraweeView) itemView.findViewById(R.id.sd_cover);
            ivPlay = (ImageView) itemView.findViewById(R.id.iv_play);

            //控制高度
            int w = MyConfig.getInstance().getWi_w();
            // Integer arithmetic rounds down. For example, a width of 1080 gives 9720 / 16 = 607.
            int h = w * 9 / 16;
            rlVideo.getLayoutParams().height = h;
        }

        @Override
        public void bindHolder(final int position) {
            super.bindHolder(position);

            // The cover is loaded with a 512×512 size hint from the post's cover URL.
            ImagePipelineConfigUtils.setImgForAut(sdCover, Uri.parse(circleBens.get(position).getCoverUrl()), 512, 512);

            //监听播放
            ivPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIOnItemClick != null) {
                        mIOnItemClick.onItemClick(position, AllCode.USER_PLAY_TYE, circleBens.get(position));
                        // The click is counted only when a listener is set, after USER_PLAY_TYE is
                        // reported.
                        dynamicWeightForOnClick(circleBens.get(position).getId());
                    }
                }
            });

        }
    }

    /**
     * The link card shows the post's link image, title and description under the shared header. It
     * is chosen only for posts with dynamic type "3" that have fewer than 2 images and no medium
     * id.
     */
    public class ViewHolderType_5 extends ViewHolder {
        public SimpleDraweeView sdMatch;
        public TextView tvMatchTitle;
        public TextView tvMatchContent;

        public RelativeLayout rlMatch;

        public ViewHolderType_5(View itemView) {
            super(itemView);
            sdMatch = (SimpleDraweeView) itemView.findViewById(R.id.sd_match);
            tvMatchTitle = (TextView) itemView.findViewById(R.id.tv_match_title);
            tvMatchContent = (TextView) itemView.findViewById(R.id.tv_match_content);
            rlMatch = (RelativeLayout) itemView.findViewById(R.id.rl_match);
        }

        @Override
        public void bindHolder(final int position) {
            super.bindHolder(position);
            // The link image uses the same 512×512 size hint as the video cover.
            ImagePipelineConfigUtils.setImgForAut(sdMatch,
                    Uri.parse(circleBens.get(position).getLinkImage()), 512, 512);

            tvMatchTitle.setText(circleBens.get(position).getLinkTitle());
            tvMatchContent.setText(circleBens.get(position).getLinkDesc());
            rlMatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIOnItemClick != null) {
                        // The link card reports USER_MATCH_TYE with the item.
                        mIOnItemClick.onItemClick(position, AllCode.USER_MATCH_TYE, circleBens.get(position));
                    }
                }
            });
        }
    }

}
