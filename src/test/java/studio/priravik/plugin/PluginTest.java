/*
 * Drives the plug-in through console commands and joined players, on a fresh server for each test.
 * The tests cover the default config written on first start, the errors logged for bad config
 * versions, and the /dwg commands that set points a and b and regenerate the area between them,
 * along with each refusal. They also check the help, general and usage text. Timed messages are
 * reached by running ticks by hand, and each check reads only the output produced since the
 * previous run call.
 */
package studio.priravik.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PluginTest {

    @TempDir Path root;

    @Test void firstStartWritesTheConfigAndEnablesTheCommandAndTheGenerator() throws Exception {
        try (TestServer server = new TestServer(root, 1, null)) {
            final String start = server.run();
            // The written config must equal the bundled config.yml exactly.
            assertEquals(TestServer.CONFIG, Files.readString(root.resolve("plugins/DWG_OasisDesert/config.yml")));
            // A clean first start must log no SEVERE or WARNING line at all.
            assertFalse(start.contains("SEVERE") || start.contains("WARNING"), start);
            // From the console, "dwg" gives the usage line and not a help page.
            assertTrue(server.run("dwg").contains("[to console] /dwg [a|b|regen|help]"));
            assertTrue(server.run("chunk world 0 0").contains("SAND"));
        }
    }

    @Test void eachWrongConfigVersionIsLoggedAndStartupGoesOn() throws Exception {
        // An old, a newer and a missing version line, each paired with the SEVERE message it must
        // log.
        final String[][] cases = {
            { "config-version: '0.9'", "Old config.yml version found." },
            { "config-version: '2.0'", "Found an incompatible version of config.yml" },
            { "", "Found an invalid config.yml file" },
        };
        for (String[] versionCase : cases) {
            // A new folder for each case, so each server writes its own server.properties and
            // config.
            final Path folder = Files.createTempDirectory(root, "server");
            try (TestServer server = new TestServer(folder, 1, TestServer.CONFIG.replace("config-version: '1.0'", versionCase[0]))) {
                assertTrue(server.run().contains("[SEVERE] [DWG_OasisDesert] " + versionCase[1]));
                // Generation must still work after the version error.
                assertTrue(server.run("chunk world 0 0").contains("SAND"));
            }
        }
    }

    @Test void regenRestoresBlocksAndBiomesOfTheChunksBetweenAAndB() throws Exception {
        try (TestServer server = new TestServer(root, 7, null)) {
            // Chunks x 0 to 7 and z 0 to 3: 32 of them.
            server.run("join Steve", "op Steve");
            // Point a at block (3, 3) lies in chunk (0, 0).
            assertTrue(server.run("tp Steve world 3 90 3", "Steve /dwg a").contains("Location 'a' saved."));
            // Point b at block (120, 50) lies in chunk (7, 3), since 120 / 16 and 50 / 16 round
            // down to 7 and 3.
            assertTrue(server.run("tp Steve world 120.5 90 50.5", "Steve /dwg b").contains("Location 'b' saved."));
            final World world = server.world("world");
            // Column (5, 5) lies inside the area. Column (127, 63) is the last block of chunk (7,
            // 3), past b's x of 120. Column (130, 5) is in chunk 8, outside.
            final int inside = server.ground(5, 5), edge = server.ground(127, 63), outside = server.ground(130, 5);
            server.run("setblock world 5 " + inside + " 5 DIAMOND_ORE", "setblock world 127 " + (edge + 2) + " 63 STONE",
                "setblock world 130 " + outside + " 5 DIAMOND_ORE");
            // Block (20, 10) is in chunk (1, 0), inside the area; (-5, -5) is in chunk (-1, -1),
            // outside.
            world.setBiome(20, 64, 10, Biome.PLAINS);
            world.setBiome(-5, 64, -5, Biome.PLAINS);

            // The result is checked only after 40 more ticks have run.
            final String out = server.run("Steve /dwg regen", "tick 40");
            assertTrue(out.contains("Generated 32 chunks.") && out.contains("Done regenerating the area."), out);
            assertEquals(Material.SAND, world.getBlockAt(5, inside, 5).getType());
            // The stone two above the edge column must be gone, so whole chunks are regenerated,
            // not just the blocks up to b.
            assertTrue(world.getBlockAt(127, edge + 2, 63).getType().isAir());
            assertEquals(Biome.DESERT, world.getBiome(20, 64, 10));
            // Outside the area, the diamond ore and the plains biome must stay.
            assertEquals(Material.DIAMOND_ORE, world.getBlockAt(130, outside, 5).getType());
            assertEquals(Biome.PLAINS, world.getBiome(-5, 64, -5));
        }
    }

    @Test void regenRefusesWithoutBothPointsOneWorldPermissionOrThisGenerator() throws Exception {
        try (TestServer server = new TestServer(root, 1, null)) {
            // Only Alex is op.
            server.run("join Steve", "join Alex", "op Alex");
            final int ground = server.ground(5, 5);
            server.run("setblock world 5 " + ground + " 5 DIAMOND_ORE");
            assertTrue(server.run("Steve /dwg regen").contains("Both locations 'a' and 'b' must be set"));
            server.run("Steve /dwg a");
            // Points are kept per player: Steve's point a does nothing for Alex.
            assertTrue(server.run("Alex /dwg regen").contains("Both locations 'a' and 'b' must be set"));
            // Steve's b now lies in another world than his a.
            assertTrue(server.run("tp Steve flat 0 10 0", "Steve /dwg b", "Steve /dwg regen").contains("must be inside the same world"));
            // Both of Steve's points are now in "world", but he is not op.
            assertTrue(server.run("tp Steve world 9 90 9", "Steve /dwg b", "Steve /dwg regen").contains("Not enough permissions."));
            // "flat" uses another generator, so Alex's regen there is refused.
            assertTrue(server.run("tp Alex flat 0 10 0", "Alex /dwg a", "Alex /dwg b", "Alex /dwg regen").contains("is not DWG"));
            // None of the refused commands may regenerate anything: there is no "Done" after 20
            // ticks, and the diamond ore stays.
            assertFalse(server.run("tick 20").contains("Done"));
            assertEquals(Material.DIAMOND_ORE, server.world("world").getBlockAt(5, ground, 5).getType());
        }
    }

    @Test void helpForRegenerationForAnythingElseAndUsageForTheConsole() throws Exception {
        try (TestServer server = new TestServer(root, 1, null)) {
            server.run("join Steve");
            assertTrue(server.run("Steve /dwg help").contains("Regeneration Commands"));
            // An extra argument after "a" gives the general page and saves nothing.
            final String general = server.run("Steve /dwg a b");
            assertTrue(general.contains("Oasis Desert Demo [Version 1.0]") && !general.contains("saved"), general);
            // From the console, "/dwg a" gets only the usage line.
            assertTrue(server.run("/dwg a").contains("[to console] /dwg [a|b|regen|help]"));
        }
    }

    @Test void welcomeLineReachesOnlyPlayersStillOnline() throws Exception {
        try (TestServer server = new TestServer(root, 1, null)) {
            // Alex quits before the welcome is due.
            server.run("join Steve", "join Alex", "quit Alex");
            // The welcome arrives on the 300th tick and not before.
            assertFalse(server.run("tick 299").contains("This server uses"));
            final String out = server.run("tick 1");
            assertTrue(out.contains("[to Steve] [DWG] This server uses Mira's World Generator 1.0. Enter /dwg to find out more."), out);
            // The player who left gets nothing.
            assertFalse(out.contains("[to Alex]"), out);
        }
    }

    @Test void startupNoticeIsLogged300TicksAfterEnable() throws Exception {
        try (TestServer server = new TestServer(root, 1, null)) {
            assertFalse(server.run("tick 299").contains("DWG_OasisDesert 1.0"));
            final String out = server.run("tick 1");
            // The notice must appear on the 300th tick, after nothing at 299.
            assertTrue(out.contains("[INFO] [DWG_OasisDesert] DWG_OasisDesert 1.0"), out);
            assertTrue(out.contains("Larger project on my Patreon link: https://patreon.example/miraworldgen"), out);
        }
    }
}
