/*
 * Plain pair of strings, a clue and a value, reachable as public fields or through getters and
 * setters.
 */
package com.lantator.waterreminder.model;

public class Parameter {
    public String Clue;
    public String Value;

    public String getClue() {
        return Clue;
    }

    public String getValue() {
        return Value;
    }

    public void setClue(String clue) {
        Clue = clue;
    }

    public void setValue(String value) {
        Value = value;
    }
}
