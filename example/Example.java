/*
 * Runs the same sequence of three overlapping puts, a range query, an insert, a removal and a
 * range deletion against each of the two TypedFragmentSet implementations, and prints the
 * fragments after each step so the two results can be compared. Each run gets a fresh set, so one
 * implementation's steps never affect the other's.
 */
import java.util.List;

import torn.editor.common.Fragment;
import torn.editor.syntax.DefaultTypedFragmentSet;
import torn.editor.syntax.PrioritizedTypedFragmentSet;
import torn.editor.syntax.TypedFragment;
import torn.editor.syntax.TypedFragmentSet;

/**
 * Puts typed fragments into both sets, edits the text and prints the fragments after each step.
 * Run after the build: java -cp target/classes example/Example.java
 */

public class Example
{
	public static void main(String[] args) {
		run("DefaultTypedFragmentSet", new DefaultTypedFragmentSet());
		run("PrioritizedTypedFragmentSet", new PrioritizedTypedFragmentSet());
	}
	
	private static void run(String name, TypedFragmentSet set) {
		System.out.println(name);
		set.putFragment(0, 10, 1);
		set.putFragment(new Fragment(4, 6), 5);
		set.putFragment(new TypedFragment(2, 8, 3));
		print("put (0,10,1) (4,6,5) (2,8,3)", set.getAllFragments());
		print("fragments over 3..7", set.getFragments(3, 7));
		// Each edit works on the set left by the previous step, so each printed line builds on the
		// one before it.
		set.updateAfterInsert(4, 2);
		print("2 chars inserted at 4", set.getAllFragments());
		set.updateAfterRemove(0, 3);
		print("3 chars removed at 0", set.getAllFragments());
		set.deleteFragments(1, 4);
		print("range 1..4 deleted", set.getAllFragments());
	}
	
	private static void print(String step, List<TypedFragment> fragments) {
		StringBuilder text = new StringBuilder("  " + step + ":");
		for( TypedFragment fragment : fragments )
			text.append(" (" + fragment.getStartOffset() + "," + fragment.getEndOffset() + "," + fragment.getType() + ")");
		System.out.println(text);
	}

}
