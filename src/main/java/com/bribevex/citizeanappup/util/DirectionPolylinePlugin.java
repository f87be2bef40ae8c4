package com.bribevex.citizeanappup.util;

/**
 * Declared as a field of the dashboard, which draws no route line yet; nothing creates one.
 */
public class DirectionPolylinePlugin {
}
