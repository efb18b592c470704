/*
 * Holds a name and a price with no equals or accessors, so the tests compare Items by their
 * ToStringer text.
 */
package shop;

public class Item {
    private String name;
    private int price;
    public Item(String name, int price) { this.name = name; this.price = price; }
}
