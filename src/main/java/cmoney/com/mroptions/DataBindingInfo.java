/*
 * Holds no members; it is an empty class in the app package.
 */
package cmoney.com.mroptions;

public class DataBindingInfo {

}
