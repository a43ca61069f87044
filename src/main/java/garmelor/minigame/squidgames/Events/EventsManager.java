/*
 * Building it constructs Join and Quit, and their constructors register both as listeners.
 */
package garmelor.minigame.squidgames.Events;

public class EventsManager {

    public Join Join = new Join();
    public Quit Quit = new Quit();

    public EventsManager() {}

}
