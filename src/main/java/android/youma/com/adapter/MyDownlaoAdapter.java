/*
 * Lists downloaded items (DownBen) as fixed-height rows with a cover, name and time, plus a
 * checkbox panel shown only in edit mode. Two flags drive binding: isbianji shows or hides the
 * checkbox panel, and is_all forces every checkbox on regardless of each bean's own isclick flag.
 * Row taps go to a MyOnItemLister and checkbox changes go to a myReClickCheLister; each receives
 * the position captured at bind time. The setters for the flags and the list do not refresh the
 * view; select_all is the only state change here that calls notifyDataSetChanged.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.DownBen;
import android.youma.com.listeners.myReClickCheLister;
import android.youma.com.util.MyConfig;
import android.youma.youmalible.lister.MyOnItemLister;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;

import java.util.List;

public class MyDownlaoAdapter extends RecyclerView.Adapter<MyDownlaoAdapter.ViewHolder> {

    private List<DownBen> downBens;
    private Context context;
    private MyOnItemLister myOnItemLister;
    private int item_h = 0;
    /**
     * Edit-mode flag; while true, each bound row shows bianji_item_root_view.
     */
    private boolean isbianji = false;
    private myReClickCheLister clickCheLister;
    /**
     * Select-all flag; while true, onBindViewHolder checks every box without reading or changing
     * the beans' isclick values.
     */
    private boolean is_all = false;

    public boolean is_all() {
        return is_all;
    }

    public void setIs_all(boolean is_all) {
        this.is_all = is_all;
    }

    public myReClickCheLister getClickCheLister() {
        return clickCheLister;
    }

    public void setClickCheLister(myReClickCheLister clickCheLister) {
        this.clickCheLister = clickCheLister;
    }

    /**
     * Toggles select-all. Turning it off also clears isclick on every bean, so after the refresh
     * all boxes show unchecked. Turning it on leaves the beans untouched and relies on is_all at
     * bind time.
     */
    public void select_all() {
        if (!is_all) {
            is_all = true;
            //全选
        } else {
            is_all = false;
            if (downBens != null && downBens.size() > 0) {
                for (int i = 0; i < downBens.size(); i++) {
                    downBens.get(i).setIsclick(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void del() {


    }

    public boolean isbianji() {
        return isbianji;
    }

    public void setIsbianji(boolean isbianji) {
        this.isbianji = isbianji;
    }

    public List<DownBen> getDownBens() {
        return downBens;
    }

    public void setDownBens(List<DownBen> downBens) {
        this.downBens = downBens;
    }

    public MyDownlaoAdapter(Context context, List<DownBen> downBens) {
        this.context = context;
        this.downBens = downBens;
        // Row height keeps a 180:560 ratio to the configured window width using integer division,
        // e.g. width 1120 gives 1120*180/560 = 360 pixels.
        item_h = MyConfig.getInstance().getWi_w() * 180 / 560;
    }

    public MyOnItemLister getMyOnItemLister() {
        return myOnItemLister;
    }

    public void setMyOnItemLister(MyOnItemLister myOnItemLister) {
        this.myOnItemLister = myOnItemLister;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView motion_img_view;
        private TextView my_video_name;
        private TextView my_download_tiem_view;
        private View root_view, bianji_item_root_view;
        private AppCompatCheckBox cb_check;

        public ViewHolder(View view) {
            super(view);
            root_view = view.findViewById(R.id.root_view);
            // Overrides the inflated height so every row matches item_h.
            root_view.getLayoutParams().height = item_h;
            motion_img_view = (SimpleDraweeView) view.findViewById(R.id.motion_img_view);
            my_video_name = (TextView) view.findViewById(R.id.my_video_name);
            my_download_tiem_view = (TextView) view.findViewById(R.id.my_download_tiem_view);
            bianji_item_root_view = view.findViewById(R.id.bianji_item_root_view);
            cb_check = (AppCompatCheckBox) view.findViewById(R.id.cb_check);
        }
    }

    @Override
    public MyDownlaoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_download_xview_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The click handler is attached only if a listener was set before this bind.
        if (myOnItemLister != null) {
            holder.root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myOnItemLister.myOnItemLister(position);
                }
            });
        }

        holder.motion_img_view.setImageURI(downBens.get(position).getPhotourl());
        holder.my_video_name.setText(downBens.get(position).getName());
        holder.my_download_tiem_view.setText(downBens.get(position).getTime());

        // Removing the old listener first keeps the setChecked calls below from firing ClickChe on
        // a recycled holder with a stale position.
        holder.cb_check.setOnCheckedChangeListener(null);
        // While is_all is set, the box is checked on every row whatever the bean says.
        if (is_all) {
            holder.cb_check.setChecked(true);
            Logger.d("is_all");
        } else {
            Logger.d("ischlick=" + downBens.get(position).isclick());
            holder.cb_check.setChecked(downBens.get(position).isclick());
        }
        holder.cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Called without a null check, so setClickCheLister must run before the user can
                // toggle a checkbox.
                clickCheLister.ClickChe(position, isChecked);
            }
        });

        // Visibility is set on both branches because recycled holders may still carry the other
        // state.
        if (isbianji) {
            holder.bianji_item_root_view.setVisibility(View.VISIBLE);
        } else {
            holder.bianji_item_root_view.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // Delegates to the base class, which binds through the two-argument onBindViewHolder, so
        // payloads trigger a full rebind rather than a partial update.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        // downBens must be non-null whenever the RecyclerView asks for the count; the constructor
        // and setDownBens store whatever list they are given.
        return downBens.size();
    }
}
