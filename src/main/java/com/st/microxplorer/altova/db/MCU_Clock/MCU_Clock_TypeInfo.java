/*
 * Builds, once during class initialization, a table-driven description of an XML schema: an array
 * of namespaces, an array of 58 type descriptors and an array of 63 member descriptors, all
 * cross-referenced by integer index rather than by object reference. The index constants name
 * slots in the types array, and each nested _altova_mi_ class gives the half-open [begin, end)
 * slice of the members array owned by one type. The one InfoBinder instance is handed to every
 * descriptor and returns the three static arrays to whoever holds it. The static fields must keep
 * their declaration order (binder, namespaces, types, members), because Java runs static
 * initializers top to bottom and a field read before its initializer runs is still null.
 */
package com.st.microxplorer.altova.db.MCU_Clock;

import com.altova.typeinfo.FacetInfo;
import com.altova.typeinfo.InfoBinderInterface;
import com.altova.typeinfo.MemberInfo;
import com.altova.typeinfo.NamespaceInfo;
import com.altova.typeinfo.TypeInfo;
import com.altova.xml.Xs;

/**
 * Holds only static data; every constant here is a compile-time int, so other classes that use
 * them have the value inlined, and renumbering anything here requires recompiling every class that
 * reads these constants.
 */
public class MCU_Clock_TypeInfo
{
	/**
	 * Indices into the namespaces array: 0 is the entry with the empty URI whose type range starts
	 * at _altova_tif, 1 is the XML Schema namespace with prefix xs; each TypeInfo row passes one
	 * of these as its second argument.
	 */
	public static final int _altova_ni = 0;
	public static final int _altova_ni_xs = 1;

	/**
	 * The twelve schema types occupy indices 0 to 11, and each constant must equal the slot
	 * initTypes0 fills for that type, for example _altova_ti_altova_ClockType is 4 and types[4] is
	 * built from the ClockType member slice.
	 */
	public static final int _altova_tif = 0;
	/**
	 * Index 0 is the only schema type registered with a non-empty name; its eleven members are
	 * typed by indices 1 to 11, each used exactly once.
	 */
	public static final int _altova_ti_altova_MCU_Clock2 = 0;
	public static final int _altova_ti_altova_BButtonType = 1;
	public static final int _altova_ti_altova_ConditionType = 2;
	public static final int _altova_ti_altova_BackgroundType = 3;
	public static final int _altova_ti_altova_ClockType = 4;
	public static final int _altova_ti_altova_TreeType = 5;
	public static final int _altova_ti_altova_SignalsType = 6;
	public static final int _altova_ti_altova_LabelType = 7;
	public static final int _altova_ti_altova_ElementType = 8;
	public static final int _altova_ti_altova_InputType = 9;
	public static final int _altova_ti_altova_OutputType = 10;
	public static final int _altova_ti_altova_SignalType = 11;
	/**
	 * _altova_til and _altova_tif_xs are both 12 because the first namespace's block ends exactly
	 * where the second begins, so the half-open blocks [0, 12) and [12, 58) touch with no overlap
	 * and no gap.
	 */
	public static final int _altova_til = 12;
	public static final int _altova_tif_xs = 12;
	/**
	 * The xs types are numbered in ordinal name order, uppercase names first (ENTITIES through
	 * QName, then anySimpleType through unsignedShort), and the base-type arguments in initTypes0
	 * refer to these constants, so inserting a type means shifting every later constant and array
	 * slot together.
	 */
	public static final int _altova_ti_xs_altova_ENTITIES = 12;
	public static final int _altova_ti_xs_altova_ENTITY = 13;
	public static final int _altova_ti_xs_altova_ID = 14;
	public static final int _altova_ti_xs_altova_IDREF = 15;
	public static final int _altova_ti_xs_altova_IDREFS = 16;
	public static final int _altova_ti_xs_altova_NCName = 17;
	public static final int _altova_ti_xs_altova_NMTOKEN = 18;
	public static final int _altova_ti_xs_altova_NMTOKENS = 19;
	public static final int _altova_ti_xs_altova_NOTATION = 20;
	public static final int _altova_ti_xs_altova_Name = 21;
	public static final int _altova_ti_xs_altova_QName = 22;
	public static final int _altova_ti_xs_altova_anySimpleType = 23;
	public static final int _altova_ti_xs_altova_anyType = 24;
	public static final int _altova_ti_xs_altova_anyURI = 25;
	public static final int _altova_ti_xs_altova_base64Binary = 26;
	public static final int _altova_ti_xs_altova_boolean2 = 27;
	public static final int _altova_ti_xs_altova_byte2 = 28;
	public static final int _altova_ti_xs_altova_date = 29;
	public static final int _altova_ti_xs_altova_dateTime = 30;
	public static final int _altova_ti_xs_altova_decimal = 31;
	public static final int _altova_ti_xs_altova_double2 = 32;
	public static final int _altova_ti_xs_altova_duration = 33;
	public static final int _altova_ti_xs_altova_float2 = 34;
	public static final int _altova_ti_xs_altova_gDay = 35;
	public static final int _altova_ti_xs_altova_gMonth = 36;
	public static final int _altova_ti_xs_altova_gMonthDay = 37;
	public static final int _altova_ti_xs_altova_gYear = 38;
	public static final int _altova_ti_xs_altova_gYearMonth = 39;
	public static final int _altova_ti_xs_altova_hexBinary = 40;
	public static final int _altova_ti_xs_altova_int2 = 41;
	public static final int _altova_ti_xs_altova_integer = 42;
	public static final int _altova_ti_xs_altova_language = 43;
	public static final int _altova_ti_xs_altova_long2 = 44;
	public static final int _altova_ti_xs_altova_negativeInteger = 45;
	public static final int _altova_ti_xs_altova_nonNegativeInteger = 46;
	public static final int _altova_ti_xs_altova_nonPositiveInteger = 47;
	public static final int _altova_ti_xs_altova_normalizedString = 48;
	public static final int _altova_ti_xs_altova_positiveInteger = 49;
	public static final int _altova_ti_xs_altova_short2 = 50;
	public static final int _altova_ti_xs_altova_string2 = 51;
	public static final int _altova_ti_xs_altova_time = 52;
	public static final int _altova_ti_xs_altova_token = 53;
	public static final int _altova_ti_xs_altova_unsignedByte = 54;
	public static final int _altova_ti_xs_altova_unsignedInt = 55;
	public static final int _altova_ti_xs_altova_unsignedLong = 56;
	public static final int _altova_ti_xs_altova_unsignedShort = 57;
	/**
	 * One past the last xs type; equals the length createTypes allocates and serves as the end of
	 * the second namespace's range.
	 */
	public static final int _altova_til_xs = 58;

	/**
	 * Single binder shared by every NamespaceInfo, TypeInfo and MemberInfo built below; it is
	 * assigned first so it is non-null when those constructors receive it, while the arrays it
	 * returns stay null until their own initializers finish.
	 */
	public static InfoBinderInterface binder = new InfoBinder();

	/**
	 * Entry 0 gets the type range _altova_tif to _altova_tif_xs (0 to 12) and entry 1 gets
	 * _altova_tif_xs to _altova_til_xs (12 to 58); the array order must agree with _altova_ni
	 * being 0 and _altova_ni_xs being 1.
	 */
	public static final NamespaceInfo[] namespaces = new NamespaceInfo[] {
		new NamespaceInfo(binder,"","",_altova_tif,_altova_tif_xs),
		new NamespaceInfo(binder,"http://www.w3.org/2001/XMLSchema","xs",_altova_tif_xs,_altova_til_xs),
	};

	/**
	 * Runs after namespaces and before members, so while createTypes executes, binder.getTypes()
	 * and binder.getMembers() still return null.
	 */
	public static final TypeInfo[] types = (new TypeInfoCreator()).createTypes(binder);

	/**
	 * Initialized last; once this line has run, all three InfoBinder getters return non-null
	 * arrays.
	 */
	public static final MemberInfo[] members = (new MemberInfoCreator()).createMembers(binder);

	/**
	 * begin is the first members index of the type and end is one past its last, so the slice
	 * length is end - begin (here 11 - 0 = 11 entries, members[0] to members[10]); each named
	 * constant is the absolute members index of that member, not an offset inside the slice.
	 */
	public static class _altova_mi_altova_MCU_Clock2
	{
		public static final int begin = 0;
		public static final int _BButton = 0;
		public static final int _Background = 1;
		public static final int _Clock = 2;
		public static final int _Condition = 3;
		public static final int _Element = 4;
		public static final int _Input = 5;
		public static final int _Label = 6;
		public static final int _Output = 7;
		public static final int _Signal = 8;
		public static final int _Signals = 9;
		public static final int _Tree = 10;
		public static final int end = 11;
	};

	/**
	 * Each type's begin equals the previous type's end (MCU_Clock2 ends at 11, BButtonType begins
	 * at 11), so the slices tile the members array in the same order as the types array; changing
	 * one slice means shifting every later begin, end and member constant.
	 */
	public static class _altova_mi_altova_BButtonType
	{
		public static final int begin = 11;
		public static final int _text = 11;
		public static final int _y = 12;
		public static final int _x = 13;
		public static final int _refParameter = 14;
		public static final int _id = 15;
		/**
		 * _Condition is 16, which selects members[16], a child whose value type is ConditionType;
		 * the five slots before it are simple-typed.
		 */
		public static final int _Condition = 16;
		public static final int end = 17;
	};

	/**
	 * ConditionType is the value type of Condition members in BButtonType, BackgroundType,
	 * LabelType and ElementType as well as in MCU_Clock2, so its two string members 17 and 18 are
	 * shared by all of them.
	 */
	public static class _altova_mi_altova_ConditionType
	{
		public static final int begin = 17;
		public static final int _Expression = 17;
		public static final int _Diagnostic = 18;
		public static final int end = 19;
	};

	/**
	 * Same layout as BButtonType: simple-typed members first, then a Condition child at the last
	 * slot, 23.
	 */
	public static class _altova_mi_altova_BackgroundType
	{
		public static final int begin = 19;
		public static final int _name = 19;
		public static final int _x = 20;
		public static final int _y = 21;
		public static final int _imageName = 22;
		public static final int _Condition = 23;
		public static final int end = 24;
	};

	/**
	 * Six members; members[24] savedConfig is boolean-valued and the other five point at schema
	 * types 3, 5, 6, 7 and 1 (Background, Tree, Signals, Label, BButton).
	 */
	public static class _altova_mi_altova_ClockType
	{
		public static final int begin = 24;
		public static final int _savedConfig = 24;
		public static final int _Background = 25;
		public static final int _Tree = 26;
		public static final int _Signals = 27;
		public static final int _Label = 28;
		public static final int _BButton = 29;
		public static final int end = 30;
	};

	/**
	 * Member _Tree (32) has TreeType as both owner and value type, so following value-type links
	 * from TreeType leads back to TreeType.
	 */
	public static class _altova_mi_altova_TreeType
	{
		public static final int begin = 30;
		public static final int _id = 30;
		public static final int _Element = 31;
		public static final int _Tree = 32;
		public static final int end = 33;
	};

	/**
	 * A single member, so begin 33 and end 34 differ by one.
	 */
	public static class _altova_mi_altova_SignalsType
	{
		public static final int begin = 33;
		public static final int _Signal = 33;
		public static final int end = 34;
	};

	/**
	 * Worked lookup: _altova_mi_altova_LabelType._posX is 37, and members[37] is the entry named
	 * posX with owner _altova_ti_altova_LabelType and value type _altova_ti_xs_altova_int2.
	 */
	public static class _altova_mi_altova_LabelType
	{
		public static final int begin = 34;
		public static final int _id = 34;
		public static final int _text = 35;
		public static final int _type = 36;
		public static final int _posX = 37;
		public static final int _posY = 38;
		public static final int _refEnable = 39;
		public static final int _Condition = 40;
		public static final int end = 41;
	};

	/**
	 * The widest slice, 14 entries from 41 to 54 (55 - 41 = 14); eleven simple-typed members come
	 * first and Condition, Input and Output, the only members whose value types are schema types,
	 * come last.
	 */
	public static class _altova_mi_altova_ElementType
	{
		public static final int begin = 41;
		public static final int _y = 41;
		public static final int _x = 42;
		public static final int _type = 43;
		public static final int _refParameter = 44;
		public static final int _orientation = 45;
		public static final int _isKey = 46;
		public static final int _id = 47;
		public static final int _refEnable = 48;
		public static final int _refSecure = 49;
		public static final int _isTZRes = 50;
		public static final int _refLock = 51;
		public static final int _Condition = 52;
		public static final int _Input = 53;
		public static final int _Output = 54;
		public static final int end = 55;
	};

	/**
	 * Three string-valued members, 55 to 57.
	 */
	public static class _altova_mi_altova_InputType
	{
		public static final int begin = 55;
		public static final int _signalId = 55;
		public static final int _refValue = 56;
		public static final int _from = 57;
		public static final int end = 58;
	};

	/**
	 * OutputType lists _to before _signalId while InputType lists _signalId first, so slots must
	 * be taken from these constants rather than assumed from a common order.
	 */
	public static class _altova_mi_altova_OutputType
	{
		public static final int begin = 58;
		public static final int _to = 58;
		public static final int _signalId = 59;
		public static final int end = 60;
	};

	/**
	 * SignalType ends at 62, which is where every xs slice begins.
	 */
	public static class _altova_mi_altova_SignalType
	{
		public static final int begin = 60;
		public static final int _refParameter = 60;
		public static final int _id = 61;
		public static final int end = 62;
	};

	/**
	 * Every xs type except anyType has begin equal to end, an empty slice with no members; the
	 * slices before anyType share 62 and those after it share 63 because anyType takes the one
	 * slot in between.
	 */
	public static class _altova_mi_xs_altova_ENTITIES
	{
		public static final int begin = 62;
		public static final int end = 62;
	};

	public static class _altova_mi_xs_altova_ENTITY
	{
		public static final int begin = 62;
		public static final int end = 62;
	};

	public static class _altova_mi_xs_altova_ID
	{
		public static final int begin = 62;
		public static final int end = 62;
	};

	public static class _altova_mi_xs_altova_IDREF
	{
		public static final int begin = 62;
		public static final int end = 62;
	};

	public static class _altova_mi_xs_altova_IDREFS
	{
		public static final int begin = 62;
		public static final int end = 62;
	};

	public static class _altova_mi_xs_altova_NCName
	{
		public static final int begin = 62;
		public static final int end = 62;
	};

	public static class _altova_mi_xs_altova_NMTOKEN
	{
		public static final int begin = 62;
		public static final int end = 62;
	};

	public static class _altova_mi_xs_altova_NMTOKENS
	{
		public static final int begin = 62;
		public static final int end = 62;
	};

	public static class _altova_mi_xs_altova_NOTATION
	{
		public static final int begin = 62;
		public static final int end = 62;
	};

	public static class _altova_mi_xs_altova_Name
	{
		public static final int begin = 62;
		public static final int end = 62;
	};

	public static class _altova_mi_xs_altova_QName
	{
		public static final int begin = 62;
		public static final int end = 62;
	};

	public static class _altova_mi_xs_altova_anySimpleType
	{
		public static final int begin = 62;
		public static final int end = 62;
	};

	/**
	 * anyType is the only xs type that owns a member: slot 62, built in initMembers0 with an empty
	 * name and value type anySimpleType.
	 */
	public static class _altova_mi_xs_altova_anyType
	{
		public static final int begin = 62;
		public static final int _unnamed = 62;
		public static final int end = 63;
	};

	/**
	 * From here on begin and end are both 63, equal to the members array length, so these empty
	 * slices sit at the very end of the array.
	 */
	public static class _altova_mi_xs_altova_anyURI
	{
		public static final int begin = 63;
		public static final int end = 63;
	};

	public static class _altova_mi_xs_altova_base64Binary
	{
		public static final int begin = 63;
		public static final int end = 63;
	};

	public static class _altova_mi_xs_altova_boolean2
	{
		public static final int begin = 63;
		public static final int end = 63;
	};

	public static class _altova_mi_xs_altova_byte2
	{
		public static final int begin = 63;
		public static final int end = 63;
	};

	public static class _altova_mi_xs_altova_date
	{
		public static final int begin = 63;
		public static final int end = 63;
	};

	public static class _altova_mi_xs_altova_dateTime
	{
		public static final int begin = 63;
		public static final int end = 63;
	};

	public static class _altova_mi_xs_altova_decimal
	{
		public static final int begin = 63;
		public static final int end = 63;
	};

	public static class _altova_mi_xs_altova_double2
	{
		public static final int begin = 63;
		public static final int end = 63;
	};

	public static class _altova_mi_xs_altova_duration
	{
		public static final int begin = 63;
		public static final int end = 63;
	};

	public static class _altova_mi_xs_altova_float2
	{
		public static final int begin = 63;
		public static final int end = 63;
	};

	public static class _altova_mi_xs_altova_gDay
	{
		public static final int begin = 63;
		public static final int end = 63;
	};

	public static class _altova_mi_xs_altova_gMonth
	{
		public static final int begin = 63;
		public static final int end = 63;
	};

	public static class _altova_mi_xs_altova_gMonthDay
	{
		public static final int begin = 63;
		public static final int end = 63;
	};

	public static class _altova_mi_xs_altova_gYear
	{
		public static final int begin = 63;
		public static final int end = 63;
	};

	public static class _altova_mi_xs_altova_gYearMonth
	{
		public static final int begin = 63;
		public static final int end = 63;
	};

	public static class _altova_mi_xs_altova_hexBinary
	{
		public static final int begin = 63;
		public static final int end = 63;
	};

	public static class _altova_mi_xs_altova_int2
	{
		public static final int begin = 63;
		public static final int end = 63;
	};

	public static class _altova_mi_xs_altova_integer
	{
		public static final int begin = 63;
		public static final int end = 63;
	};

	public static class _altova_mi_xs_altova_language
	{
		public static final int begin = 63;
		public static final int end = 63;
	};

	public static class _altova_mi_xs_altova_long2
	{
		public static final int begin = 63;
		public static final int end = 63;
	};

	public static class _altova_mi_xs_altova_negativeInteger
	{
		public static final int begin = 63;
		public static final int end = 63;
	};

	public static class _altova_mi_xs_altova_nonNegativeInteger
	{
		public static final int begin = 63;
		public static final int end = 63;
	};

	public static class _altova_mi_xs_altova_nonPositiveInteger
	{
		public static final int begin = 63;
		public static final int end = 63;
	};

	public static class _altova_mi_xs_altova_normalizedString
	{
		public static final int begin = 63;
		public static final int end = 63;
	};

	public static class _altova_mi_xs_altova_positiveInteger
	{
		public static final int begin = 63;
		public static final int end = 63;
	};

	public static class _altova_mi_xs_altova_short2
	{
		public static final int begin = 63;
		public static final int end = 63;
	};

	public static class _altova_mi_xs_altova_string2
	{
		public static final int begin = 63;
		public static final int end = 63;
	};

	public static class _altova_mi_xs_altova_time
	{
		public static final int begin = 63;
		public static final int end = 63;
	};

	public static class _altova_mi_xs_altova_token
	{
		public static final int begin = 63;
		public static final int end = 63;
	};

	public static class _altova_mi_xs_altova_unsignedByte
	{
		public static final int begin = 63;
		public static final int end = 63;
	};

	public static class _altova_mi_xs_altova_unsignedInt
	{
		public static final int begin = 63;
		public static final int end = 63;
	};

	public static class _altova_mi_xs_altova_unsignedLong
	{
		public static final int begin = 63;
		public static final int end = 63;
	};

	public static class _altova_mi_xs_altova_unsignedShort
	{
		public static final int begin = 63;
		public static final int end = 63;
	};

	/**
	 * Each getter returns the static array itself, so a caller that writes into an element changes
	 * the description seen through every descriptor sharing this binder.
	 */
	public static class InfoBinder implements InfoBinderInterface
	{
		public NamespaceInfo[] getNamespaces()				{ return namespaces; }
		public TypeInfo[] getTypes()						{ return types; }
		public MemberInfo[] getMembers()					{ return members; }
	};

	/**
	 * Instantiated only once, in the initializer of the types field, to run createTypes.
	 */
	private static class TypeInfoCreator
	{
		/**
		 * Each row passes the binder, a namespace index, the type name, a base-type index, the
		 * type's member slice bounds, a facet array or null, an int, and for simple types a
		 * formatter from Xs; the int tracks the whitespace facet in every row: 3 for collapse, 2
		 * for replace, 1 for preserve and 0 where the row gives no whitespace facet.
		 */
		private void initTypes0(InfoBinderInterface binder,TypeInfo[] types)
		{
			// This row passes a literal 0 in the base-type position, as do the anySimpleType and
			// anyType rows, while the next eleven rows name _altova_ti_xs_altova_anyType (24);
			// none of these twelve schema rows gives facets or a formatter.
			types[0]=new TypeInfo(binder,_altova_ni,"MCU_Clock",0,_altova_mi_altova_MCU_Clock2.begin,_altova_mi_altova_MCU_Clock2.end,null,0);
			// Types 1 to 11 are registered in namespace 0 with an empty name string, so the index
			// constants and the value types of members 0 to 10 are what identify them.
			types[1]=new TypeInfo(binder,_altova_ni,"",_altova_ti_xs_altova_anyType,_altova_mi_altova_BButtonType.begin,_altova_mi_altova_BButtonType.end,null,0);
			types[2]=new TypeInfo(binder,_altova_ni,"",_altova_ti_xs_altova_anyType,_altova_mi_altova_ConditionType.begin,_altova_mi_altova_ConditionType.end,null,0);
			types[3]=new TypeInfo(binder,_altova_ni,"",_altova_ti_xs_altova_anyType,_altova_mi_altova_BackgroundType.begin,_altova_mi_altova_BackgroundType.end,null,0);
			types[4]=new TypeInfo(binder,_altova_ni,"",_altova_ti_xs_altova_anyType,_altova_mi_altova_ClockType.begin,_altova_mi_altova_ClockType.end,null,0);
			types[5]=new TypeInfo(binder,_altova_ni,"",_altova_ti_xs_altova_anyType,_altova_mi_altova_TreeType.begin,_altova_mi_altova_TreeType.end,null,0);
			types[6]=new TypeInfo(binder,_altova_ni,"",_altova_ti_xs_altova_anyType,_altova_mi_altova_SignalsType.begin,_altova_mi_altova_SignalsType.end,null,0);
			types[7]=new TypeInfo(binder,_altova_ni,"",_altova_ti_xs_altova_anyType,_altova_mi_altova_LabelType.begin,_altova_mi_altova_LabelType.end,null,0);
			types[8]=new TypeInfo(binder,_altova_ni,"",_altova_ti_xs_altova_anyType,_altova_mi_altova_ElementType.begin,_altova_mi_altova_ElementType.end,null,0);
			types[9]=new TypeInfo(binder,_altova_ni,"",_altova_ti_xs_altova_anyType,_altova_mi_altova_InputType.begin,_altova_mi_altova_InputType.end,null,0);
			types[10]=new TypeInfo(binder,_altova_ni,"",_altova_ti_xs_altova_anyType,_altova_mi_altova_OutputType.begin,_altova_mi_altova_OutputType.end,null,0);
			types[11]=new TypeInfo(binder,_altova_ni,"",_altova_ti_xs_altova_anyType,_altova_mi_altova_SignalType.begin,_altova_mi_altova_SignalType.end,null,0);
			// ENTITIES, IDREFS and NMTOKENS each carry a minLength facet of 1 next to whitespace
			// collapse, and only minLength facets have 1 in the last FacetInfo argument.
			types[12]=new TypeInfo(binder,_altova_ni_xs,"ENTITIES",_altova_ti_xs_altova_anySimpleType,_altova_mi_xs_altova_ENTITIES.begin,_altova_mi_xs_altova_ENTITIES.end,new FacetInfo[]{new FacetInfo(null,"whitespace","collapse",0),new FacetInfo(null,"minLength","1",1)},3,Xs.AnySimpleTypeFormatter);
			types[13]=new TypeInfo(binder,_altova_ni_xs,"ENTITY",_altova_ti_xs_altova_NCName,_altova_mi_xs_altova_ENTITY.begin,_altova_mi_xs_altova_ENTITY.end,null,0,Xs.AnySimpleTypeFormatter);
			types[14]=new TypeInfo(binder,_altova_ni_xs,"ID",_altova_ti_xs_altova_NCName,_altova_mi_xs_altova_ID.begin,_altova_mi_xs_altova_ID.end,null,0,Xs.AnySimpleTypeFormatter);
			types[15]=new TypeInfo(binder,_altova_ni_xs,"IDREF",_altova_ti_xs_altova_NCName,_altova_mi_xs_altova_IDREF.begin,_altova_mi_xs_altova_IDREF.end,null,0,Xs.AnySimpleTypeFormatter);
			types[16]=new TypeInfo(binder,_altova_ni_xs,"IDREFS",_altova_ti_xs_altova_anySimpleType,_altova_mi_xs_altova_IDREFS.begin,_altova_mi_xs_altova_IDREFS.end,new FacetInfo[]{new FacetInfo(null,"whitespace","collapse",0),new FacetInfo(null,"minLength","1",1)},3,Xs.AnySimpleTypeFormatter);
			// The pattern strings use XML Schema regular-expression syntax, where \i and \c are
			// the name-start and name character classes and -[:] subtracts the colon, so NCName
			// narrows Name to names without a colon.
			types[17]=new TypeInfo(binder,_altova_ni_xs,"NCName",_altova_ti_xs_altova_Name,_altova_mi_xs_altova_NCName.begin,_altova_mi_xs_altova_NCName.end,new FacetInfo[]{new FacetInfo(null,"pattern","[\\i-[:]][\\c-[:]]*",0)},0,Xs.AnySimpleTypeFormatter);
			types[18]=new TypeInfo(binder,_altova_ni_xs,"NMTOKEN",_altova_ti_xs_altova_token,_altova_mi_xs_altova_NMTOKEN.begin,_altova_mi_xs_altova_NMTOKEN.end,new FacetInfo[]{new FacetInfo(null,"pattern","\\c+",0)},0,Xs.AnySimpleTypeFormatter);
			types[19]=new TypeInfo(binder,_altova_ni_xs,"NMTOKENS",_altova_ti_xs_altova_anySimpleType,_altova_mi_xs_altova_NMTOKENS.begin,_altova_mi_xs_altova_NMTOKENS.end,new FacetInfo[]{new FacetInfo(null,"whitespace","collapse",0),new FacetInfo(null,"minLength","1",1),new FacetInfo(null,"pattern","\\c+",0),new FacetInfo(null,"pattern","\\c+",0)},3,Xs.AnySimpleTypeFormatter);
			types[20]=new TypeInfo(binder,_altova_ni_xs,"NOTATION",_altova_ti_xs_altova_anySimpleType,_altova_mi_xs_altova_NOTATION.begin,_altova_mi_xs_altova_NOTATION.end,new FacetInfo[]{new FacetInfo(null,"whitespace","collapse",0)},3,Xs.AnySimpleTypeFormatter);
			types[21]=new TypeInfo(binder,_altova_ni_xs,"Name",_altova_ti_xs_altova_token,_altova_mi_xs_altova_Name.begin,_altova_mi_xs_altova_Name.end,new FacetInfo[]{new FacetInfo(null,"pattern","\\i\\c*",0)},0,Xs.AnySimpleTypeFormatter);
			types[22]=new TypeInfo(binder,_altova_ni_xs,"QName",_altova_ti_xs_altova_anySimpleType,_altova_mi_xs_altova_QName.begin,_altova_mi_xs_altova_QName.end,new FacetInfo[]{new FacetInfo(null,"whitespace","collapse",0)},3,Xs.AnySimpleTypeFormatter);
			// anySimpleType and anyType are the roots of the xs chains; every simple type's
			// base-type chain ends at index 23.
			types[23]=new TypeInfo(binder,_altova_ni_xs,"anySimpleType",0,_altova_mi_xs_altova_anySimpleType.begin,_altova_mi_xs_altova_anySimpleType.end,null,0,Xs.AnySimpleTypeFormatter);
			types[24]=new TypeInfo(binder,_altova_ni_xs,"anyType",0,_altova_mi_xs_altova_anyType.begin,_altova_mi_xs_altova_anyType.end,null,0,Xs.AnySimpleTypeFormatter);
			types[25]=new TypeInfo(binder,_altova_ni_xs,"anyURI",_altova_ti_xs_altova_anySimpleType,_altova_mi_xs_altova_anyURI.begin,_altova_mi_xs_altova_anyURI.end,new FacetInfo[]{new FacetInfo(null,"whitespace","collapse",0)},3,Xs.AnySimpleTypeFormatter);
			types[26]=new TypeInfo(binder,_altova_ni_xs,"base64Binary",_altova_ti_xs_altova_anySimpleType,_altova_mi_xs_altova_base64Binary.begin,_altova_mi_xs_altova_base64Binary.end,new FacetInfo[]{new FacetInfo(null,"whitespace","collapse",0)},3,Xs.AnySimpleTypeFormatter);
			types[27]=new TypeInfo(binder,_altova_ni_xs,"boolean",_altova_ti_xs_altova_anySimpleType,_altova_mi_xs_altova_boolean2.begin,_altova_mi_xs_altova_boolean2.end,new FacetInfo[]{new FacetInfo(null,"whitespace","collapse",0)},3,Xs.AnySimpleTypeFormatter);
			// Integer types chain through the base-type argument: byte (28) derives from short
			// (50), short from int (41), int from long (44), long from integer (42) and integer
			// from decimal (31), each step narrowing the range with minInclusive and maxInclusive
			// until byte is limited to -128 to 127.
			types[28]=new TypeInfo(binder,_altova_ni_xs,"byte",_altova_ti_xs_altova_short2,_altova_mi_xs_altova_byte2.begin,_altova_mi_xs_altova_byte2.end,new FacetInfo[]{new FacetInfo(null,"minInclusive","-128",0),new FacetInfo(null,"maxInclusive","127",0)},0,Xs.IntegerFormatter);
			// Formatter choice follows the value kind: date and time types each get their own Xs
			// formatter, every integer-derived row uses Xs.IntegerFormatter, decimal uses
			// Xs.DecimalFormatter and name-like or string-like rows use Xs.AnySimpleTypeFormatter.
			types[29]=new TypeInfo(binder,_altova_ni_xs,"date",_altova_ti_xs_altova_anySimpleType,_altova_mi_xs_altova_date.begin,_altova_mi_xs_altova_date.end,new FacetInfo[]{new FacetInfo(null,"whitespace","collapse",0)},3,Xs.DateFormatter);
			types[30]=new TypeInfo(binder,_altova_ni_xs,"dateTime",_altova_ti_xs_altova_anySimpleType,_altova_mi_xs_altova_dateTime.begin,_altova_mi_xs_altova_dateTime.end,new FacetInfo[]{new FacetInfo(null,"whitespace","collapse",0)},3,Xs.DateTimeFormatter);
			types[31]=new TypeInfo(binder,_altova_ni_xs,"decimal",_altova_ti_xs_altova_anySimpleType,_altova_mi_xs_altova_decimal.begin,_altova_mi_xs_altova_decimal.end,new FacetInfo[]{new FacetInfo(null,"whitespace","collapse",0)},3,Xs.DecimalFormatter);
			types[32]=new TypeInfo(binder,_altova_ni_xs,"double",_altova_ti_xs_altova_anySimpleType,_altova_mi_xs_altova_double2.begin,_altova_mi_xs_altova_double2.end,new FacetInfo[]{new FacetInfo(null,"whitespace","collapse",0)},3,Xs.DoubleFormatter);
			types[33]=new TypeInfo(binder,_altova_ni_xs,"duration",_altova_ti_xs_altova_anySimpleType,_altova_mi_xs_altova_duration.begin,_altova_mi_xs_altova_duration.end,new FacetInfo[]{new FacetInfo(null,"whitespace","collapse",0)},3,Xs.DurationFormatter);
			// float shares Xs.DoubleFormatter with double; only the type index tells the two
			// apart.
			types[34]=new TypeInfo(binder,_altova_ni_xs,"float",_altova_ti_xs_altova_anySimpleType,_altova_mi_xs_altova_float2.begin,_altova_mi_xs_altova_float2.end,new FacetInfo[]{new FacetInfo(null,"whitespace","collapse",0)},3,Xs.DoubleFormatter);
			types[35]=new TypeInfo(binder,_altova_ni_xs,"gDay",_altova_ti_xs_altova_anySimpleType,_altova_mi_xs_altova_gDay.begin,_altova_mi_xs_altova_gDay.end,new FacetInfo[]{new FacetInfo(null,"whitespace","collapse",0)},3,Xs.GDayFormatter);
			types[36]=new TypeInfo(binder,_altova_ni_xs,"gMonth",_altova_ti_xs_altova_anySimpleType,_altova_mi_xs_altova_gMonth.begin,_altova_mi_xs_altova_gMonth.end,new FacetInfo[]{new FacetInfo(null,"whitespace","collapse",0)},3,Xs.GMonthFormatter);
			types[37]=new TypeInfo(binder,_altova_ni_xs,"gMonthDay",_altova_ti_xs_altova_anySimpleType,_altova_mi_xs_altova_gMonthDay.begin,_altova_mi_xs_altova_gMonthDay.end,new FacetInfo[]{new FacetInfo(null,"whitespace","collapse",0)},3,Xs.GMonthDayFormatter);
			types[38]=new TypeInfo(binder,_altova_ni_xs,"gYear",_altova_ti_xs_altova_anySimpleType,_altova_mi_xs_altova_gYear.begin,_altova_mi_xs_altova_gYear.end,new FacetInfo[]{new FacetInfo(null,"whitespace","collapse",0)},3,Xs.GYearFormatter);
			types[39]=new TypeInfo(binder,_altova_ni_xs,"gYearMonth",_altova_ti_xs_altova_anySimpleType,_altova_mi_xs_altova_gYearMonth.begin,_altova_mi_xs_altova_gYearMonth.end,new FacetInfo[]{new FacetInfo(null,"whitespace","collapse",0)},3,Xs.GYearMonthFormatter);
			types[40]=new TypeInfo(binder,_altova_ni_xs,"hexBinary",_altova_ti_xs_altova_anySimpleType,_altova_mi_xs_altova_hexBinary.begin,_altova_mi_xs_altova_hexBinary.end,new FacetInfo[]{new FacetInfo(null,"whitespace","collapse",0)},3,Xs.HexBinaryFormatter);
			// The int bounds are the 32-bit signed range, the same as Java int, and the long
			// bounds below are the Java long range.
			types[41]=new TypeInfo(binder,_altova_ni_xs,"int",_altova_ti_xs_altova_long2,_altova_mi_xs_altova_int2.begin,_altova_mi_xs_altova_int2.end,new FacetInfo[]{new FacetInfo(null,"minInclusive","-2147483648",0),new FacetInfo(null,"maxInclusive","2147483647",0)},0,Xs.IntegerFormatter);
			// integer adds fractionDigits 0 and a pattern of an optional sign followed by digits
			// on top of decimal.
			types[42]=new TypeInfo(binder,_altova_ni_xs,"integer",_altova_ti_xs_altova_decimal,_altova_mi_xs_altova_integer.begin,_altova_mi_xs_altova_integer.end,new FacetInfo[]{new FacetInfo(null,"fractionDigits","0",0),new FacetInfo(null,"pattern","[\\-+]?[0-9]+",0)},0,Xs.IntegerFormatter);
			types[43]=new TypeInfo(binder,_altova_ni_xs,"language",_altova_ti_xs_altova_token,_altova_mi_xs_altova_language.begin,_altova_mi_xs_altova_language.end,new FacetInfo[]{new FacetInfo(null,"pattern","[a-zA-Z]{1,8}(-[a-zA-Z0-9]{1,8})*",0)},0,Xs.AnySimpleTypeFormatter);
			// Facet values are strings, so a row can hold limits outside the Java long range, such
			// as the 18446744073709551615 bound of unsignedLong.
			types[44]=new TypeInfo(binder,_altova_ni_xs,"long",_altova_ti_xs_altova_integer,_altova_mi_xs_altova_long2.begin,_altova_mi_xs_altova_long2.end,new FacetInfo[]{new FacetInfo(null,"minInclusive","-9223372036854775808",0),new FacetInfo(null,"maxInclusive","9223372036854775807",0)},0,Xs.IntegerFormatter);
			types[45]=new TypeInfo(binder,_altova_ni_xs,"negativeInteger",_altova_ti_xs_altova_nonPositiveInteger,_altova_mi_xs_altova_negativeInteger.begin,_altova_mi_xs_altova_negativeInteger.end,new FacetInfo[]{new FacetInfo(null,"maxInclusive","-1",0)},0,Xs.IntegerFormatter);
			types[46]=new TypeInfo(binder,_altova_ni_xs,"nonNegativeInteger",_altova_ti_xs_altova_integer,_altova_mi_xs_altova_nonNegativeInteger.begin,_altova_mi_xs_altova_nonNegativeInteger.end,new FacetInfo[]{new FacetInfo(null,"minInclusive","0",0)},0,Xs.IntegerFormatter);
			types[47]=new TypeInfo(binder,_altova_ni_xs,"nonPositiveInteger",_altova_ti_xs_altova_integer,_altova_mi_xs_altova_nonPositiveInteger.begin,_altova_mi_xs_altova_nonPositiveInteger.end,new FacetInfo[]{new FacetInfo(null,"maxInclusive","0",0)},0,Xs.IntegerFormatter);
			// string, normalizedString and token form one chain, with whitespace moving from
			// preserve to replace to collapse and the eighth argument moving from 1 to 2 to 3.
			types[48]=new TypeInfo(binder,_altova_ni_xs,"normalizedString",_altova_ti_xs_altova_string2,_altova_mi_xs_altova_normalizedString.begin,_altova_mi_xs_altova_normalizedString.end,new FacetInfo[]{new FacetInfo(null,"whitespace","replace",0)},2,Xs.AnySimpleTypeFormatter);
			types[49]=new TypeInfo(binder,_altova_ni_xs,"positiveInteger",_altova_ti_xs_altova_nonNegativeInteger,_altova_mi_xs_altova_positiveInteger.begin,_altova_mi_xs_altova_positiveInteger.end,new FacetInfo[]{new FacetInfo(null,"minInclusive","1",0)},0,Xs.IntegerFormatter);
			types[50]=new TypeInfo(binder,_altova_ni_xs,"short",_altova_ti_xs_altova_int2,_altova_mi_xs_altova_short2.begin,_altova_mi_xs_altova_short2.end,new FacetInfo[]{new FacetInfo(null,"minInclusive","-32768",0),new FacetInfo(null,"maxInclusive","32767",0)},0,Xs.IntegerFormatter);
			types[51]=new TypeInfo(binder,_altova_ni_xs,"string",_altova_ti_xs_altova_anySimpleType,_altova_mi_xs_altova_string2.begin,_altova_mi_xs_altova_string2.end,new FacetInfo[]{new FacetInfo(null,"whitespace","preserve",0)},1,Xs.AnySimpleTypeFormatter);
			types[52]=new TypeInfo(binder,_altova_ni_xs,"time",_altova_ti_xs_altova_anySimpleType,_altova_mi_xs_altova_time.begin,_altova_mi_xs_altova_time.end,new FacetInfo[]{new FacetInfo(null,"whitespace","collapse",0)},3,Xs.TimeFormatter);
			types[53]=new TypeInfo(binder,_altova_ni_xs,"token",_altova_ti_xs_altova_normalizedString,_altova_mi_xs_altova_token.begin,_altova_mi_xs_altova_token.end,new FacetInfo[]{new FacetInfo(null,"whitespace","collapse",0)},3,Xs.AnySimpleTypeFormatter);
			// The unsigned chain runs unsignedByte (54) to unsignedShort (57) to unsignedInt (55)
			// to unsignedLong (56) to nonNegativeInteger (46) to integer (42) to decimal (31) to
			// anySimpleType (23); the unsigned rows give only maxInclusive, and under XML Schema
			// rules the lower bound 0 comes from nonNegativeInteger's minInclusive.
			types[54]=new TypeInfo(binder,_altova_ni_xs,"unsignedByte",_altova_ti_xs_altova_unsignedShort,_altova_mi_xs_altova_unsignedByte.begin,_altova_mi_xs_altova_unsignedByte.end,new FacetInfo[]{new FacetInfo(null,"maxInclusive","255",0)},0,Xs.IntegerFormatter);
			types[55]=new TypeInfo(binder,_altova_ni_xs,"unsignedInt",_altova_ti_xs_altova_unsignedLong,_altova_mi_xs_altova_unsignedInt.begin,_altova_mi_xs_altova_unsignedInt.end,new FacetInfo[]{new FacetInfo(null,"maxInclusive","4294967295",0)},0,Xs.IntegerFormatter);
			types[56]=new TypeInfo(binder,_altova_ni_xs,"unsignedLong",_altova_ti_xs_altova_nonNegativeInteger,_altova_mi_xs_altova_unsignedLong.begin,_altova_mi_xs_altova_unsignedLong.end,new FacetInfo[]{new FacetInfo(null,"maxInclusive","18446744073709551615",0)},0,Xs.IntegerFormatter);
			types[57]=new TypeInfo(binder,_altova_ni_xs,"unsignedShort",_altova_ti_xs_altova_unsignedInt,_altova_mi_xs_altova_unsignedShort.begin,_altova_mi_xs_altova_unsignedShort.end,new FacetInfo[]{new FacetInfo(null,"maxInclusive","65535",0)},0,Xs.IntegerFormatter);
		}

		/**
		 * Allocates exactly 58 slots, equal to _altova_til_xs, and initTypes0 assigns every index
		 * from 0 to 57; a row added without raising the size throws ArrayIndexOutOfBoundsException
		 * during static initialization, which reaches callers as ExceptionInInitializerError,
		 * while a slot left unassigned stays null.
		 */
		public TypeInfo[] createTypes(InfoBinderInterface binder)
		{
			TypeInfo[] types=new TypeInfo[58];
			initTypes0(binder,types);
			return types;
		}
	};

	/**
	 * Instantiated only once, in the initializer of the members field, which runs after types is
	 * assigned.
	 */
	private static class MemberInfoCreator
	{
		/**
		 * Each row passes the binder, an empty namespace URI, the member name, the owning type
		 * index, the value type index and three ints; in every row the first int is 2 when the
		 * value type is an xs simple type and 0 when it is one of the schema's own types, and the
		 * last int is either 1 or -1.
		 */
		private void initMembers0(InfoBinderInterface binder,MemberInfo[] members)
		{
			// A row must sit at the index its owner's slice assigns: members[0] to members[10] all
			// name _altova_ti_altova_MCU_Clock2 as owner because that slice is [0, 11).
			members[0]=new MemberInfo(binder,"","BButton",_altova_ti_altova_MCU_Clock2,_altova_ti_altova_BButtonType,0,0,1);
			members[1]=new MemberInfo(binder,"","Background",_altova_ti_altova_MCU_Clock2,_altova_ti_altova_BackgroundType,0,0,1);
			members[2]=new MemberInfo(binder,"","Clock",_altova_ti_altova_MCU_Clock2,_altova_ti_altova_ClockType,0,0,1);
			members[3]=new MemberInfo(binder,"","Condition",_altova_ti_altova_MCU_Clock2,_altova_ti_altova_ConditionType,0,0,1);
			members[4]=new MemberInfo(binder,"","Element",_altova_ti_altova_MCU_Clock2,_altova_ti_altova_ElementType,0,0,1);
			members[5]=new MemberInfo(binder,"","Input",_altova_ti_altova_MCU_Clock2,_altova_ti_altova_InputType,0,0,1);
			members[6]=new MemberInfo(binder,"","Label",_altova_ti_altova_MCU_Clock2,_altova_ti_altova_LabelType,0,0,1);
			members[7]=new MemberInfo(binder,"","Output",_altova_ti_altova_MCU_Clock2,_altova_ti_altova_OutputType,0,0,1);
			members[8]=new MemberInfo(binder,"","Signal",_altova_ti_altova_MCU_Clock2,_altova_ti_altova_SignalType,0,0,1);
			members[9]=new MemberInfo(binder,"","Signals",_altova_ti_altova_MCU_Clock2,_altova_ti_altova_SignalsType,0,0,1);
			members[10]=new MemberInfo(binder,"","Tree",_altova_ti_altova_MCU_Clock2,_altova_ti_altova_TreeType,0,0,1);
			// Simple members of BButtonType take either _altova_ti_xs_altova_string2 (51) or
			// _altova_ti_xs_altova_int2 (41) as value type; y and x are the int-valued ones.
			members[11]=new MemberInfo(binder,"","text",_altova_ti_altova_BButtonType,_altova_ti_xs_altova_string2,2,1,1);
			members[12]=new MemberInfo(binder,"","y",_altova_ti_altova_BButtonType,_altova_ti_xs_altova_int2,2,1,1);
			members[13]=new MemberInfo(binder,"","x",_altova_ti_altova_BButtonType,_altova_ti_xs_altova_int2,2,1,1);
			members[14]=new MemberInfo(binder,"","refParameter",_altova_ti_altova_BButtonType,_altova_ti_xs_altova_string2,2,1,1);
			members[15]=new MemberInfo(binder,"","id",_altova_ti_altova_BButtonType,_altova_ti_xs_altova_string2,2,1,1);
			members[16]=new MemberInfo(binder,"","Condition",_altova_ti_altova_BButtonType,_altova_ti_altova_ConditionType,0,0,1);
			members[17]=new MemberInfo(binder,"","Expression",_altova_ti_altova_ConditionType,_altova_ti_xs_altova_string2,2,1,1);
			members[18]=new MemberInfo(binder,"","Diagnostic",_altova_ti_altova_ConditionType,_altova_ti_xs_altova_string2,2,1,1);
			members[19]=new MemberInfo(binder,"","name",_altova_ti_altova_BackgroundType,_altova_ti_xs_altova_string2,2,1,1);
			members[20]=new MemberInfo(binder,"","x",_altova_ti_altova_BackgroundType,_altova_ti_xs_altova_int2,2,1,1);
			members[21]=new MemberInfo(binder,"","y",_altova_ti_altova_BackgroundType,_altova_ti_xs_altova_int2,2,1,1);
			members[22]=new MemberInfo(binder,"","imageName",_altova_ti_altova_BackgroundType,_altova_ti_xs_altova_string2,2,1,1);
			members[23]=new MemberInfo(binder,"","Condition",_altova_ti_altova_BackgroundType,_altova_ti_altova_ConditionType,0,0,1);
			// savedConfig is the only boolean-valued member of ClockType; value type 27 selects
			// the xs boolean row.
			members[24]=new MemberInfo(binder,"","savedConfig",_altova_ti_altova_ClockType,_altova_ti_xs_altova_boolean2,2,1,1);
			// Within ClockType the last int is -1 for Background, Label and BButton and 1 for
			// savedConfig, Tree and Signals, while the middle int is 0 only for Background and
			// BButton.
			members[25]=new MemberInfo(binder,"","Background",_altova_ti_altova_ClockType,_altova_ti_altova_BackgroundType,0,0,-1);
			members[26]=new MemberInfo(binder,"","Tree",_altova_ti_altova_ClockType,_altova_ti_altova_TreeType,0,1,1);
			members[27]=new MemberInfo(binder,"","Signals",_altova_ti_altova_ClockType,_altova_ti_altova_SignalsType,0,1,1);
			members[28]=new MemberInfo(binder,"","Label",_altova_ti_altova_ClockType,_altova_ti_altova_LabelType,0,1,-1);
			members[29]=new MemberInfo(binder,"","BButton",_altova_ti_altova_ClockType,_altova_ti_altova_BButtonType,0,0,-1);
			members[30]=new MemberInfo(binder,"","id",_altova_ti_altova_TreeType,_altova_ti_xs_altova_string2,2,1,1);
			members[31]=new MemberInfo(binder,"","Element",_altova_ti_altova_TreeType,_altova_ti_altova_ElementType,0,1,-1);
			// Owner and value type are both TreeType here, the self-reference noted on the
			// TreeType slice.
			members[32]=new MemberInfo(binder,"","Tree",_altova_ti_altova_TreeType,_altova_ti_altova_TreeType,0,0,-1);
			members[33]=new MemberInfo(binder,"","Signal",_altova_ti_altova_SignalsType,_altova_ti_altova_SignalType,0,1,-1);
			members[34]=new MemberInfo(binder,"","id",_altova_ti_altova_LabelType,_altova_ti_xs_altova_string2,2,1,1);
			members[35]=new MemberInfo(binder,"","text",_altova_ti_altova_LabelType,_altova_ti_xs_altova_string2,2,1,1);
			members[36]=new MemberInfo(binder,"","type",_altova_ti_altova_LabelType,_altova_ti_xs_altova_string2,2,1,1);
			members[37]=new MemberInfo(binder,"","posX",_altova_ti_altova_LabelType,_altova_ti_xs_altova_int2,2,1,1);
			members[38]=new MemberInfo(binder,"","posY",_altova_ti_altova_LabelType,_altova_ti_xs_altova_int2,2,1,1);
			// refEnable is the first simple-typed member whose middle int is 0; the same 0 appears
			// on ElementType's orientation, isKey, refEnable, refSecure, isTZRes and refLock, on
			// InputType's refValue and on SignalType's refParameter.
			members[39]=new MemberInfo(binder,"","refEnable",_altova_ti_altova_LabelType,_altova_ti_xs_altova_string2,2,0,1);
			members[40]=new MemberInfo(binder,"","Condition",_altova_ti_altova_LabelType,_altova_ti_altova_ConditionType,0,0,1);
			members[41]=new MemberInfo(binder,"","y",_altova_ti_altova_ElementType,_altova_ti_xs_altova_int2,2,1,1);
			members[42]=new MemberInfo(binder,"","x",_altova_ti_altova_ElementType,_altova_ti_xs_altova_int2,2,1,1);
			members[43]=new MemberInfo(binder,"","type",_altova_ti_altova_ElementType,_altova_ti_xs_altova_string2,2,1,1);
			members[44]=new MemberInfo(binder,"","refParameter",_altova_ti_altova_ElementType,_altova_ti_xs_altova_string2,2,1,1);
			members[45]=new MemberInfo(binder,"","orientation",_altova_ti_altova_ElementType,_altova_ti_xs_altova_string2,2,0,1);
			members[46]=new MemberInfo(binder,"","isKey",_altova_ti_altova_ElementType,_altova_ti_xs_altova_boolean2,2,0,1);
			members[47]=new MemberInfo(binder,"","id",_altova_ti_altova_ElementType,_altova_ti_xs_altova_string2,2,1,1);
			members[48]=new MemberInfo(binder,"","refEnable",_altova_ti_altova_ElementType,_altova_ti_xs_altova_string2,2,0,1);
			members[49]=new MemberInfo(binder,"","refSecure",_altova_ti_altova_ElementType,_altova_ti_xs_altova_string2,2,0,1);
			members[50]=new MemberInfo(binder,"","isTZRes",_altova_ti_altova_ElementType,_altova_ti_xs_altova_boolean2,2,0,1);
			members[51]=new MemberInfo(binder,"","refLock",_altova_ti_altova_ElementType,_altova_ti_xs_altova_string2,2,0,1);
			// Condition, Input and Output end with -1, unlike the single Condition child of
			// BButtonType, BackgroundType and LabelType, which ends with 1.
			members[52]=new MemberInfo(binder,"","Condition",_altova_ti_altova_ElementType,_altova_ti_altova_ConditionType,0,0,-1);
			members[53]=new MemberInfo(binder,"","Input",_altova_ti_altova_ElementType,_altova_ti_altova_InputType,0,0,-1);
			members[54]=new MemberInfo(binder,"","Output",_altova_ti_altova_ElementType,_altova_ti_altova_OutputType,0,0,-1);
			members[55]=new MemberInfo(binder,"","signalId",_altova_ti_altova_InputType,_altova_ti_xs_altova_string2,2,1,1);
			members[56]=new MemberInfo(binder,"","refValue",_altova_ti_altova_InputType,_altova_ti_xs_altova_string2,2,0,1);
			members[57]=new MemberInfo(binder,"","from",_altova_ti_altova_InputType,_altova_ti_xs_altova_string2,2,1,1);
			members[58]=new MemberInfo(binder,"","to",_altova_ti_altova_OutputType,_altova_ti_xs_altova_string2,2,1,1);
			members[59]=new MemberInfo(binder,"","signalId",_altova_ti_altova_OutputType,_altova_ti_xs_altova_string2,2,1,1);
			members[60]=new MemberInfo(binder,"","refParameter",_altova_ti_altova_SignalType,_altova_ti_xs_altova_string2,2,0,1);
			members[61]=new MemberInfo(binder,"","id",_altova_ti_altova_SignalType,_altova_ti_xs_altova_string2,2,1,1);
			// The only member not owned by a schema type: slot 62, the index
			// _altova_mi_xs_altova_anyType._unnamed names, with an empty name, value type
			// anySimpleType and -1 as its last int.
			members[62]=new MemberInfo(binder,"","",_altova_ti_xs_altova_anyType,_altova_ti_xs_altova_anySimpleType,2,0,-1);
		}

		public MemberInfo[] createMembers(InfoBinderInterface binder)
		{
			// 63 slots, equal to anyType's end, the last non-empty slice; initMembers0 assigns
			// every index from 0 to 62, so no slot is left null.
			MemberInfo[] members=new MemberInfo[63];
			initMembers0(binder,members);
			return members;
		}
	};
};
