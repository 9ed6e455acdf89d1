package unnamed;

import java.util.Iterator;

/**
 * Represents an element source.
 */
public interface ElementSource {

    /**
     * Gets the iterator of elements.
     *
     * @return The iterator to use to iterate through the elements.
     */
    Iterator iterator();

}
