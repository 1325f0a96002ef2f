/*
 * Shows every recorded day as an expandable group, newest first, with the day's drinks as its
 * children. UpdateUI takes a map from Controller.getData, keyed by one model per day and holding
 * that day's drinks. It sorts the keys into groupModels and installs a fresh HistoricAdapter. The
 * adapter finds group position → key → child list by reading both fields, so the two fields must
 * always come from the same UpdateUI call. Tapping a child opens AlertDialogEditItem, and its
 * callback reloads the list and updates the widgets.
 */
package com.lantator.waterreminder.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantator.waterreminder.AppController;
import com.lantator.waterreminder.R;
import com.lantator.waterreminder.activity.MainActivity;
import com.lantator.waterreminder.common.CommonController;
import com.lantator.waterreminder.model.Constants;
import com.lantator.waterreminder.model.DrinkWaterModel;
import com.lantator.waterreminder.services.AlertDialogEditItem;
import com.lantator.waterreminder.services.Controller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * History tab: one group a day, newest first, with the day's drinks as children.
 */
public class HistoricFragment extends BaseFragment {

    public ExpandableListView elvHistoric;
    public TextView tvEmptyHistoric;
    public AppController appController;
    public Controller controller;
    public CommonController commonController;
    /**
     * Keys are the first drink of each day, carrying the day's total.
     */
    public HashMap<DrinkWaterModel, List<DrinkWaterModel>> historicData;
    /**
     * Sorted keys of historicData; a group's position is its index in this list.
     */
    public List<DrinkWaterModel> groupModels;
    public HistoricAdapter historicAdapter;

    public static HistoricFragment newInstance() {
        return new HistoricFragment();
    }

    @Override
    public View viewBase(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_historic, container, false);
        ((MainActivity) getActivity()).setActionBarTitle(getString(R.string.item_historic));

        elvHistoric = view.findViewById(R.id.elvHistoric);
        tvEmptyHistoric = view.findViewById(R.id.tvEmptyHistoric);
        elvHistoric.setEmptyView(tvEmptyHistoric);

        appController = AppController.getInstance();
        controller = new Controller(getActivity());
        commonController = new CommonController(getActivity());

        UpdateUI();

        elvHistoric.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The model is looked up in the same way as getChild: group position, then key,
                // then child list.
                DrinkWaterModel model = historicData.get(groupModels.get(groupPosition)).get(childPosition);
                AlertDialogEditItem dialogEditItem = new AlertDialogEditItem(getActivity(), model, true);
                dialogEditItem.setCallbackListener(new AlertDialogEditItem.CallbackListener() {
                    @Override
                    public void onCallbackListener() {
                        // An edit may change today's total, so the widgets follow too.
                        UpdateUI();
                        commonController.UpdateWidget();
                    }
                });
                return true;
            }
        });

        return view;
    }

    /**
     * Reloads the history and sorts the days newest first. Dates are yyyy-MM-dd, so text order is
     * date order.
     */
    public void UpdateUI() {
        // Each call swaps in a new map, so the lists that the old adapter read are dropped with
        // it.
        historicData = controller.getData();
        // The keys are copied into a list because a HashMap keeps no order that can be sorted in
        // place.
        groupModels = new ArrayList<>(historicData.keySet());
        Collections.sort(groupModels, new Comparator<DrinkWaterModel>() {
            @Override
            public int compare(DrinkWaterModel model1, DrinkWaterModel model2) {
                // model2 is compared with model1 so the order is descending, for example a later
                // day before an earlier one. Keys with equal dates keep no set order.
                return model2.getDate().compareTo(model1.getDate());
            }
        });
        // A new adapter is set, rather than the old one notified, so the list reads the freshly
        // sorted groups.
        historicAdapter = new HistoricAdapter();
        elvHistoric.setAdapter(historicAdapter);
    }

    /**
     * The unit setting is read on every bind, so a unit change shows up the next time rows are
     * drawn.
     */
    private boolean isMl() {
        return appController.getWaterUnit().equals(Constants.WaterUnit.ml.toString());
    }

    @Override
    public void onResume() {
        ShowAds(getActivity(), getActivity().findViewById(R.id.adView));
        super.onResume();
    }

    public class HistoricAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return groupModels.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // The lookup uses the very key objects taken from the map's keySet, so it finds the
            // list as long as historicData has not been replaced without groupModels.
            return historicData.get(groupModels.get(groupPosition)).size();
        }

        @Override
        public DrinkWaterModel getGroup(int groupPosition) {
            return groupModels.get(groupPosition);
        }

        @Override
        public DrinkWaterModel getChild(int groupPosition, int childPosition) {
            return historicData.get(groupModels.get(groupPosition)).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are positions only, which is why hasStableIds returns false.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is and only its texts are reset below; a new row is
            // inflated only when there is nothing to reuse.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_historic_group, parent, false);
            }
            DrinkWaterModel model = getGroup(groupPosition);
            TextView tvHistoricDate = convertView.findViewById(R.id.tvHistoricDate);
            TextView tvHistoricTotal = convertView.findViewById(R.id.tvHistoricTotal);
            tvHistoricDate.setText(model.getDate());
            // %.0f rounds to whole units, so a total of 1234.6 shows as 1235 followed by the unit
            // text; the number is formatted in the default locale.
            tvHistoricTotal.setText(String.format("%.0f %s", isMl() ? model.getTotalMl() : model.getTotalOz(), appController.returnWaterUnit()));
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_historic_child, parent, false);
            }
            DrinkWaterModel model = getChild(groupPosition, childPosition);
            ImageView ivHistoricIcon = convertView.findViewById(R.id.ivHistoricIcon);
            TextView tvHistoricAmount = convertView.findViewById(R.id.tvHistoricAmount);
            TextView tvHistoricTime = convertView.findViewById(R.id.tvHistoricTime);
            // The icon is stored as the decimal text of a drawable resource id, as DashboardTest's
            // drink helper writes it, so it is parsed back to an int here.
            ivHistoricIcon.setImageResource(Integer.parseInt(model.getIcon()));
            tvHistoricAmount.setText(String.format("%.0f %s", isMl() ? model.getAmountMl() : model.getAmountOz(), appController.returnWaterUnit()));
            tvHistoricTime.setText(model.getTime());
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable, or the child click listener never fires.
            return true;
        }
    }
}
