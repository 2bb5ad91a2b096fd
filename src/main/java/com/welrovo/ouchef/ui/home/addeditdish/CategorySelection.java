/*
 * An immutable pair of category levels, each an id and a name. Two constructors take the same four
 * values in different orders, and only the second-level id has a getter.
 */
package com.welrovo.ouchef.ui.home.addeditdish;

/**
 * A chosen dish category: the first-level group and its subcategory, each with id and name.
 */
public class CategorySelection {
    private final int firstId;
    private final String firstName;
    private final int secondId;
    private final String secondName;

    /**
     * Name-first argument order; it delegates to the id-first constructor, so both fill the fields
     * the same way.
     */
    public CategorySelection(String firstName, int firstId, String secondName, int secondId) {
        this(firstId, firstName, secondId, secondName);
    }

    /**
     * Names are stored as given, with no check for null or empty values.
     */
    public CategorySelection(int firstId, String firstName, int secondId, String secondName) {
        this.firstId = firstId;
        this.firstName = firstName;
        this.secondId = secondId;
        this.secondName = secondName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getSecondName() {
        return secondName;
    }

    public int getSecondId() {
        return secondId;
    }
}
