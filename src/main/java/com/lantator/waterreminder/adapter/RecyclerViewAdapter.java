/*
 * Binds container models to rows created from item_container. A tap or long press on a row hands
 * that row's model to the listener given at construction. A holder can be reused for a different
 * container, so bind sets the amount's visibility in both branches and replaces both listeners
 * each time. The list is held by reference, so whoever changes it must also notify the adapter.
 */
package com.lantator.waterreminder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantator.waterreminder.AppController;
import com.lantator.waterreminder.R;
import com.lantator.waterreminder.model.Constants;
import com.lantator.waterreminder.model.ContainerModel;

import java.util.List;

/**
 * Container chooser row: icon and size in the current unit. The id-1002 "add new" entry shows
 * its icon alone.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    public Context context;
    public List<ContainerModel> containerModels;
    /**
     * Both listeners are called without a null check, so the constructor needs non-null ones
     * before any row is tapped.
     */
    public RecyclerOnItemClickListener onItemClickListener;
    public RecyclerOnItemLongClickListener onItemLongClickListener;
    public AppController appController = AppController.getInstance();

    public interface RecyclerOnItemClickListener {
        void onItemClick(ContainerModel model);
    }

    public interface RecyclerOnItemLongClickListener {
        void onItemLongClick(ContainerModel model);
    }

    public RecyclerViewAdapter(Context context, List<ContainerModel> containerModels,
                               RecyclerOnItemClickListener onItemClickListener,
                               RecyclerOnItemLongClickListener onItemLongClickListener) {
        this.context = context;
        this.containerModels = containerModels;
        this.onItemClickListener = onItemClickListener;
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_container, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ContainerModel model = containerModels.get(position);
        // The icon is the string form of a drawable id; a non-numeric value makes Integer.parseInt
        // throw on bind.
        holder.ivContainerIcon.setImageResource(Integer.parseInt(model.getIcon()));

        // The check goes by id, not position, so the special entry is recognised wherever it
        // stands in the list.
        if (model.getId() == 1002) {
            holder.tvContainerAmount.setVisibility(View.GONE);
        } else {
            float amount = appController.getWaterUnit().equals(Constants.WaterUnit.ml.toString()) ? model.getMl() : model.getOz();
            holder.tvContainerAmount.setText(String.format("%.0f %s", amount, appController.returnWaterUnit()));
            // VISIBLE is set again because a recycled holder may still be GONE from showing the
            // id-1002 entry.
            holder.tvContainerAmount.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model is captured per bind, so a recycled holder reports the container it
                // shows now, not the one it first showed.
                onItemClickListener.onItemClick(model);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemLongClickListener.onItemLongClick(model);
                // Returning true consumes the long press, so the click listener does not also fire
                // for it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return containerModels.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivContainerIcon;
        public TextView tvContainerAmount;

        public ViewHolder(View itemView) {
            super(itemView);
            ivContainerIcon = itemView.findViewById(R.id.ivContainerIcon);
            tvContainerAmount = itemView.findViewById(R.id.tvContainerAmount);
        }
    }
}
