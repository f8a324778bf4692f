/*
 * Shows a list of card beans in a RecyclerView by matching each bean's card type to a holder and
 * its view. getItemViewType reads the type from the bean at a position, and onCreateViewHolder
 * turns that type into a holder that wraps a newly built card view. onBindViewHolder passes the
 * bean to the holder's bindCard, and onViewRecycled calls unbind. The backing list is the caller's
 * own list, held by reference. setCards only swaps that list, so the caller has to tell the
 * RecyclerView to refresh.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.fraud.adapter.view.AntifraudReportCard;
import com.obrinex.fraud.adapter.view.AppInfoCard;
import com.obrinex.fraud.adapter.view.AppScanCard;
import com.obrinex.fraud.adapter.view.BaiduAdCard;
import com.obrinex.fraud.adapter.view.BaiduBigImageCard;
import com.obrinex.fraud.adapter.view.BaiduFeedCard;
import com.obrinex.fraud.adapter.view.BaiduFeedThreeImageCard;
import com.obrinex.fraud.adapter.view.ClearFinishTopCard;
import com.obrinex.fraud.adapter.view.FeedSingleImageCard;
import com.obrinex.fraud.adapter.view.FeedThreeImageCard;
import com.obrinex.fraud.adapter.view.HotTopicCard;
import com.obrinex.fraud.adapter.view.NativeAdCard;
import com.obrinex.fraud.adapter.view.NativeAdCard2;
import com.obrinex.fraud.adapter.view.ScanResultEmptyView;
import com.obrinex.fraud.adapter.view.ScanResultHeaderView;
import com.obrinex.fraud.adapter.view.ScanResultPlaceholderView;
import com.obrinex.fraud.adapter.view.SecurityScanCard;
import com.obrinex.fraud.adapter.view.VideoCard;
import com.obrinex.fraud.bean.card.CardBaseBean;
import com.obrinex.fraud.networktest.viewholder.InternetTestCard;

import app.search.adapter.card.AntifraudReportViewHolder;
import app.search.adapter.card.AppInfoViewHolder;
import app.search.adapter.card.AppScanViewHolder;
import app.search.adapter.card.BaiduAdViewHolder;
import app.search.adapter.card.BaiduBigImageViewHolder;
import app.search.adapter.card.BaiduFeedThreeImageViewHolder;
import app.search.adapter.card.BaiduFeedViewHolder;
import app.search.adapter.card.CardHolder;
import app.search.adapter.card.ClearFinishTopViewHolder;
import app.search.adapter.card.FeedSingleImageViewHolder;
import app.search.adapter.card.FeedThreeImageViewHolder;
import app.search.adapter.card.HotTopicViewHolder;
import app.search.adapter.card.NativeAdCard2ViewHolder;
import app.search.adapter.card.NativeAdViewHolder;
import app.search.adapter.card.ScanResultEmptyViewHolder;
import app.search.adapter.card.ScanResultHeaderViewHolder;
import app.search.adapter.card.ScanResultPlaceholderViewHolder;
import app.search.adapter.card.SecurityScanViewHolder;
import app.search.adapter.card.VideoViewHolder;
import com.obrinex.fraud.log.AntiLog;
import app.networktest.viewholder.InternetTestCardPresenter;

import java.util.ArrayList;
import java.util.List;

public class CardAdapter extends RecyclerView.Adapter<CardHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until cards are supplied. The constructor and
     * setCards store the caller's list itself, so later changes to that list show up here. It must
     * not be null, because getItemCount and getItemViewType call size() on it.
     */
    private List<CardBaseBean> cards = new ArrayList<>();
    /**
     * Context passed to every card view built in onCreateViewHolder. It is held for as long as the
     * adapter lives.
     */
    private Context context;

    public CardAdapter(Context context) {
        this.context = context;
    }

    /**
     * Uses the given list directly as the backing store. It is not copied, so the caller and the
     * adapter share one list.
     */
    public CardAdapter(Context context, List<CardBaseBean> cards) {
        this.context = context;
        this.cards = cards;
    }

    /**
     * Swaps the backing list without calling any notify method. The RecyclerView keeps its old
     * rows until notifyDataSetChanged or a similar call is made.
     */
    public void setCards(List<CardBaseBean> cards) {
        this.cards = cards;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A position past the end, or a null bean, falls back to RecyclerView.Adapter's default
        // type of 0. No case handles 0, so such a row is logged and gets the placeholder holder.
        // For example, position 5 in a list of 3 gives type 0.
        if (cards.size() > position && cards.get(position) != null) {
            return cards.get(position).getCardType();
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        // A position past the end is skipped, and the holder keeps whatever it showed before. Any
        // exception thrown by bindCard is caught and ignored, so one failing bean does not stop
        // the rest of the list from binding.
        if (cards.size() > position) {
            try {
                holder.bindCard(cards.get(position));
            } catch (Exception e) {
                // do nothing
            }
        }
    }

    @Override
    public void onViewRecycled(CardHolder holder) {
        // Calls unbind on the holder before RecyclerView reuses it for another position. The null
        // check guards the callback argument.
        if (holder != null) {
            holder.unbind();
        }
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Each case number must equal the getCardType value of its card bean, and a type not
        // listed here is logged and gets a placeholder holder. Card views are built with the
        // adapter's context, not the parent's.
        switch (viewType) {
            case 1:
                return new ScanResultHeaderViewHolder(new ScanResultHeaderView(context));
            case 2:
                return new ScanResultEmptyViewHolder(new ScanResultEmptyView(context));
            case 106:
                return new NativeAdViewHolder(new NativeAdCard(context));
            case 8:
                return new FeedSingleImageViewHolder(new FeedSingleImageCard(context));
            case 203:
                return new VideoViewHolder(new VideoCard(context));
            case 107:
                return new FeedThreeImageViewHolder(new FeedThreeImageCard(context));
            case 121:
                return new AntifraudReportViewHolder(new AntifraudReportCard(context));
            case 301:
                return new HotTopicViewHolder(new HotTopicCard(context));
            case 111:
                return new ClearFinishTopViewHolder(new ClearFinishTopCard(context));
            case 122:
                return new AppScanViewHolder(new AppScanCard(context));
            case 109:
                return new SecurityScanViewHolder(new SecurityScanCard(context));
            case 110:
                return new AppInfoViewHolder(new AppInfoCard(context));
            case 204:
                return new BaiduAdViewHolder(new BaiduAdCard(context));
            case 201:
                return new BaiduFeedViewHolder(new BaiduFeedCard(context));
            case 205:
                return new BaiduBigImageViewHolder(new BaiduBigImageCard(context));
            case 202:
                return new BaiduFeedThreeImageViewHolder(new BaiduFeedThreeImageCard(context));
            case 302:
                return new NativeAdCard2ViewHolder(new NativeAdCard2(context));
            case 206:
                return new ScanResultPlaceholderViewHolder(new ScanResultPlaceholderView(context));
            case 120:
                return new InternetTestCardPresenter(new InternetTestCard(context));
            // An unknown type is only logged. Breaking out reaches the shared return below, so the
            // method never returns null for a @NonNull holder.
            default:
                AntiLog.error("CardAdapter", "not support viewType = " + viewType);
                break;
        }
        // Builds the same holder as case 206, so any unlisted type is drawn as that placeholder.
        return new ScanResultPlaceholderViewHolder(new ScanResultPlaceholderView(context));
    }
}
