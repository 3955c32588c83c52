/*
 * Checks that the continuation built from a ReportSender deletes a sent session's files from all
 * three report directories and nothing else. Files carry the session id as a name prefix, so the
 * s1 files go while the s2 file in the same directory stays. A failed task is tried first to show
 * that failure deletes nothing.
 */
package app.ads;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import persistence.ReportPersistence;
import report.ReportSender;
import report.SessionReport;

@RunWith(RobolectricTestRunner.class)
public class ReportCleanupTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aSentReportRemovesOnlyItsSessionFiles() throws IOException {
        ReportPersistence store = new ReportPersistence(folder.getRoot());
        List<File> sent = Arrays.asList(new File(store.reportsDir, "s1_a"), new File(store.priorityReportsDir, "s1_b"),
                new File(store.nativeReportsDir, "s1_c"));
        File other = new File(store.reportsDir, "s2_a");
        for (File file : sent) {
            file.createNewFile();
        }
        other.createNewFile();
        TaskDispatcher onSent = new TaskDispatcher(new ReportSender(store));
        Task<Object> failed = Tasks.forException(new IOException("offline"));
        Task<Object> done = Tasks.forResult(new SessionReport("s1"));

        // The failed task answers false, and the first s1 file still existing shows that no
        // cleanup ran.
        assertEquals(false, onSent.then(failed));
        assertEquals(true, sent.get(0).exists());
        assertEquals(true, onSent.then(done));

        for (File file : sent) {
            assertEquals(file.getName(), false, file.exists());
        }
        assertEquals(true, other.exists());
    }
}
