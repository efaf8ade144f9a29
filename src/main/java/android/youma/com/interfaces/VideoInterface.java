package android.youma.com.interfaces;

/**
 * Implementers branch on the three flag values listed below.
 */
public interface VideoInterface {
    /*
    * imageFlag 0播放 1暂停  2停止
    * */
    void getImageFlag(int imageFlag);
}
