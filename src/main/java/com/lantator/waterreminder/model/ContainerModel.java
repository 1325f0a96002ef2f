/*
 * Mutable holder for one drinking container: its id, its volume in millilitres and fluid ounces,
 * an icon name and a selected flag. Fields are public, so the accessors are optional; toString
 * omits id and selected.
 */
package com.lantator.waterreminder.model;

public class ContainerModel {
    public int id;
    /**
     * ml and oz are kept separately, and the setters never convert one into the other.
     */
    public float ml;
    public float oz;
    public String icon;
    public boolean selected;

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public float getMl() {
        return ml;
    }

    public float getOz() {
        return oz;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMl(float ml) {
        this.ml = ml;
    }

    public void setOz(float oz) {
        this.oz = oz;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "ContainerModel [icon=" + icon + ", ml=" + ml + ", oz=" + oz + "]";
    }


}
