/*
 * Plants saplings in a generated world and grows them with the grow console command, then checks
 * the result. Jungle saplings must give both small and large jungle trees. A block within six
 * above a sapling must stop its growth, and leaves must never overwrite terrain. Other saplings,
 * and jungle saplings once custom trees are off in the config, are left to the server. Output
 * containing "growth cancelled" marks that the server's own growth was cancelled.
 */
package studio.priravik.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.EnumSet;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.World;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TreeGrowthTest {

    /**
     * Both jungle wood blocks count as trunk when measuring a tree's height.
     */
    private static final Set<Material> WOOD = EnumSet.of(Material.JUNGLE_WOOD, Material.JUNGLE_LOG);

    @TempDir Path root;

    /** Plants a sapling on the ground of the column and gives back its y. */
    private static int plant(TestServer server, int x, int z, Material sapling) {
        // One above the highest block that is neither air nor water.
        final int y = server.ground(x, z) + 1;
        server.run("setblock world " + x + " " + y + " " + z + " " + sapling);
        return y;
    }

    @Test void jungleSaplingsGrowSmallAndLargeJungleTrees() throws Exception {
        try (TestServer server = new TestServer(root, 3, null)) {
            final World world = server.world("world");
            int small = 0, large = 0;
            // Thirty saplings at x 0, 40, ... 1160 on z 0; spacing them 40 apart keeps each
            // 24-block scan from x - 12 to x + 11 clear of its neighbours.
            for (int x = 0; x < 30 * 40; x += 40) {
                final int y = plant(server, x, 0, Material.JUNGLE_SAPLING);
                // The server's own growth is cancelled, yet the checks below expect wood at the
                // sapling, so a tree still stands there.
                assertTrue(server.run("grow world " + x + " " + y + " 0").contains("growth cancelled"));
                int top = y, leaves = 0;
                for (int ox = x - 12; ox < x + 12; ox++) {
                    for (int oy = y; oy < y + 41; oy++) {
                        for (int oz = -12; oz < 12; oz++) {
                            final Material type = world.getBlockAt(ox, oy, oz).getType();
                            if (WOOD.contains(type)) { top = Math.max(top, oy); }
                            if (type == Material.JUNGLE_LEAVES) { leaves++; }
                        }
                    }
                }
                assertTrue(WOOD.contains(world.getBlockAt(x, y, 0).getType()));
                assertTrue(leaves > 0);
                // A trunk top more than 12 above the sapling counts as large, for example wood at
                // y + 13.
                if (top - y > 12) { large++; } else { small++; }
            }
            // Seed 3 must give at least one tree of each size among the 30.
            assertTrue(small > 0 && large > 0, small + " small, " + large + " large");
        }
    }

    @Test void saplingWithABlockWithinSixAboveStaysAndNothingChanges() throws Exception {
        try (TestServer server = new TestServer(root, 3, null)) {
            final int y = plant(server, 8, 8, Material.JUNGLE_SAPLING);
            // Stone exactly six above the sapling.
            server.run("setblock world 8 " + (y + 6) + " 8 STONE");
            final String before = server.run("chunk world 0 0");
            assertTrue(server.run("grow world 8 " + y + " 8").contains("growth cancelled"));
            // Growth is cancelled, and chunk (0, 0), which holds (8, 8), prints the same as
            // before, so no tree was placed.
            assertEquals(before, server.run("chunk world 0 0"));
        }
    }

    @Test void otherSaplingsAreLeftToTheServer() throws Exception {
        try (TestServer server = new TestServer(root, 3, null)) {
            final int y = plant(server, 8, 8, Material.OAK_SAPLING);
            // An oak sapling is not cancelled; the server grows it.
            assertTrue(server.run("grow world 8 " + y + " 8").contains("the server grew its own tree"));
        }
    }

    @Test void leavesNeverReplaceTerrainWhileLogsAndWoodDo() throws Exception {
        try (TestServer server = new TestServer(root, 3, null)) {
            final World world = server.world("world");
            final int y = plant(server, 8, 8, Material.JUNGLE_SAPLING);
            // Stone all around, but for the six blocks above the sapling.
            for (int x = -4; x < 21; x++) {
                for (int oy = y; oy < y + 41; oy++) {
                    for (int z = -4; z < 21; z++) {
                        // Keeps column (8, 8) open from y through y + 6, the sapling and the six
                        // blocks above it. The rest of the box, x and z from -4 to 20 and 41
                        // blocks high, is filled with stone.
                        if (x != 8 || z != 8 || oy > y + 6) { world.getBlockAt(x, oy, z).setType(Material.STONE); }
                    }
                }
            }
            server.run("grow world 8 " + y + " 8");
            // The trunk still grows at the sapling.
            assertTrue(WOOD.contains(world.getBlockAt(8, y, 8).getType()));
            for (int x = -4; x < 21; x++) {
                for (int oy = y; oy < y + 41; oy++) {
                    for (int z = -4; z < 21; z++) {
                        final Material type = world.getBlockAt(x, oy, z).getType();
                        // Outside the sapling column, every cell must be stone or wood afterwards:
                        // logs and wood may have replaced stone, but leaves may not.
                        assertTrue(type == Material.STONE || WOOD.contains(type) || x == 8 && z == 8, type + " at " + x + " " + oy + " " + z);
                    }
                }
            }
        }
    }

    @Test void withCustomTreesOffJungleSaplingsAreLeftToTheServer() throws Exception {
        // Turns off custom trees; this relies on this exact text in the default config.
        final String config = TestServer.CONFIG.replace("custom-trees-from-saplings:\n  enabled: true", "custom-trees-from-saplings:\n  enabled: false");
        try (TestServer server = new TestServer(root, 3, config)) {
            final int y = plant(server, 8, 8, Material.JUNGLE_SAPLING);
            final String out = server.run("grow world 8 " + y + " 8");
            assertTrue(out.contains("the server grew its own tree"), out);
            // With custom trees off, nothing is cancelled.
            assertFalse(out.contains("cancelled"));
        }
    }
}
