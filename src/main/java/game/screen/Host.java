package game.screen;

/** What hosts the game screen and its story (MainFragment). */
public interface Host {
}
