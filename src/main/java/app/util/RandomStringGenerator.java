/*
 * Produces random strings of a fixed length from the 36 characters 0-9 and a-z, refilling one
 * reused buffer per call and copying it into a new String.
 */
package app.util;

import java.util.Random;

public class RandomStringGenerator {

	/**
	 * Indexes 0-9 hold digits and 10-35 lowercase letters, so index 10 maps to 'a'.
	 */
	private static final char[] symbols = new char[36];

	static {
		for (int idx = 0; idx < 10; ++idx)
			symbols[idx] = (char) ('0' + idx);
		for (int idx = 10; idx < 36; ++idx)
			symbols[idx] = (char) ('a' + idx - 10);
	}

	private final Random random = new Random();

	private final char[] buffer;
	
	public RandomStringGenerator(int length) {
		if (length < 1)
			throw new IllegalArgumentException("length < 1: " + length);
		buffer = new char[length];
		
	}

	public String nextString() {
		for (int idx = 0; idx < buffer.length; ++idx)
			buffer[idx] = symbols[random.nextInt(symbols.length)];
		return new String(buffer);
	}
}
