/*
 * Shows container icons for picking, with the choice kept in each model's selected flag rather
 * than in the adapter. Binding draws that flag as a background. A tap rewrites the flags in the
 * shared list so only the tapped model stays set, then hands it to the listener, which must
 * refresh the adapter before the new backgrounds appear.
 */
package com.lantator.waterreminder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantator.waterreminder.R;
import com.lantator.waterreminder.model.ContainerModel;

import java.util.List;

/**
 * Icon picker for a new or edited container. A tap selects one icon and clears the others; the
 * listener redraws.
 */
public class RecyclerViewAdapterItem extends RecyclerView.Adapter<RecyclerViewAdapterItem.ViewHolder> {

    public Context context;
    public List<ContainerModel> containerModels;
    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(ContainerModel model);
    }

    public RecyclerViewAdapterItem(Context context, List<ContainerModel> containerModels,
                                   OnItemClickListener onItemClickListener) {
        this.context = context;
        this.containerModels = containerModels;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_container_icon, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ContainerModel model = containerModels.get(position);
        holder.ivContainerItem.setImageResource(Integer.parseInt(model.getIcon()));
        // The selected icon gets a tinted background; the others none.
        holder.ivContainerItem.setBackgroundResource(model.isSelected() ? R.color.container_selected : 0);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag first keeps the choice single; tapping the third icon after
                // the first leaves only the third flagged.
                for (int i = 0; i < containerModels.size(); i++) {
                    containerModels.get(i).setSelected(false);
                }
                model.setSelected(true);
                // The listener is called after the flags are updated, so reading isSelected there
                // already sees the new choice.
                onItemClickListener.onItemClick(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return containerModels.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivContainerItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ivContainerItem = itemView.findViewById(R.id.ivContainerItem);
        }
    }
}
