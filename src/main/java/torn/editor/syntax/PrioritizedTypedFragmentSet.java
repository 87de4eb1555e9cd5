package torn.editor.syntax;

import java.util.Map;

public class PrioritizedTypedFragmentSet extends AbstractTypedFragmentSet
{	
	// inserting a fragment overrides fragments within it that have a type not higher than the given one
	public void putFragment(int startOffset, int endOffset, int type) {
		// END would be read as the start of a gap.
		assert type != END;
		// ignore inverted ranges
		if( startOffset <= endOffset ) {
			// find head fragment preceeding first range
			int endFragmentType = END;
			int headFragmentType = type;
			Map.Entry<Integer, Integer> stripEntry = tokenSet.floorEntry(startOffset);
			if( stripEntry != null ) {
				// the head keeps the higher of the existing and the given type
				endFragmentType = stripEntry.getValue();
				// END is the smallest int, so a gap before startOffset never outranks the given
				// type.
				headFragmentType = stripEntry.getValue() > type ? stripEntry.getValue() : type;
			}
			// now trim the range within the head and end
			stripEntry = tokenSet.higherEntry(startOffset);
			// set after a kept higher-typed fragment, so the next boundary switches back to the given type
			boolean afterHigherType = headFragmentType > type;
			// Higher-typed boundaries stay; others go unless they end a kept fragment, where the
			// given type resumes. E.g. {0:1, 4:5, 6:1, 10:END} with put(2, 8, 3) becomes {0:1,
			// 2:3, 4:5, 6:3, 8:1, 10:END}.
			while(stripEntry != null && stripEntry.getKey() <= endOffset ) {
				endFragmentType = stripEntry.getValue();
				if( stripEntry.getValue() > type) {
					afterHigherType = true;
				} else if( afterHigherType ) {
					tokenSet.put(stripEntry.getKey(), type);
					afterHigherType = false;
				} else {
					tokenSet.remove(stripEntry.getKey());
				}
				stripEntry = tokenSet.higherEntry(stripEntry.getKey());
			}
			tokenSet.put(startOffset, headFragmentType);
			// A kept boundary at endOffset is overwritten by the type continuing after the range.
			tokenSet.put(endOffset, endFragmentType);
		}
	}

}
