/*
 * Declares one method for types that can export themselves as an Android Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface BundleProvider {

   Bundle toBundle();
}
