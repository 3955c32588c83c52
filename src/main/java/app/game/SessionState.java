/*
 * Session record that adds a libGDX file handle for the saved state.
 */
package app.game;

import com.badlogic.gdx.files.FileHandle;
import app.session.SessionBase;

public class SessionState extends SessionBase {
    public FileHandle state;
}
