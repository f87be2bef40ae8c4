/*
 * Feeds an ExpandableListView from a list of header texts and a map from header text to child
 * text. Each group shows its header and expands to exactly one child row holding the mapped text.
 * Both views come from the platform's simple layouts and are filled through textView, which reuses
 * a recycled view when the list offers one.
 */
package com.bribevex.citizeanappup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * One group per header text, with the one child that listDataChild holds under that header.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<String> listDataHeader;
    /**
     * Keyed by header text, so two equal headers show the same child, and a header with no entry
     * shows an empty child row.
     */
    private final HashMap<String, String> listDataChild;

    public ExpandableListAdapter(Context context, List<String> listDataHeader,
                                 HashMap<String, String> listDataChild) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listDataChild;
    }

    @Override
    public int getGroupCount() {
        return listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, even when the map holds no entry for its header.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return listDataChild.get(listDataHeader.get(groupPosition));
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is why hasStableIds returns false: the ids change
        // whenever the header list changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return textView(convertView, parent, android.R.layout.simple_expandable_list_item_1,
                (String) getGroup(groupPosition));
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        return textView(convertView, parent, android.R.layout.simple_list_item_1,
                (String) getChild(groupPosition, childPosition));
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Both layouts used here hold a TextView with id android.R.id.text1, so one helper fills group
     * rows and child rows alike. A convertView that is passed in is refilled rather than inflated
     * again.
     */
    private View textView(View convertView, ViewGroup parent, int layout, String text) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(text);
        return convertView;
    }
}
