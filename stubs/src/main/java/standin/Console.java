// Stand-in for the Bukkit server: a console that loads one plug-in and runs its worlds.
package standin;

import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.logging.Level;

import org.bukkit.*;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.world.StructureGrowEvent;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public final class Console {
    private static final Map<String, String> USAGE = Map.of("join", "join NAME", "quit", "quit NAME",
            "tp", "tp NAME WORLD X Y Z", "op", "op NAME", "perm", "perm NAME PERMISSION", "tick", "tick N",
            "setblock", "setblock WORLD X Y Z MATERIAL", "grow", "grow WORLD X Y Z", "block", "block WORLD X Y Z",
            "chunk", "chunk WORLD CX CZ");

    private final PrintStream out;
    private final Server server;
    private final JavaPlugin plugin;
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) { out.println("[to console] " + message.replaceAll("\u00a7.", "")); }
        public boolean hasPermission(String permission) { return true; }
        public String getName() { return "CONSOLE"; }
    };

    /** The stand-in's own generator: bedrock, two dirt, grass; plains. */
    private static final class FlatGenerator extends ChunkGenerator {
        @Override public ChunkData generateChunkData(World world, Random random, int cx, int cz, BiomeGrid biomes) {
            ChunkData data = createChunkData(world);
            Material[] layers = { Material.BEDROCK, Material.DIRT, Material.DIRT, Material.GRASS_BLOCK };
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {
                    for (int y = 0; y < 4; y++) data.setBlock(x, y, z, Bukkit.createBlockData(layers[y]));
                    biomes.setBiome(x, z, Biome.PLAINS);
                }
            }
            return data;
        }
    }

    /** Starts a server in root with the plug-in (a jar or a classes folder) and the worlds. */
    public Console(File root, File pluginFile, PrintStream out) {
        this.out = out;
        server = new Server(out);
        Bukkit.setServer(server);
        try {
            Properties props = new Properties();
            File propsFile = new File(root, "server.properties");
            if (propsFile.isFile()) try (Reader r = new FileReader(propsFile, StandardCharsets.UTF_8)) { props.load(r); }
            String seedText = props.getProperty("level-seed", "").trim();
            // A level-seed that is not a number throws here, while the vanilla server uses the
            // text's hash code as the seed.
            long seed = seedText.isEmpty() ? new Random().nextLong() : Long.parseLong(seedText);
            if (seedText.isEmpty()) server.getLogger().info("No level-seed set, using random seed " + seed);

            URLClassLoader loader = new URLClassLoader(new URL[] { pluginFile.toURI().toURL() }, Console.class.getClassLoader());
            URL yml = loader.findResource("plugin.yml");
            if (yml == null) throw new IllegalStateException("no plugin.yml in " + pluginFile);
            PluginDescriptionFile desc = new PluginDescriptionFile((Map<?, ?>) yaml(yml));
            String name = desc.getName();
            server.getLogger().info("Loading " + name + " v" + desc.getVersion());
            plugin = Class.forName(desc.getMain(), true, loader).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
            plugin.init(server, desc, loader, new File(root, "plugins/" + name));
            desc.getCommands().forEach((cmd, usage) -> server.registerCommand(new PluginCommand(cmd, usage, plugin)));
            boolean startup = "STARTUP".equalsIgnoreCase(desc.getLoad());
            if (startup) enable();

            File bukkitYml = new File(root, "bukkit.yml");
            // The real server writes no worlds section that names the plug-in as generator; here a
            // missing bukkit.yml gets one for world, so the plug-in generates that world.
            if (!bukkitYml.exists()) Files.writeString(bukkitYml.toPath(), "worlds:\n  world:\n    generator: " + name + "\n");
            Object worlds = yaml(bukkitYml.toURI().toURL()) instanceof Map<?, ?> m ? m.get("worlds") : null;
            // Only these two fixed worlds are made, and level-name is never read, unlike on the
            // real server.
            for (String world : new String[] { "world", "flat" }) {
                Object gen = worlds instanceof Map<?, ?> ws && ws.get(world) instanceof Map<?, ?> w ? w.get("generator") : null;
                String spec = String.valueOf(gen);
                ChunkGenerator generator = null;
                if (spec.equals(name) || spec.startsWith(name + ":")) {
                    generator = plugin.getDefaultWorldGenerator(world, spec.equals(name) ? null : spec.substring(name.length() + 1));
                    if (generator == null) server.getLogger().warning(name + " gave no generator for " + world + ", using flat");
                }
                server.getLogger().info("Preparing level \"" + world + "\"");
                World w = new World(world, seed, generator != null ? generator : new FlatGenerator());
                server.addWorld(w);
                w.getChunkAt(0, 0);
            }
            if (!startup) enable();
            server.getLogger().info("Done");
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("could not start the server: " + e, e);
        }
    }

    private static Object yaml(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return new Yaml(new SafeConstructor(new LoaderOptions())).load(in);
        }
    }

    private void enable() {
        server.getLogger().info("Enabling " + plugin.getDescription().getName());
        plugin.setEnabled(true);
        try {
            plugin.onEnable();
        } catch (Throwable e) {
            server.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getName(), e);
            plugin.setEnabled(false);
        }
    }

    /** Runs one console line; false after stop. */
    public boolean execute(String line) {
        String[] a = line.trim().split("\\s+");
        try {
            if (USAGE.containsKey(a[0]) && a.length != USAGE.get(a[0]).split(" ").length) throw new NumberFormatException();
            return a[0].isEmpty() || run(a);
        } catch (NumberFormatException e) {
            out.println("Usage: " + USAGE.get(a[0]));
        } catch (IllegalArgumentException e) {
            out.println(e.getMessage());
        } catch (RuntimeException e) {
            server.getLogger().log(Level.SEVERE, "Command failed: " + line.trim(), e);
        }
        return true;
    }

    private boolean run(String[] a) {
        switch (a[0]) {
            case "join" -> {
                if (server.getPlayer(a[1]) != null) throw new IllegalArgumentException(a[1] + " is already online");
                World world = world("world");
                int y = 255;
                while (y >= 0 && world.getBlockAt(0, y, 0).getType().isAir()) y--;
                Player p = new Player(server, a[1], new Location(world, 0.5, y + 1, 0.5));
                server.addPlayer(p);
                server.getLogger().info(a[1] + " joined the game at 0.5 " + (y + 1) + " 0.5");
                // Only PlayerLoginEvent fires, and only after the player is already added; the
                // real server also fires PlayerJoinEvent, and quit here fires no PlayerQuitEvent.
                server.getPluginManager().callEvent(new PlayerLoginEvent(p));
            }
            case "quit" -> {
                Player p = player(a[1]);
                p.setOnline(false);
                server.removePlayer(p);
                server.getLogger().info(a[1] + " left the game");
            }
            case "tp" -> player(a[1]).teleport(new Location(world(a[2]), num(a[3]), num(a[4]), num(a[5])));
            case "op" -> player(a[1]).setOp(true);
            case "perm" -> player(a[1]).addPermission(a[2]);
            case "tick" -> {
                // The scheduler advances only on this command, not on its own about twenty times a
                // second as on a real server.
                for (int i = Integer.parseInt(a[1]); i > 0; i--) server.getScheduler().tick();
            }
            case "setblock" -> at(a).getBlock().setType(Material.valueOf(a[5].toUpperCase(Locale.ROOT)));
            case "grow" -> grow(at(a));
            case "block" -> {
                Block b = at(a).getBlock();
                out.println(b.getBlockData().getAsString() + " " + b.getBiome());
            }
            case "chunk" -> {
                Chunk chunk = world(a[1]).getChunkAt(Integer.parseInt(a[2]), Integer.parseInt(a[3]));
                Map<String, Integer> counts = new TreeMap<>();
                for (int i = 0; i < 16 * 256 * 16; i++) counts.merge(chunk.getBlock(i >> 12, i & 255, (i >> 8) & 15).getType().name(), 1, Integer::sum);
                counts.forEach((m, n) -> out.println(m + " " + n));
            }
            case "stop" -> {
                server.getLogger().info("Stopping the server");
                if (plugin.isEnabled()) {
                    try {
                        plugin.onDisable();
                    } catch (Throwable e) {
                        server.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getDescription().getName(), e);
                    }
                    plugin.setEnabled(false);
                }
                return false;
            }
            default -> command(a);
        }
        return true;
    }

    /** "NAME /cmd args" as an online player, or "[/]cmd args" as the console. */
    private void command(String[] a) {
        Player p = server.getPlayer(a[0]);
        boolean asPlayer = p != null && a.length > 1 && a[1].startsWith("/");
        String label = (asPlayer ? a[1] : a[0]).replaceFirst("^/", "");
        PluginCommand pc = label.isEmpty() ? null : server.getPluginCommand(label);
        CommandSender sender = asPlayer ? p : console;
        if (pc != null) pc.execute(sender, label, Arrays.copyOfRange(a, asPlayer ? 2 : 1, a.length));
        else if (asPlayer) p.sendMessage("Unknown command.");
        else out.println("Unknown command.");
    }

    private void grow(Location at) {
        Material type = at.getBlock().getType();
        if (!type.name().endsWith("_SAPLING")) {
            out.println("no sapling there");
            return;
        }
        StructureGrowEvent event = new StructureGrowEvent(at.clone());
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            out.println("growth cancelled");
            return;
        }
        // A four-block log column stands in for every species' tree, and the event is built from
        // the location alone; the real server grows a vanilla tree and passes its blocks in the
        // event.
        Material log = Material.valueOf(type.name().replace("_SAPLING", "_LOG"));
        for (int i = 0; i < 4; i++) at.clone().add(0, i, 0).getBlock().setType(log);
        out.println("the server grew its own tree");
    }

    /** The block position WORLD X Y Z in a[1..4]. */
    private Location at(String[] a) {
        return new Location(world(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]));
    }

    private World world(String name) {
        World w = server.getWorld(name);
        if (w == null) throw new IllegalArgumentException("No world named " + name);
        return w;
    }

    private Player player(String name) {
        Player p = server.getPlayer(name);
        if (p == null) throw new IllegalArgumentException("No player named " + name + " online");
        return p;
    }

    private static double num(String s) { return Double.parseDouble(s); }

    public static void main(String[] args) throws IOException {
        if (args.length != 1) {
            System.err.println("usage: java -jar bukkit-stand-in.jar PLUGIN.jar");
            System.exit(2);
        }
        Console console = new Console(new File("."), new File(args[0]), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        boolean running = true;
        while (running && (line = in.readLine()) != null) running = console.execute(line);
        if (running) console.execute("stop");
        System.exit(0);
    }
}
