// Stand-in for the server API (Bukkit).
package org.bukkit;

public enum ChatColor {
    GREEN('a');

    private final String code;

    ChatColor(char code) {
        this.code = "\u00A7" + code;
    }

    @Override
    public String toString() {
        return code;
    }

    /** Turns each altColorChar followed by a colour or format code into a '§' code. */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        char[] chars = textToTranslate.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && "0123456789abcdefklmnor".indexOf(Character.toLowerCase(chars[i + 1])) >= 0) {
                chars[i] = '\u00A7';
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }

    public static String stripColor(String input) {
        return input == null ? null : input.replaceAll("(?i)\u00A7[0-9a-fk-or]", "");
    }
}
