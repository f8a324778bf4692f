/*
 * Generic view contract for showing one item, a list, an empty state and a refresh count.
 */
package app.mvp.base;

import java.util.List;

public interface DataView<T> extends AutoDisposable {

    void showItem(T item);

    void showList(List<?> objects);

    void showEmpty();

    void setRefreshNum(int i);
}
