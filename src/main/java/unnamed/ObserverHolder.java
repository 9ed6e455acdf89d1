/*
 * Stores the given Owner in a final field and implements DA.
 */
package unnamed;

public final class ObserverHolder implements DA {
    public final Owner owner;

    public ObserverHolder(Owner owner) {
        this.owner = owner;
        CA.a.getClass();
    }
}
