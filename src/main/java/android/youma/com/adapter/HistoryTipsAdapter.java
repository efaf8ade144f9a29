/*
 * Shows a list of past search strings as tappable tips in a RecyclerView, inflating one
 * item_search_tip row per entry and reporting taps to the supplied IOnItemClick with the row index
 * and that row's text. The list is held by reference, so changes the caller makes to it appear
 * once the adapter is notified.
 */
package android.youma.com.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.listeners.IOnItemClick;

import java.util.List;

public class HistoryTipsAdapter extends RecyclerView.Adapter<HistoryTipsAdapter.ViewHolder> {
    private IOnItemClick listener;
    private Activity activity;
    private List<String> mList;

    public HistoryTipsAdapter(Activity activity, List<String> data, IOnItemClick listener) {
        this.activity = activity;
        this.mList = data;
        this.listener = listener;
    }

    @NonNull
    @Override
    public HistoryTipsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_search_tip, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryTipsAdapter.ViewHolder viewHolder, final int position) {
        viewHolder.tvTip.setText(mList.get(position));
        // The click listener is set again on every bind because rows are recycled, and position is
        // the bind-time index, so a tap reads the list entry at that index.
        viewHolder.tvTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position, 0, mList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTip;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTip = itemView.findViewById(R.id.tv_tip);
        }
    }
}
