package com.bribevex.citizeanappup;

/**
 * Declared as a field of the dashboard, which searches places through AutoSuggestAdapter; nothing
 * creates one.
 */
public class PlaceArrayAdapter {
}
