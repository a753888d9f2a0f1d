package com.symenix.calculator.api;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic on doubles, so that 0.1+0.2 gives 0.3.
 */
public class Arith {

	/** digits kept after the point by div */
	private static final int DIV_SCALE = 10;

	public static double add(double v1, double v2) {
		// valueOf goes through Double.toString, so 0.1 enters as exactly 0.1. The sum is rounded
		// only when converted back to double.
		return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
	}

	public static double sub(double v1, double v2) {
		return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
	}

	public static double mul(double v1, double v2) {
		return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
	}

	/** rounds half up to 10 decimals; a zero divisor throws ArithmeticException */
	public static double div(double v1, double v2) {
		// For example, 1÷3 gives 0.3333333333. Leaving the scale out would throw on
		// non-terminating quotients.
		return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), DIV_SCALE, RoundingMode.HALF_UP).doubleValue();
	}
}
