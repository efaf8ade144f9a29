/*
 * One page of results: the items of that page and the total count across all pages, so a caller
 * can compare items loaded so far with total to see whether more remain.
 */
package android.youma.com.http;

import java.io.Serializable;
import java.util.List;

/**
 * 分页结果：result 当前页的数据，total 总条数。
 */
public class ResurtT<T> implements Serializable {
    private List<T> result;
    private int total;

    public List<T> getResult() {
        return result;
    }

    public void setResult(List<T> result) {
        this.result = result;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
