/*
 * Starts servers on temporary folders and checks the generated world. The tests cover desert sand
 * over bedrock that follows the seed, ore veins read from the veins section of the config, the log
 * lines for invalid veins, and per-chunk statistics. Each test builds its config by editing
 * TestServer.CONFIG as text, so its setup relies on exact substrings of the default config. Worlds
 * are read block by block through the Bukkit World while the server runs. The chunk command's
 * console output is also compared as a whole.
 */
package studio.priravik.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GenerationTest {

    /**
     * A vein body at four-space indent: gold ore, 40 per chunk, y 50 to 70, a minimum of 4 ores
     * per vein with a variation of 4, replacing only sandstone. Each test puts it under a vein
     * name at two-space indent after "veins:".
     */
    private static final String GOLD_IN_SANDSTONE = "    element-type: GOLD_ORE\n    ores-per-chunk: 40\n"
        + "    vertical-region:\n      min-y: 50\n      max-y: 70\n"
        + "    ores-per-vein:\n      min: 4\n      variation: 4\n    replaces:\n      - SANDSTONE\n";

    @TempDir Path root;

    /**
     * Each call gets a folder of its own, so every server starts a new world with the given seed;
     * the call returns the output of the chunk command.
     */
    private String chunkAt(long seed, String name) throws Exception {
        try (TestServer server = new TestServer(Files.createDirectory(root.resolve(name)), seed, null)) {
            return server.run("chunk world 2 3");
        }
    }

    @Test void desertOfSandOverBedrockThatFollowsTheWorldSeed() throws Exception {
        try (TestServer server = new TestServer(Files.createDirectory(root.resolve("desert")), 1, null)) {
            // Chunk (2, 3) covers x 32 to 47 and z 48 to 63, that is 2 times 16 and 3 times 16,
            // which the loops walk.
            assertTrue(server.run("chunk world 2 3").contains("BEDROCK 256"));
            for (int x = 32; x < 48; x++) {
                for (int z = 48; z < 64; z++) {
                    final int ground = server.ground(x, z);
                    assertEquals(Material.SAND, server.world("world").getBlockAt(x, ground, z).getType());
                    assertEquals(Material.BEDROCK, server.world("world").getBlockAt(x, 0, z).getType());
                    assertEquals(Biome.DESERT, server.world("world").getBiome(x, ground, z));
                }
            }
        }
        final String first = chunkAt(1, "first");
        // The same seed must print the same chunk in a fresh world, and seed 2 must print a
        // different one.
        assertEquals(first, chunkAt(1, "again"));
        assertNotEquals(first, chunkAt(2, "other"));
    }

    private Material[][][] generate(Path folder, String veins) throws Exception {
        // Chunks (0, 0) and (1, 0) at every height: x 0 to 31, y 0 to 255, z 0 to 15.
        final Material[][][] blocks = new Material[32][256][16];
        // Cuts the default config at "veins:", dropping everything from there on, and appends the
        // given section. Seed 5 is the same for both calls, so the two worlds can differ only
        // where the veins do.
        try (TestServer server = new TestServer(folder, 5, TestServer.CONFIG.substring(0, TestServer.CONFIG.indexOf("veins:")) + veins)) {
            final World world = server.world("world");
            for (int x = 0; x < 32; x++) {
                for (int y = 0; y < 256; y++) {
                    for (int z = 0; z < 16; z++) {
                        blocks[x][y][z] = world.getBlockAt(x, y, z).getType();
                    }
                }
            }
        }
        return blocks;
    }

    @Test void veinsFromConfigLieInTheirRangeWhereTheirReplacedElementWas() throws Exception {
        final Material[][][] plain = generate(Files.createDirectory(root.resolve("plain")), "veins: {}\n");
        final Material[][][] veined = generate(Files.createDirectory(root.resolve("veined")), "veins:\n  gold:\n" + GOLD_IN_SANDSTONE);
        int ores = 0;
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 256; y++) {
                for (int z = 0; z < 16; z++) {
                    if (veined[x][y][z] == Material.GOLD_ORE) {
                        ores++;
                        // The test accepts gold at y 50 to 69, and only where the plain world had
                        // sandstone; every other cell must match exactly.
                        assertTrue(y >= 50 && y < 70, "y " + y);
                        assertEquals(Material.SANDSTONE, plain[x][y][z]);
                    } else {
                        assertEquals(plain[x][y][z], veined[x][y][z]);
                    }
                }
            }
        }
        // With 40 per chunk over two chunks, more than 40 gold blocks are expected.
        assertTrue(ores > 40, "ores " + ores);
    }

    @Test void eachInvalidVeinIsLoggedAndLeftOutWhileTheOthersGenerate() throws Exception {
        // Four broken veins and one valid one. The broken ones have an unknown element, min-y
        // raised to equal max-y at 70, zero ores per chunk, and "replaces: []" with nothing to
        // replace.
        final String veins = "veins:\n"
            + "  ruby:\n" + GOLD_IN_SANDSTONE.replace("GOLD_ORE", "RUBY_ORE")
            + "  flat:\n" + GOLD_IN_SANDSTONE.replace("min-y: 50", "min-y: 70")
            + "  none:\n" + GOLD_IN_SANDSTONE.replace("ores-per-chunk: 40", "ores-per-chunk: 0")
            + "  nowhere:\n" + GOLD_IN_SANDSTONE.replace("\n      - SANDSTONE", " []")
            + "  gold:\n" + GOLD_IN_SANDSTONE;
        // root itself is the server folder here, since this test starts only one server.
        try (TestServer server = new TestServer(root, 5, TestServer.CONFIG.substring(0, TestServer.CONFIG.indexOf("veins:")) + veins)) {
            final String start = server.run();
            assertTrue(start.contains("Element type 'RUBY_ORE' does not exist."), start);
            assertTrue(start.contains("Invalid config value at 'veins.flat.vertical-region.min-y'"), start);
            assertTrue(start.contains("Invalid config value at 'veins.none.ores-per-chunk'"), start);
            assertTrue(start.contains("Invalid config value at 'veins.nowhere.replaces'"), start);
            // The valid gold vein must still be generated despite the four rejected ones.
            assertTrue(server.run("chunk world 0 0").contains("GOLD_ORE"));
        }
    }

    @Test void statisticsAreLoggedForEachChunkAtInterval1() throws Exception {
        // Depends on the default config holding exactly these two lines; otherwise replace changes
        // nothing and statistics stay off.
        final String config = TestServer.CONFIG.replace("  enabled: false\n  interval: 200", "  enabled: true\n  interval: 1");
        try (TestServer server = new TestServer(root, 1, config)) {
            final String out = server.run("chunk world 4 4");
            assertTrue(out.contains("=== Chunk [4, 4]") && out.contains("- chunk time -> ") && out.contains("- average time -> "), out);
        }
    }
}
