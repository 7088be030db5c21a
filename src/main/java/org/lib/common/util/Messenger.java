package org.lib.common.util;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Sends chat lines to players behind a coloured name, e.g. "[DWG] Location 'a' saved.".
 * Messages put highlight and plain inline to colour their parts.
 */
public final class Messenger {

    public final ChatColor highlight;
    public final ChatColor plain;
    private final String prefix;

    public Messenger(String name, ChatColor highlight, ChatColor plain) {
        if (name == null || highlight == null || plain == null) { throw new NullPointerException(); }
        this.highlight = highlight;
        this.plain = plain;
        this.prefix = highlight + "[" + name + "] " + plain;
    }

    public final void send(Player player, String message) {
        player.sendMessage(prefix + message);
    }

    public final void send(Player player, String[] lines) {
        for (String line : lines) {
            send(player, line);
        }
    }
}
