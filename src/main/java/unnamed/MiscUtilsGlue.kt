// Left out of the build: calls GeneratedMessageV3.v, a name that only a minified build of
// protobuf-java has. Moved here unchanged from MiscUtils.kt.
@file:JvmName("MiscUtilsGlue")

package unnamed

import com.google.protobuf.CodedOutputStream
import com.google.protobuf.GeneratedMessageV3
import com.google.protobuf.LazyStringList

/**
 * The return value is only first + second and ignores what was written.
 */
fun writeRawAndSum(list: LazyStringList, index: Int, stream: CodedOutputStream, fieldNumber: Int, first: Int, second: Int): Int {
    GeneratedMessageV3.v(stream, fieldNumber, list.getRaw(index))
    return first + second
}
