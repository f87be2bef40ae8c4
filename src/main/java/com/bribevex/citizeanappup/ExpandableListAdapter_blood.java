package com.bribevex.citizeanappup;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

/**
 * The blood bank screen's name for ExpandableListAdapter; the two take the same data.
 */
public class ExpandableListAdapter_blood extends ExpandableListAdapter {
    public ExpandableListAdapter_blood(Context context, List<String> listDataHeader,
                                       HashMap<String, String> listDataChild) {
        super(context, listDataHeader, listDataChild);
    }
}
