/*
 * Bundles the cache directory, file naming, disk usage policy, source info storage and header
 * injection into one holder whose fields are final, so each per-url client builds its source and
 * file cache from the same settings.
 */
package com.smart.system.videoplayer.videocache;

import file.DiskUsage;
import file.FileNameGenerator;
import headers.HeaderInjector;
import sourcestorage.SourceInfoStorage;

import java.io.File;

class CacheFileConfig {
    public final File directory;
    public final FileNameGenerator fileNameGenerator;
    public final DiskUsage diskUsage;
    public final SourceInfoStorage sourceInfoStorage;
    public final HeaderInjector headerInjector;

    CacheFileConfig(File directory, FileNameGenerator fileNameGenerator, DiskUsage diskUsage, SourceInfoStorage sourceInfoStorage, HeaderInjector headerInjector) {
        this.directory = directory;
        this.fileNameGenerator = fileNameGenerator;
        this.diskUsage = diskUsage;
        this.sourceInfoStorage = sourceInfoStorage;
        this.headerInjector = headerInjector;
    }

    /**
     * Maps a url to a file inside the directory; the generator alone picks the name, so two urls
     * that yield the same name share one file.
     */
    File getCacheFile(String url) {
        String fileName = fileNameGenerator.generate(url);
        return new File(directory, fileName);
    }
}
