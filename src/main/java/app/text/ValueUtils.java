/*
 * Gathers small static helpers: float and double arithmetic, string concatenation and
 * StringBuilder appends, creation of an empty list stored under a map key, Bundle construction,
 * and applying a Kotlin Function1 to one element of a char sequence or an unsigned Kotlin array.
 * Unsigned elements are boxed to their unsigned type before the function receives them.
 */
package app.text;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import dialogFragment.frequencySettingDialogFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.UByte;
import kotlin.UInt;
import kotlin.ULong;
import kotlin.UShort;
import kotlin.jvm.functions.Function1;

public class ValueUtils {
	
	/**
	 * Computes cos(a)·b + c with a in radians. For example, a=0, b=2, c=1 gives 1·2+1 = 3.
	 */
	public static double cosineScaleOffset(double a, double b, double c) {
		return Math.cos(a) * b + c;
	}
	
	/**
	 * Subtracts b, scales the result by c, then adds d. For example, a=5, b=1, c=2, d=3 gives
	 * (5−1)·2+3 = 11.
	 */
	public static float scaleOffset(float a, float b, float c, float d) {
		return (a - b) * c + d;
	}
	
	/**
	 * Reads element b of the short-backed unsigned array, boxes it as UShort and passes it to c.
	 * An index outside the array throws.
	 */
	public static Object applyToUShort(short[] a, int b, Function1 c) {
		return c.invoke(call(UShort.class, "box-impl", short.class, null, a[b]));
	}
	
	public static String appendRecyclerText(RecyclerView a, StringBuilder b) {
		b.append(call(RecyclerView.class, "exceptionLabel", null, a, null));
		return b.toString();
	}
	
	public static String concatInt(String a, int b) {
		return a + b;
	}
	
	public static String concatIntSuffix(String a, int b, String c) {
		return a + b + c;
	}
	
	public static String concatFragment(String a, Fragment b, String c) {
		return a + b + c;
	}
	
	public static String concatTwo(String a, String b) {
		return a + b;
	}
	
	public static String concatThree(String a, String b, String c) {
		return a + b + c;
	}
	
	public static String appendTwo(StringBuilder a, String b, String c) {
		a.append(b);
		a.append(c);
		return a.toString();
	}
	
	public static StringBuilder newBuilder(String a) {
		return new StringBuilder().append(a);
	}
	
	public static StringBuilder newBuilderWithParts(String a, int b, String c) {
		return new StringBuilder().append(a).append(b).append(c);
	}
	
	/**
	 * Evaluates left to right as ((a·b/c)·d)/e. For example, a=2, b=3, c=4, d=8, e=6 gives 6/4 =
	 * 1.5, then 1.5·8 = 12, then 12/6 = 2. A zero c or e gives infinity or NaN rather than an
	 * exception, as float division does.
	 */
	public static float ratio(float a, float b, float c, float d, float e) {
		return a * b / c * d / e;
	}
	
	/**
	 * Any list already stored under b is replaced, and the caller receives the new empty list to
	 * fill in place.
	 */
	public static ArrayList putNewList(LinkedHashMap a, Object b) {
		ArrayList n = new ArrayList();
		a.put(b, n);
		return n;
	}
	
	public static ArrayList putNewListInMap(Map a, Object b) {
		ArrayList n = new ArrayList();
		a.put(b, n);
		return n;
	}
	
	/**
	 * Appends the decimal text of a, then c, and shows the builder's whole contents, including
	 * anything b already held.
	 */
	public static void appendAndSetText(int a, StringBuilder b, String c, TextView d) {
		b.append(String.valueOf(a));
		b.append(c);
		d.setText(b.toString());
	}
	
	/**
	 * Adds b to the raw 32-bit value; results past the unsigned maximum wrap around, as int
	 * addition does.
	 */
	public static int addUInt(UInt a, int b) {
		return (int) call(UInt.class, "unbox-impl", null, a, null) + b;
	}
	
	public static Bundle bundleInt(String a, int b) {
		Bundle n = new Bundle();
		n.putInt(a, b);
		return n;
	}
	
	public static frequencySettingDialogFragment newFrequencySettingFragment(Bundle a, String b, int c, Bundle d) {
		a.putInt(b, c);
		frequencySettingDialogFragment n = new frequencySettingDialogFragment();
		n.setArguments(d);
		return n;
	}
	
	public static Object applyToChar(CharSequence a, int b, Function1 c) {
		return c.invoke(a.charAt(b));
	}
	
	public static Object applyToUByte(byte[] a, int b, Function1 c) {
		return c.invoke(call(UByte.class, "box-impl", byte.class, null, a[b]));
	}
	
	public static Object applyToUInt(int[] a, int b, Function1 c) {
		return c.invoke(call(UInt.class, "box-impl", int.class, null, a[b]));
	}
	
	public static Object applyToULong(long[] a, int b, Function1 c) {
		return c.invoke(call(ULong.class, "box-impl", long.class, null, a[b]));
	}
	
	/**
	 * Calls a member that Java source cannot name: Kotlin's mangled unsigned members (box-impl,
	 * unbox-impl) and RecyclerView's package-private exceptionLabel().
	 */
	private static Object call(Class<?> type, String name, Class<?> param, Object target, Object arg) {
		try {
			java.lang.reflect.Method m = param == null ? type.getDeclaredMethod(name) : type.getDeclaredMethod(name, param);
			m.setAccessible(true);
			return param == null ? m.invoke(target) : m.invoke(target, arg);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
	
}
