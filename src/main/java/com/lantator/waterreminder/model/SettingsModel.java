/*
 * Mutable row data for a settings entry: id, title, subtitle, icon name and switch state, the same
 * shape as HistoricModel. Setters only assign; nothing validates or converts values.
 */
package com.lantator.waterreminder.model;

public class SettingsModel {

    public int Id;
    public String Title;
    public String SubTitle;
    public String Icon;
    /**
     * Defaults to false until set.
     */
    public boolean SwitchBtn;

    public String getIcon() {
        return Icon;
    }

    public int getId() {
        return Id;
    }

    public String getSubTitle() {
        return SubTitle;
    }

    public String getTitle() {
        return Title;
    }

    public boolean isSwitchBtn() {
        return SwitchBtn;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setSubTitle(String subTitle) {
        SubTitle = subTitle;
    }

    public void setSwitchBtn(boolean switchBtn) {
        SwitchBtn = switchBtn;
    }

    public void setTitle(String title) {
        Title = title;
    }

}
