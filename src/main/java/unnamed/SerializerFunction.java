/*
 * Acts as a Function1 that takes a ClassSerialDescriptorBuilder and forwards it, with the stored
 * SealedClassSerializer, to SealedClassSerializer.a when kind is 0 or to b otherwise, returning
 * that routine's result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;

public final class SerializerFunction implements Function1 {
    public final int kind;
    public final SealedClassSerializer serializer;

    public SerializerFunction(SealedClassSerializer sealedClassSerializer, int kind) {
        this.kind = kind;
        this.serializer = sealedClassSerializer;
    }

    @Override
    public final Object invoke(Object obj) {
        // An input of another type fails the cast with ClassCastException before either routine
        // runs.
        switch (kind) {
            case 0:
                return SealedClassSerializer.a(serializer, (ClassSerialDescriptorBuilder) obj);
            default:
                return SealedClassSerializer.b(serializer, (ClassSerialDescriptorBuilder) obj);
        }
    }
}
