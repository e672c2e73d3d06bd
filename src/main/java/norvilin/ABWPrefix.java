/*
 * Builds the dark grey bracketed, dark red tag that begins each AntiBadWord message.
 */
package norvilin;

import net.md_5.bungee.api.ChatColor;

public class ABWPrefix {

	public static String getPrefix() {
		return ChatColor.DARK_GRAY + "[" + ChatColor.DARK_RED + "AntiBadWord" + ChatColor.DARK_GRAY + "] ";
	}
}
