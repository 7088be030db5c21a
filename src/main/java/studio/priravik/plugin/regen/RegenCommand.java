/*
 * Handles the plugin's chat command for players. The single arguments 'a' and 'b' record the
 * player's current block column as a corner of an area. 'regen' checks that both corners exist and
 * share a world, then starts a RegenTask over them. 'help' sends the regeneration help, and
 * anything else sends the general information text. Corners are kept per player UUID in two
 * in-memory maps and stay until overwritten. Selecting corners needs no permission; the regen
 * permission is checked by the task.
 */
package studio.priravik.plugin.regen;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.lib.common.util.Messenger;
import org.lib.common.util.WorldPoint;

import studio.priravik.plugin.Plugin;
import studio.priravik.world.generation.WorldManager;

/**
 * Handles the plugin command: selecting points 'a' and 'b', starting a regeneration and showing help.
 */
public final class RegenCommand implements CommandExecutor {
	
	// Permissions.
    private static String regenPermission = "dwg_oasisdesert.command.regen"; // The permission for the regen command.
    private static String noPermissionMessage = "Not enough permissions.";

    private final String[] helpLines;
    private final String[] regenHelpLines;
    private Messenger chat;
    private WorldManager worldManager;
    private Plugin plugin;
    /**
     * Maps a player's UUID to the WorldPoint saved by 'a'; these are raw types, so values are cast
     * back in the regen branch.
     */
    private Map pointsA; 
    private Map pointsB;
    
    /**
     * Creates a new instance of the utility command class.
     */
    public RegenCommand(Plugin plugin, Messenger chat, WorldManager worldManager) {
        // plugin is not checked here, but the help text below dereferences it, so a null plugin
        // fails with NullPointerException during construction.
        if (chat == null || worldManager == null) { throw new NullPointerException(); }
        this.worldManager = worldManager;
        this.pointsA = new HashMap();
        this.pointsB = new HashMap();
        this.chat = chat;
        this.plugin = plugin;
        
        // Populate the help message.
        this.helpLines = new String[10];
        helpLines[0] = chat.highlight + "Mira's World Generator";
        helpLines[1] = chat.highlight + "Oasis Desert Demo [Version " + plugin.getDescription().getVersion() + "]";
        helpLines[2] = chat.highlight + "(c) 2020 Mira Solberg. All rights reserved.";
        helpLines[3] = chat.highlight + "Contact: contact@worldgen.example";
        helpLines[4] = "This terrain is a demonstration of a much larger project to which you can contribute and follow on my Patreon (link below).";
        helpLines[5] = "This plugin generates an infinite desert with occasional oasis jungles. The overgrown jungles are made up of plants which are grown" + 
                " individually in real time as the world generates, and are hydrated by the desert's underground rivers. This means that every tree is unique," + 
                " and nature looks so much more organic! The terrain provides an exciting and rough survival experience embellished by the beautiful scenery.";
        helpLines[6] = "This is a small piece of a much larger project which aims at bringing a big upgrade to Minecraft's world generation." + 
                " The larger project is called Mira's World Generator, and will bring biomes that have currently only been possible by hand-building them." + 
                " I go in more depth on my Patreon page's intro (you don't have to pay)." + 
                " The development process is extremely time consuming and I sadly can't afford to develop this by myself." + 
                " This is why I opened a Patreon page for those who are really interested in the future of this project and want to support it's development.";
        helpLines[7] = chat.highlight + "Larger project on my Patreon link:";
        helpLines[8] = chat.highlight + "https://patreon.example/miraworldgen";
        helpLines[9] = chat.highlight + "https://spigot.example/members/mira.1000/";
        regenHelpLines = new String[3];
        regenHelpLines[0] = chat.highlight + "Mira's World Generator Help";
        regenHelpLines[1] = chat.highlight + "Regeneration Commands";
        regenHelpLines[2] = "DWG allows for regeneration of chunks. This feature works in worlds that use DWG. To use this feature select an area using " + 
                chat.highlight + "/dwg [a/b] " + chat.plain +
                "then use " + chat.highlight + "/dwg regen " + chat.plain +
                "to start the regeneration process. The process is slow to allow Minecraft to process the lighting as the chunks come in.";
    }

    @Override public final boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender == null || command == null || label == null || args == null) { throw new NullPointerException(); }
        // Console and other non-player senders get false, which Bukkit answers with the command's
        // usage message.
        if (!(sender instanceof Player)) { return false; }
        final var player = (Player) sender;
        // 'a', 'b' and 'regen' match case-sensitively, unlike 'help', so 'A' falls through to the
        // general text.
        if (args.length == 1 && args[0].equals("a")) {
            final var worldId = player.getLocation().getWorld().getUID();
            // Only block X and Z are kept, since regeneration works on whole chunk columns; the
            // height is dropped.
            final double blockX = player.getLocation().getBlockX();
            var point = new WorldPoint(worldId, blockX, player.getLocation().getBlockZ());
            pointsA.put(player.getUniqueId(), point);
            
            chat.send(player, "Location 'a' saved.");
            return true;
        }

        if (args.length == 1 && args[0].equals("b")) {
            final var worldId = player.getLocation().getWorld().getUID();
            final double blockX = player.getLocation().getBlockX();
            var point = new WorldPoint(worldId, blockX, player.getLocation().getBlockZ());
            pointsB.put(player.getUniqueId(), point);
            
            chat.send(player, "Location 'b' saved.");
            return true;
        }

        if (args.length == 1 && args[0].equals("regen")) {
            var uid = player.getUniqueId();
            // Both corners must have been saved by this player; they stay stored after a
            // regeneration, so the same area can be regenerated again.
            if (!pointsA.containsKey(uid) || !pointsB.containsKey(uid)) {
            	chat.send(player, 
            			"Both locations 'a' and 'b' must be set using " + chat.highlight + "/dwg [a/b]");
                return true;
            }
            final var locationA = (WorldPoint) pointsA.get(uid);
            final var locationB = (WorldPoint) pointsB.get(uid);
            
            // Checked here so the player gets a message instead of the IllegalArgumentException
            // that RegenTask's constructor throws for mixed worlds.
            if (!locationA.worldId.equals(locationB.worldId)) {
            	chat.send(player, 
            			"Both locations 'a' and 'b' must be inside the same world.");
                return true;
            }
            // Permission, world and generator checks happen inside run, which returns as soon as
            // the background work is scheduled, so the command ends before the area is done.
            new RegenTask(this.plugin, uid, locationA, locationB, worldManager, chat).run();
            return true;
        }

        // Matched ignoring case; this sends only the regeneration help.
        if (args.length == 1 && args[0].equalsIgnoreCase("help")) {
            chat.send(player, regenHelpLines);
            return true;
        }
        
        // Fallback for no arguments, more than one argument, or any unknown word.
        chat.send(player, helpLines);
        return true;
    }
}
