package com.symenix.calculator.api;

/**
 * Evaluates an expression such as "2+3x4" with NewMath.
 */
public class Calculator {

	/** a malformed expression throws */
	public Double eval(String expression) {
		// NewMath keeps the split in static state. splitStr must run before doCalc, and two
		// evaluations must not overlap.
		NewMath.splitStr(expression);
		return Double.valueOf(NewMath.doCalc());
	}
}
