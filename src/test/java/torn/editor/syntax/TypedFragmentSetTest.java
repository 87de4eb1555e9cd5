/*
 * Unit tests that fix, through the TypedFragmentSet interface, how the two implementations resolve
 * overlapping puts, answer range queries, and shift or drop fragments after edits. Each test
 * builds a fresh set, makes a few calls and compares the list rendered by show with an expected
 * string. The order of the fragments in the list is therefore checked as well as their values.
 */
package torn.editor.syntax;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

import torn.editor.common.Fragment;

public class TypedFragmentSetTest
{
	/**
	 * Joins the fragments as (start,end,type) triples with no separator. An empty list gives an
	 * empty string, which the gap query in fragmentsOverRange expects.
	 */
	private static String show(List<TypedFragment> fragments) {
		StringBuilder text = new StringBuilder();
		for( TypedFragment fragment : fragments )
			text.append("(" + fragment.getStartOffset() + "," + fragment.getEndOffset() + "," + fragment.getType() + ")");
		return text.toString();
	}
	
	@Test
	public void putOverrides() {
		TypedFragmentSet set = new DefaultTypedFragmentSet();
		set.putFragment(2, 5, 1);
		set.putFragment(7, 9, 2);
		// no boundary at or before the start
		set.putFragment(new Fragment(0, 1), 3);
		assertEquals("(0,1,3)(2,5,1)(7,9,2)", show(set.getAllFragments()));
		// The newer type overwrites what it covers. (2,5,1) is cut back to 2..3 and (7,9,2) now
		// starts at 8.
		set.putFragment(new TypedFragment(3, 8, 4));
		// an inverted range is ignored
		set.putFragment(4, 3, 5);
		assertEquals("(0,1,3)(2,3,1)(3,8,4)(8,9,2)", show(set.getAllFragments()));
		// an equal type covering the start shares its key
		set.putFragment(6, 9, 4);
		assertEquals("(0,1,3)(2,3,1)(3,9,4)", show(set.getAllFragments()));
	}
	
	@Test
	public void putKeepsHigherTypes() {
		TypedFragmentSet set = new PrioritizedTypedFragmentSet();
		set.putFragment(0, 10, 1);
		set.putFragment(4, 6, 5);
		set.putFragment(2, 8, 3);
		// Type 3 over 2..8 replaces the lower type 1 but not the higher type 5 at 4..6. It
		// therefore appears on each side of it, as 2..4 and 6..8.
		assertEquals("(0,2,1)(2,4,3)(4,6,5)(6,8,3)(8,10,1)", show(set.getAllFragments()));
		// a higher fragment covering the start is not stretched over the range
		set = new PrioritizedTypedFragmentSet();
		set.putFragment(0, 4, 5);
		set.putFragment(4, 10, 1);
		set.putFragment(2, 6, 3);
		assertEquals("(0,2,5)(2,4,5)(4,6,3)(6,10,1)", show(set.getAllFragments()));
	}
	
	@Test
	public void fragmentsOverRange() {
		TypedFragmentSet set = new DefaultTypedFragmentSet();
		set.putFragment(0, 5, 1);
		set.putFragment(8, 12, 2);
		assertEquals("(0,5,1)(8,10,2)", show(set.getFragments(3, 10)));
		assertEquals("", show(set.getFragments(5, 8)));
	}
	
	@Test
	public void allFragmentsSkipGaps() {
		TypedFragmentSet set = new PrioritizedTypedFragmentSet();
		set.putFragment(0, 5, 1);
		set.putFragment(8, 9, 2);
		// leaves two gap starts in a row
		set.deleteFragments(8, 9);
		set.putFragment(12, 14, 3);
		assertEquals("(0,5,1)(12,14,3)", show(set.getAllFragments()));
	}
	
	@Test
	public void insertShiftsBoundaries() {
		TypedFragmentSet set = new DefaultTypedFragmentSet();
		set.putFragment(0, 5, 1);
		set.putFragment(5, 9, 2);
		// The boundary at the insert offset 5 moves by 3. The first fragment grows to end at 8,
		// and the second becomes 8..12.
		set.updateAfterInsert(5, 3);
		assertEquals("(0,8,1)(8,12,2)", show(set.getAllFragments()));
	}
	
	@Test
	public void removeDropsBoundaries() {
		TypedFragmentSet set = new DefaultTypedFragmentSet();
		set.putFragment(0, 3, 1);
		set.putFragment(3, 6, 2);
		set.putFragment(6, 10, 3);
		// Removing 2..6 trims (0,3,1) to 0..2 and drops (3,6,2) entirely. (6,10,3) moves back by 4
		// to 2..6.
		set.updateAfterRemove(2, 4);
		assertEquals("(0,2,1)(2,6,3)", show(set.getAllFragments()));
		// no boundary in the removed text
		set.updateAfterRemove(0, 1);
		assertEquals("(0,1,1)(1,5,3)", show(set.getAllFragments()));
	}
	
	@Test
	public void deleteClearsRange() {
		TypedFragmentSet set = new PrioritizedTypedFragmentSet();
		set.putFragment(0, 5, 1);
		set.putFragment(5, 10, 2);
		// no boundary in the range
		set.deleteFragments(6, 8);
		assertEquals("(0,5,1)(5,6,2)(8,10,2)", show(set.getAllFragments()));
		set.deleteFragments(3, 5);
		// an inverted range is ignored
		set.deleteFragments(9, 8);
		assertEquals("(0,3,1)(5,6,2)(8,10,2)", show(set.getAllFragments()));
	}

}
