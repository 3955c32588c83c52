package app.game2;

import files.TempFileHandle;
import app.session.SessionBase;

/**
 * Session data that also holds a handle to a temporary state file.
 */
public class SessionState extends SessionBase {
    public TempFileHandle state;
}
