/*
 * Builds the dark grey bracketed, dark red tag that begins each AntiBadCommand message.
 */
package norvilin;

import net.md_5.bungee.api.ChatColor;

public class ABCPrefix {

	public static String getPrefix() {
		return ChatColor.DARK_GRAY + "[" + ChatColor.DARK_RED + "AntiBadCommand" + ChatColor.DARK_GRAY + "] ";
	}
}
