/*
 * Mutable record of one drink entry: the amount drunk, the daily target and a running total, each
 * kept in millilitres and ounces, plus an id, an icon, and time and date strings. Nothing ties the
 * paired values together, so whoever fills the record sets both units.
 */
package com.lantator.waterreminder.model;

public class DrinkWaterModel {
    public int id;
    public String icon;
    /**
     * The edit dialog changes only the amount of the active unit and leaves the other one as
     * stored.
     */
    public float amountMl;
    public float amountOz;
    public float targetMl;
    public float targetOz;
    /**
     * The edit dialog splits this on a colon and parses both parts as integers, so it must hold
     * text such as 07:45.
     */
    public String time;
    public String date;
    public float totalMl;
    public float totalOz;

    public float getAmountMl() {
        return amountMl;
    }

    public float getAmountOz() {
        return amountOz;
    }

    public String getDate() {
        return date;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public float getTargetMl() {
        return targetMl;
    }

    public float getTargetOz() {
        return targetOz;
    }

    public String getTime() {
        return time;
    }

    public float getTotalMl() {
        return totalMl;
    }

    public float getTotalOz() {
        return totalOz;
    }

    public void setAmountMl(float amounMl) {
        this.amountMl = amounMl;
    }

    public void setAmountOz(float amounOz) {
        this.amountOz = amounOz;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTargetMl(float taragetMl) {
        this.targetMl = taragetMl;
    }

    public void setTargetOz(float taragetOz) {
        this.targetOz = taragetOz;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTotalMl(float totalMl) {
        this.totalMl = totalMl;
    }

    public void setTotalOz(float totalOz) {
        this.totalOz = totalOz;
    }

}
