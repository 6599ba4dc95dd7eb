/*
 * Shows notifications in a RecyclerView, one customlist_notification row each, holding the message
 * and its date-time string. onCreateViewHolder inflates a row and caches both TextViews in a
 * NotiViewHolder. onBindViewHolder fills them from the entry at that position.
 */
package talneza.esignsm.ining.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import talneza.esignsm.ining.GsonParse.NotiCls;
import talneza.esignsm.ining.R;

public class NotiAdapter extends RecyclerView.Adapter {
    private List<NotiCls.NitiAbstract> items;
    private Context context;

    public NotiAdapter(Context context, List<NotiCls.NitiAbstract> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Throws if the list given to the constructor was null.
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateNotiRow(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds only NotiViewHolder and ignores
        // viewType.
        bindNotiRow((NotiViewHolder) holder, position);
    }

    public void bindNotiRow(NotiViewHolder holder, int position) {
        NotiCls.NitiAbstract notification = items.get(position);
        holder.dateView.setText(notification.getDatetime());
        // LinkMovementMethod makes any link spans in the message text respond to taps.
        holder.notiView.setMovementMethod(LinkMovementMethod.getInstance());
        // The message replaces what a recycled row showed before.
        holder.notiView.setText(notification.getNotification());
    }

    public NotiViewHolder inflateNotiRow(ViewGroup parent, int viewType) {
        // Passing parent with false gives the row its layout params without attaching it, because
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customlist_notification, parent, false);
        NotiViewHolder holder = new NotiViewHolder(view);
        return holder;
    }


    public class NotiViewHolder extends RecyclerView.ViewHolder {

        public TextView notiView;
        public TextView dateView;

        public NotiViewHolder(View convertView) {
            super(convertView);
            dateView = convertView.findViewById(R.id.notidate);
            notiView = convertView.findViewById(R.id.noti);

        }

    }


}
