/*
 * Fetches a dish category's sales ranking and renders it into an inflated
 * fragment_revenue_sell_rank view. load finds the list and the empty text in root, starts the
 * service call, and on the main thread either installs a new Adapter with the data or writes the
 * failure reason into the empty text. The caller's bind transformer ties the call to the caller's
 * own lifecycle, which lets both an activity and a fragment use this helper. Adapter turns each
 * bean into a numbered row of a RevenueCostRowHolder.
 */
package com.galrovio.canboss.view.revenue;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.bean.RevenueSellRankBean;
import com.galrovio.canboss.view.adapter.RevenueCostRowHolder;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The sales ranking of one dish category (layout fragment_revenue_sell_rank), shared by the tabs of
 * RevenueSellRankActivity and by RevenueOldSellRankActivity: rank and dish, quantity sold, amount.
 */
public class RevenueSellRankList {

    /**
     * Asks for the ranking of the period (date and group: "1" day, "4" week, "2" ten-day block,
     * "3" month) and shows it in root, or the reason it is empty.
     */
    public static void load(View root, String date, String group, String storeId, String areaId, String classId,
                            Observable.Transformer<List<RevenueSellRankBean>, List<RevenueSellRankBean>> bind) {
        RecyclerView list = root.findViewById(R.id.rcy_sell_rank);
        TextView empty = root.findViewById(R.id.tv_sell_rank_empty);
        // The list needs a layout manager before any adapter can place its rows.
        list.setLayoutManager(new LinearLayoutManager(root.getContext()));
        // A static helper has no injected service, so it reaches the revenue service through the
        // app-wide component.
        CanBossAppContext.getAppComponent().getRevenueService()
                .getRevenueSellRank(date, group, storeId, areaId, classId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bind)
                .subscribe(data -> {
                    // A new adapter per answer replaces whatever the list showed before.
                    list.setAdapter(new Adapter(data));
                    empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                    // The text is reset on every success, so a message from an earlier failure
                    // never appears as the empty notice.
                    empty.setText(R.string.revenue_sell_rank_empty);
                }, e -> {
                    // On failure the list keeps any adapter it already had, and the empty text
                    // shows the reason.
                    empty.setVisibility(View.VISIBLE);
                    if (e instanceof GalroVioException) {
                        empty.setText(((GalroVioException) e).getError());
                    } else {
                        empty.setText(e instanceof IOException ? R.string.network_error : R.string.system_error);
                    }
                });
    }

    private static class Adapter extends RecyclerView.Adapter<RevenueCostRowHolder> {
        private final List<RevenueSellRankBean> mData;
        private final DecimalFormat mFormat = new DecimalFormat(",##0.00");

        Adapter(List<RevenueSellRankBean> data) {
            mData = data;
        }

        @Override
        public RevenueCostRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RevenueCostRowHolder(parent);
        }

        @Override
        public void onBindViewHolder(RevenueCostRowHolder holder, int position) {
            RevenueSellRankBean bean = mData.get(position);
            // Rank is position plus one: position 0 shows '1. ' before the dish name; an amount of
            // 1234.5 shows as '1,234.50元'.
            holder.bind(null, (position + 1) + ". " + bean.getDishName(), String.valueOf(bean.getSaleCount()), "份",
                    mFormat.format(bean.getSaleAmount()) + "元");
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }
}
