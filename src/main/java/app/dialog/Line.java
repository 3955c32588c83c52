package app.dialog;

/**
 * speaker is the name of the string resource with the speaker's name; speakerId picks the sprite
 * (ScriptKeys.spriteKeyFor).
 */
public class Line {
    public String speaker;
    public int speakerId;
    public String text;

    public Line(String speaker, int speakerId, String text) {
        this.speaker = speaker;
        this.speakerId = speakerId;
        this.text = text;
    }
}
