// Stand-in for the server API (Bukkit).
package org.bukkit.scoreboard;

public interface Score {
    int getScore();

    void setScore(int score);
}
