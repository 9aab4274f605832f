/*
 * Holds one node's objective approximation and its variable value lines, printed one per line.
 */
package graphics;

import java.util.List;

public class ILPNode {
	
	private double objectiveFunctionApproximation;
	private List<String> variableValues;
	
	public ILPNode(double objectiveFunctionApproximation, List<String> variableValues) {
		this.objectiveFunctionApproximation = objectiveFunctionApproximation;
		this.variableValues = variableValues;
	}
	
	/**
	 * Values ["a","b"] with 4.5 give "a\nb\n4.5", with no trailing newline.
	 */
	public String toString() {
		String outputString = "";
		for (String s : variableValues) {
			outputString += s + "\n";
		}
		outputString += objectiveFunctionApproximation;
		return outputString;
	}
	
}
