/*
 * Has no fields; each instance only fills one list row.
 */
package com.welrovo.ouchef.ui.search.filtertype;

public class FilterCondition {
}
