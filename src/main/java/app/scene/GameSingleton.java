/*
 * Lazily creates one shared instance; getInstance is synchronized, so racing first calls agree.
 */
package app.scene;

public class GameSingleton {
    public static GameSingleton instance;
    public static synchronized GameSingleton getInstance() {
        if(instance == null) instance = new GameSingleton();

        return instance;
    }

}
