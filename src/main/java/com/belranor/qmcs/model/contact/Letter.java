package com.belranor.qmcs.model.contact;

/**
 * 字母索引: one entry of the A-Z side bar, selected while its group is shown.
 */
public class Letter {

    private String letter;
    private boolean selected;

    public Letter(String letter) {
        this.letter = letter;
    }

    public String getLetter() {
        return letter;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
