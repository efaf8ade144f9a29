/*
 * Compares old and new MatchResultBean lists for BaseDiff. Rows are paired by id, and a pair
 * counts as visually equal when num, nick, photo URL and score agree. For a differing pair, a
 * Bundle carries the new values of the fields that changed. Score is lenient about null in both
 * the equality check and the payload.
 */
package android.youma.com.util.diffUtils;

import android.os.Bundle;
import android.youma.com.ben.MatchResultBean;

import java.util.List;

public class MatchResultDiff extends BaseDiff<MatchResultBean> {

    public MatchResultDiff(List<MatchResultBean> oldData, List<MatchResultBean> newData) {
        super(oldData, newData);
    }

    @Override
    protected boolean isItemSame(int oldItemPosition, int newItemPosition) {
        // A null id on the old row throws.
        return oldData.get(oldItemPosition).getId().equals(newData.get(newItemPosition).getId());
    }

    @Override
    protected boolean isItemUiSame(int oldItemPosition, int newItemPosition) {
        MatchResultBean oldBean = oldData.get(oldItemPosition);
        MatchResultBean newBean = newData.get(newItemPosition);

        // Score counts as equal whenever either side is null, so a score appearing or disappearing
        // does not mark the row changed on its own. Nick and photo URL use equals and throw if the
        // old value is null.
        return oldBean.getNum() == newBean.getNum() &&
                oldBean.getNick().equals(newBean.getNick()) &&
                oldBean.getPhotoUrl().equals(newBean.getPhotoUrl()) &&
                (oldBean.getScore() == null || newBean.getScore() == null || oldBean.getScore().equals(newBean.getScore()));
    }

    @Override
    protected Object getDIffPayload(int oldItemPosition, int newItemPosition) {

        Bundle bundle = new Bundle();

        MatchResultBean oldBean = oldData.get(oldItemPosition);
        MatchResultBean newBean = newData.get(newItemPosition);

        if (oldBean.getNum() != newBean.getNum()) {
            bundle.putInt("DIFF_MATCH_RESULT_NUM", newBean.getNum());
        }
        if (!oldBean.getNick().equals(newBean.getNick())) {
            bundle.putString("DIFF_MATCH_RESULT_NICK", newBean.getNick());
        }
        if (!oldBean.getPhotoUrl().equals(newBean.getPhotoUrl())) {
            bundle.putString("DIFF_MATCH_RESULT_PHOTO", newBean.getPhotoUrl());
        }
        // This follows the null rule of isItemUiSame: a score is written only when both sides are
        // non-null and differ. For example, null to "12" adds no key.
        if (oldBean.getScore() != null && newBean.getScore() != null && !oldBean.getScore().equals(newBean.getScore())) {
            bundle.putString("DIFF_MATCH_RESULT_SCORE", newBean.getScore());
        }

        // The bundle is returned even when empty, and its keys are only the fields that differ.
        return bundle;
    }
}
