/*
 * Declares no members, so a subclass inherits nothing beyond Object.
 */
package app.session;

public class SessionBase {
}
