/*
 * Binds a list of comment records into rows of R.layout.video_details_xview_item, each showing an
 * avatar loaded from a photo URL, a running ordinal label, a nickname, the text and a creation
 * time. The constructor reads the label format string from resources once, and onBindViewHolder
 * then fills each row from the list entry at its position. The adapter holds the caller's list
 * rather than a copy, so addList and setList change what getItemCount and binding see, but neither
 * of them sends a change notification.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.CommentResurtBen;
import android.youma.youmalible.utils.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class VideoDetailsAdapter extends RecyclerView.Adapter<VideoDetailsAdapter.ViewHolder> {
    private Context context;
    private List<CommentResurtBen> list;
    /**
     * Format string for the ordinal label. It is loaded once in the constructor from
     * R.string.video_details_st_5, so binding does not read resources for every row.
     */
    private String l_lable="";
    public VideoDetailsAdapter(Context context, List<CommentResurtBen> list){
        this.context=context;
        this.list=list;
        l_lable=context.getString(R.string.video_details_st_5);
    }
    public List<CommentResurtBen> getList() {
        return list;
    }
    public void setList(List<CommentResurtBen> list) {
        this.list = list;
    }
    public void addList(List<CommentResurtBen> list) {
        this.list.addAll(list);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.video_details_xview_item,parent,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.video_details_header_userimg.setImageURI(list.get(position).getPhotoUrl());
        // The ordinal is the position plus one, passed as a String. For example, position 0 gives
        // "1", so the numbering starts at 1 and follows list order.
        holder.video_details_xview_lou.setText(String.format(l_lable,position+1+""));
        holder.video_details_xview_content.setText(list.get(position).getContent());
        holder.video_details_xview_name.setText(list.get(position).getNick());
        if(!StringUtils.isEmpty(list.get(position).getCreateDate())){
            holder.video_details_xview_time.setText(StringUtils.getTime_1(list.get(position).getCreateDate()));
        }else{
            holder.video_details_xview_time.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private View root_view;
        private SimpleDraweeView video_details_header_userimg;
        private TextView video_details_xview_lou;
        private TextView video_details_xview_name;
        private TextView video_details_xview_time;
        private TextView video_details_xview_content;
        public ViewHolder(View itemView) {
            super(itemView);
            root_view = itemView.findViewById(R.id.root_view);
            video_details_header_userimg=itemView.findViewById(R.id.video_details_header_userimg);
            video_details_xview_lou=itemView.findViewById(R.id.video_details_xview_lou);
            video_details_xview_name=itemView.findViewById(R.id.video_details_xview_name);
            video_details_xview_time=itemView.findViewById(R.id.video_details_xview_time);
            video_details_xview_content=itemView.findViewById(R.id.video_details_xview_content);

        }
    }
}
