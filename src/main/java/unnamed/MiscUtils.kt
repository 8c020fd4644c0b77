/*
 * Collects small standalone helpers for integer arithmetic, string and StringBuilder assembly, and
 * protobuf size computation. It also has map insertion and one-line adapters for dialog, Gson,
 * encoder, crypto provider and logging APIs. The functions share no state, and each can be called
 * on its own.
 */
@file:JvmName("MiscUtils")

package unnamed

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Typeface

import com.afollestad.materialdialogs.MaterialDialog
import com.telrivan.bookdosepath.epubtest.MyApplication
import com.google.android.exoplayer2.util.Log
import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.proto.AtProtobuf
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.protobuf.ByteString
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.LazyStringList

import org.bouncycastle.crypto.CipherParameters
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider

import retrofit2.Response

/**
 * Pops saved states until the canvas save count equals count. A count below 1 makes Canvas throw
 * IllegalArgumentException.
 */
fun restoreCanvas(canvas: Canvas, before: Int, count: Int, after: Int) {
    canvas.restoreToCount(count)
}

/**
 * Plain Int arithmetic that wraps on overflow. For example, (3, 4, 5, 6) gives 12 + 5 + 6 = 23.
 */
fun multiplyAdd(first: Int, second: Int, third: Int, fourth: Int): Int {
    return first * second + third + fourth
}

/**
 * Integer division truncates toward zero, and a third argument of 0 throws ArithmeticException.
 * For example, (10, 3, 2, 1) gives 7 / 2 + 1 = 4.
 */
fun subtractDivideAdd(first: Int, second: Int, third: Int, fourth: Int): Int {
    return (first - second) / third + fourth
}

fun sumOfFour(first: Int, second: Int, third: Int, fourth: Int): Int {
    return first + second + third + fourth
}

/**
 * Multiplication happens before division, so (5, 3, 2, 0) gives 15 / 2 = 7 rather than 5 * (3 / 2)
 * = 5.
 */
fun multiplyDivideAdd(first: Int, second: Int, third: Int, fourth: Int): Int {
    return first * second / third + fourth
}

// A null value counts as the text "null".
fun lengthPlus(offset: Int, value: String?): Int {
    return value.toString().length + offset
}

/**
 * A raw entry is either a String or a ByteString, and each is sized in its encoded form without a
 * field tag. Any other raw type fails the cast, and extra is simply added to the result.
 */
fun sizeOfRawString(list: LazyStringList, index: Int, extra: Int): Int {
    val raw: Any? = list.getRaw(index)
    return if (raw is String) CodedOutputStream.computeStringSizeNoTag(raw) + extra
            else CodedOutputStream.computeBytesSizeNoTag(raw as ByteString) + extra
}

/**
 * A negative addend converts by reinterpreting its bits, so -1 becomes 4294967295u and the sum
 * wraps around to value - 1.
 */
fun unsignedAdd(value: UInt, addend: Int): UInt {
    return value + addend.toUInt()
}

/**
 * range.last is inclusive, so 0..9 with offset 1 gives 10.
 */
fun endPlus(range: IntRange, offset: Int): Int {
    return range.last + offset
}

fun configureDialog(activity: Activity, builder: MaterialDialog.Builder, typeface: Typeface, content: String, cancelable: Boolean): MaterialDialog.Builder {
    return builder.typeface(typeface, MyApplication.font(activity)).content(content).cancelable(cancelable)
}

fun buildFieldDescriptor(tag: Int, builder: FieldDescriptor.Builder): FieldDescriptor {
    return builder.withProperty(AtProtobuf.builder().tag(tag).build()).build()
}

/**
 * asJsonObject throws IllegalStateException if the body does not serialize to a JSON object. This
 * includes a null body, which becomes JsonNull.
 */
fun responseToJsonObject(response: Response<*>, gson: Gson): JsonObject {
    return gson.toJsonTree(response.body()).asJsonObject
}

/**
 * offset counts back from the end, so 1 selects the last element. An offset of 0 or one above the
 * size throws IndexOutOfBoundsException, and a null list throws NullPointerException.
 */
fun fromEnd(offset: Int, list: ArrayList<*>?): Any? {
    return list!!.get(list.size - offset)
}

/**
 * The output order is prefix, number, suffix, so ('x', "a", 5) gives "a5x".
 */
fun appendCharAndInt(suffix: Char, prefix: String, number: Int): String {
    return StringBuilder(prefix).append(number).append(suffix).toString()
}

/**
 * Appends to the caller's builder, so the exception text stays in it after the call.
 */
fun appendException(e: Exception, builder: StringBuilder): String {
    builder.append(e.toString())
    return builder.toString()
}

fun appendChar(prefix: String, suffix: Char): String {
    return StringBuilder(prefix).append(suffix).toString()
}

fun concatStrings(first: String, second: String): String {
    return first + second
}

fun concatThree(first: String, second: String, third: String): String {
    return first + second + third
}

fun appendObjectThenString(builder: StringBuilder, suffix: String, value: Any): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

/**
 * Uses the fully qualified name of the runtime class, not of the declared type.
 */
fun prefixWithClassName(parameters: CipherParameters, prefix: String): String {
    return prefix + parameters.javaClass.name
}

/**
 * capacity only sizes the initial buffer, so longer text still fits.
 */
fun newBuilderWithCapacity(capacity: Int, text: String): StringBuilder {
    return StringBuilder(capacity).append(text)
}

fun buildWithLong(number: Long, prefix: String, suffix: String): StringBuilder {
    return StringBuilder(prefix).append(number).append(suffix)
}

fun newBuilderFrom(text: String): StringBuilder {
    return StringBuilder().append(text)
}

fun concatBuilder(first: String, second: String, third: String): StringBuilder {
    return StringBuilder(first).append(second).append(third)
}

fun buildWithCapacity(first: String, second: String, third: String, capacity: Int, fourth: String): StringBuilder {
    return StringBuilder(capacity).append(first).append(second).append(third).append(fourth)
}

/**
 * Registers algorithmKey against the concatenated class name as a side effect. The returned
 * builder holds only text.
 */
fun addAlgorithmAndBuilder(classPrefix: String, classSuffix: String, provider: ConfigurableProvider, algorithmKey: String, text: String): StringBuilder {
    provider.addAlgorithm(algorithmKey, classPrefix.plus(classSuffix))
    return StringBuilder(text)
}

/**
 * Replaces any list already stored under key, so a repeated key discards the earlier list.
 */
fun putNewList(map: LinkedHashMap<Any?, Any?>, key: Any): ArrayList<Any?> {
    val arrayList: ArrayList<Any?> = ArrayList()
    map.put(key, arrayList)
    return arrayList
}

fun putNewListInMap(map: MutableMap<Any?, Any?>, key: Any): ArrayList<Any?> {
    val arrayList: ArrayList<Any?> = ArrayList()
    map.put(key, arrayList)
    return arrayList
}

/**
 * The number is appended directly after message, with no separator.
 */
fun logWarning(number: Int, message: String, tag: String) {
    Log.w(tag, StringBuilder(message).append(number).toString())
}
