/*
 * A callback through which a finished task passes its String result to an implementer.
 */
package com.bribevex.citizeanappup;

public interface TaskResults {
    void onTaskCompleted(String result);
}
