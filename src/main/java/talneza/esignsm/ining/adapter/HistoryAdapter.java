/*
 * Shows history entries in a RecyclerView, one customlist_detail row each. onCreateViewHolder
 * inflates a row and caches its five TextViews in a HistoryViewHolder. onBindViewHolder then
 * copies the name, contact, amount, date and status of the entry at that position into those
 * views. The adapter keeps the caller's list by reference, so changes to that list appear only
 * after the caller notifies the adapter.
 */
package talneza.esignsm.ining.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import talneza.esignsm.ining.GsonParse.HistryCls;
import talneza.esignsm.ining.R;

public class HistoryAdapter extends RecyclerView.Adapter {
    private List<HistryCls.HistryAbstarctCls> items;
    private Context context;

    public HistoryAdapter(Context context, List<HistryCls.HistryAbstarctCls> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * Decodes URL-safe Base64 into UTF-8 text. Any exception while decoding is printed and yields
     * an empty string rather than being thrown.
     */
    public static String decodeBase64(String coded) {
        String valueDecoded = "";
        try {
            byte[] decodedBytes = Base64.decode(coded, Base64.URL_SAFE);
            valueDecoded = new String(decodedBytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return valueDecoded;
    }


    @Override
    public int getItemCount() {
        // Throws if the list given to the constructor was null.
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHistoryRow(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds only HistoryViewHolder and ignores
        // viewType.
        bindHistoryRow((HistoryViewHolder) holder, position);
    }

    public void bindHistoryRow(HistoryViewHolder holder, int position) {
        HistryCls.HistryAbstarctCls historyModel = items.get(position);
        holder.nameView.setText(historyModel.getName());
        holder.contactView.setText(historyModel.getContact());
        // Prefixes the amount with the rupees string resource and a space, so an amount of "250"
        // shows as that resource text, a space, then 250. A null amount prints as "null".
        holder.amountView.setText(context.getResources().getString(R.string.rupees) + " " + historyModel.getAmount());
        holder.dateView.setText(historyModel.getDate());
        holder.statusView.setText(historyModel.getStatus());
    }

    public HistoryViewHolder inflateHistoryRow(ViewGroup parent, int viewType) {
        // Passing parent with false gives the row its layout params without attaching it, because
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customlist_detail, parent, false);
        HistoryViewHolder holder = new HistoryViewHolder(view);
        return holder;
    }


    public class HistoryViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView contactView;
        public TextView amountView;
        public TextView dateView;
        public TextView statusView;


        public HistoryViewHolder(View convertView) {
            super(convertView);
            nameView = convertView.findViewById(R.id.name);
            contactView = convertView.findViewById(R.id.contact);
            amountView = convertView.findViewById(R.id.amount);
            dateView = convertView.findViewById(R.id.date);
            statusView = convertView.findViewById(R.id.status);
        }

    }


}
