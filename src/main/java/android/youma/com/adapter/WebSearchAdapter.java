/*
 * Shows search results from R.layout.item_web_search as rows with a cover image and a name, plus a
 * delete icon whose visibility is set by the showDel flag passed to the constructor. Both the row
 * and the delete icon forward taps to a single IOnItemClick and are told apart by the type
 * argument. The listener is set after construction through setIOnItemClick, and until then taps
 * are ignored. addList and setList change the caller's list without notifying the adapter.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.WebSearchBean;
import android.youma.com.listeners.IOnItemClick;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class WebSearchAdapter extends RecyclerView.Adapter<WebSearchAdapter.ViewHolder> {
    private Context context;
    private List<WebSearchBean> list;
    /**
     * Fixed for the adapter's lifetime, this flag decides for every row whether the delete icon is
     * shown.
     */
    private boolean showDel=false;
    private IOnItemClick mIOnItemClick;

    public WebSearchAdapter(Context context, List<WebSearchBean> list,boolean showDel) {
        this.context = context;
        this.list = list;
        this.showDel=showDel;
    }
    public void addList(List<WebSearchBean> list) {
        this.list.addAll(list);
    }
    public List<WebSearchBean> getList() {
        return list;
    }

    public void setList(List<WebSearchBean> list) {
        this.list = list;
    }

    public IOnItemClick getIOnItemClick() {
        return mIOnItemClick;
    }

    public void setIOnItemClick(IOnItemClick IOnItemClick) {
        mIOnItemClick = IOnItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_web_search,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (showDel){
            holder.delView.setVisibility(View.VISIBLE);
        }else {
            // GONE removes the icon from layout rather than only hiding it, so the row reserves no
            // space for it.
            holder.delView.setVisibility(View.GONE);
        }
        holder.mSimpleDraweeView.setImageURI(list.get(position).getCoverUrl());
        holder.tvSchool.setText(list.get(position).getName());
        // type 1: item clicked, type 2: delete clicked
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    // The third argument is the WebSearchBean itself, so the listener can act on
                    // the entry without indexing the list.
                    mIOnItemClick.onItemClick(position, 1, list.get(position));
                }
            }
        });
        holder.delView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    // The delete tap carries the same position and bean as the row tap, and only
                    // the type differs, so a single listener method handles both.
                    mIOnItemClick.onItemClick(position, 2, list.get(position));

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvSchool;
        private RelativeLayout rootView;
        private SimpleDraweeView mSimpleDraweeView;
        private ImageView delView;
        public ViewHolder(View view) {
            super(view);
            tvSchool=view.findViewById(R.id.tv_school);
            rootView=view.findViewById(R.id.root_view);
            mSimpleDraweeView=view.findViewById(R.id.iv_img);
            delView=view.findViewById(R.id.iv_del);
        }
    }
}
