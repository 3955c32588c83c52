// Stand-in for the crash report's attached file: a file name and its bytes.
package report;

public final class NamedFile {
    public final String filename;
    public final byte[] contents;

    public NamedFile(String filename, byte[] contents, Object unused) {
        this.filename = filename;
        this.contents = contents;
    }
}
