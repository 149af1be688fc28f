/*
 * Records the outcome of each named cast call and logs it.
 */
package castclient;

import java.util.HashMap;

import logging.Logger;

import tasks.Task;

// Keeps the last result of each cast call by the call's name
public final class CastCalls {
    public static final Logger LOG = new Logger("CastCalls");
    // The task's result, or its exception when it failed
    public final HashMap<String, Object> results = new HashMap<>();

    public static void reportResult(CastCalls calls, String name, Task task) {
        // Example: a task that failed with exception e stores e under its name; calling again with
        // the same name replaces the earlier result.
        Object result = task.exception == null ? task.result : task.exception;
        calls.results.put(name, result);
        LOG.log("%s: %s", name, result);
    }
}
