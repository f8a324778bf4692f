// Replaces TwinklingRefreshLayout's PullToRefreshRecyclerView (cn.tkrefreshlayout.view): the refresh layout around a RecyclerView of its own, loading more when scrolled to the end.
package cn.tkrefreshlayout.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.tkrefreshlayout.TwinklingRefreshLayout;

public class PullToRefreshRecyclerView extends TwinklingRefreshLayout {
    private final RecyclerView recyclerView;

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (dy > 0 && !view.canScrollVertically(1)) {
                    autoLoadMore();
                }
            }
        });
    }

    public RecyclerView getRefreshableView() {
        return recyclerView;
    }
}
