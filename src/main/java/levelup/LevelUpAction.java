package levelup;

/**
 * The one "button action": what a game button runs when it is clicked (ActionClickListener). The
 * other names it goes by extend it and keep their own method name.
 */
public interface LevelUpAction {
    void perform();
}
