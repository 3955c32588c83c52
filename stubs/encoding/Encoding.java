// Stand-in for the data-transport payload encoding: a named encoding such as "proto".
package encoding;

import format.DataFormat;
import status.LockStatus;
import transport.EventFormat;

public final class Encoding implements EventFormat, DataFormat, LockStatus {
    public final String name;

    private Encoding(String name) {
        this.name = name;
    }

    public static Encoding of(String name) {
        return new Encoding(name);
    }

    @Override
    public String toString() {
        return "Encoding{name=\"" + name + "\"}";
    }
}
