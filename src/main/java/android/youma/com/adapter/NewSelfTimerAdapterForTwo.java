/*
 * Feeds a RecyclerView of video posts, each row showing author avatar, nick, gender icon, post
 * time, text, a cover sized to the configured width, like, comment and view counts, and a collect
 * button. Full binds go through ViewHolder.onBindViewHolder; partial binds take a String payload
 * key and call one of the upViewHolderFor* methods so that only counts or button states are
 * redrawn. Taps go to a MyRViewOnItemLister as a position plus an AllCode action code, except the
 * avatar, which opens PersonProfileActivity2 itself.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.app.MyApplication;
import android.youma.com.ben.VideoBen;
import android.youma.com.listeners.MyRViewOnItemLister;
import android.youma.com.ui.activity.PersonProfileActivity2;
import android.youma.com.util.AllCode;
import android.youma.com.util.MyConfig;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;
import android.youma.youmalible.utils.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class NewSelfTimerAdapterForTwo extends RecyclerView.Adapter<NewSelfTimerAdapterForTwo.ViewHolder> {
    private Context context;
    private List<VideoBen> videoResurtBen;
    private MyRViewOnItemLister myRViewOnItemLister;
    private String user_id;
    /**
     * Read when the avatar is tapped, not at bind time, so toggling it affects rows already on
     * screen without a rebind.
     */
    private boolean is_head_onclick = true;
    public boolean is_head_onclick() {
        return is_head_onclick;
    }

    public void setIs_head_onclick(boolean is_head_onclick) {
        this.is_head_onclick = is_head_onclick;
    }

    /**
     * The list is kept by reference, so addList and adapterDestroy change the caller's own list.
     */
    public NewSelfTimerAdapterForTwo(Context context, List<VideoBen> motionTeachingBens){
        videoResurtBen = motionTeachingBens;
        this.context = context;
        user_id = MyApplication.getInstances().getUserid();
    }
    @Override
    public NewSelfTimerAdapterForTwo.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.new_selftimer_xview_item,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Swaps the list reference without notifying RecyclerView.
     */
    public void setVideoResurtBen(List<VideoBen> videoResurtBen) {
        this.videoResurtBen = videoResurtBen;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Appends into the current list and sends no notify, so the caller must follow with
     * notifyItemRangeInserted or notifyDataSetChanged.
     */
    public void addList(List<VideoBen> videoResurtBen) {
        this.videoResurtBen.addAll(videoResurtBen);
    }


    public void setMyRViewOnItemLister(MyRViewOnItemLister myRViewOnItemLister) {
        this.myRViewOnItemLister = myRViewOnItemLister;
    }

    @Override
    public void onBindViewHolder(NewSelfTimerAdapterForTwo.ViewHolder holder, int position) {
        holder.onBindViewHolder(position);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position, List<Object> payloads) {
        // VIDEO_ZHAN and VIDEO_QXZHAN force the like look on or off, VIDEO_ITEM_UP redraws counts,
        // like and collect from the bean, and UP_SHOUCHANG picks the collect look from the bean's
        // isCollect; only the first payload is read, and an unknown key changes nothing.
        if (payloads.isEmpty()) {
            holder.onBindViewHolder(position);
        } else {
            String key = (String) payloads.get(0);
            if ("VIDEO_ZHAN".equals(key)) {
                holder.upViewHolderForZhan(position);
            } else if ("VIDEO_QXZHAN".equals(key)) {
                holder.upViewHolderForCancelZhan(position);
            } else if ("VIDEO_ITEM_UP".equals(key)) {
                holder.upViewHolderForItemText(position);
            } else if ("UP_SHOUCHANG".equals(key)){
                if (videoResurtBen.get(position).isCollect()) {
                    holder.upViewHolderForCollect(position);
                } else {
                    holder.upViewHolderForCancelCollect(position);
                }
            }
        }
    }


    @Override
    public void onViewDetachedFromWindow(NewSelfTimerAdapterForTwo.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Reports code 99 with the holder's adapter position when a row leaves the window; after
        // its item has been removed that position can be RecyclerView.NO_POSITION (-1), so the
        // listener must cope with it.
        if(myRViewOnItemLister!=null) {
            myRViewOnItemLister.onItemLister(holder.getAdapterPosition(), 99);
        }
    }
    @Override
    public void onViewAttachedToWindow(NewSelfTimerAdapterForTwo.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

    }


    @Override
    public int getItemCount() {

        // Zero rows once adapterDestroy has set the list to null.
        return videoResurtBen==null?0:videoResurtBen.size();
    }
    /**
     * Clears the list in place, which empties the caller's list too, then drops the reference;
     * setVideoResurtBen must supply a new list before addList is called again.
     */
    public void adapterDestroy(){
        if(videoResurtBen!=null){
            videoResurtBen.clear();
            videoResurtBen=null;
        }
    }
    public class ViewHolder extends RecyclerView.ViewHolder {

        public View root_view;
        public RelativeLayout selftimer_video_root_view;
        private SimpleDraweeView selftimer_video_photoview;
        private ImageView selftimer_video_playbut;
        public TextView selftimer_name_view, selftimer_time_view;
        public SimpleDraweeView selftmer_img_view, selftimer_sex_view;
        public Button guanzhu_but;
        public TextView dianzhan_textview,pinglun_textview,look_textview;
        public ImageView dianzhan_img_view;
        public TextView content_text_view;
        public View zhan_but_view,pinglun_but_view,look_but_view;
        public ViewHolder(View view) {
            super(view);
            root_view=view.findViewById(R.id.root_view);
            selftimer_name_view= (TextView) view.findViewById(R.id.selftimer_name_view);
            selftimer_time_view= (TextView) view.findViewById(R.id.selftimer_time_view);
            guanzhu_but= (Button) view.findViewById(R.id.guanzhu_but);
            selftmer_img_view= (SimpleDraweeView)view.findViewById(R.id.selftmer_img_view);
            selftimer_sex_view= (SimpleDraweeView) view.findViewById(R.id.selftimer_sex_view);
            dianzhan_textview = (TextView) view.findViewById(R.id.dianzhan_textview);
            pinglun_textview = (TextView) view.findViewById(R.id.pinglun_textview);
            look_textview = (TextView) view.findViewById(R.id.look_textview);
            dianzhan_img_view = (ImageView) view.findViewById(R.id.dianzhan_img_view);
            content_text_view = (TextView) view.findViewById(R.id.content_text_view);
            zhan_but_view=view.findViewById(R.id.zhan_but_view);
            pinglun_but_view=view.findViewById(R.id.pinglun_but_view);
            look_but_view=view.findViewById(R.id.look_but_view);
            selftimer_video_root_view = (RelativeLayout) view.findViewById(R.id.selftimer_video_root_view);
            selftimer_video_photoview = (SimpleDraweeView) view.findViewById(R.id.selftimer_video_photoview);
            selftimer_video_playbut = (ImageView) view.findViewById(R.id.selftimer_video_playbut);
            // The cover height is (width - 2 * marge_18) * 321 / 668 using the width from
            // MyConfig.getWi_w(); with a width of 1080 and a margin of 36, (1080 - 72) * 321 / 668
            // = 484 in integer math, and multiplying before dividing leaves the truncation to the
            // last step.
            int a= MyConfig.getInstance().getWi_w();
            int b=context.getResources().getDimensionPixelOffset(R.dimen.marge_18);
            int h=(a-b*2)*321/668;
            selftimer_video_root_view.getLayoutParams().height=h;
            // The nick's maximum width is that same width minus everything else on its line:
            // avatar, collect button and gender icon sizes each with their margin, plus one
            // marge_15 gap, so the nick cannot grow past the room left for it.
            int head_w=context.getResources().getDimensionPixelOffset(R.dimen.self_img_size)+context.getResources().getDimensionPixelSize(R.dimen.marge_25);
            int gz_w=context.getResources().getDimensionPixelOffset(R.dimen.guanzhu_but_w)+context.getResources().getDimensionPixelSize(R.dimen.marge_25);
            int r_view_m=context.getResources().getDimensionPixelOffset(R.dimen.marge_15);
            int sex_w=context.getResources().getDimensionPixelOffset(R.dimen.sex_view_size)+context.getResources().getDimensionPixelSize(R.dimen.marge_15);
            int all_view_w=head_w+gz_w+r_view_m+sex_w;
            int name_w=MyConfig.getInstance().getWi_w()-all_view_w;
            selftimer_name_view.setMaxWidth(name_w);
        }

        public void onBindViewHolder(final int position) {

            // Photo values that isPhotoID accepts are treated as ids and prefixed with the fixed
            // image-server path; anything else is used as a full URI, and the cover image below
            // follows the same rule.
            if(ImagePipelineConfigUtils.isPhotoID(videoResurtBen.get(position).getPhotoUrl())){
                selftmer_img_view.setImageURI("http://portal.example/sms/images/"+videoResurtBen.get(position).getPhotoUrl());
            }else {
                selftmer_img_view.setImageURI(videoResurtBen.get(position).getPhotoUrl());
            }
            selftimer_name_view.setText(videoResurtBen.get(position).getNick());
            // Gender is a string here: only "1" gets the man icon, and any other value, null
            // included, gets the woman icon.
            if("1".equals(videoResurtBen.get(position).getGender())){
                selftimer_sex_view.setImageURI(ImagePipelineConfigUtils.getUriForID(R.drawable.ic_school_man,context));
            }else {
                selftimer_sex_view.setImageURI(ImagePipelineConfigUtils.getUriForID(R.drawable.ic_school_woman,context));
            }

            // A missing or empty date sets empty text, which also clears any time left on a
            // recycled row.
            if(!StringUtils.isEmpty(videoResurtBen.get(position).getCreateDate())){
                selftimer_time_view.setText(StringUtils.getTime_1(videoResurtBen.get(position).getCreateDate()));
            }else {
                selftimer_time_view.setText("");
            }
            content_text_view.setText(videoResurtBen.get(position).getContent());
            if(ImagePipelineConfigUtils.isPhotoID(videoResurtBen.get(position).getVideoCoverUrl())) {
                ImagePipelineConfigUtils.setImgForAut(selftimer_video_photoview, Uri.parse("http://portal.example/sms/images/"+videoResurtBen.get(position).getVideoCoverUrl()), 512, 512);
            }else{
                ImagePipelineConfigUtils.setImgForAut(selftimer_video_photoview, Uri.parse(videoResurtBen.get(position).getVideoCoverUrl()), 512, 512);
            }
            // Counts and the like and collect looks go through the same helpers the payload path
            // uses, so full and partial binds draw them alike.
            upViewHolderForSetComment(position);
            upViewHolderForSetBrowse(position);
            if (videoResurtBen.get(position).isLike()) {
                upViewHolderForZhan(position);
            } else {
                upViewHolderForCancelZhan(position);
            }
            if (videoResurtBen.get(position).isCollect()) {
                upViewHolderForCollect(position);
            } else {
                upViewHolderForCancelCollect(position);
            }
            // With no listener set at bind time, no click handler is attached at all, the avatar's
            // included, so setMyRViewOnItemLister must run before rows are bound.
            if(myRViewOnItemLister!=null) {
                root_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myRViewOnItemLister.myOnItemLister(position);
                    }
                });
                // Action codes passed to onItemLister: USER_SC_TYE is this button, USER_PINLUN_TYE
                // comment, USER_DIANZHAN_TYE like and USER_PLAY_TYE play; 99 comes from detach.
                guanzhu_but.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myRViewOnItemLister.onItemLister(position,AllCode.USER_SC_TYE);
                    }
                });
                pinglun_but_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myRViewOnItemLister.onItemLister(position,AllCode.USER_PINLUN_TYE);
                    }
                });
                zhan_but_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myRViewOnItemLister.onItemLister(position,AllCode.USER_DIANZHAN_TYE);
                    }
                });
                selftmer_img_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The member id is read from the list when tapped, using the position kept
                        // from the bind.
                        if(is_head_onclick) {
                            Intent go_next_intent = new Intent(context, PersonProfileActivity2.class);
                            go_next_intent.putExtra("USERID_KEY",
                                    videoResurtBen.get(position).getMemberId());
                            context.startActivity(go_next_intent);
                        }
                    }
                });
                selftimer_video_playbut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myRViewOnItemLister.onItemLister(position,AllCode.USER_PLAY_TYE);
                    }
                });
            }
        }

        /**
         * Shows the bean's like count but forces the selected look on whatever the bean's isLike
         * says, so the caller must update the bean's likes before sending VIDEO_ZHAN.
         */
        public void upViewHolderForZhan(int position) {
            dianzhan_textview.setText("" + videoResurtBen.get(position).getLikes());
            dianzhan_textview.setSelected(true);
            dianzhan_img_view.setSelected(true);
        }

        /**
         * Used for VIDEO_QXZHAN: the same count with the selected look turned off.
         */
        public void upViewHolderForCancelZhan(int position) {
            dianzhan_textview.setText("" + videoResurtBen.get(position).getLikes());
            dianzhan_textview.setSelected(false);
            dianzhan_img_view.setSelected(false);
        }

        /**
         * The collect state shows as the button's selected flag plus one of two string resources.
         */
        public void upViewHolderForCollect(int position) {
            guanzhu_but.setSelected(true);
            guanzhu_but.setText(context.getString(R.string.video_details_st_9));
        }

        public void upViewHolderForCancelCollect(int position) {
            guanzhu_but.setSelected(false);
            guanzhu_but.setText(context.getString(R.string.video_details_st_3));
        }

        public void upViewHolderForSetComment(int position) {
            // The empty-string prefix turns the count into text; passing the int alone to setText
            // would make it a string resource id.
            pinglun_textview.setText("" + videoResurtBen.get(position).getComment());
        }

        public void upViewHolderForSetBrowse(int position) {
            look_textview.setText("" + videoResurtBen.get(position).getBrowse());
        }

        /**
         * Handles VIDEO_ITEM_UP by repeating the count and state part of a full bind, with no
         * image or text reload.
         */
        public void upViewHolderForItemText(int position) {
            upViewHolderForSetComment(position);
            upViewHolderForSetBrowse(position);
            if (videoResurtBen.get(position).isLike()) {
                upViewHolderForZhan(position);
            } else {
                upViewHolderForCancelZhan(position);
            }
            if (videoResurtBen.get(position).isCollect()) {
                upViewHolderForCollect(position);
            } else {
                upViewHolderForCancelCollect(position);
            }
        }
    }
}
