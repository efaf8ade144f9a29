/*
 * Single callback passing an int index, an int percentage and a double runLength together.
 */
package android.youma.com.interfaces;

public interface MovingTargetInterface {
    /*
    * shootId 变更生点下标
    * runPercentage 变更生点完成百分比
    *
    * */
    void movingTargetCallBack(int shootId, int runPercentage, double runLength);
}
