/*
 * Single callback that delivers an int value together with an int message code.
 */
package android.youma.com.interfaces;

public interface WeightLoopCallBack {
    void callBackData(int data, int msgWhat);
}
