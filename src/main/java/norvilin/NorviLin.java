/*
 * Filters player chat by replacing listed words, and cancels player commands whose text starts
 * with a listed entry. The /abw and /abc commands add to, remove from, list and reload those two
 * lists. Each change goes into the cached field and the config file together, and the two event
 * handlers read only the cached fields. Entries are matched case-sensitively everywhere, and /abc
 * commands are never blocked.
 */
package norvilin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class NorviLin extends JavaPlugin implements Listener {
	
	/**
	 * Both lists are read once when the plugin object is created. Later add, remove and reload
	 * calls change these cached lists, and the event handlers only ever read the cached copies.
	 * The bad words are copy-on-write, as the chat handler reads them off the main thread.
	 */
	private List<String> badwords = new CopyOnWriteArrayList<>(getConfig().getStringList("badwords"));
	/**
	 * Holds command prefixes such as "/op", compared against the full command text including its
	 * slash.
	 */
	private List<String> badcommands = getConfig().getStringList("badcommands");

	public void onEnable() {
		// Registers this object as its own listener; without it neither @EventHandler method runs
		// and the lists are only managed, never enforced.
		getServer().getPluginManager().registerEvents(this,this);
	}

	/**
	 * Picks the branch from the command name, then matches args[0] case-insensitively, while
	 * args[1] is stored exactly as typed and any further arguments are ignored. Help, list and
	 * about need no permission. Returning true stops Bukkit from printing the usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (cmd.getName().equalsIgnoreCase("abw")){
			if(args.length == 0) {
				sender.sendMessage(ABWPrefix.getPrefix() + ChatColor.RED + "Commands:");
				sender.sendMessage(ABWPrefix.getPrefix() + ChatColor.RED + "/abw add <badword>");
				sender.sendMessage(ABWPrefix.getPrefix() + ChatColor.RED + "/abw remove <badword>");
				sender.sendMessage(ABWPrefix.getPrefix() + ChatColor.RED + "/abw list");
				sender.sendMessage(ABWPrefix.getPrefix() + ChatColor.RED + "/abw about");
				sender.sendMessage(ABWPrefix.getPrefix() + ChatColor.RED + "/abw reload");
			} else if(args[0].equalsIgnoreCase("add")){
				if(args.length == 1){
					sender.sendMessage(ABWPrefix.getPrefix() + ChatColor.RED + "/abw add <badword>");
				} else if(sender.hasPermission("antibadword.badword.add")){
					// The membership test is case-sensitive, so "Bad" and "bad" can both be stored
					// as separate entries.
					if(!badwords.contains(args[1])){
						badwords.add(args[1]);
						// Writing the cached list back into the config and saving it keeps the
						// file in step with the cache, so the word survives a restart or reload.
						this.getConfig().set("badwords", badwords);
						this.saveConfig();
						sender.sendMessage(ABWPrefix.getPrefix() + ChatColor.GREEN + "The bad word \"" + args[1] + "\" has been added.");
					} else {
						sender.sendMessage(ABWPrefix.getPrefix() + ChatColor.RED + "The bad word \"" + args[1] + "\" already exists.");
					}
				} else {
					sender.sendMessage(ABWPrefix.getPrefix() + ChatColor.RED + "You do not have permission to add a bad word.");
				}
			} else if(args[0].equalsIgnoreCase("remove")){
				if(args.length == 1){
					sender.sendMessage(ABWPrefix.getPrefix() + ChatColor.RED + "/abw remove <badword>");
				} else if(sender.hasPermission("antibadword.badword.remove")) {
					if(this.badwords.contains(args[1])){
						this.badwords.remove(args[1]);
						this.getConfig().set("badwords", this.badwords);
						this.saveConfig();
						sender.sendMessage(ABWPrefix.getPrefix() + ChatColor.GREEN + "The bad word \"" + args[1] + "\" has been removed.");
					} else {
						sender.sendMessage(ABWPrefix.getPrefix() + ChatColor.RED + "The bad word \"" + args[1] + "\" does not exist.");
					}
				} else {
					sender.sendMessage(ABWPrefix.getPrefix() + ChatColor.RED + "You do not have permission to remove a bad word.");
				}
			} else if(args[0].equalsIgnoreCase("list")){
				// The count comes from the cache and the names from the config; they agree because
				// add, remove and reload update both.
				sender.sendMessage(ABWPrefix.getPrefix() + ChatColor.GOLD + "Bad words (" + this.badwords.size() + "): " + this.getConfig().getStringList("badwords"));
			} else if(args[0].equalsIgnoreCase("about")){
				sender.sendMessage(ABWPrefix.getPrefix() + ChatColor.GOLD + "Name: AntiBadWord");
				sender.sendMessage(ABWPrefix.getPrefix() + ChatColor.GOLD + "Version: 1.1");
				sender.sendMessage(ABWPrefix.getPrefix() + ChatColor.GOLD + "Author: ExampleAuthor");
			} else if(args[0].equalsIgnoreCase("reload")){
				if(sender.hasPermission("antibadword.reload")){
					// Re-reads the file from disk, discarding unsaved in-memory config values,
					// before the cached lists are rebuilt from it.
					this.reloadConfig();
					// Refresh the cached lists so the reloaded config takes effect
					this.badwords = new CopyOnWriteArrayList<>(this.getConfig().getStringList("badwords"));
					this.badcommands = this.getConfig().getStringList("badcommands");
					this.saveConfig();
					sender.sendMessage(ABWPrefix.getPrefix() + ChatColor.GREEN + "The config has been reloaded.");
				} else {
					sender.sendMessage(ABWPrefix.getPrefix() + ChatColor.RED + "You do not have permission to reload AntiBadWord.");
				}
			} else {
				// An unknown subcommand returns false, so Bukkit sends the command's usage text.
				return false;
			}
		} else if(cmd.getName().equalsIgnoreCase("abc")){
			if(args.length == 0) {
				sender.sendMessage(ABCPrefix.getPrefix() + ChatColor.RED + "Commands:");
				sender.sendMessage(ABCPrefix.getPrefix() + ChatColor.RED + "/abc add <badcommand>");
				sender.sendMessage(ABCPrefix.getPrefix() + ChatColor.RED + "/abc remove <badcommand>");
				sender.sendMessage(ABCPrefix.getPrefix() + ChatColor.RED + "/abc list");
				sender.sendMessage(ABCPrefix.getPrefix() + ChatColor.RED + "/abc about");
				sender.sendMessage(ABCPrefix.getPrefix() + ChatColor.RED + "/abc reload");
			} else if(args[0].equalsIgnoreCase("add")){
				if(args.length == 1){
					sender.sendMessage(ABCPrefix.getPrefix() + ChatColor.RED + "/abc add <badcommand>");
				} else if(sender.hasPermission("antibadcommand.badcommand.add")){
					if(!badcommands.contains(args[1])){
						// Adding here is seen by the command handler at once, because both the
						// handler and this branch read the same field.
						badcommands.add(args[1]);
						this.getConfig().set("badcommands", badcommands);
						this.saveConfig();
						sender.sendMessage(ABCPrefix.getPrefix() + ChatColor.GREEN + "The bad command \"" + args[1] + "\" has been added.");
					} else {
						sender.sendMessage(ABCPrefix.getPrefix() + ChatColor.RED + "The bad command \"" + args[1] + "\" already exists.");
					}
				} else {
					sender.sendMessage(ABCPrefix.getPrefix() + ChatColor.RED + "You do not have permission to add a bad command.");
				}
			} else if(args[0].equalsIgnoreCase("remove")){
				if(args.length == 1){
					sender.sendMessage(ABCPrefix.getPrefix() + ChatColor.RED + "/abc remove <badcommand>");
				} else if(sender.hasPermission("antibadcommand.badcommand.remove")) {
					if(this.badcommands.contains(args[1])){
						this.badcommands.remove(args[1]);
						this.getConfig().set("badcommands", this.badcommands);
						this.saveConfig();
						sender.sendMessage(ABCPrefix.getPrefix() + ChatColor.GREEN + "The bad command \"" + args[1] + "\" has been removed.");
					} else {
						sender.sendMessage(ABCPrefix.getPrefix() + ChatColor.RED + "The bad command \"" + args[1] + "\" does not exist.");
					}
				} else {
					sender.sendMessage(ABCPrefix.getPrefix() + ChatColor.RED + "You do not have permission to remove a bad command.");
				}
			} else if(args[0].equalsIgnoreCase("list")){
				// Like the word list, the count is taken from the cache and the names from the
				// saved config.
				sender.sendMessage(ABCPrefix.getPrefix() + ChatColor.GOLD + "Bad commands (" + this.badcommands.size() + "): " + this.getConfig().getStringList("badcommands"));
			} else if(args[0].equalsIgnoreCase("about")){
				sender.sendMessage(ABCPrefix.getPrefix() + ChatColor.GOLD + "Name: AntiBadCommand");
				sender.sendMessage(ABCPrefix.getPrefix() + ChatColor.GOLD + "Version: 1.1");
				sender.sendMessage(ABCPrefix.getPrefix() + ChatColor.GOLD + "Author: ExampleAuthor");
			} else if(args[0].equalsIgnoreCase("reload")){
				if(sender.hasPermission("antibadcommand.reload")){
					this.reloadConfig();
					// Refresh the cached lists so the reloaded config takes effect
					this.badwords = new CopyOnWriteArrayList<>(this.getConfig().getStringList("badwords"));
					this.badcommands = this.getConfig().getStringList("badcommands");
					this.saveConfig();
					sender.sendMessage(ABCPrefix.getPrefix() + ChatColor.GREEN + "The config has been reloaded.");
				} else {
					sender.sendMessage(ABCPrefix.getPrefix() + ChatColor.RED + "You do not have permission to reload AntiBadCommand.");
				}
			} else {
				return false;
			}
		}
		return true;
	}

	@EventHandler
	public void onAsyncPlayerChat(AsyncPlayerChatEvent chat) {
		// Iterating a copy-on-write list walks a snapshot, so a word added mid-loop by /abw takes
		// effect from the next message instead of failing the loop.
		for(String bad : badwords){
			if(chat.getMessage().contains(bad)){
				// Replaces every occurrence of the word and sends one warning per matching entry.
				// For example, with entry "bad", "bad bad" becomes "[No Bad Word] [No Bad Word]"
				// and the player is warned once. Later entries are tested against the already
				// replaced text.
				chat.setMessage(chat.getMessage().replace(bad, "[No Bad Word]"));
				chat.getPlayer().sendMessage(ABWPrefix.getPrefix() + ChatColor.RED + "You said a bad word.");
			}
		}
	}
	
	@EventHandler
	public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent cmd){
		for(String bad : badcommands){
			// The message includes the leading slash, so an entry must start with "/" to match. A
			// prefix test means "/op" also blocks "/opx". "/abc" itself is never blocked.
			if(cmd.getMessage().startsWith(bad) && !cmd.getMessage().startsWith("/abc")){
				// Cancelling stops the command from running. The loop does not break, so "/op
				// Steve" with entries "/o" and "/op" sends two warnings. The test is
				// case-sensitive, so "/OP" does not match "/op".
				cmd.setCancelled(true);
				cmd.getPlayer().sendMessage(ABCPrefix.getPrefix() + ChatColor.RED + "You written a bad command.");
			}
		}
	}
}
