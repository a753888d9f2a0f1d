/*
 * Evaluates a flat arithmetic expression string of numbers joined by '+', '-', 'x' and '÷', with
 * an optional leading minus. splitStr tokenizes the input into the shared static vectors and the
 * isNegative flag, and doCalc consumes them in place. doCalc first folds every 'x' and '÷' from
 * left to right, then every '+' and '-' from the front, and returns the one remaining operand as a
 * string. splitStr must run before each doCalc because doCalc empties the operator vector.
 * printVector only dumps the current tokens.
 */
package com.symenix.calculator.api;

import java.util.Vector;

public class NewMath {

	static int value = 0;
	// 纪录运算数据的向量
	static Vector dataVector = null;
	// 纪录运算符号的向量
	static Vector opVector = null;
	// 纪录第一个运算数是否为负数
	private static Boolean isNegative = false;

	/**
	 * 对输入字符串进行拆取，即分别放进对应 data 和 op 的向量内
	 */
	public static void splitStr(String result) {
		// 初始化变量
		dataVector = new Vector();
		opVector = new Vector();

		// A leading minus is stripped and kept only as a flag, so the first operand is stored
		// unsigned; doCalc applies the sign through isNegative, once, to that operand.
		if (result.startsWith("-")) {
			result = result.substring(1, result.length());
			isNegative = true;
		} else {
			isNegative = false;
		}
		int startIdx = 0, endIdx = 0, strLen = 0, dataLen = 0;
		strLen = result.length();
		// Each pass consumes one token: either a single operator character, or an operand that
		// runs up to the next operator or the end of the string; "12+3" yields data ["12","3"] and
		// ops ["+"].
		while (startIdx < strLen) {
			dataLen = 1;
			endIdx = startIdx + 1;
			char currChara = result.charAt(startIdx);
			if (currChara == '+' || currChara == '-' || currChara == 'x'
					|| currChara == '÷') {
				opVector.addElement(result.substring(startIdx, endIdx));
				startIdx += dataLen;
			} else {
				// An operand at the last position has no following character to scan, so it is
				// taken as one character.
				if (endIdx <= strLen - 1) {
					while (result.charAt(endIdx) != '+'
							&& result.charAt(endIdx) != '-'
							&& result.charAt(endIdx) != 'x'
							&& result.charAt(endIdx) != '÷') {
						endIdx++;
						dataLen++;
						if (endIdx >= strLen) {
							break;
						}
					}
					dataVector.addElement(result.substring(startIdx, endIdx));
					startIdx += dataLen;
				} else {
					dataVector.addElement(result.substring(startIdx, endIdx));
					startIdx += dataLen;
				}
			}
		}
	}

	/**
	 * 打印运算数据和运算号
	 */
	public static void printVector() {
		// Prints the operands on one line and the operators on the next, comma-separated, with no
		// final newline.
		int len = dataVector.size();
		for (int i = 0; i < len; i++) {
			if (i == 0) {
				System.out.print(" " + dataVector.get(i));
			} else {
				System.out.print(", " + dataVector.get(i));
			}
		}

		System.out.println("");
		len = opVector.size();
		for (int i = 0; i < len; i++) {
			if (i == 0) {
				System.out.print(" " + opVector.get(i));
			} else {
				System.out.print(", " + opVector.get(i));
			}
		}
	}

	/**
	 * 计算结果
	 */
	public static String doCalc() {

		int idx = 0, multiDivOpCnt = 0;
		/*
		 * 首先获取乘号和除号的个数
		 */
		for (idx = 0; idx < opVector.size(); idx++) {
			// Each operator is stored as a one-character string, so its first char identifies it.
			char currOp = opVector.get(idx).toString().charAt(0);
			if (currOp == 'x' || currOp == '÷') {
				multiDivOpCnt++;
			}
		}
		idx = 0;
		Double tmpData = 0d;
		int opVecSize = opVector.size();
		// Every branch that folds an operator removes it, so the loop ends once all operators are
		// consumed; idx only moves past '+' or '-' while 'x' or '÷' remain.
		while (opVecSize > 0) {
			char currOp = opVector.get(idx).toString().charAt(0);
			/*
			 * 先进行乘除运算， 这时候就不会对加减法有任何影响
			 */
			if (multiDivOpCnt > 0) {
				if (currOp == 'x') {
					tmpData = Arith.mul(
							Double.valueOf(dataVector.get(idx).toString())
									.doubleValue(),
							Double.valueOf(dataVector.get(idx + 1).toString())
									.doubleValue());
					// A product or quotient of the unsigned first operand is negated when the input
					// began with '-', giving tmpData - 2*tmpData = -tmpData; it then holds the sign.
					if (isNegative && idx == 0) {
						tmpData = Arith.sub(tmpData, 2 * tmpData);
						isNegative = false;
					}
					// The right operand is removed before the left so the left index does not
					// shift; the result then takes the left slot, which keeps data one element
					// longer than ops.
					opVector.remove(idx);
					multiDivOpCnt--;
					dataVector.remove(idx + 1);
					dataVector.remove(idx);
					dataVector.insertElementAt(String.valueOf(tmpData), idx);
					opVecSize = opVector.size();
				} else if (currOp == '÷') {
					tmpData = Arith
							.div(Double.valueOf(dataVector.get(idx).toString())
									.doubleValue(),
									Double.valueOf(
											dataVector.get(idx + 1).toString())
											.doubleValue());
					if (isNegative && idx == 0) {
						tmpData = Arith.sub(tmpData, 2 * tmpData);
						isNegative = false;
					}
					opVector.remove(idx);
					multiDivOpCnt--;
					dataVector.remove(idx + 1);
					dataVector.remove(idx);
					dataVector.insertElementAt(String.valueOf(tmpData), idx);
					opVecSize = opVector.size();
				} else {
					idx++;
				}

			} else {
				// 经过上面乘除运算后，这里就不需要再检测乘除，而只需要知道加减的位置即可
				idx = 0;
				if (currOp == '+' || currOp == '-') {
					if (currOp == '+') {
						// While isNegative is set, element 0 still holds the unsigned first
						// operand, so "-2+5" computes 5 - 2 = 3.
						if (isNegative)
							tmpData = Arith.sub(Double.valueOf(dataVector
									.get(1).toString()), Double
									.valueOf(dataVector.get(idx).toString()));
						else
							tmpData = Arith.add(Double.valueOf(dataVector.get(
									idx).toString()), Double.valueOf(dataVector
									.get(1).toString()));
						// The sign is now folded into element 0, so later steps must not apply it
						// again.
						isNegative = false;
						opVector.remove(idx);
						dataVector.remove(1);
						dataVector.remove(idx);
						dataVector.insertElementAt(String.valueOf(tmpData), idx);
						opVecSize = opVector.size();
					} else if (currOp == '-') {
						// The stored first operand is unsigned here, so "-2-5" gives 0 - (5 + 2) =
						// -7.
						if (isNegative) {
							tmpData = Arith.sub(
									0.0,
									Double.valueOf(dataVector.get(1).toString())
											+ Double.valueOf(dataVector
													.get(idx).toString()));
						} else {
							tmpData = Arith.sub(Double.valueOf(dataVector.get(
									idx).toString()), Double.valueOf(dataVector
									.get(1).toString()));
						}
						isNegative = false;
						opVector.remove(idx);
						dataVector.remove(1);
						dataVector.remove(idx);
						dataVector.insertElementAt(String.valueOf(tmpData), idx);
						opVecSize = opVector.size();
					}
				}
			}
			// Once no 'x' or '÷' remains, '+' and '-' are folded from the front, left to right.
			if (multiDivOpCnt == 0) {
				idx = 0;
			}
		}
		// Exactly one value remains once every operator has been consumed; with no operator the
		// stripped sign is still to be applied.
		if (isNegative) {
			return String.valueOf(Arith.sub(0.0, Double.valueOf(dataVector.get(0).toString())));
		}
		return dataVector.get(0).toString();
	}
}
