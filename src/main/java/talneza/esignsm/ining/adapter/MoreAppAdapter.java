/*
 * Shows a list of apps in a RecyclerView, one customlist_otherapp row per entry, each with a name
 * and a logo. onCreateViewHolder inflates a row and keeps its ImageView and TextView in a
 * MoreAppViewHolder. onBindViewHolder fills them from the entry at that position and loads the
 * logo URL through Glide.
 */
package talneza.esignsm.ining.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import talneza.esignsm.ining.GsonParse.MoewAppCls;
import talneza.esignsm.ining.R;

public class MoreAppAdapter extends RecyclerView.Adapter {
    private List<MoewAppCls.MoreAbstractclass> items;
    private Context context;

    public MoreAppAdapter(Context context, List<MoewAppCls.MoreAbstractclass> items) {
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
        return inflateMoreAppRow(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds only MoreAppViewHolder and ignores
        // viewType.
        bindMoreAppRow((MoreAppViewHolder) holder, position);
    }

    public void bindMoreAppRow(MoreAppViewHolder holder, int position) {
        MoewAppCls.MoreAbstractclass moreApp = items.get(position);
        // Both views restart the scale_1 animation on every bind, so a row animates again each
        // time it scrolls back into view.
        holder.titleView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_1));
        holder.logoView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_1));
        // Glide, called next, drops any earlier request on the same ImageView, so a recycled row
        // does not keep showing a previous entry's logo.
        holder.titleView.setText(moreApp.getName());
        // load the app logo into the image view
        Glide.with(context).load(moreApp.getLogo()).into(holder.logoView);
    }

    public MoreAppViewHolder inflateMoreAppRow(ViewGroup parent, int viewType) {
        // Passing parent with false gives the row its layout params without attaching it, because
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customlist_otherapp, parent, false);
        MoreAppViewHolder holder = new MoreAppViewHolder(view);
        return holder;
    }


    public class MoreAppViewHolder extends RecyclerView.ViewHolder {

        public ImageView logoView;
        public TextView titleView;

        public MoreAppViewHolder(View convertView) {
            super(convertView);

            logoView = convertView.findViewById(R.id.moreappimg);
            titleView = convertView.findViewById(R.id.txtmore);
        }

    }


}
