package fr.solvidex;

import static org.bukkit.craftbukkit.Main.console;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Drives the plug-in through the stand-in server, as its console lines do. */
public class PluginTest {

    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();

    @Before
    public void start() throws Exception {
        org.bukkit.craftbukkit.Main.start(plugins.getRoot());
    }

    private static String run(String... lines) {
        StringBuilder printed = new StringBuilder();
        // console clears its buffer on each line, so the text of every line is gathered here.
        for (String line : lines) printed.append(console(line));
        return printed.toString();
    }

    @Test
    public void startSavesTheDefaultConfig() {
        assertTrue(new File(plugins.getRoot(), "ScoreBoard/config.yml").isFile());
    }

    @Test
    public void sidebarShowsEachPlayersValuesAndChangesALineInPlace() {
        run("join Steve world", "tick 5", "join Alex world", "tick 5");
        // Steve's board was built while he was alone, Alex's with both online; splitting at header
        // drops the tab list part.
        assertEquals("sidebar: §6§lScoreBoard\n  4 §7Player: §fAlex\n  3 §7World: §fworld\n  2 §6\n  1 §7Online: §f2\n",
                run("show Alex").split("header")[0]);
        assertTrue(run("show Steve").contains("  4 §7Player: §fSteve\n  3 §7World: §fworld\n  2 §6\n  1 §7Online: §f1\n"));
        // After another timer run, Steve's count line reads 2 and the old entry is gone rather
        // than kept beside it.
        String steve = run("tick 5", "show Steve");
        assertTrue(steve.contains("  2 §6\n  1 §7Online: §f2\n"));
        assertFalse(steve.contains("Online: §f1"));
    }

    @Test
    public void disabledWorldsRespawnAndWorldChangeRebuildAtOnce() {
        assertTrue(run("join Steve world", "respawn Steve", "show Steve").startsWith("sidebar: §6§lScoreBoard\n"));
        // The sidebar empties at once on the move, and later ticks don't restore it in that world.
        assertTrue(run("world Steve World_Nether", "show Steve").startsWith("sidebar: none\n"));
        assertTrue(run("tick 20", "show Steve").startsWith("sidebar: none\n"));
        assertTrue(run("world Steve world", "tick 20", "show Steve").contains("  4 §7Player: §fSteve\n  3 §7World: §fworld\n"));
    }

    @Test
    public void quitDropsTheCacheSoAJoinBuildsTheBoardAgain() {
        // Steve returns with the same name-based UUID but a new empty Board, so a line string
        // cached before the quit would match and leave that board blank.
        run("join Steve world", "tick 5", "quit Steve", "join Steve world", "tick 5");
        assertTrue(run("show Steve").startsWith("sidebar: §6§lScoreBoard\n  4 §7Player: §fSteve\n"));
    }

    @Test
    public void tabListShowsEachPlayersOwnHeaderAndFooter() {
        run("join Steve world", "join Alex world");
        assertTrue(run("show Steve").endsWith("header: §6Welcome §fSteve\nfooter: §7Online: §f1\n"));
        assertTrue(run("show Alex").endsWith("header: §6Welcome §fAlex\nfooter: §7Online: §f2\n"));
        assertTrue(run("tick 5", "show Steve").endsWith("footer: §7Online: §f2\n"));
    }

    @Test
    public void reloadTakesTheNewConfigAndOtherWordsGetTheUsage() throws Exception {
        assertEquals("/sb reload\n", run("sb"));
        run("join Steve world", "join Alex lobby", "tick 10");
        Files.write(new File(plugins.getRoot(), "ScoreBoard/config.yml").toPath(), ("scoreboard:\n"
                + "  title: '&6TTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTT'\n"
                + "  lines: ['&7%player_name% LLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLL', '', '']\n"
                + "DisabledWorlds: [LOBBY]\n"
                + "TabList: {Header: ['&bHi %player_name%'], Footer: [bye]}\n").getBytes(StandardCharsets.UTF_8));
        // The seconds may print in scientific notation, so E and minus are allowed.
        assertTrue(run("sb reload").matches("§aConfig rechargé en [0-9.E-]+ secondes\n"));
        run("tick 10");
        // Title and first line come out shorter than configured, and the blank lines become
        // different bare colour codes, since equal entries would share one score.
        assertEquals("sidebar: §6TTTTTTTTTTTTTTTTTTTTTTTTTTTTTT\n  3 §7Steve LLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLL\n  2 §c\n  1 §6\n"
                + "header: §bHi Steve\nfooter: bye\n", run("show Steve"));
        assertTrue(run("show Alex").startsWith("sidebar: none\n"));
    }
}
