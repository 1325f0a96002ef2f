/*
 * Mutable row data for a list entry with an icon name, title, subtitle, numeric id and switch
 * state. The public fields can be set directly or through setters that only assign.
 */
package com.lantator.waterreminder.model;

public class HistoricModel {
    public String Icon;
    public String Title;
    public String SubTitle;
    public int Id;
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
