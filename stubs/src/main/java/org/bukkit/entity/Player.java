// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;

/** A player at the stand-in's console: messages to it are printed there. */
public class Player implements CommandSender {
    private final Server server;
    private final String name;
    private final UUID id;
    private final Set<String> permissions = ConcurrentHashMap.newKeySet();
    private volatile Location location;
    private volatile boolean online = true, op;

    public Player(Server server, String name, Location location) {
        this.server = server;
        this.name = name;
        this.location = location.clone();
        this.id = UUID.nameUUIDFromBytes(("player:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public UUID getUniqueId() { return id; }
    @Override public String getName() { return name; }
    public Location getLocation() { return location.clone(); }
    public void teleport(Location to) { location = to.clone(); }
    public boolean isOnline() { return online; }
    public void setOnline(boolean online) { this.online = online; }
    public void setOp(boolean op) { this.op = op; }
    public void addPermission(String permission) { permissions.add(permission); }
    /**
     * A non-op here holds only permissions added by name, while Bukkit also grants every
     * permission whose default is true.
     */
    @Override public boolean hasPermission(String permission) { return op || permissions.contains(permission); }

    @Override public void sendMessage(String message) {
        server.getOutput().println("[to " + name + "] " + message.replaceAll("\u00a7.", ""));
    }
}
