package app.rewards;

import common.ThreadFactories;

import factory.Factory;

import inject.Provider;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each get() call builds a new single-thread executor, so tasks submitted to one instance run
 * one at a time, in order.
 */
public class ExecutorProvider implements Factory, Provider {

    public static ExecutorProvider provider;

    public ExecutorProvider(int variant) {}

    @Override
    public Object get() {
        ExecutorService service = Executors.newSingleThreadExecutor(ThreadFactories.DEFAULT);
        Objects.requireNonNull(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }
}
