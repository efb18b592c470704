package calc;

/**
 * The interface that the mock of Calc implements.
 */
public interface ICalc {
    int add(int a, int b);

    int divide(int a, int b);

    void store(int value);

    int recall();

    void clear();
}
