/*
 * Contract pairing an action to run with the player it belongs to.
 */
package studio.priravik.task;

import org.bukkit.entity.Player;

public interface PlayerTarget {
    void execute();
    Player getPlayer();
}
