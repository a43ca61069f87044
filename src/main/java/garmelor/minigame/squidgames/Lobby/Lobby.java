/*
 * Builds one teleport target from the MainLobby world, x, y, z, yaw and pitch keys of the already
 * loaded "config" file and sends players there, both when returning to spawn and when joining.
 */
package garmelor.minigame.squidgames.Lobby;

import garmelor.minigame.squidgames.Utilities.ConfigMananger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class Lobby {

    Location mainlobby;
    public Lobby() {
        // Must run after ConfigMananger has set up "config"; every coordinate and angle is read as
        // a whole number.
        World world = Bukkit.getWorld(ConfigMananger.getConfig("config").getString("MainLobby.world"));
        Integer x = ConfigMananger.getConfig("config").getInt("MainLobby.x");
        Integer y = ConfigMananger.getConfig("config").getInt("MainLobby.y");
        Integer z = ConfigMananger.getConfig("config").getInt("MainLobby.z");
        Integer yaw = ConfigMananger.getConfig("config").getInt("MainLobby.yaw");
        Integer pitch = ConfigMananger.getConfig("config").getInt("MainLobby.pitch");
        this.mainlobby = new Location(world, x, y, z, yaw, pitch);
    }

    public void goToSpawn(Player p) {
        p.teleport(this.mainlobby);
    }

    public void joinPlayer(Player p) {
        p.teleport(this.mainlobby);
    }
}
