package studio.priravik.plugin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;

import standin.Console;

/**
 * The stand-in server in a folder of its own, with the plug-in as the build left it in
 * target/classes, driven through its console.
 */
final class TestServer implements AutoCloseable {

    static final String CONFIG = read("src/main/resources/config.yml");

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private final Console console;
    private int read;

    /** A null config leaves the plug-in to write its default one. */
    TestServer(Path root, long seed, String config) throws IOException {
        Files.writeString(root.resolve("server.properties"), "level-seed=" + seed + "\n");
        if (config != null) {
            final Path file = root.resolve("plugins/DWG_OasisDesert/config.yml");
            Files.createDirectories(file.getParent());
            Files.writeString(file, config);
        }
        console = new Console(root.toFile(), new File("target/classes"), new PrintStream(output, true, StandardCharsets.UTF_8));
    }

    /** Runs the console lines and gives back what the server printed since the last call. */
    String run(String... lines) {
        for (String line : lines) {
            console.execute(line);
        }
        final String all = output.toString(StandardCharsets.UTF_8);
        final String fresh = all.substring(read);
        read = all.length();
        return fresh;
    }

    World world(String name) {
        return Bukkit.getServer().getWorld(name);
    }

    /** The y of the highest block of the column that is neither air nor water. */
    int ground(int x, int z) {
        int y = 255;
        while (world("world").getBlockAt(x, y, z).getType().isAir() || world("world").getBlockAt(x, y, z).getType() == Material.WATER) {
            y--;
        }
        return y;
    }

    @Override public void close() {
        console.execute("stop");
    }

    static String read(String path) {
        try {
            return Files.readString(Path.of(path));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
