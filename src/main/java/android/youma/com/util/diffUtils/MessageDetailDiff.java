/*
 * Implements DiffUtil.Callback for message detail rows, following the same pattern as
 * MessageCenterDiff. Sizes come from the held lists, with null read as empty, and rows are paired
 * by id. Content equality spans the date, content, ref name, ref image, ref dates, fromto and
 * nickname. The string fields treat null on either side as a match, while the three date values
 * are compared through String.valueOf. Each check in getChangePayload mirrors a term in
 * areContentsTheSame, so the two methods must be kept in step when a field is added.
 */
package android.youma.com.util.diffUtils;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.youma.com.ben.MessageDetailListBean;

import java.util.List;

public class MessageDetailDiff extends DiffUtil.Callback {

    /**
     * Both lists are held by reference, and the size methods read null as an empty list.
     */
    private List<MessageDetailListBean> oldData;
    private List<MessageDetailListBean> newData;

    public MessageDetailDiff(List<MessageDetailListBean> oldData, List<MessageDetailListBean> newData) {
        this.oldData = oldData;
        this.newData = newData;
    }

    @Override
    public int getOldListSize() {
        return oldData == null ? 0 : oldData.size();
    }

    @Override
    public int getNewListSize() {
        return newData == null ? 0 : newData.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Equal ids mark the same message, and a null old id throws.
        return oldData.get(oldItemPosition).getId().equals(newData.get(newItemPosition).getId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        MessageDetailListBean oldBean = oldData.get(oldItemPosition);
        MessageDetailListBean newBean = newData.get(newItemPosition);

        // The && chain stops at the first differing field. Dates compare by their string form: for
        // example, ref begin 1000 against 2000 gives "1000" and "2000", which are unequal, so the
        // row differs.
        return String.valueOf(oldBean.getDate()).equals(String.valueOf(newBean.getDate())) &&
                (oldBean.getContent() == null || newBean.getContent() == null || oldBean.getContent().equals(newBean.getContent())) &&
                (oldBean.getRefName() == null || newBean.getRefName() == null || oldBean.getRefName().equals(newBean.getRefName())) &&
                (oldBean.getRefImage() == null || newBean.getRefImage() == null || oldBean.getRefImage().equals(newBean.getRefImage())) &&
                String.valueOf(oldBean.getRefBeginDate()).equals(String.valueOf(newBean.getRefBeginDate())) &&
                String.valueOf(oldBean.getRefEndDate()).equals(String.valueOf(newBean.getRefEndDate())) &&
                (oldBean.getFromto() == null || newBean.getFromto() == null || oldBean.getFromto().equals(newBean.getFromto())) &&
                (oldBean.getNickname() == null || newBean.getNickname() == null || oldBean.getNickname().equals(newBean.getNickname()));
    }


    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {

        // Each key holds a new value, and only differing fields are written.
        Bundle bundle = new Bundle();
        MessageDetailListBean oldBean = oldData.get(oldItemPosition);
        MessageDetailListBean newBean = newData.get(newItemPosition);


        if (!String.valueOf(oldBean.getDate()).equals(String.valueOf(newBean.getDate()))) {
            bundle.putLong("DIFF_MESSAGE_DETAIL_DATE", newBean.getDate());
        }
        // This uses the same null rule as areContentsTheSame. A value going from null to text
        // never reaches here, because that pair already counted as equal.
        if (oldBean.getContent() != null && newBean.getContent() != null && !oldBean.getContent().equals(newBean.getContent())) {
            bundle.putString("DIFF_MESSAGE_DETAIL_CONTENT", newBean.getContent());
        }
        if (oldBean.getRefName() != null && newBean.getRefName() != null && !oldBean.getRefName().equals(newBean.getRefName())) {
            bundle.putString("DIFF_MESSAGE_DETAIL_REFNAME", newBean.getRefName());
        }
        if (oldBean.getRefImage() != null && newBean.getRefImage() != null && !oldBean.getRefImage().equals(newBean.getRefImage())) {
            bundle.putString("DIFF_MESSAGE_DETAIL_REFIMAGE", newBean.getRefImage());
        }
        // A change to either ref date writes both ref dates, so a reader always gets the full
        // range. For example, if only the end changes from 5000 to 6000, the begin date is still
        // sent.
        if (!String.valueOf(oldBean.getRefBeginDate()).equals(String.valueOf(newBean.getRefBeginDate()))) {
            bundle.putLong("DIFF_MESSAGE_DETAIL_REFBEGINDATE", newBean.getRefBeginDate());
            bundle.putLong("DIFF_MESSAGE_DETAIL_REFENDDATE", newBean.getRefEndDate());
        }
        // This writes the same pair when the end date changes. If both change, the keys are
        // overwritten with equal values.
        if (!String.valueOf(oldBean.getRefEndDate()).equals(String.valueOf(newBean.getRefEndDate()))) {
            bundle.putLong("DIFF_MESSAGE_DETAIL_REFENDDATE", newBean.getRefEndDate());
            bundle.putLong("DIFF_MESSAGE_DETAIL_REFBEGINDATE", newBean.getRefBeginDate());
        }
        if (oldBean.getFromto() != null && newBean.getFromto() != null && !oldBean.getFromto().equals(newBean.getFromto())) {
            bundle.putString("DIFF_MESSAGE_DETAIL_FROMTO", newBean.getFromto());
        }
        // Nickname is stored under DIFF_MESSAGE_DETAIL_NICK, so a reader must use that key.
        if (oldBean.getNickname() != null && newBean.getNickname() != null && !oldBean.getNickname().equals(newBean.getNickname())) {
            bundle.putString("DIFF_MESSAGE_DETAIL_NICK", newBean.getNickname());
        }

        // The bundle is returned even when empty, and its keys are exactly the tracked fields that
        // differ.
        return bundle;
    }
}
