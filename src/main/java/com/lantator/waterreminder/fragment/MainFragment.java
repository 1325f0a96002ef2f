/*
 * Shows one day's water-intake log as a grid with an arc gauge of progress toward the daily
 * target, and lets the user log drinks with a selected container or add, edit and remove
 * containers through bottom sheets. viewBase wires the views, seeds the containers once, loads
 * today's entries into waterModels and calls UpdateUI(INIT). Every reload (date popup, new drink,
 * edited entry) replaces waterModels before calling UpdateUI, which recomputes totals from that
 * list. Before a change, getCurrentProgress stores the old percentage in currentProgress, and the
 * arc animates from that value. The options menu opens the date popup and the reminder dialog and
 * keeps the reminder icon in step with the reminder flags.
 */
package com.lantator.waterreminder.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantator.waterreminder.AppController;
import com.lantator.waterreminder.R;
import com.lantator.waterreminder.activity.MainActivity;
import com.lantator.waterreminder.adapter.DrinkWaterAdapter;
import com.lantator.waterreminder.adapter.RecyclerViewAdapter;
import com.lantator.waterreminder.adapter.RecyclerViewAdapterItem;
import com.lantator.waterreminder.ads.AdFull;
import com.lantator.waterreminder.common.CommonController;
import com.lantator.waterreminder.common.ProgressBarAnimation;
import com.lantator.waterreminder.model.Constants;
import com.lantator.waterreminder.model.ContainerModel;
import com.lantator.waterreminder.model.DrinkWaterModel;
import com.lantator.waterreminder.services.AlertDialogEditItem;
import com.lantator.waterreminder.services.AlertDialogReminder;
import com.lantator.waterreminder.services.AsyncVersionChecker;
import com.lantator.waterreminder.services.Controller;
import com.lantator.waterreminder.services.CustomDatePickerDialog;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment implements View.OnClickListener {


    // Update ui item
    public static final int INIT = 1;
    /**
     * INSERT and DELETE take the same path in UpdateUI: the arc animates from currentProgress to
     * the new percentage, while INIT animates from 0.
     */
    public static final int INSERT = 2;
    public static final int DELETE = 3;


    /**
     * The arc's maximum is 100 because progress is kept as a percentage of the daily target, so
     * 100 means the target is met.
     */
    public static final int MAX_DRINK = 100;
    public DrinkWaterAdapter adapter;


    public GridView gridView;
    public View newItemBar;
    public ImageView ivNewItem;
    public AppController appController;
    /**
     * Entries of the day on display, replaced as a whole on each reload; UpdateUI, setEmptyText
     * and getCurrentProgress sum it, and editGridItem indexes it by grid position.
     */
    public List<DrinkWaterModel> waterModels;
    public FloatingActionButton fbNewContainer;
    public Controller controller;
    public LinearLayout llEmptyRecord;
    public List<ContainerModel> containerModels = new ArrayList<>();
    public CommonController commonController;
    public TextView tvProgressTarget;
    /**
     * Running sum in the current unit, reset to 0 by both UpdateUI and getCurrentProgress before
     * they add up waterModels.
     */
    public double totalDrink;
    public ArcProgress arcProgress;
    public LinearLayoutManager layoutManager;
    public RecyclerViewAdapterItem viewAdapterItem;
    public RecyclerViewAdapter mAdapter;
    /**
     * Set by the container sheet's add button from the typed amount, in millilitres and fluid
     * ounces.
     */
    public float ml;
    public float floz;
    /**
     * Icon chosen in the container edit sheet; the add button refuses to save while it is null,
     * and it keeps its value between sheets.
     */
    public String selectedContainerIcon = null;
    /**
     * Percentage before the latest change, capped at 100; used as the start point of INSERT,
     * DELETE and over-target animations.
     */
    public float currentProgress = 0;
    private Menu menu;
    public AsyncVersionChecker asyncVersionChecker = new AsyncVersionChecker();

    /**
     * Inflates the dashboard, wires clicks, then loads today's entries and draws them before
     * running the one-shot container chooser.
     */
    @Override
    public View viewBase(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container,
                false);

        ((MainActivity) getActivity()).setActionBarTitle(getString(R.string.dashboard));

        gridView = view.findViewById(R.id.simpleGridView);
        newItemBar = view.findViewById(R.id.new_item_bar);
        llEmptyRecord = view.findViewById(R.id.llEmptyRecord);
        tvProgressTarget = view.findViewById(R.id.tvProgressTarget);
        arcProgress = view.findViewById(R.id.pbTargetDrink);
        fbNewContainer = view.findViewById(R.id.fbNewContainer);
        fbNewContainer.setOnClickListener(this);
        ivNewItem = view.findViewById(R.id.ivNewItem);
        ivNewItem.setOnClickListener(this);

        controller = new Controller(getActivity());
        commonController = new CommonController(getActivity());

        appController = AppController.getInstance();
        // Default containers are inserted only on the first run; the flag set afterwards keeps
        // later views from inserting them again.
        if (!appController.getFirstInsertCon()) {
            appController.InsertContainer(getActivity());
            appController.setFirstInsertCon(true);
        }

        waterModels = controller.getDrinkWaterModelListByDate(commonController.getNowDateFormat());
        UpdateUI(INIT);

        // The grid adapter is built from waterModels, so a clicked position indexes straight into
        // that list.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               editGridItem(position);
            }
        });

        // The chooser reads getOpenChooseContainer to make its sheet non-cancelable, so it must
        // open before the flag is cleared on the next line.
        if (appController.getOpenChooseContainer()) {
            ChooseContainerSheet(newItemBar);
            appController.setOpenChooseContainer(false);
        }

        // Sets the add bar's icon from the selected container, or hides the bar when none is
        // selected.
        init();

        return view;
    }


    public static MainFragment newInstance() {
        return new MainFragment();
    }


    /**
     * Offers a specific date, yesterday or today; each choice reloads waterModels for that date
     * and redraws with INIT.
     */
    public void OpenPopup(View v) {
        PopupMenu popupMenu = new PopupMenu(getActivity(), v, Gravity.TOP);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.menu_date, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_date:

                        CustomDatePickerDialog datePickerDialog = new CustomDatePickerDialog(getActivity());
                        datePickerDialog.setCallbackListener(new CustomDatePickerDialog.CallbackListener() {
                            @Override
                            public void onCallbackListener(int year, int month, int dayOfMonth) {
                                // Builds the date key with zero padding, so month 3 and day 7
                                // become "03" and "07" while month 11 stays "11".
                                waterModels = controller.getDrinkWaterModelListByDate(year + "-" + (month < 10 ? ("0" + month) : month) + "-" + (dayOfMonth < 10 ? ("0" + dayOfMonth) : (dayOfMonth)));
                                UpdateUI(INIT);
                            }
                        });

                        return true;
                    case R.id.action_date_yesterday:

                        waterModels = controller.getDrinkWaterModelListByDate(commonController.getYesterdayDateFormat());
                        // INIT animates the arc from 0 for the reloaded day.
                        UpdateUI(INIT);
                        return true;
                    case R.id.action_date_today:

                        waterModels = controller.getDrinkWaterModelListByDate(commonController.getNowDateFormat());
                        UpdateUI(INIT);
                        return true;

                }
                // Any other item is left unhandled.
                return false;
            }
        });
        popupMenu.show();
    }


    private void init() {
        commonController = new CommonController(getActivity());

        // The container icon is stored as the string form of a drawable resource id, so it is
        // parsed back to an int here.
        if (appController.getSelectedContainer() != null) {
            ivNewItem.setImageResource(Integer.parseInt(appController.getSelectedContainer().getIcon()));
        } else {
            // An invisible view gets no clicks, so addDrinkWater cannot be reached from ivNewItem
            // while no container is selected.
            newItemBar.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Recomputes the total for waterModels in the user's unit, updates the label, arc, grid and
     * widget, and fires the target alert once per crossing.
     */
    public void UpdateUI(int type) {
        float progress = 0;
        totalDrink = 0;
        arcProgress.setMax(MAX_DRINK);
        // Runs first so the empty-state panel matches the list, whichever unit branch follows.
        setEmptyText();

        if (appController.getWaterUnit().equals(Constants.WaterUnit.ml.toString())) {
            for (int i = 0; i < waterModels.size(); i++) {
                totalDrink += waterModels.get(i).getAmountMl();
            }

            tvProgressTarget.setText(String.format("%.0f %s/%.0f %s", totalDrink, appController.returnWaterUnit(), appController.getAmountWater(), appController.returnWaterUnit()));

        } else if (appController.getWaterUnit().equals(Constants.WaterUnit.oz.toString())) {
            for (int i = 0; i < waterModels.size(); i++) {
                totalDrink += waterModels.get(i).getAmountOz();
            }

            tvProgressTarget.setText(String.format("%.0f %s/%.0f %s", totalDrink, appController.returnWaterUnit(), appController.getAmountWater(), appController.returnWaterUnit()));
        }

        // With a target of 2000 and entries of 250 and 500, totalDrink is 750 and progress is
        // 37.5; the arc is set to 37 and animated to 37.5.
        progress = (float) (100 * totalDrink / appController.getAmountWater());

        // At or above the target the arc is pinned at 100 and animated from currentProgress,
        // whatever the type.
        if (progress >= 100) {
            arcProgress.setProgress(MAX_DRINK);
            animationProgress(currentProgress, MAX_DRINK);

        } else {

            switch (type) {
                case INIT:
                    arcProgress.setProgress((int) progress);
                    if (progress >= 100) {
                        animationProgress(0, MAX_DRINK);
                        break;
                    }
                    animationProgress(0, progress);

                    break;
                case INSERT:
                case DELETE:
                    arcProgress.setProgress((int) progress);
                    animationProgress(currentProgress, progress);
                    break;
            }
        }

        // Below the target the alert is re-armed, so dropping under it after a delete lets the
        // alert fire again on the next crossing.
        if (totalDrink < appController.getAmountWater()) {
            appController.setTargetAlert(true);
        }

        // With a target of 2000, going from 1900 to 2150 shows the alert once and disarms it;
        // later updates at or above 2000 stay quiet.
        if (totalDrink >= appController.getAmountWater() && appController.getTargetAlert()) {
            commonController.TargetAlert(getActivity());
            appController.setTargetAlert(false);
        }

        // A fresh adapter is built on every call, and the grid scrolls to its end over 500 ms so
        // the newest entry is visible.
        adapter = new DrinkWaterAdapter(getActivity(), waterModels);
        gridView.setAdapter(adapter);
        gridView.smoothScrollToPositionFromTop(adapter.getCount(), 0, 500);

        commonController.UpdateWidget();

    }

    /**
     * Animates the arc between two percentages over one second.
     */
    public void animationProgress(float curProgress, float progress) {
        ProgressBarAnimation anim = new ProgressBarAnimation(arcProgress, curProgress, progress);
        anim.setDuration(1000);
        arcProgress.startAnimation(anim);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivNewItem:
                addDrinkWater();
                break;
            case R.id.fbNewContainer:
                ChooseContainerSheet(view);
                break;
        }
    }


    /**
     * Logs one drink of the selected container at the current date and time, then reloads today's
     * entries and animates the arc from the old percentage.
     */
    public void addDrinkWater() {
        // Must run before the insert so currentProgress holds the percentage to animate from.
        getCurrentProgress();

        DrinkWaterModel waterModel = new DrinkWaterModel();
        // Relies on a selected container; the add bar that calls this stays hidden while there is
        // none.
        ContainerModel containerModel = appController.getSelectedContainer();
        waterModel.setAmountMl(containerModel.getMl());
        waterModel.setAmountOz(containerModel.getOz());
        waterModel.setDate(commonController.getNowDateFormat());
        waterModel.setTime(commonController.getNowTimeFormat());
        waterModel.setIcon(containerModel.getIcon());
        // Both target fields get the same figure, the target in whichever unit is active.
        waterModel.setTargetOz(appController.getAmountWater());
        waterModel.setTargetMl(appController.getAmountWater());

        if (controller.InsertDrinkWater(waterModel)) {

            StartSound(R.raw.drink);

            // Reloads today's entries, not the date on display, because the new entry is always
            // dated today.
            waterModels = controller.getDrinkWaterModelListByDate(commonController.getNowDateFormat());
            UpdateUI(INSERT);

            // Ads
            new AdFull(getActivity());
        }
    }


    /**
     * Opens the edit dialog for the tapped entry after saving the current percentage; its callback
     * reloads that entry's date and animates as a DELETE.
     */
    public void editGridItem(int position) {
        getCurrentProgress();
        DrinkWaterModel waterModel = waterModels.get(position);
        waterModel.setTargetOz(appController.getAmountWater());
        waterModel.setTargetMl(appController.getAmountWater());

        AlertDialogEditItem dialogEditItem = new AlertDialogEditItem(getActivity(), waterModel, true);
        dialogEditItem.setCallbackListener(new AlertDialogEditItem.CallbackListener() {
            @Override
            public void onCallbackListener() {
                // Reloads the list for the day being viewed, the edited entry's date.
                waterModels = controller.getDrinkWaterModelListByDate(waterModel.getDate());
                UpdateUI(DELETE);
            }
        });


    }


    /**
     * For an empty list, shows the placeholder panel and writes zero over the target, for example
     * "0" against a target of 2000 in the active unit.
     */
    public void setEmptyText() {
        if (waterModels.size() > 0) {
            llEmptyRecord.setVisibility(View.GONE);
        } else {
            llEmptyRecord.setVisibility(View.VISIBLE);
            tvProgressTarget.setText(String.format("0 %s/%.0f %s", appController.returnWaterUnit(), appController.getAmountWater(), appController.returnWaterUnit()));
        }
    }


    /**
     * Lists the saved containers behind a leading add entry; a tap selects a container or opens
     * the add sheet, and a long tap opens the edit sheet.
     */
    private void ChooseContainerSheet(final View v) {

        containerModels = controller.GetContainerList();
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        LayoutInflater inflater = (LayoutInflater) v.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View sheetView = inflater.inflate(R.layout.alert_bottom_container, null);
        RecyclerView list = sheetView.findViewById(R.id.all_groups_list_view);

        RecyclerViewAdapter.RecyclerOnItemClickListener onItemClickListener = new RecyclerViewAdapter.RecyclerOnItemClickListener() {

            @Override
            public void onItemClick(ContainerModel model) {
                // The id 1002 marks the add entry built below, so a tap on it opens the sheet in
                // new-item mode.
                if (model.getId() == 1002) {
                    EditContainerSheet(v, model, true);
                } else {
                    appController.setSelectedContainer(model);
                    commonController.UpdateWidget();
                    // Shows the bar again in case init hid it when no container was selected.
                    ivNewItem.setImageResource(Integer.parseInt(model.getIcon()));
                    newItemBar.setVisibility(View.VISIBLE);
                }
                // The chooser closes in both branches, after any edit sheet has been shown.
                dialog.cancel();
            }

        };

        RecyclerViewAdapter.RecyclerOnItemLongClickListener onItemLongClickListener = new RecyclerViewAdapter.RecyclerOnItemLongClickListener() {

            @Override
            public void onItemLongClick(ContainerModel model) {
                EditContainerSheet(v, model, false);
                // Records the long-pressed container before the chooser closes.
                appController.setNewSelectedContainer(model);
                dialog.cancel();
            }

        };

        // First slot becomes the "add new container" entry
        ContainerModel containerModel = new ContainerModel();
        containerModel.setIcon(String.valueOf(R.drawable.popup_dailyfill_icon_icon));
        containerModel.setId(1002);
        // The id-1002 entry goes in front of the saved containers, which all stay on offer.
        containerModels.add(0, containerModel);

        mAdapter = new RecyclerViewAdapter(getActivity(), containerModels, onItemClickListener, onItemLongClickListener);
        list.setAdapter(mAdapter);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        list.setLayoutManager(layoutManager);

        dialog.setContentView(sheetView);
        // While the open-chooser flag is set, back presses and outside taps cannot close the
        // sheet, so a container must be picked.
        if (appController.getOpenChooseContainer()) {
            dialog.setCancelable(false);
        }
        dialog.show();

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

    }


    @SuppressLint("RestrictedApi")
    private void EditContainerSheet(final View view, final ContainerModel model, final boolean isNewItem) {
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        List<ContainerModel> containerModels = controller.GetAllContainerList();
        LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.alert_bottom_add_container_item, null);
        RecyclerView list = v.findViewById(R.id.recyclerView);

        FloatingActionButton fabAdd = v.findViewById(R.id.fabAddItemContainer);
        FloatingActionButton fabRemove = v.findViewById(R.id.fabRemoveItemContainer);
        final EditText etNewContainerItem = v.findViewById(R.id.etNewContainerItem);
        TextView tvWaterUnit = v.findViewById(R.id.tvWaterUnit);
        tvWaterUnit.setText(appController.returnWaterUnit());

        if (isNewItem) {
            fabRemove.setVisibility(View.GONE);
        } else {
            // Prefills the amount in the active unit with no decimals, so a container of 250 ml
            // shows "250".
            etNewContainerItem.setText(appController.getWaterUnit().equals(Constants.WaterUnit.ml.toString()) ? String.format("%.0f", model.getMl()) : String.format("%.0f", model.getOz()));
            selectedContainerIcon = model.getIcon();
        }

        // Removing closes this sheet and reopens the chooser so its list reflects the removal.
        fabRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                controller.RemoveContainer(model);
                ChooseContainerSheet(view);

            }
        });

        RecyclerViewAdapterItem.OnItemClickListener item_onItemClickListener = new RecyclerViewAdapterItem.OnItemClickListener() {

            @Override
            public void onItemClick(ContainerModel model) {
                selectedContainerIcon = model.getIcon();
                // Redraws the icon list after the chosen icon changes.
                viewAdapterItem.notifyDataSetChanged();
            }

        };

        fabAdd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Saving needs both an icon and a non-empty amount; otherwise a toast asks the
                // user to choose a container.
                if (selectedContainerIcon != null && etNewContainerItem.getText().toString().length() > 0) {
                    ContainerModel containerModel = new ContainerModel();

                    if (appController.getWaterUnit().equals(Constants.WaterUnit.ml.toString())) {
                        // Both branches use the factor 30: 250 ml gives 8.33 oz and 8 oz gives
                        // 240 ml.
                        floz = Float.parseFloat(etNewContainerItem.getText().toString()) / 30;
                        ml = Float.parseFloat(etNewContainerItem.getText().toString());
                    } else {
                        floz = Float.parseFloat(etNewContainerItem.getText().toString());
                        ml = Float.parseFloat(etNewContainerItem.getText().toString()) * 30;
                    }

                    if (isNewItem) {
                        containerModel.setIcon(selectedContainerIcon);
                        containerModel.setMl(ml);
                        containerModel.setOz(floz);
                        controller.InsertContainer(containerModel);
                    } else {
                        // Copying the id makes the update target the same stored container, while
                        // a new one is inserted without an id.
                        containerModel.setId(model.getId());
                        containerModel.setIcon(selectedContainerIcon);
                        containerModel.setMl(ml);
                        containerModel.setOz(floz);
                        controller.UpdateContainer(containerModel);
                    }
                    commonController.UpdateWidget();

                    dialog.cancel();
                    // Reopens the chooser so it lists the saved or changed container.
                    ChooseContainerSheet(v);

                } else {
                    Toast.makeText(getActivity(), getString(R.string.selectContainer), Toast.LENGTH_LONG).show();
                }

            }
        });

        // The field is replaced each time this sheet opens, and the icon click listener above
        // refreshes whatever it holds.
        viewAdapterItem = new RecyclerViewAdapterItem(getActivity(), containerModels, item_onItemClickListener);
        list.setAdapter(viewAdapterItem);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        list.setLayoutManager(layoutManager);

        dialog.setContentView(v);
        dialog.show();

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

    }


    /**
     * Computes the percentage of the target already reached before a change, in the active unit
     * and capped at 100.
     */
    public void getCurrentProgress() {


        totalDrink = 0;
        currentProgress = 0;

        if (appController.getWaterUnit().equals(Constants.WaterUnit.ml.toString())) {
            for (int i = 0; i < waterModels.size(); i++) {
                totalDrink += waterModels.get(i).getAmountMl();
                // Recomputed at each step, so the value after the loop matches the full total; an
                // empty list leaves it at 0.
                currentProgress = (float) (100 * totalDrink / appController.getAmountWater());
            }

        } else if (appController.getWaterUnit().equals(Constants.WaterUnit.oz.toString())) {
            for (int i = 0; i < waterModels.size(); i++) {
                totalDrink += waterModels.get(i).getAmountOz();
                currentProgress = (float) ((100 * totalDrink) / appController.getAmountWater());
            }
        }

        // With a target of 2000 and a total of 2500 the raw value is 125, capped here to 100 to
        // match the arc's maximum.
        if (currentProgress >= 100) {
            currentProgress = 100;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's menu callbacks below are not invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main, menu);
        // Kept so the reminder dialog callback can update the icon later.
        this.menu = menu;
        if (appController.getReminderStatus()) {
            if (appController.getReminderStatusSilent()) {
                menu.getItem(1).setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.baseline_volume_mute_white_24));
            } else {
                menu.getItem(1).setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_bell_ring_outline_white_24dp));
            }

        } else {
            menu.getItem(1).setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.baseline_notifications_off_white_24));
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:

                commonController.ShareApp(getActivity());
                return true;
            case R.id.action_more_aps:


                commonController.PublisherPage(getActivity());
                return true;

            case R.id.action_choose_date:

                // The popup is anchored to the toolbar view of the date action.
                View view = getActivity().findViewById(R.id.action_choose_date);
                OpenPopup(view);
                return true;


            case R.id.action_notification:

                AlertDialogReminder alertDialogReminder = new AlertDialogReminder(getActivity());
                // When the reminder dialog reports back, the icon is set again with the same
                // three-way rule as onCreateOptionsMenu.
                alertDialogReminder.setCallbackListener(new AlertDialogReminder.CallbackListener() {
                    @Override
                    public void onCallbackListener() {
                        if (appController.getReminderStatus()) {
                            if (appController.getReminderStatusSilent()) {
                                menu.getItem(1).setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.baseline_volume_mute_white_24));
                            } else {
                                menu.getItem(1).setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_bell_ring_outline_white_24dp));
                            }

                        } else if (!appController.getReminderStatus()) {
                            menu.getItem(1).setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.baseline_notifications_off_white_24));
                        }
                    }
                });
                return true;

        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        // The ad view is looked up in the activity layout, not in this fragment's view.
        ShowAds(getActivity(), getActivity().findViewById(R.id.adView));
        super.onResume();

    }

}
