/*
 * An empty generic class with a type parameter T and no members.
 */
package graphics;

public class BranchAndBoundTree<T> {
}
