// Stand-in for the server API (Bukkit).
package org.bukkit.scoreboard;

import java.util.Set;

public interface Scoreboard {
    Objective registerNewObjective(String name, String criteria);

    Set<Objective> getObjectives();

    void resetScores(String entry);
}
