/*
 * The receipt that ICart.checkout returns; the tests expect sum 3 and number "R-1".
 */
package shop;

public interface IReceipt {
    int sum();
    String number();
}
