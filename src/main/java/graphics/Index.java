/*
 * Converts 0 to 99 into subscript digits. For example, 12 splits into ten 1 and unit 2, giving ₁₂.
 */
package graphics;

public class Index {

	private static String[] indexList = new String[]{"₀","₁","₂","₃","₄","₅","₆","₇","₈","₉"}; 
	
	public static String index(int index) {
		int ten;
		ten = index / 10;
		if (ten < 1) {
			return indexList[index];
		} else { 
			return indexList[ten] + indexList[index % 10];
		}
	}
}
