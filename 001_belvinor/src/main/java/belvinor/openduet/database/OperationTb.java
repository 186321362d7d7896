/*
 * Declares string constants for an operation key and its delete value.
 */
package belvinor.openduet.database;

public interface OperationTb{

	public static final String OPERATION = "Operation";

	public static final String OPERATION_DELETE = "DELETE";

}
