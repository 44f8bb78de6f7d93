/*
 * Returns the enum's serializer by unwrapping the Lazy held in IndividualTestType, which builds it
 * on the first call.
 */
package diagnostic.model;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;

public final class IndividualTestTypeCompanion {

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) IndividualTestType.serializerDelegate$delegate).getValue();
    }
}
