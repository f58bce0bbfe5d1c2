/*
 * Binds each DailyPlanItem to a row inflated from dail_plan_items, with one TextView per column.
 * It keeps the list reference DailyPlan passes in rather than a copy, so rows appended there
 * appear once notifyDataSetChanged is called. ViewHolder looks up the eight views once per
 * inflated row, so binding only sets text.
 */
package in.co.bratenex.DailyRentPlan;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.co.bratenex.R;

import java.util.List;

public class DailyPlanCardAdapter extends RecyclerView.Adapter<DailyPlanCardAdapter.ViewHolder>
{
    Context context;
    List<DailyPlanItem> dailyPlanItems;
    public DailyPlanCardAdapter(Context context, List<DailyPlanItem> dailyPlanItems)
    {
      this.context = context;
      this.dailyPlanItems = dailyPlanItems;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return (dailyPlanItems == null) ? 0 : dailyPlanItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        // Binding is purely positional: position indexes straight into the shared list, so rows
        // appear in the order mShowRentPlan appended them.
        final DailyPlanItem item = dailyPlanItems.get(position);

        holder.textview_service.setText(item.getService());
        holder.textview_free.setText(item.getFree());
        holder.textview_starter.setText(item.getStarter());
        holder.textview_economy.setText(item.getEconomy());
        holder.textview_basic.setText(item.getBasic());
        holder.textview_silver.setText(item.getSilver());
        holder.textview_gold.setText(item.getGold());
        holder.textview_api.setText(item.getApi());

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the row's layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dail_plan_items,parent,false);
        return new ViewHolder(view);
    }


    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView textview_service, textview_free, textview_starter, textview_economy, textview_basic, textview_silver, textview_gold, textview_api;

        ViewHolder(View itemView)
        {
            super(itemView);

            textview_service = itemView.findViewById(R.id.textview_service);
            textview_free = itemView.findViewById(R.id.textview_free);
            textview_starter = itemView.findViewById(R.id.textview_starter);
            textview_economy = itemView.findViewById(R.id.textview_economy);
            textview_basic = itemView.findViewById(R.id.textview_basic);
            textview_silver = itemView.findViewById(R.id.textview_silver);
            textview_gold = itemView.findViewById(R.id.textview_gold);
            textview_api = itemView.findViewById(R.id.textview_api);
        }
    }
}
