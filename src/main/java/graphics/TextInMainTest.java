/*
 * Manual test entry point that builds a small three-variable minimisation problem and passes it to
 * JModelTextInMainFrame. The problem has one less-than row, two greater-than rows and two equality
 * rows. It then prints what largestInsertSpaceForCoefficients returns for the less-than row.
 */
package graphics;

import java.util.ArrayList;
import java.util.List;

public class TextInMainTest {

	public static void main(String[] args) {

		// Every constraint row below holds one coefficient per variable, in the same order as
		// these three objective coefficients.
		List<Double> objectiveCoefficients = new ArrayList<>();
		List<List<Double>> lessThanMatrix = new ArrayList<>();
		List<Double> lessThanRhs = new ArrayList<>();
		List<List<Double>> greaterThanMatrix = new ArrayList<>();
		List<Double> greaterThanRhs = new ArrayList<>();
		List<List<Double>> equalityMatrix = new ArrayList<>();
		List<Double> equalityRhs = new ArrayList<>();
		boolean minProblem = true;

		List<Double> lessThanRow = new ArrayList<>();
		List<Double> greaterThanRow1 = new ArrayList<>();
		List<Double> greaterThanRow2 = new ArrayList<>();
		List<Double> equalityRow1 = new ArrayList<>();
		List<Double> equalityRow2 = new ArrayList<>();

		// This row reads -x0 + 0*x1 + x2 <= 3. Its zero and negative entries give the printed call
		// mixed input.
		lessThanRow.add(-1.0);
		lessThanRow.add(0.0);
		lessThanRow.add(1.0);

		greaterThanRow1.add(2.0);
		greaterThanRow1.add(1.0);
		greaterThanRow1.add(3.0);
		greaterThanRow2.add(1.0);
		greaterThanRow2.add(1.0);
		greaterThanRow2.add(1.0);

		equalityRow1.add(1.0);
		equalityRow1.add(2.0);
		equalityRow1.add(1.0);
		equalityRow2.add(2.0);
		equalityRow2.add(2.0);
		equalityRow2.add(2.0);

		objectiveCoefficients.add(2.0);
		objectiveCoefficients.add(1.0);
		objectiveCoefficients.add(2.0);

		// Each matrix gets its rows in the same order as its right-hand-side list, so row i pairs
		// with rhs i. Row and rhs counts match for every constraint type.
		lessThanMatrix.add(lessThanRow);
		lessThanRhs.add(3.0);

		greaterThanMatrix.add(greaterThanRow1);
		greaterThanMatrix.add(greaterThanRow2);
		greaterThanRhs.add(4.0);
		greaterThanRhs.add(2.0);

		equalityMatrix.add(equalityRow1);
		equalityMatrix.add(equalityRow2);
		equalityRhs.add(2.0);
		equalityRhs.add(1.0);

		JModelTextInMainFrame test = new JModelTextInMainFrame(objectiveCoefficients,
				lessThanMatrix, lessThanRhs, greaterThanMatrix,
				greaterThanRhs, equalityMatrix, equalityRhs, minProblem);
		System.out.println(test.largestInsertSpaceForCoefficients(lessThanRow));

	}

}
