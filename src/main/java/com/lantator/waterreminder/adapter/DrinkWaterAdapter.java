/*
 * Backs a list or grid view with a list of drinks held by reference, so the count and items come
 * straight from that list. Each row view is inflated once, then reused and refilled from the drink
 * at its position. The amount shown follows the unit read from AppController each time a row is
 * drawn, so a unit change appears once the view redraws.
 */
package com.lantator.waterreminder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantator.waterreminder.AppController;
import com.lantator.waterreminder.R;
import com.lantator.waterreminder.model.Constants;
import com.lantator.waterreminder.model.DrinkWaterModel;

import java.util.List;

/**
 * Dashboard grid of one day's drinks: icon, amount in the current unit and time.
 */
public class DrinkWaterAdapter extends BaseAdapter {

    public Context context;
    public List<DrinkWaterModel> waterModels;
    public AppController appController = AppController.getInstance();

    public DrinkWaterAdapter(Context context, List<DrinkWaterModel> waterModels) {
        this.context = context;
        this.waterModels = waterModels;
    }

    @Override
    public int getCount() {
        return waterModels.size();
    }

    @Override
    public Object getItem(int position) {
        return waterModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position stands in as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_drink_water, parent, false);
        }
        DrinkWaterModel model = waterModels.get(position);
        ImageView ivDrinkIcon = convertView.findViewById(R.id.ivDrinkIcon);
        TextView tvDrinkAmount = convertView.findViewById(R.id.tvDrinkAmount);
        TextView tvDrinkTime = convertView.findViewById(R.id.tvDrinkTime);

        // Icons are stored as the string form of a resource id.
        ivDrinkIcon.setImageResource(Integer.parseInt(model.getIcon()));
        // Any unit other than ml picks the oz amount; with the unit set to ml, a 250 ml drink
        // shows its amountMl.
        float amount = appController.getWaterUnit().equals(Constants.WaterUnit.ml.toString()) ? model.getAmountMl() : model.getAmountOz();
        // %.0f rounds to a whole number, so 8.6 oz shows as 9, followed by the unit text from
        // returnWaterUnit.
        tvDrinkAmount.setText(String.format("%.0f %s", amount, appController.returnWaterUnit()));
        tvDrinkTime.setText(model.getTime());
        return convertView;
    }
}
