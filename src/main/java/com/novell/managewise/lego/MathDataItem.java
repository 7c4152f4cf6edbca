package com.novell.managewise.lego;

import com.novell.utility.table.Justifiable;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
* Math Expressions:
* Expressions are expected to be in a symbolic Math format.
* Extensions allow for historical data & other Variables, defined as v<index> or h<index>
* Note : Integer division by zero results in Result being displayed as 0
*/
public class MathDataItem extends DataItem implements Justifiable, Comparable
{
	// Instance Variables
	
	private Vector m_ConstantData;          // Constant Double and Long data from expression
		
	/**
	 * Tokens in postfix order. An operator token holds its character, a constant token holds an
	 * index into m_ConstantData, and a variable token holds the index parsed from v<idx> or
	 * h<idx>.
	 */
	private Vector m_Expression;				// Expression represented as a Vector of tokens in Reverse Polish (Postfix)

	/**
	 * Shared by all instances. It allows at most two fraction digits and forces none, so 3.14159
	 * formats as "3.14" and 5.0 as "5".
	 */
	private static NumberFormat nf = NumberFormat.getNumberInstance();
    // Used for formatting the data value 
	
	private transient Object[] m_VariableHistoryData;	// History Data being used to evaluate Math expression

	private transient Number m_Result;			  // Result of last evaluation

	private transient String m_resultString;    // Cached formatted result

	private transient Object m_historyDataIdentifiers[];  // DataIdentifers used to obtain History Data

	private DataValidation m_dataValidation;  // Additional validation to determine if data is valid

	private String m_Units;					// Result Units

	private boolean m_RequiresHistoryData;	// Expression requires history data

	static
	{
		nf.setMaximumFractionDigits(2);
		nf.setMinimumFractionDigits(0);
	}
	
	// Each row: operator, in stack priority, in coming priority

	private static final int[][] m_OperatorPrecedences = {	{'(', 0,4},
															{'+', 1,1},
															{'-', 1,1},
															{'*', 2,2},
															{'/', 2,2},
															{'^', 3,4},
															{'#',-1,-1}
															
														};

/**
 * Construct math expression
 */
public MathDataItem()
	{
		super();
		m_RequiresHistoryData = false;
	}

/**
 * @param Expr String containing math expression where functions are represented
 *  as v<idx> or h<idx>
 */
public MathDataItem(String Expr)
	{
		super();
		m_RequiresHistoryData = false;
		initializeExpression(Expr);
	}
/**
 *
 * @param Expr String containing math expression where functions are represented
 *  as v<idx> or h<idx>
 */
private void initializeExpression(String Expr)
	{
		// The vectors are reused, so parsing again replaces the previous expression instead of
		// appending to it.
		if (m_ConstantData == null)
		{
			m_ConstantData = new Vector(3,2);
		}
		else
		{
			m_ConstantData.removeAllElements();
		}

		if (m_Expression == null)
		{
			m_Expression = new Vector(Expr.length()/2,3);
		}
		else
		{
			m_Expression.removeAllElements();
		}

		// The '#' sentinel pushed next has the lowest in-stack priority (-1). No listed operator
		// pops it, and the final flush knows where to stop.
		Stack stk = new Stack(6,3);
		char chr;
		ExpressionToken Token;

		// Token types: 1 = operator, 2 = constant, 3 = history variable, 4 = variable
		stk.push(new ExpressionToken(1, '#') );

		// Convert the Expression Infix to Postfix and store the operands as tokens

		boolean done = false;
		int Idx;
		
		// Delimiters come back as one-character tokens, so "2*(v0+1)" yields 2, *, (, v0, +, 1, ).
		// Space tokens are skipped just below.
		StringTokenizer st = new StringTokenizer(Expr, "()+-*/^ ",true);
		
		m_RequiresHistoryData = false;

		while (!done)
		{
		try
		{
			Idx = 0;
			Expr = st.nextToken();
			chr = Expr.charAt(0);
			if(Character.isWhitespace(chr))
				continue;
			
			if (Character.isDigit(chr) || (chr == '.'))
			{
				// A literal without a point becomes a Long and uses integer arithmetic in setData:
				// "7" stays a Long, but "7.0" becomes a Double.
				if(Expr.indexOf('.')==-1)	
					m_ConstantData.addElement(new Long(Expr));
				else
					m_ConstantData.addElement(new Double(Expr));
					
					
				// The token keeps the constant's position in m_ConstantData, not the value itself.
				Token = new ExpressionToken(2,m_ConstantData.size()-1);
				m_Expression.addElement(Token);
			}
			else if (chr == 'v' || chr == 'h')
			{
				try
				{
					// The digits after the prefix index the data array, so "v2" reads the third
					// value. A non-numeric suffix stores -1.
					Idx = Integer.parseInt(Expr.substring(1));
				}
				catch (NumberFormatException ne)
				{
					Idx = -1;
				}
				Token = new ExpressionToken(4, Idx);
				if (chr == 'h')
				{
					// An h token reads values saved by the previous call, so the whole item needs
					// one earlier round of data before it yields a result.
					Token.m_type = 3;
					m_RequiresHistoryData = true;
				}
				m_Expression.addElement(Token);

			}
			else if (chr == ')')
			{
				// Moves operators to the output until the matching '(', which is dropped.
				// Parentheses never reach the postfix vector.
				do
				{
					Token = (ExpressionToken)stk.pop();
					if (Token.m_data != '(')
						m_Expression.addElement(Token);
				}
				while ((Token.m_data) != '(');
			}
			else
			{
				Token = (ExpressionToken)stk.peek();
				// Pops while the incoming priority is not higher than the stacked one. Equal
				// priorities make + - * / left-associative: a-b-c becomes a b - c -. '^' comes in
				// at 4 over 3 on the stack, so 2^3^2 becomes 2 3 2 ^ ^. '(' comes in at 4 and sits
				// at 0, so it is always pushed and only ')' removes it.
				while ((OperatorInComingPriority(chr)) <= OperatorInStackPriority((char)Token.m_data))
				{
					Token = (ExpressionToken)stk.pop();
					m_Expression.addElement(Token);
					Token = (ExpressionToken)stk.peek();
				}
				stk.push(new ExpressionToken(1, chr) );
			}
		}
		catch(NoSuchElementException e)
		{
			// nextToken signals end of input this way. Only this path flushes the operator stack
			// below.
			done = true;
		}
		catch(Exception e)
		{
			// Any other failure, such as a malformed number literal, stops parsing with done still
			// false. Operators left on the stack are then not appended.
			break;
		}
	}

		if (done)
		{
			// Appends the remaining operators in stack order, down to the sentinel.
			Token = (ExpressionToken)stk.pop();

			while ((Token.m_data) != '#')
			{
				m_Expression.addElement(Token);
				Token = (ExpressionToken)stk.pop();
			}
		}
	}
/**
 * OperatorInStackPriority
 *
 * @param chr operator character
 */
private int OperatorInStackPriority(char chr)
{
	int i, Size;
	
	Size = m_OperatorPrecedences.length;

	for (i =0 ; i < Size; i++)
	{
		if (m_OperatorPrecedences[i][0] == chr)
		{
			return (m_OperatorPrecedences[i][1]);
		}
	}
	// A character missing from the table gets -2, which is below every listed priority.
	return -2;
}
	
/**
 * OperatorInComingPriority.
 *
 * @param chr operator character
 */
private int OperatorInComingPriority(char chr)
{
	int i, Size;
	
	Size = m_OperatorPrecedences.length;

	for (i =0 ; i < Size; i++)
	{
		if (m_OperatorPrecedences[i][0] == chr)
		{
			return (m_OperatorPrecedences[i][2]);
		}
	}
	return -2;
}

/**
 * Sets data -- uses data array to populate the Vars and History in the expression
 *
 * @param aData variable values
 */
public synchronized void setData(Object aData[])
{
	Number n=null,num2,num1;
	char chr;
	ExpressionToken Token;
	boolean isInteger;
	int i,Size,Dim;
	Stack S;
	Long zero=new Long(0);

	Dim = aData.length;
								// For Expression containing History variables,
								// History data must be obtained at least once
								// before the expression can be evaluated
	if ((m_RequiresHistoryData) && (m_VariableHistoryData == null))
		 return;
	// Holds operands only. Each operator pops two and pushes one.
	S = new Stack(Dim,2);

	Size = m_Expression.size();

	for (i = 0; i < Size; i++)
	{
		Token = (ExpressionToken)m_Expression.elementAt(i);
		
		if (Token.m_type == 1)
		{
			chr = (char)(Token.m_data);

				// The right operand is on top: for v0-v1, num1 is v0 and num2 is v1.
				num2 = (Number) S.pop();
				num1 = (Number) S.pop();

				// Long arithmetic applies only when neither operand is a Double. Any other Number
				// type is read through longValue(), and Long results wrap on overflow.
				isInteger = (!(num2 instanceof Double) && !(num1 instanceof Double));

				switch (chr)
				{
					case '+':
		  				              if (isInteger)
		  				              {
	  				              	
		  				                n = new Long(num1.longValue() + num2.longValue());
		  				              }
		  				              else
		  				              {
		  			     		        n = new Double(num1.doubleValue() + num2.doubleValue());
		  				           	  }
		                              break;
		            case '-':
		  				              if (isInteger)
		  				              {
	  				              	
		  				                n = new Long(num1.longValue() - num2.longValue());
		  				              }
		  				              else
		  				              {
		  			     		        n = new Double(num1.doubleValue() - num2.doubleValue());
		  				           	  }
		                              break;
		            case '/':
		  				              if (isInteger)
		  				              {
		  				                // Integer division by zero yields 0 instead of throwing.
		  				                // Integer division truncates, so 7/2 gives 3 while 7.0/2
		  				                // gives 3.5. Double division by zero gives infinity or
		  				                // NaN.
		  				                if (num2.longValue() == 0)
		  				                   n = zero;
		  				                else
		  				                   n = new Long(num1.longValue() / num2.longValue());
		  				              }
		  				              else
		  				              {
		  			     		        n = new Double(num1.doubleValue() / num2.doubleValue());
		  				           	  }
		                              break;
		            case '*':
		  				              if (isInteger)
		  				              {
		  				                n = new Long(num1.longValue() * num2.longValue());
		  				              }
		  				              else
		  				              {
		  			     		        n = new Double(num1.doubleValue() * num2.doubleValue());
		  				           	  }
		                              break;
		            case '^':
		  				              // Always computed in double, so 2^3 yields the Double 8.0
		  				              // even for Long operands.
		  				              n = new Double(Math.pow(num1.doubleValue(),num2.doubleValue()));
		                              break;
		  			default:
		                              System.out.println("Invalid operation specified");
		                              break;
		  		};
		  		S.push(n);
		  	}
		  else
		  {
			 switch (Token.m_type)
		     {
		     	case 4: // variable
		             // v<idx> reads aData directly, and that element must be a Number.
		             S.push((Number)aData[Token.m_data]);
		             break;

		        case 3: // history variable
		             // These values were saved by the previous setParameters call. A missing one
		             // counts as 0.
		             num1 = (Number)m_VariableHistoryData[Token.m_data];
		             if (num1 == null)
		                S.push(zero);
		             else
			            S.push(num1);
		             break;

		        case 2: // constant
		             S.push(m_ConstantData.elementAt(Token.m_data));
		             break;
		        default:
		        	System.out.println("Invalid expression token");
		        	break;
		    };
		}
	}

    // A well-formed postfix expression leaves exactly one value here.
    Number final_result =(Number) S.pop();

	// The cached string is dropped only when the numeric value changes, so a change from 5 to 5.0
	// keeps the same text.
	if ((m_Result == null) || (m_Result != null && m_Result.doubleValue() != final_result.doubleValue()))
	   m_resultString = null;

	m_Result = final_result;
}
/**
* setParameters -- uses DataIdentifier objects to populate the Vars and History
* data in the expression
*/
public synchronized void setParameters(Object aParameters[])
	{
		int i, Size;
		Object dataValues[];

		// set the values of the non-history data points

		Size=aParameters.length;
		dataValues = new Object[Size];

		for (i = 0; i < Size; i++)
		{
			// Every parameter must be a DataIdentifier. Its current data becomes the v<idx> value
			// at the same position.
			DataIdentifier di = (DataIdentifier)aParameters[i];
			dataValues[i] = di.getData();
		}

		if (m_dataValidation != null)
		{
			// Receives the identifiers saved by the previous call (null on the first call) along
			// with the current ones.
			if (!m_dataValidation.validateData(m_historyDataIdentifiers, aParameters))
			{
				// A rejected sample clears the result, so toString shows the pending text again.
				m_Result = null;
				m_resultString = null;
			}
			else
				setData(dataValues);
		}
		else
			setData(dataValues);

		// This runs after setData, so h<idx> in that evaluation saw the previous sample. On the
		// first call, setData returned early without a result. History is replaced even when
		// validation failed.
		if (m_RequiresHistoryData)
		{
			// set the history data values
			if ((m_VariableHistoryData != null) && (m_VariableHistoryData.length != dataValues.length))
				System.out.println("Size of history data is not equal to current data array");

			m_VariableHistoryData = dataValues;
			m_historyDataIdentifiers = aParameters;
		}
	}
/**
 * Returns parameters as a String
 *
 * @return a <code>String</code> object. Returns formatted data string
 */
public synchronized String toString()
{
	if (m_resultString == null)
	{
		if (m_Result == null)
		{
			// Shown until a first result exists, and again after a rejected sample.
			m_resultString = bundle.getString("Obtaining data");
		}
		else
		{
			// Uses the default locale, so 1234.567 with units "KB" shows as "1,234.57 KB" in an
			// English locale.
			m_resultString = nf.format(m_Result.doubleValue());

			// Only append the units if data is available
			if (m_Units != null)
			{
				m_resultString = m_resultString + " " + m_Units;
			}
		}
	}

	return m_resultString;
}

/**
 * Set validation object responsible for determining if the passed variables
 * passed into the setParameters method are valid
 * @param dv DataValidation object
 */
 public synchronized void setDataValidation(DataValidation dv)
 {
 	m_dataValidation = dv;
 }

/**
 * Set units of data
 * @param Units The units to set
 */
public void setUnits(String Units)
{
	m_Units = Units;
}

/**
* Set value -- This is where all values are set
*
* @param aValue object to set
* @exception IllegalArgumentException if the value is not a Number
*/
public synchronized void setValue(Object aValue) throws IllegalArgumentException
{
	if (aValue instanceof Number)
	{
		// Set directly, without evaluating the expression.
		m_Result = (Number) aValue;
		m_resultString = null;
        setChangedData(true);
	}
	else
	{
		throw new IllegalArgumentException();
	}
}

/**
 * Get value
 *
 * @return an <code>Object</code> value
 */
public Object getValue()
{
	return (Object) m_Result;
}

/**
 * Set requests are not supported for math expressions
 *
 * @param aFormattedData data in formatted string.
 * @return never returns
 * @exception ParseException always
 */
public Object convertToProtocolData(String aFormattedData) throws ParseException
{
    throw new ParseException("MathDataItem does not allow set requests",0);
}
	
/**
 * Comparable interface implementation
 * Numeric
 *
 * @param aObject a MathDataItem
 * @return an <code>int</code> value -1 if less then, 0 if equal and 1 if greater
 */
public int compareTo(Object aObject)
{
	Number comparisonObject;
	int comparisonValue;
	
	if (!(aObject instanceof MathDataItem))
	{
		throw new IllegalArgumentException();
	}
	comparisonObject = (Number) ((MathDataItem) aObject).getValue();

	// An item without a result sorts before any item that has one. Two items without results
	// compare equal.
	if ((m_Result == null) && (comparisonObject == null))
	{
		comparisonValue = 0;
	}
	else if (m_Result == null)
	{
		comparisonValue = -1;
	}
	else if (comparisonObject == null)
	{
		comparisonValue = 1;
	}
	else
	{
	    // If either value is a Double, both are compared as doubles. Otherwise both sides are
	    // compared by longValue(), which drops fractions.
	    if( comparisonObject instanceof Double || m_Result instanceof Double)
	    {
            double val = (m_Result.doubleValue());
            double cval = (comparisonObject.doubleValue());

            if(val<cval)
	           comparisonValue = -1;
	        else if(val>cval)
               comparisonValue = 1;
	        else
               comparisonValue = 0;
        }
        else
        {
            long nval = (m_Result.longValue());
            long ncval = (comparisonObject.longValue());

            if(nval<ncval)
	           comparisonValue = -1;
	        else if(nval>ncval)
               comparisonValue = 1;
	        else
               comparisonValue = 0;

        }
	}
	
	return comparisonValue;
}


/*
 * Returns the justification of the data item
 */
public int getJustification()
{
	return 1;
}

}
