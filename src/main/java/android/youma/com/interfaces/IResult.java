/*
 * Generic one-method callback that hands a single result of type T back.
 */
package android.youma.com.interfaces;

/**
 * 通用接口
 */

public interface IResult<T> {
    void onResult(T t);
}
