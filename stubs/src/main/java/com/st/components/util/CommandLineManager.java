// Plain stand-in for the host MCU configurator (not the real product), written from the
// plug-in's calls.
package com.st.components.util;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The host's console commands. A command name is one or more words ("clock set
 * AHBCLKDivider"); a typed line runs the registered command whose name is the longest
 * one that starts the line on a word boundary, with the remaining words as arguments.
 */
public class CommandLineManager {
	private static final Logger log = Logger.getLogger(CommandLineManager.class);

	private static final Map<String, Command> commands = new LinkedHashMap<String, Command>();

	private static final class Command {
		final String[] words;
		final String description;
		final int argumentCount;
		final CommandLineListener listener;

		Command(String[] words, String description, int argumentCount, CommandLineListener listener) {
			this.words = words;
			this.description = description;
			this.argumentCount = argumentCount;
			this.listener = listener;
		}
	}

	/**
	 * Registers a command; registering the same name again replaces it.
	 *
	 * @param command the command name (words separated by spaces)
	 * @param description one-line help text
	 * @param argumentCount number of words that must follow the name
	 * @param listener called when the command is typed
	 */
	public static void addCommand(String command, String description, int argumentCount, CommandLineListener listener) {
		String[] words = splitWords(command);
		synchronized (commands) {
			commands.put(String.join(" ", words), new Command(words, description, argumentCount, listener));
		}
	}

	/**
	 * Runs a typed line.
	 *
	 * @return the listener's answer; false when no command matches, when the number of
	 *         arguments is wrong or when the listener throws
	 */
	public static boolean execute(String line) {
		String[] words = splitWords(line);
		Command best = null;
		synchronized (commands) {
			for (Command command : commands.values()) {
				if (startsWith(words, command.words) && (best == null || command.words.length > best.words.length)) {
					best = command;
				}
			}
		}
		if (best == null) {
			log.warn("Unknown command: " + line);
			return false;
		}
		String[] args = Arrays.copyOfRange(words, best.words.length, words.length);
		if (args.length != best.argumentCount) {
			log.warn("\"" + String.join(" ", best.words) + "\" (" + best.description + ") takes "
					+ best.argumentCount + " argument(s), got " + args.length);
			return false;
		}
		try {
			return best.listener.onCommandEntered(args);
		} catch (RuntimeException e) {
			log.error("Command failed: " + line, e);
			return false;
		}
	}

	private static boolean startsWith(String[] words, String[] prefix) {
		if (prefix.length > words.length) {
			return false;
		}
		for (int i = 0; i < prefix.length; i++) {
			if (!prefix[i].equals(words[i])) {
				return false;
			}
		}
		return true;
	}

	private static String[] splitWords(String text) {
		if (text == null || text.trim().isEmpty()) {
			return new String[0];
		}
		return text.trim().split("\\s+");
	}
}
