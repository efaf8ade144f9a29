/*
 * Feeds VideoBen items into fixed-height rows showing cover, title, content, and like, comment and
 * view counts, with an optional type badge. The row height is computed once in the constructor
 * from MyConfig's width value and then applied in each ViewHolder. Taps go to a
 * MyRViewOnItemLister set after construction: a row tap reports only the position, while the like
 * and comment buttons report the position plus an AllCode type. The payload overload of
 * onBindViewHolder lets callers refresh only the like or count views with
 * notifyItemChanged(position, key). adapterOnDes clears and drops the list, after which
 * getItemCount returns 0.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.VideoBen;
import android.youma.com.listeners.MyRViewOnItemLister;
import android.youma.com.util.AllCode;
import android.youma.com.util.MyConfig;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 动教视频列表的adapter
 * 与motion_xview_item.xml关联
 */

public class MotionTeachingAdapter extends RecyclerView.Adapter<MotionTeachingAdapter.ViewHolder>{
    private List<VideoBen> videoResurtBens;
    private Context context;
    private MyRViewOnItemLister myRViewOnItemLister;

    /**
     * Scaled by 233/750 and used as the row's layout height, which layout params take in pixels.
     * The multiplication comes before the division to keep precision; for example, a width of 1080
     * gives 1080*233/750 = 335 after integer division.
     */
    private int item_h=0;

    public boolean is_show_type() {
        return is_show_type;
    }

    public void setIs_show_type(boolean is_show_type) {
        this.is_show_type = is_show_type;
    }

    /**
     * When true, each row shows a badge chosen by the bean's type. It is read at bind time, so
     * after changing it the caller must rebind the rows.
     */
    private boolean  is_show_type = false;

    public MotionTeachingAdapter(Context context, List<VideoBen> videoResurtBens) {
        this.context = context;
        this.videoResurtBens = videoResurtBens;
        item_h = MyConfig.getInstance().getWi_w()*233/750;
    }
    /**
     * Behaves like List.get, throwing for an index outside the list.
     */
    public VideoBen getVideoBenForIndex(int index){
        return videoResurtBens.get(index);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.motion_xview_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public List<VideoBen> getVideoResurtBens() {
        return videoResurtBens;
    }

    public void setVideoResurtBens(List<VideoBen> videoResurtBens) {
        this.videoResurtBens = videoResurtBens;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The row listener is attached only if a lister is already set when the row binds, so
        // setMyRViewOnItemLister must be called before rows are bound.
        if (myRViewOnItemLister != null) {
            holder.root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myRViewOnItemLister.myOnItemLister(position);
                }
            });
        }

        VideoBen ls_ben = videoResurtBens.get(position);
        ImagePipelineConfigUtils.setImgForAut(holder.motion_img_view, Uri.parse(ls_ben.getVideoCoverUrl()),100,100);
        // The concatenation with "" turns each int into text, because setText given a bare int
        // treats it as a string resource id.
        holder.pinglun_textview.setText("" +ls_ben.getComment());
        holder.look_textview.setText(""+ls_ben.getBrowse());
        holder.dianzhan_textview.setText(""+ls_ben.getLikes());
        // Both branches set the selected state explicitly, so a recycled holder drops the previous
        // row's liked state.
        if (ls_ben.isLike()) {
            holder.dianzhan_textview.setSelected(true);
            holder.dianzhan_img_view.setSelected(true);
        }else {
            holder.dianzhan_textview.setSelected(false);
            holder.dianzhan_img_view.setSelected(false);
        }
        holder.motion_title_name_view.setText(ls_ben.getTitle());
        holder.motion_content.setText(ls_ben.getContent());

        // Unlike the row listener, the button listeners are always attached and check for a lister
        // only at click time.
        holder.zhan_but_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myRViewOnItemLister != null) {
                    // USER_DIANZHAN_TYE means the like button. USER_PINLUN_TYE, below, means the
                    // comment button.
                    myRViewOnItemLister.onItemLister(position,AllCode.USER_DIANZHAN_TYE);
                }
            }
        });
        holder.pinglun_but_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myRViewOnItemLister != null) {
                    myRViewOnItemLister.onItemLister(position,AllCode.USER_PINLUN_TYE);
                }
            }
        });
        // getType must be non-null, since equals is called on it. Only the values "1", "2" and "3"
        // set an image.
        if (is_show_type) {
            holder.video_type.setVisibility(View.VISIBLE);
            if (ls_ben.getType().equals("1")) {
                holder.video_type.setImageResource(R.drawable.grenn_people);
            }else if(ls_ben.getType().equals("2")){
                holder.video_type.setImageResource(R.drawable.green_maozi_img);
            }else if(ls_ben.getType().equals("3")){
                holder.video_type.setImageResource(R.drawable.green_jinpai_img);
            }
        } else {
            holder.video_type.setVisibility(View.GONE);
        }
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, List<Object> payloads) {
        // An empty payload list means a full bind. Otherwise only the first payload is read, and
        // it must be a String or the cast throws.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            String key = (String) payloads.get(0);
           // VIDEO_ZHAN and VIDEO_QXZHAN show the bean's like count and force the liked state on
           // or off, whatever isLike holds. Keys that match no branch do nothing.
           if ("VIDEO_ZHAN".equals(key)) {
                holder.dianzhan_textview.setText("" + videoResurtBens.get(position).getLikes());

                holder.dianzhan_textview.setSelected(true);
                holder.dianzhan_img_view.setSelected(true);
            }else if ("VIDEO_QXZHAN".equals(key)) {
                holder.dianzhan_textview.setText("" + videoResurtBens.get(position).getLikes());

               holder.dianzhan_textview.setSelected(false);
               holder.dianzhan_img_view.setSelected(false);
           }else if ("VIDEO_PINLUN".equals(key)){
           int count = videoResurtBens.get(position).getComment();
            videoResurtBens.get(position).setComment(count+1);
           }else if ("VIDEO_ITEM_UP".equals(key)) {
                holder.dianzhan_textview.setText("" + videoResurtBens.get(position).getLikes());
                holder.pinglun_textview.setText("" + videoResurtBens.get(position).getComment());
                holder.look_textview.setText("" + videoResurtBens.get(position).getBrowse());
                if (videoResurtBens.get(position).isLike()) {
                    holder.dianzhan_img_view.setSelected(true);
                    holder.dianzhan_textview.setSelected(true);
                } else {
                    holder.dianzhan_img_view.setSelected(false);
                    holder.dianzhan_textview.setSelected(false);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The null check covers the state after adapterOnDes.
        return videoResurtBens !=null ?videoResurtBens.size():0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View root_view;
        private SimpleDraweeView motion_img_view;
        private TextView motion_title_name_view,dianzhan_textview,pinglun_textview,look_textview;
        private ImageView dianzhan_img_view;
        private TextView motion_content;
        private View zhan_but_view,pinglun_but_view,look_but_view;
        private ImageView video_type;


        public ViewHolder(View view) {
            super(view);
            root_view =  view.findViewById(R.id.root_view);
            // Every holder gets the item_h height fixed when the adapter was constructed.
            root_view.getLayoutParams().height =item_h;
            motion_img_view = (SimpleDraweeView) view.findViewById(R.id.motion_img_view);
            motion_title_name_view = (TextView) view.findViewById(R.id.motion_title_name_view);
            dianzhan_textview = (TextView) view.findViewById(R.id.dianzhan_textview);
            pinglun_textview = (TextView) view.findViewById(R.id.pinglun_textview);
            look_textview = (TextView) view.findViewById(R.id.look_textview);
            dianzhan_img_view = (ImageView) view.findViewById(R.id.dianzhan_img_view);
            motion_content = (TextView) view.findViewById(R.id.motion_content_view);

            zhan_but_view = view.findViewById(R.id.zhan_but_view);
            pinglun_but_view = view.findViewById(R.id.pinglun_but_view);
            look_but_view = view.findViewById(R.id.look_but_view);
            video_type = (ImageView) view.findViewById(R.id.video_type);

        }
    }

    /**
     * Button clicks pick up the new lister at once, but row clicks only after the next bind.
     */
    public void setMyRViewOnItemLister(MyRViewOnItemLister myRViewOnItemLister) {
        this.myRViewOnItemLister = myRViewOnItemLister;
    }
    /**
     * Appends without notifying. It must not be called after adapterOnDes, which nulls the list.
     */
    public void addList(List<VideoBen> addBens){
        videoResurtBens.addAll(addBens);
    }
    /**
     * Clears the list in place, which also empties the list the caller passed in, then drops the
     * reference. No notification is sent.
     */
    public void adapterOnDes(){
        if (videoResurtBens!=null) {
            videoResurtBens.clear();
            videoResurtBens = null;
        }
    }
}
