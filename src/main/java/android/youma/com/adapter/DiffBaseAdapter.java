/*
 * Base adapter that wraps a subclass's item list with an optional header row and an optional
 * footer row. getItemCount adds one slot each for hasHead and hasFoot, and getItemViewType
 * reserves position 0 for the header and the last position for the footer. Both bind methods skip
 * the header, fill in the footer text, and shift other positions back by one when a header exists.
 * Subclasses supply the list size, item view types, item holders and item binding through the
 * abstract methods.
 */
package android.youma.com.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.youma.com.R;

import java.util.List;

/**
 * list adapter基类
 */
public abstract class DiffBaseAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {
    /**
     * Reserved view types; subclasses must return other values from getMyItemViewType, or their
     * rows would be built as a header or footer.
     */
    private static final int ITEM_TYPE_HEADER = 404;
    private static final int ITEM_TYPE_FOTTER = 405;
    /**
     * Used as the inflater context for the footer, so subclasses must set it before the footer row
     * is created.
     */
    protected Activity mActivity;
    /**
     * Must be set whenever hasHead returns true, since the header holder wraps this view directly.
     */
    protected View headView;
    protected View footView;
    private String footText = "";

    public void setHeadView(View head) {
        headView = head;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (ITEM_TYPE_HEADER == viewType) {
            // An anonymous holder around the shared header view; the header has nothing to bind.
            return new RecyclerView.ViewHolder(headView) {
            };
        } else if (ITEM_TYPE_FOTTER == viewType) {
            return new BaseViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_foot, parent, false));
        }
        return myOnCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == ITEM_TYPE_FOTTER || getItemViewType(position) == ITEM_TYPE_HEADER) {
            if (getItemViewType(position) == ITEM_TYPE_FOTTER) {
                DiffBaseAdapter.BaseViewHolder viewHolder = (DiffBaseAdapter.BaseViewHolder) holder;
                viewHolder.tvFoot.setText(footText);
            }
            return;
        }
        // Example: with a header, a footer and 3 items, getItemCount is 5. Position 0 is the
        // header, positions 1 to 3 bind items 0 to 2, and position 4 is the footer.
        myOnBindViewHolder((T) holder, hasHead() ? position - 1 : position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (getItemViewType(position) == ITEM_TYPE_FOTTER || getItemViewType(position) == ITEM_TYPE_HEADER) {
            if (getItemViewType(position) == ITEM_TYPE_FOTTER) {
                DiffBaseAdapter.BaseViewHolder viewHolder = (DiffBaseAdapter.BaseViewHolder) holder;
                viewHolder.tvFoot.setText(footText);
            }
            return;
        }
        // Uses the same routing as the other overload and passes payloads through for partial
        // updates. Holders that reach this point must be of type T.
        myOnBindViewHolder((T) holder, hasHead() ? position - 1 : position, payloads);
    }

    protected abstract void myOnBindViewHolder(T holder, int position);

    protected abstract void myOnBindViewHolder(T holder, int position, List payloads);

    @Override
    public int getItemCount() {
        int size = myListSize();
        if (hasHead()) {
            size++;
        }
        if (hasFoot()) {
            size++;
        }
        return size;
    }

    public void setFootData(String text) {
        // Only stores the text; it appears when the footer row is next bound.
        footText = text;
    }

    @Override
    public int getItemViewType(int position) {

        // getMyItemViewType receives the raw adapter position, not shifted for the header the way
        // myOnBindViewHolder's position is.
        return (hasHead() && position == 0) ? ITEM_TYPE_HEADER : (hasFoot() && position == (getItemCount() - 1)) ? ITEM_TYPE_FOTTER : getMyItemViewType(position);
    }

    protected abstract T myOnCreateViewHolder(ViewGroup parent, int viewType);

    protected abstract int getMyItemViewType(int position);

    protected abstract int myListSize();

    protected abstract boolean hasFoot();

    protected abstract boolean hasHead();

    public class BaseViewHolder extends RecyclerView.ViewHolder {
        private TextView tvFoot;

        public BaseViewHolder(View itemView) {
            super(itemView);
            tvFoot = (TextView) itemView.findViewById(R.id.tv_foot);
        }
    }
}
