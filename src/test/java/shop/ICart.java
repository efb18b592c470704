/*
 * Cart operations that CartTest calls through its Cart field and CalvinorMockerInMemoryTest calls
 * through a generated proxy.
 */
package shop;

public interface ICart {
    void add(String item, int price);
    int total();
    int count();
    Item last();
    IReceipt checkout();
    int discount(int percent);
    boolean isEmpty();
}
