/*
 * Shows past search keywords, one row per SearchBen, and reports taps to a MyRViewOnItemLister
 * with a code telling which part of the row was tapped. The list comes from the constructor or
 * setSearchBens, and the listener from setMyRViewOnItemLister. addList appends to that same list
 * in place without notifying the RecyclerView, so the caller must notify after adding.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.SearchBen;
import android.youma.com.listeners.MyRViewOnItemLister;
import android.youma.com.util.AllCode;

import java.util.List;

public class SearchOldTimeAdapter extends RecyclerView.Adapter<SearchOldTimeAdapter.ViewHolder> {
    private List<SearchBen> searchBens;
    private Context context;
    private MyRViewOnItemLister myRViewOnItemLister;

    public SearchOldTimeAdapter( Context context,List<SearchBen> searchBens) {
        this.context = context;
        this.searchBens = searchBens;
    }

    public List<SearchBen> getSearchBens() {
        return searchBens;
    }

    public void setSearchBens(List<SearchBen> searchBens) {
        this.searchBens = searchBens;
    }

    public MyRViewOnItemLister getMyRViewOnItemLister() {
        return myRViewOnItemLister;
    }

    public void setMyRViewOnItemLister(MyRViewOnItemLister myRViewOnItemLister) {
        this.myRViewOnItemLister = myRViewOnItemLister;
    }

    public void addList(List<SearchBen> searchBen){
        searchBens.addAll(searchBen);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.serch_old_item_view,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The row listener is attached only if a listener exists at bind time, so a listener set
        // later reaches only rows bound after that.
        if (myRViewOnItemLister!=null){
            holder.root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // SEARCH_OLD marks a row tap. The position is the one captured at bind time.
                    myRViewOnItemLister.onItemLister(position,AllCode.SEARCH_OLD);
                }
            });
        }

        // The delete listener is always attached and checks for a listener at tap time instead; it
        // passes the literal code 3 where a row tap passes AllCode.SEARCH_OLD.
        holder.del_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myRViewOnItemLister!=null){
                    myRViewOnItemLister.onItemLister(position,3);
                }
            }
        });
        holder.serch_old_name.setText(searchBens.get(position).getSearch_key());

    }

    @Override
    public int getItemCount() {
        return searchBens.size();
    }
    public class ViewHolder extends  RecyclerView.ViewHolder{
        private TextView serch_old_name;
        private View root_view;
        private View del_but;
        public ViewHolder(View itemView) {
            super(itemView);

            root_view = itemView.findViewById(R.id.root_view);
            serch_old_name = (TextView) itemView.findViewById(R.id.serch_old_name);
            del_but= itemView.findViewById(R.id.del_but);
        }
    }
}
