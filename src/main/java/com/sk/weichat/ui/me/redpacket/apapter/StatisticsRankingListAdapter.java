/*
 * Binds a list of Ranking rows to RecyclerView items that show the place, the name and an amount
 * prefixed with ￥, and reports taps by position through a Callback. The adapter holds the caller's
 * list reference, so after changing that list the caller must call the adapter's notify methods.
 */
package com.sk.weichat.ui.me.redpacket.apapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sk.weichat.R;
import com.sk.weichat.ui.me.bean.Ranking;

import java.util.List;

public class StatisticsRankingListAdapter extends RecyclerView.Adapter<StatisticsRankingListAdapter.ViewHolder> {
    private final Context context;
    private final List<Ranking> rankingList;
    private final Callback callback;

    public StatisticsRankingListAdapter(Context context, List<Ranking> rankingList, Callback callback) {
        this.context = context;
        this.rankingList = rankingList;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_statistics_ranking, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Ranking ranking = rankingList.get(position);
        holder.serialTv.setText(String.valueOf(ranking.getSerial()));
        holder.nameTv.setText(ranking.getName());
        // Concatenating a double uses Java's default form, e.g. 12.5 shows as ￥12.5 and 3 as ￥3.0.
        holder.moneyTv.setText("￥" + ranking.getMoney());
        // The position is read at tap time, so it stays correct after rows move without a rebind;
        // it is NO_POSITION (-1) while the row is being removed.
        holder.itemView.setOnClickListener(v -> callback.setDo(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return rankingList.size();
    }

    public interface Callback {
        /**
         * Receives the tapped row's index into the adapter's list.
         */
        void setDo(int item);
    }

    /**
     * Looks up the three text views once per inflated row so that binding does not search the view
     * tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView serialTv, nameTv, moneyTv;

        ViewHolder(View itemView) {
            super(itemView);
            serialTv = itemView.findViewById(R.id.tv_serial);
            nameTv = itemView.findViewById(R.id.tv_name);
            moneyTv = itemView.findViewById(R.id.tv_money);
        }
    }
}
