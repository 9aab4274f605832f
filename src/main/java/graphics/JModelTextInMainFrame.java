/*
 * Builds a text form of a linear program (objective, ≤, ≥ and = constraints, and nonnegativity of
 * the variables) and prints it to standard output, all inside the constructor. The constructor
 * stores its arguments, then builds one string for each part in turn and concatenates them at the
 * end. Each constraint row is walked with a 1-based column counter, and containsMoreVariables
 * decides whether a term is followed by " + " or by blanks. largestInsertSpaceForCoefficients is a
 * separate helper that measures printed coefficient widths and is not called by the constructor.
 */
package graphics;

import java.util.List;

/*
 * Med denna klass formuleras modellen som text och skrivs ut.
 */
public class JModelTextInMainFrame {
	
	private List<Double> objectiveFunctionCoefficients;
	private List<List<Double>> lessThanInequalityConstraintMatrix;
	private List<Double> RHSlessThanInequalityConstraint;
	private List<List<Double>> greaterThanInequalityConstraintMatrix;
	private List<Double> RHSgreaterThanInequalityConstraint;
	private List<List<Double>> equalityConstraintMatrix;
	private List<Double> RHSequalityConstraint;
	private boolean minProblem;
	/**
	 * Taken from the objective's length, and every row loop uses it to recognise the last column,
	 * where the relation and right-hand side are appended.
	 */
	private int numberOfVariables;
	
	public JModelTextInMainFrame(List<Double> objectiveFunctionCoefficients,
			List<List<Double>> lessThanInequalityConstraintMatrix,
			List<Double> RHSlessThanInequalityConstraint, List<List<Double>> greaterThanInequalityConstraintMatrix,
			List<Double> RHSgreaterThanInequalityConstraint,List<List<Double>> equalityConstraintMatrix, List<Double> RHSequalityConstraint, boolean minProblem) {
		
		this.objectiveFunctionCoefficients = objectiveFunctionCoefficients;
		this.lessThanInequalityConstraintMatrix = lessThanInequalityConstraintMatrix;
		this.greaterThanInequalityConstraintMatrix = greaterThanInequalityConstraintMatrix;
		this.RHSgreaterThanInequalityConstraint = RHSgreaterThanInequalityConstraint;
		this.RHSlessThanInequalityConstraint = RHSlessThanInequalityConstraint;
		this.equalityConstraintMatrix = equalityConstraintMatrix;
		this.RHSequalityConstraint = RHSequalityConstraint;
		this.numberOfVariables = objectiveFunctionCoefficients.size();
		this.minProblem = minProblem;
		
		String formulationString ="";
		if (minProblem){
			formulationString = "min ";	
		}else{
			formulationString = "max ";}
		
		formulationString += "z = ";
		
		/*
		 * Nedan formuleras målfunktionen i formulationString 
		 */
		int i = 1;
		// i advances only in the non-last branch, so when it reaches numberOfVariables the final
		// term closes the objective line and starts the "s.t." block.
		for (Double c : objectiveFunctionCoefficients){
			if (i == this.numberOfVariables){
				// The Double is unboxed for the comparison, so a coefficient of exactly 1.0 is
				// printed as three blanks instead of the number, keeping the terms roughly
				// aligned.
				if (c==1){
					formulationString += "   " + "x" + Index.index(i) +
					"\n s.t. \t" ;
					
				}
				else{
					formulationString += c + "x" + Index.index(i) +
					"\n s.t. \t" ;
					}
			}else {
				if (c==1){
					formulationString += "   " + "x" + Index.index(i) + " + " ;
					i++;
				}else{
					formulationString += c + "x" + Index.index(i) + " + ";
					i++;}
				
			}
		}
		
		
		int b;
		
		/*
		 * Här gestaltas olikhetsvillkoren
		 */
		String formulationStringLessThanInequalityConstraint = "";
		// b indexes the right-hand sides and advances once per row, only when that row's last
		// column is reached, so the k-th row is paired with the k-th right-hand side.
		b = 0;
		for (List<Double> ai : lessThanInequalityConstraintMatrix){
			i = 1;
			for(Double aij : ai){
				// Last column: the term, the relation and the right-hand side are written, and the
				// row ends with a newline and tab. For example, with 3 variables, row [2.0, 0.0,
				// 1.0] and right-hand side 4.0 gives "2.0x", Index.index(1), " + ", eight blanks,
				// "   x", Index.index(3), " ≤ 4.0".
				if (i == this.numberOfVariables){
					if (aij==1){
						
						formulationStringLessThanInequalityConstraint += "   " +"x"+ Index.index(i) + " \u2264 " + this.RHSlessThanInequalityConstraint.get(b) + "\n      \t";
								b=b+1;
					}else if(aij == 0){
						// A zero in the last column prints blanks in place of the term but still
						// writes the relation and right-hand side, so the row stays complete.
						formulationStringLessThanInequalityConstraint += "     " + " \u2264 " + this.RHSlessThanInequalityConstraint.get(b) + "\n      \t";
						b=b+1;
					}else{
						formulationStringLessThanInequalityConstraint += aij + "x" + Index.index(i) + " \u2264 " + this.RHSlessThanInequalityConstraint.get(b) + "\n      \t";
						b=b+1;
					}
				}else{
					if (aij==1){
						// i is 1-based, so passing it as the 0-based start index checks only the
						// columns after the current one. A " + " is written only if some later
						// coefficient is nonzero.
						if (containsMoreVariables(ai,i)){
							formulationStringLessThanInequalityConstraint += "   " +"x"+ Index.index(i) + " + " ;
							i++;
						} else {
							formulationStringLessThanInequalityConstraint += "   " +"x"+ Index.index(i) + "   " ;
							i++;
						}
					}else if (aij == 0){
						// A zero coefficient is replaced by eight blanks, roughly the width of a
						// one-term slot, so the following columns stay lined up.
						formulationStringLessThanInequalityConstraint += "     " + "   " ;
						i++;
					}else {
						if (containsMoreVariables(ai,i)){
							formulationStringLessThanInequalityConstraint += aij + "x" + Index.index(i) + " + " ;
							i++;
						} else {
							formulationStringLessThanInequalityConstraint += aij + "x" + Index.index(i) + "   " ;
							i++;}
					}
				}
			}
		}
		
		
		/*
		 * Här gestaltas "större/lika med-villkoren"!
		 */
		String formulationStringGreaterThanInequalityConstraint = "";
		// The ≥ block repeats the ≤ logic with its own right-hand-side counter, which is reset
		// here so the first ≥ row uses the first ≥ right-hand side.
		b = 0;
		for (List<Double> ai : greaterThanInequalityConstraintMatrix){
			i = 1;
			for(Double aij : ai){
				if (i == this.numberOfVariables){
					if (aij==1){
						
						formulationStringGreaterThanInequalityConstraint += "   " +"x"+ Index.index(i) + " \u2265 " + this.RHSgreaterThanInequalityConstraint.get(b) + "\n      \t"  ;
								b=b+1;
					}else if(aij == 0){
						formulationStringGreaterThanInequalityConstraint += "     " + " \u2265 " + this.RHSgreaterThanInequalityConstraint.get(b)  + "\n      \t";
						b=b+1;
					}else{
						formulationStringGreaterThanInequalityConstraint += aij + "x" + Index.index(i) + " \u2265 " + this.RHSgreaterThanInequalityConstraint.get(b) + "\n      \t" ;
						b=b+1;
					}
				}else{
					if (aij==1){
						if (containsMoreVariables(ai,i)){
							formulationStringGreaterThanInequalityConstraint += "   " +"x"+ Index.index(i) + " + " ;
							i++;
						} else {
							formulationStringGreaterThanInequalityConstraint += "   " +"x"+ Index.index(i) + "   " ;
							i++;
						}
					}else if (aij == 0){
						formulationStringGreaterThanInequalityConstraint += "     " +  "   " ;
						i++;
					}else {
						if (containsMoreVariables(ai,i)){
							formulationStringGreaterThanInequalityConstraint += aij + "x" + Index.index(i) + " + " ;
							i++;
						} else {
							formulationStringGreaterThanInequalityConstraint += aij + "x" + Index.index(i) + "   " ;
							i++;}
					}
				}
			}
		}
		
		
		/*
		 * Här gestaltas likhetsvillkoren
		 */
		String formulationStringEqualityConstraint ="";
		// The equality block follows the same column rules. Its line ending puts a space before
		// the newline and one fewer blank before the tab than the inequality blocks.
		b=0;
		for(List<Double> di : equalityConstraintMatrix){
			i = 1;
			for(Double dij : di){
				if (i == this.numberOfVariables){
					if (dij==1){
						
						formulationStringEqualityConstraint += "   " +"x"+ Index.index(i) + " = " + this.RHSequalityConstraint.get(b) + " \n     \t" ;
								b=b+1;
					}else if(dij == 0){
						formulationStringEqualityConstraint += "     " + " = " + this.RHSequalityConstraint.get(b) + " \n     \t";
						b=b+1;
					}else{
						formulationStringEqualityConstraint += dij + "x" + Index.index(i) + " = " + this.RHSequalityConstraint.get(b)  + " \n     \t" ;
						b=b+1;
					}
				}else{
					if (dij==1){
						if (containsMoreVariables(di,i)){
							formulationStringEqualityConstraint += "   " +"x"+ Index.index(i) + " + " ;
							i++;
						} else {
							formulationStringEqualityConstraint += "   " +"x"+ Index.index(i) + "   " ;
							i++;
						}
					}else if (dij == 0){
						formulationStringEqualityConstraint += "     " + "   " ;
						i++;
					}else {
						if (containsMoreVariables(di,i)){
							formulationStringEqualityConstraint += dij + "x" + Index.index(i) + " + " ;
							i++;
						} else {
							formulationStringEqualityConstraint += dij + "x" + Index.index(i) + "   " ;
							i++;}
					}
				}
			}
		}
		
		/*
		 * Här gestaltas variabelkraven
		 */
		String formulationStringVariables = "";
		// Lists the variables separated by commas and puts " ≥ 0" only after the last one. With 3
		// variables this gives "x", Index.index(1), ", x", Index.index(2), ", x", Index.index(3),
		// " ≥ 0".
		for (int l = 1; l <= this.numberOfVariables; l++){
			if (l == this.numberOfVariables){
				
				formulationStringVariables += "x" + Index.index(l) + " \u2265 0 " + "  \n     \t";
				
			}else {
				formulationStringVariables += "x" + Index.index(l) + ", ";
			}
		}
		
		
		
		/*
		 * En mellanvariabel för att köra så variablerna hamnar i yttre högra
		 * hörnet av formulationString
		 */
		String formulationStringVariablesIntro ="";
		
		
		/*
		 * Fyller ut med mellanslag upp till den genomsnittliga längden
		 * av ett likhetsvillkor minus längden på variabelkraven.
		 */
		for (int l = 1; l<=(equalityConstraintMatrix.isEmpty() ? 0 : formulationStringEqualityConstraint.length()/equalityConstraintMatrix.size())-formulationStringVariables.length() ; l++ ){
			// Integer division gives the average equality-row length. For example, 60 characters
			// over 2 rows is 30, and a 20-character variable line then gets 10 blanks. With no
			// equality rows the bound is negative, so no blanks are added.
			formulationStringVariablesIntro =  formulationStringVariablesIntro + " ";
		
		}
		
		// These lines print the lengths of the pieces to standard output before the model itself
		// is printed.
		System.out.println("Längd equalityConstraintMatrix: "+ equalityConstraintMatrix.size());
		System.out.println("Längd ≤ olikhetsvillkor: "+ formulationStringLessThanInequalityConstraint.length());
		System.out.println("Längd ≥ olikhetsvillkor: "+ formulationStringGreaterThanInequalityConstraint.length());
		System.out.println("Längd likhetsvillkor: "+ formulationStringEqualityConstraint.length());
		System.out.println("Längd variabler: "+ formulationStringVariables.length());
		System.out.println("Längd variabelintro: "+ formulationStringVariablesIntro.length());
		
		/*
		 * String som anger den matematiska modellen!
		 */
		System.out.println(formulationString + formulationStringLessThanInequalityConstraint + formulationStringGreaterThanInequalityConstraint + formulationStringEqualityConstraint + formulationStringVariablesIntro + formulationStringVariables);
		
	}
	
	/*
	 * Om lhs innehåller minst en koefficient != 0 från startIndex,
	 * returneras true
	 * Om lhs inte innehåller några fler koefficienter i given rad,
	 * returneras false
	 */
	private boolean containsMoreVariables(List<Double> list, int startIndex){
		
		// The scan starts at startIndex and stops at the first nonzero entry. For an empty tail,
		// where startIndex is at or past the end, the loop does not run and false is returned.
		for(int j = startIndex; j < list.size(); j++){
			if (list.get(j) != 0){
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * For a list with double-values, this method returns the length of the
	 * largest string representation in a "row".
	 * @param list List with double values.
	 * @return The length of the largest String representation of the numbers in the row.
	 */
	public int largestInsertSpaceForCoefficients(List<Double> list){
		
		// Starts at 0, so an empty list returns 0.
		int largestSpaceSoFar = 0;
		
		for (int i = 0; i < list.size(); i++){
			
			// The width is that of the Double's default string form: 3.0 gives "3.0" (3
			// characters) and 12.5 gives "12.5" (4). A null element is concatenated as "null" and
			// counts as 4.
			String insertSpaceStringForCoefficients = "" + list.get(i) ;
			
			if (insertSpaceStringForCoefficients.length() > largestSpaceSoFar){
				largestSpaceSoFar = insertSpaceStringForCoefficients.length();
			}

		}
		
		
		return largestSpaceSoFar;
	}
	

}
