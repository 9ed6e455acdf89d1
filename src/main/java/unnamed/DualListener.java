/*
 * Combines the Cj and Dj interfaces into one type, adding no members.
 */
package unnamed;

public interface DualListener extends Cj, Dj {
}
