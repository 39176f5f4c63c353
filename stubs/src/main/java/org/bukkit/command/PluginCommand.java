// Stand-in for the server API (Bukkit).
package org.bukkit.command;

public final class PluginCommand extends Command {
    /**
     * Null until set; Bukkit defaults it to the owning plug-in.
     */
    private CommandExecutor executor;

    public PluginCommand(String name) {
        super(name);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }
}
