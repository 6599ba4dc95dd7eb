/*
 * Shows team member names in a RecyclerView, one customlist_leader row each. onCreateViewHolder
 * inflates a row and keeps its single TextView in a TeamViewHolder. onBindViewHolder writes the
 * name of the entry at that position into that view.
 */
package talneza.esignsm.ining.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import talneza.esignsm.ining.GsonParse.TeamCls;
import talneza.esignsm.ining.R;

public class TeamAdapter extends RecyclerView.Adapter {
    private List<TeamCls.TeamAbstractcls> items;
    private Context context;

    public TeamAdapter(Context context, List<TeamCls.TeamAbstractcls> items) {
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
        return inflateTeamRow(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds only TeamViewHolder and ignores
        // viewType.
        bindTeamRow((TeamAdapter.TeamViewHolder) holder, position);
    }

    public void bindTeamRow(TeamViewHolder holder, int position) {
        TeamCls.TeamAbstractcls member = items.get(position);
        // The name replaces what a recycled row showed before.
        holder.nameView.setText(member.getName());
    }

    public TeamViewHolder inflateTeamRow(ViewGroup parent, int viewType) {
        // Passing parent with false gives the row its layout params without attaching it, because
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customlist_leader, parent, false);
        TeamViewHolder holder = new TeamViewHolder(view);
        return holder;
    }


    public class TeamViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public TeamViewHolder(View convertView) {
            super(convertView);
            nameView = convertView.findViewById(R.id.membername);

        }

    }


}
