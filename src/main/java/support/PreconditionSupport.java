package support;

import java.util.ArrayList;

import parsetype.Bool;
import parsetype.Char;
import parsetype.Doub;
import parsetype.Int;
import parsetype.Type;

import test.generation.Parameter;

public class PreconditionSupport {
	
	/**
	 * Always returns five test values; for an unsupported type these are five nulls.
	 */
	public static Object[] getValParams(Parameter parameter, ArrayList<String> preConds) {
		Type parameterType = parameter.getType();
		String id = parameter.getId();
		System.out.println(parameterType);

		if(parameterType instanceof Int) 
			return getIntTestPoints(id, preConds);
		else if(parameterType instanceof Doub) 
			return getDoubleTestPoints(id, preConds);
		else if(parameterType instanceof Char) 
			return getCharTestPoints(id, preConds);
		else if(parameterType instanceof Bool) {
			// Five values to match the length of the numeric test points.
			return new Boolean[] {true, false, true, false, true};
		}
		else 
			System.out.println("Unable to generate for: " + parameter.getId());
		return new Object[5];
	}
	
	private static Character[] getCharTestPoints(String id, ArrayList<String> preConds) {
		// Results are discarded and the fixed letters below are returned, so preconditions have no
		// effect on char values.
		detCharBound(id, Character.MAX_VALUE, true, preConds);
		detCharBound(id, Character.MIN_VALUE, false, preConds);
		//TODO: initial values
		Character[] characters = {'a', 'b', 'c', 'd', 'e'};
		return characters;
	}

	private static Integer[] getIntTestPoints(String id, ArrayList<String> preConds) {
		//Finding upper bound
		int upBound = detNumberBound(id, Integer.MAX_VALUE, true, preConds);
		
		//Finding lower bound
		int lowBound = detNumberBound(id, Integer.MIN_VALUE, false, preConds);
		
		//possible initial values for int
		Integer[] intPoints = new Integer[5];
		intPoints[0] = new Integer(lowBound);
		// If both bounds are unconstrained, lowBound+1 and upBound-1 stay in range; a bound of -1
		// from a parse problem is treated as a real value.
		intPoints[1] = new Integer(lowBound+1);
		// Widens to long before adding so the sum cannot overflow; MIN_VALUE plus MAX_VALUE gives
		// -1, halved to 0.
		intPoints[2] = new Integer((int)(((long)lowBound+upBound)/2));
		intPoints[3] = new Integer(upBound-1);
		intPoints[4] = new Integer(upBound);
		
		return intPoints;
		
	}
	
	private static Double[] getDoubleTestPoints(String id, ArrayList<String> preConds) {
		//Finding upper bound
		double upBound = detNumberBound(id, Integer.MAX_VALUE, true, preConds);
				
		//Finding lower bound
		double lowBound = detNumberBound(id, Integer.MIN_VALUE, false, preConds);		
		
		//possible initial values for double
		Double[] dubPoints = new Double[5];
		dubPoints[0] = new Double(lowBound);
		dubPoints[1] = new Double(lowBound+1);
		dubPoints[2] = new Double((upBound+lowBound)/2);
		dubPoints[3] = new Double(upBound-1);
		dubPoints[4] = new Double(upBound);
		
		
		return dubPoints;
	}
	
	/**
	 * Order matters: two-character operators are checked before "<" and ">", so "a<=3" yields "<="
	 * rather than "<".
	 */
	private static String getBinOp(String text) {
		String[] opLookUp = new String[6];
		String operator = "NO OP";
		opLookUp[0] = "==";
		opLookUp[1] = "!=";
		opLookUp[2] = "<=";
		opLookUp[3] = ">=";
		opLookUp[4] = "<";
		opLookUp[5] = ">";
		
		for(int i = 0; i < opLookUp.length; i++) {
			if(text.contains(opLookUp[i])) {
				operator = opLookUp[i];
				break;
			}
		}
		
		return operator;
	}
	
	private static char detCharBound(String id, char initBound, boolean upperBound, ArrayList<String> preConds) {
		
		return Character.MIN_VALUE;
	}
	
	/**
	 * Applies every precondition whose left side is exactly id; later matches override earlier
	 * ones. Returns -1 when a precondition has no operator or does not split into two parts.
	 */
	private static int detNumberBound(String id, int initBound, boolean upperBound, ArrayList<String> preConds) {
		int bound = initBound;
		String operator;
		int max = initBound; //To be returned at end
		
		for(String preCond : preConds) {
			operator = getBinOp(preCond);
			
			if(operator.equals("NO OP")) {
				System.out.println("Problem!");
				return -1;
			}
			
			//get rid of whitespace before trying to split on operator
			preCond = preCond.replace(" ", "");
			
			// The operator is used as a regex in split; none of these six contain special
			// characters, so it splits literally.
			String[] split = preCond.split(operator);
			if(split.length != 2) {
				System.out.println("Problem!");
				return -1;
			}
			
			//TODO if a field check class, check similar variables?
			if(id.equals(split[0])) {
				// A right side that is not an int literal, such as another variable, gives no bound.
				try {
					bound = Integer.parseInt(split[1]);
				} catch (NumberFormatException e) {
					continue;
				}
				//try to resolve this constraint one way or another
				if(operator.equals("==")) {
					max = bound;
				}else if(operator.equals("!=")) {
					// For "x!=5" on an upper bound of 5, the bound becomes 4; on a lower bound of
					// 5 it becomes 6. A bound other than 5 stays.
					if(max == bound && upperBound)
						max--;
					else if(max == bound)
						max++;
				}else if(operator.equals(">") && !upperBound) {
					// Strict lower bound: "x>3" gives 4 as the smallest allowed value.
					max = bound+1;
				}else if(operator.equals("<") && upperBound) {
					// Strict upper bound: "x<10" gives 9 as the largest allowed value.
					max = bound-1;
				} else if(operator.equals("<=") && upperBound) {
					max = bound;
				}else if(operator.equals(">=") && !upperBound) {
					max = bound;
				}	
			}
		}
		return max;
	}
}
