// Plain stand-in for the host MCU configurator (not the real product), written from the
// plug-in's calls.
package com.st.microxplorer.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Evaluates conditions over named semaphores, and inverts display expressions.
 * <p>
 * A condition combines semaphore names with {@code &} (and), {@code |} (or), {@code !}
 * (not) and parentheses; {@code &&} and {@code ||} are accepted too, and {@code &} binds
 * tighter than {@code |}. A name is true while a semaphore is registered under it and
 * its value is not zero; any other name is false.
 * <p>
 * A display expression has the form {@code value}, {@code value/<number>} or
 * {@code value*<number>}: it turns a raw value into the displayed one.
 */
public class LogicalParser {
	private static final Pattern EXPRESSION = Pattern.compile("\\s*value\\s*(?:([/*])\\s*([-+]?[0-9]*\\.?[0-9]+(?:[eE][-+]?[0-9]+)?)\\s*)?");

	private final Map<String, IMXSemaphore> semaphores = new ConcurrentHashMap<String, IMXSemaphore>();

	private char operator;
	private double factor;

	/** Registers a semaphore under a name, replacing any other of that name. */
	public void addSemaphore(String name, IMXSemaphore semaphore) {
		semaphores.put(name, semaphore);
	}

	public void removeSemaphore(String name) {
		semaphores.remove(name);
	}

	/**
	 * Evaluates a condition.
	 *
	 * @throws IllegalArgumentException if the condition is malformed
	 */
	public boolean checkCondition(String condition) {
		ConditionReader reader = new ConditionReader(condition);
		boolean result = reader.readOr();
		reader.skipSpaces();
		if (!reader.atEnd()) {
			throw new IllegalArgumentException("Unexpected '" + condition.charAt(reader.pos) + "' in condition: " + condition);
		}
		return result;
	}

	/**
	 * Sets the display expression used by {@link #evaluate(double)} and
	 * {@link #evaluateInverse(double)}; until one is set, values are shown as they are.
	 *
	 * @throws IllegalArgumentException if it is not of a form listed above
	 */
	public void setExpression(String expression) {
		Matcher matcher = EXPRESSION.matcher(expression);
		if (!matcher.matches()) {
			throw new IllegalArgumentException("Unsupported display expression: " + expression);
		}
		operator = matcher.group(1) == null ? ' ' : matcher.group(1).charAt(0);
		factor = matcher.group(2) == null ? 1 : Double.parseDouble(matcher.group(2));
	}

	/** The display value of a raw value, through the expression set last. */
	public double evaluate(double value) {
		switch (operator) {
		case '/':
			return value / factor;
		case '*':
			return value * factor;
		default:
			return value;
		}
	}

	/** The raw value whose display value (through the expression set last) is the given one. */
	public double evaluateInverse(double displayValue) {
		switch (operator) {
		case '/':
			return displayValue * factor;
		case '*':
			return displayValue / factor;
		default:
			return displayValue;
		}
	}

	private boolean isTrue(String name) {
		IMXSemaphore semaphore = semaphores.get(name);
		return semaphore != null && semaphore.getValue() != 0;
	}

	/** Recursive-descent reader of one condition. */
	private final class ConditionReader {
		private final String text;
		private int pos;

		ConditionReader(String text) {
			this.text = text;
		}

		// or := and ( '|' | '||' ) and ...
		boolean readOr() {
			boolean result = readAnd();
			while (accept('|')) {
				accept('|');
				boolean right = readAnd();
				result = result || right;
			}
			return result;
		}

		// and := not ( '&' | '&&' ) not ...
		boolean readAnd() {
			boolean result = readNot();
			while (accept('&')) {
				accept('&');
				boolean right = readNot();
				result = result && right;
			}
			return result;
		}

		// not := '!' not | '(' or ')' | name
		boolean readNot() {
			if (accept('!')) {
				return !readNot();
			}
			if (accept('(')) {
				boolean result = readOr();
				if (!accept(')')) {
					throw new IllegalArgumentException("Missing ')' in condition: " + text);
				}
				return result;
			}
			skipSpaces();
			int start = pos;
			while (!atEnd() && !Character.isWhitespace(text.charAt(pos)) && "&|!()".indexOf(text.charAt(pos)) < 0) {
				pos++;
			}
			if (start == pos) {
				throw new IllegalArgumentException("Missing name at position " + pos + " in condition: " + text);
			}
			return isTrue(text.substring(start, pos));
		}

		boolean accept(char c) {
			skipSpaces();
			if (!atEnd() && text.charAt(pos) == c) {
				pos++;
				return true;
			}
			return false;
		}

		void skipSpaces() {
			while (!atEnd() && Character.isWhitespace(text.charAt(pos))) {
				pos++;
			}
		}

		boolean atEnd() {
			return pos >= text.length();
		}
	}
}
