package runtime;

import kotlin.jvm.internal.PropertyReference1Impl;

/**
 * Stands for kotlin.jvm.internal.PropertyReference1Impl, the form without flags. Extends the real
 * class.
 */
public class PropertyReference extends PropertyReference1Impl {

    public PropertyReference(Object receiver, Class owner, String name, String signature) {
        super(receiver, owner, name, signature, 0);
    }
}
