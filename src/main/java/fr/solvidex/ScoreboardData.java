package fr.solvidex;

import java.util.UUID;

/**
 * A player's last joined line string, as ScoreBoard.runTasks built it.
 */
public class ScoreboardData {

    private final UUID uuid;

    private final String data;

    public ScoreboardData(UUID uuid, String data) {
        this.uuid = uuid;
        this.data = data;
    }

    public boolean canUpdate(String newData) {
        return !data.equals(newData);
    }

    public String getData() {
        return data;
    }
}
