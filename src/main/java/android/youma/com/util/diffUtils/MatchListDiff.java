/*
 * Compares an old and a new list of MatchListBean for BaseDiff. Entries are matched by match id
 * and judged visually equal across seven displayed fields. For a changed pair, a Bundle holds only
 * the new values of the fields that differ. All three overrides read the inherited oldData and
 * newData lists at the positions passed in, so those positions must be valid. isItemUiSame and
 * getDIffPayload check the same fields, and the two must stay in step, or a pair judged different
 * could yield an empty payload.
 */
package android.youma.com.util.diffUtils;

import android.os.Bundle;
import android.youma.com.ben.MatchListBean;

import java.util.List;

public class MatchListDiff extends BaseDiff<MatchListBean> {

    public MatchListDiff(List<MatchListBean> oldData, List<MatchListBean> newData) {
        super(oldData, newData);
    }


    @Override
    protected boolean isItemSame(int oldItemPosition, int newItemPosition) {
        // Identity test. Two entries with equal match ids count as the same match even if every
        // other field differs, and a null old match id throws.
        return oldData.get(oldItemPosition).getMatchId().equals(newData.get(newItemPosition).getMatchId());
    }

    @Override
    protected boolean isItemUiSame(int oldItemPosition, int newItemPosition) {
        MatchListBean oldBean = oldData.get(oldItemPosition);
        MatchListBean newBean = newData.get(newItemPosition);

        // Cover, name and play type use equals, so a null value on the old bean throws. The times,
        // state and join count are compared with ==.
        return oldBean.getMatchCover().equals(newBean.getMatchCover()) &&
                oldBean.getMatchName().equals(newBean.getMatchName()) &&
                oldBean.getMatchBeginTime() == newBean.getMatchBeginTime() &&
                oldBean.getMatchEndTime() == newBean.getMatchEndTime() &&
                oldBean.getMatchState() == newBean.getMatchState() &&
                oldBean.getJoinNum() == newBean.getJoinNum() &&
                oldBean.getPlayType().equals(newBean.getPlayType());
    }


    @Override
    protected Object getDIffPayload(int oldItemPosition, int newItemPosition) {
        MatchListBean oldBean = oldData.get(oldItemPosition);
        MatchListBean newBean = newData.get(newItemPosition);
        Bundle bundle = new Bundle();


        // Each check mirrors one term of isItemUiSame and stores only the new value, so a missing
        // key means that field is unchanged.
        if (!oldBean.getMatchCover().equals(newBean.getMatchCover())) {
            bundle.putString("DIFF_MATCH_COVER", newBean.getMatchCover());
        }
        if (!oldBean.getMatchName().equals(newBean.getMatchName())) {
            bundle.putString("DIFF_MATCH_NAME", newBean.getMatchName());
        }
        // A change to either time writes both times, so the reader always gets a full pair. For
        // example, if only the end moves from 100 to 200, DIFF_MATCH_BEGIN_DATE is still written
        // with the current begin time.
        if (oldBean.getMatchBeginTime() != newBean.getMatchBeginTime()) {
            bundle.putLong("DIFF_MATCH_BEGIN_DATE", newBean.getMatchBeginTime());
            bundle.putLong("DIFF_MATCH_END_DATE", newBean.getMatchEndTime());
        }
        // This writes the same pair when the end time changes. If both times change, the second
        // puts overwrite the keys with identical values.
        if (oldBean.getMatchEndTime() != newBean.getMatchEndTime()) {
            bundle.putLong("DIFF_MATCH_BEGIN_DATE", newBean.getMatchBeginTime());
            bundle.putLong("DIFF_MATCH_END_DATE", newBean.getMatchEndTime());
        }
        if (oldBean.getMatchState() != newBean.getMatchState()) {
            bundle.putInt("DIFF_MATCH_STATE", newBean.getMatchState());
        }
        if (oldBean.getJoinNum() != newBean.getJoinNum()) {
            bundle.putInt("DIFF_MATCH_ATTENDANCE", newBean.getJoinNum());
        }
        if (!oldBean.getPlayType().equals(newBean.getPlayType())) {
            bundle.putString("DIFF_MATCH_PLAY_TYPE", newBean.getPlayType());
        }

        // The keys present are exactly the tracked fields that differ.
        return bundle;
    }
}
