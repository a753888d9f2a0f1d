/*
 * Checks Calculator.eval end to end and NewMath's steps on their own. splitStr stores the parsed
 * expression in static state, which printVector and doCalc read later, so calls must run in that
 * order.
 */
package com.symenix.calculator.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class CalculatorTest {

	@Test
	public void evalJoinsTheEngine() {
		Calculator calculator = new Calculator();
		// Multiplication binds tighter than addition: 3x4 = 12, then 2+12 = 14.
		assertEquals(14.0, calculator.eval("2+3x4"), 0);
		assertEquals(3.0, calculator.eval("-2+5"), 0);
		assertEquals(-5.0, calculator.eval("-2-3"), 0);
		// a leading minus signs the first operand alone, whatever follows it
		assertEquals(-5.0, calculator.eval("-5"), 0);
		// -2 times 3 gives -6, then adding 1 gives -5.
		assertEquals(-5.0, calculator.eval("-2x3+1"), 0);
		assertEquals(-3.0, calculator.eval("-8÷2+1"), 0);
		assertEquals(10.0, calculator.eval("-2+3x4"), 0);
		assertEquals(2.0, calculator.eval("-2+8÷2"), 0);
		assertEquals(4.0, calculator.eval("-1+2+3"), 0);
		assertEquals(-6.0, calculator.eval("-1-2-3"), 0);
		assertEquals(1.5, calculator.eval("6÷4"), 0);
		// Delta 0 requires an exact 0.3.
		assertEquals(0.3, calculator.eval("0.1+0.2"), 0);
		try {
			calculator.eval("5÷0");
			fail();
		} catch (ArithmeticException expected) {
		}
	}

	@Test
	public void splitStrKeepsOperandsAndOperators() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// printVector writes to System.out, so the output is captured, and the finally block
		// restores the real stream.
		System.setOut(new PrintStream(printed));
		try {
			NewMath.splitStr("12.5x3-4");
			NewMath.printVector();
		} finally {
			System.setOut(out);
		}
		// Operands print on the first line and operators on the second; the minus appears only as
		// an operator, not on 4. Then 12.5x3 = 37.5, and 37.5-4 = 33.5.
		assertEquals(" 12.5, 3, 4\n x, -", printed.toString());
		assertEquals("33.5", NewMath.doCalc());
	}
}
