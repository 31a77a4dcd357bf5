package com.obrovio.measure.library.core.walking.tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs its tasks one after another, in the order they were added, off the main thread.
 */
public class TaskQueue {

    /**
     * One thread runs tasks in order; nothing here ever shuts it down.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void add(Runnable task) {
        executor.execute(task);
    }
}
