// Stand-in for the data-transport event store's limits: the largest database and the largest payload kept in one row.
package com.google.android.datatransport.runtime.scheduling.persistence;

public final class EventStoreConfig {
    private final long maxStorageBytes;
    private final int maxBlobBytesPerRow;

    public EventStoreConfig(long maxStorageBytes, int maxBlobBytesPerRow) {
        this.maxStorageBytes = maxStorageBytes;
        this.maxBlobBytesPerRow = maxBlobBytesPerRow;
    }

    public long getMaxStorageSizeInBytes() {
        return maxStorageBytes;
    }

    public int getMaxBlobByteSizePerRow() {
        return maxBlobBytesPerRow;
    }
}
