package com.welrovo.ouchef.services.model;

import com.google.a.a.c_2;

import java.util.List;

/**
 * getTags returns the list as stored, which is null when nothing set it.
 */
public class TagHolder {
    @c_2(a = "A")
    private List<String> tags;

    public List<String> getTags() {
        return tags;
    }
}
