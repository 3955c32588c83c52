// Stand-in for the asset-pack library's file storage: files in one folder, each with a version prefix line.
package storage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileStore {
    public final File directory;
    public final VersionSource versionSource;

    public FileStore(File directory, VersionSource versionSource) {
        this.directory = directory;
        this.versionSource = versionSource;
    }

    public List<File> listFiles() {
        List<File> files = new ArrayList<>();
        File[] listed = directory.listFiles();
        if (listed != null) {
            for (File file : listed) files.add(file);
        }
        return files;
    }

    /** The version on the file's first line; -1 when it cannot be read (or the file is missing and mustExist). */
    public static int readVersion(File file, boolean mustExist) {
        if (!file.exists()) return mustExist ? -1 : 0;
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            return Integer.parseInt(reader.readLine().trim());
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteFile(child);
        }
        file.delete();
    }

    public interface VersionSource {
        int getVersion();
    }
}
