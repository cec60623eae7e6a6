/*
 * Comparator that sorts files by last-modified time, newest first, using only the two files
 * compared.
 */
package com.raltetec.tatoos;

import java.io.File;
import java.util.Comparator;

/**
 * Newest file first.
 */
class FileComparator implements Comparator<File> {
    final MyCreationActivity activity;

    FileComparator(MyCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(File first, File second) {
        // The swapped arguments give descending order: times 200 and 100 return a negative value,
        // which puts the 200 file first.
        return Long.compare(second.lastModified(), first.lastModified());
    }
}
