/*
 * Two callbacks: one passes the chosen letter, the other signals that none is chosen.
 */
package android.youma.com.listeners;

/**
 * 对右侧滑动选择监听的接口。
 */
public interface OnChooseLetterChangedListener {

    void onNoChooseLetter();

    void onChooseLetter(String letter);
    
}
