// Stand-in for the crash reporter's file store: its three report folders under a root, and the helpers that list and chain their files.
package persistence;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ReportPersistence {
    public final File reportsDir;
    public final File priorityReportsDir;
    public final File nativeReportsDir;

    public ReportPersistence(File root) {
        reportsDir = folder(root, "reports");
        priorityReportsDir = folder(root, "priority-reports");
        nativeReportsDir = folder(root, "native-reports");
    }

    private static File folder(File root, String name) {
        File folder = new File(root, name);
        folder.mkdirs();
        return folder;
    }

    /** The folder's files that the filter accepts; none when the folder cannot be listed. */
    public static List<File> listFiles(File folder, FilenameFilter filter) {
        File[] files = folder.listFiles(filter);
        return files == null ? Collections.emptyList() : Arrays.asList(files);
    }

    @SafeVarargs
    public static Iterable<File> combine(List<File>... lists) {
        List<File> all = new ArrayList<>();
        for (List<File> list : lists) {
            all.addAll(list);
        }
        return all;
    }
}
